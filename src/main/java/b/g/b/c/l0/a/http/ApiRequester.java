/*
 * Sends form-encoded POST requests off the main thread and reports their outcome on the main
 * thread. sendAsync calls the callback's onStart on the caller's thread and builds the body with
 * buildQuery on a new worker thread. It then runs the request through HttpUtils2 and posts either
 * onSuccess or onError, followed by onFinish, to the shared main-looper Handler. buildCommonParams
 * assembles a map of device and request parameters, and init keeps a single instance. Each method
 * first asks PatchProxy and returns early, with the proxy result when it yields a value, if that
 * call reports isSupported.
 */
package b.g.b.c.l0.a.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import account.login.DeviceInfo;
import app.network.http.DebugFlags;
import app.http.HttpResponse;
import app.http.HttpUtils2;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

//作为主入口，初始化时调用init
public class ApiRequester {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static Context appContext;
   private static volatile ApiRequester instance;

   /**
    * Every construction overwrites the static appContext, not just the first one.
    */
   public ApiRequester(Context context) {
      appContext = context;
   }

   /**
    * Only the first call creates the instance; later calls return without changing it.
    */
   public static void init(Context context) {
      if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 742, new Class[]{Context.class}, Void.TYPE).isSupported || instance != null) {
         return;
      }
      instance = new ApiRequester(context);
   }

   /**
    * Yields null until init has run.
    */
   public ApiRequester getInstance() {
      return instance;
   }

   //发送请求
   public static void sendAsync(final String url, final Map<String, String> params, final HttpCallback callback){

      if (PatchProxy.proxy(new Object[]{url, params, callback}, null, changeQuickRedirect, true, 743, new Class[]{String.class, Map.class, HttpCallback.class}, Void.TYPE).isSupported) {
         return;
      }
      // onStart runs synchronously on the calling thread, before the worker exists, so it precedes
      // every other callback.
      callback.onStart();
      // A new thread is started for each request.
      Thread httpThread=new Thread(new Runnable() {
         @Override
         public void run() {

            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 746, new Class[0], Void.TYPE).isSupported) {
               return;
            }
            //拼接具体参数
            byte[] postData = null;
            try {
                postData = buildQuery(params).getBytes("UTF-8");
            }catch (UnsupportedEncodingException uee){
                // postData 保持为 null，下面按错误回调处理
            }
            // Reached only when UTF-8 encoding throws; the error and finish callbacks are still
            // posted to the main thread, so this path also ends with onFinish.
            if (null == postData){
               getHandler().post(new Runnable() {
                   @Override
                   public void run() {
                       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 747, new Class[0], Void.TYPE).isSupported) {
                           return;
                       }
                       callback.onError("http 错误");
                       callback.onFinish();
                   }
               });
               return;
            }
            // Posts the UTF-8 query bytes to url; the blocking request runs here on the worker
            // thread.
            final QHttpRequest request = QHttpRequest.create(url, QHttpRequest.RequestMethod.POST, postData, null, false);
            HttpResponse response = new HttpUtils2().request(request, false);

            //post请求到Handler 抛给主线程处理回调 tip 此处callback为httpCallback
            final HttpResponse httpResponse = response;
            getHandler().post(new Runnable() {
               @Override
               public void run() {

                  if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 748, new Class[0], Void.TYPE).isSupported) {
                     return;
                  }
                  // A null response gives the message "request error null"; only status 200 counts
                  // as success, and its body bytes are decoded with the platform default charset.
                  if (null == httpResponse){
                     callback.onError("request error " + response);
                  }else if (httpResponse.getResponseCode() == 200)
                     callback.onSuccess(new String(httpResponse.getBody()));
                  else {
                     callback.onError("request error " + response.getResponseCode());
                  }
                  // Runs after whichever of onSuccess or onError fired.
                  callback.onFinish();
               }
            });


         }
      });
      httpThread.start();
   }

   /**
    * 构建post请求query
    * @param params 传入请求body后构造query
    * @return 拼接后的string
    */
   public static String buildQuery(Map<String,String> params){

      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 745, new Class[]{Map.class}, String.class);
      if (proxyResult.isSupported) {
         return (String) proxyResult.result;
      }
      // Keys are sorted so the same map always yields the same string, e.g. {b="x y", a="1"} gives
      // "a=1&b=x+y"; keys themselves are not encoded.
      List<String> paramKeys = new ArrayList<String>(params.keySet());
      Collections.sort(paramKeys);

      String query = "";
      for (int index = 0; index < paramKeys.size(); index++) {
          String key = paramKeys.get(index);
          String value = params.get(key);
          // Empty or null values are dropped; values are URL-encoded as UTF-8.
          if (TextUtils.isEmpty(value))
              continue;
          // The separator goes before every kept pair but the first: {a=1, b=""} gives "a=1".
          if (query.length() == 0) {
              query += key + "=" + encodeValue(value);
          } else {
              query += "&" + key + "=" + encodeValue(value);
          }
      }
        return query;
   }

   /**
    * Falls back to the raw value if the UTF-8 charset is rejected.
    */
   private static String encodeValue(String value) {
      try {
         return URLEncoder.encode(value, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         return value;
      }
   }
   //默认添加公参
   public static Map<String, Object> buildCommonParams(Context mContext) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 744, new Class[]{Context.class}, Map.class);
      if (proxyResult.isSupported) {
         return (Map) proxyResult.result;
      }
      HashMap hashMap = new HashMap();
        hashMap.put("imei", DeviceInfo.imei);
        // If reading imsi throws, the trace is printed and that key is left out while the other
        // entries are still added.
        try {
            hashMap.put("imsi", DeviceInfo.imsi);
        } catch (Exception e) {
            e.printStackTrace();
        }
      hashMap.put("ua", DeviceInfo.userAgent);
      hashMap.put("clientType", "android");
      hashMap.put("carrierInfo", DeviceInfo.carrierInfo);
      hashMap.put("channelId", DeviceInfo.getChannel(mContext));
      hashMap.put("sdkVersion", "SDK_MI_SP_3.4.3");
      // nonceStr and timeStamp are generated fresh on every call, so each built map is distinct.
      hashMap.put("nonceStr", UUID.randomUUID().toString());
      hashMap.put("timeStamp", "" + System.currentTimeMillis());
      hashMap.put("publishChannel", "mi");
      hashMap.put("oaid", DeviceInfo.getOaid());
      // remoteIp is added only when the test flag is on.
      if (DebugFlags.isTestEnabled()) {
         hashMap.put("remoteIp", "203.0.113.44");
      }
      return hashMap;
   }
   /**
    * Bound to the main looper, so every posted callback runs on the UI thread whichever thread
    * posts it.
    */
   private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return mainHandler;
    }

}
