/*
 * Prepares and sends an account login whose parameters travel encrypted in a POST body. The
 * constructor does all of the preparation: it assembles the user id, token, and device and channel
 * fields into a query-style string, encrypts it with ApiPaths.KEY, Base64-encodes it, and stores
 * the URL-encoded "p=" form in requestBody. requestAppLogin posts that body to
 * ApiUrls.loginAppAccountUrl() and hands the reply to the inherited parseResponse.
 */
package sdk.menu.request;

import android.content.Context;
import android.text.TextUtils;

import app.cache.model.LoginParams;
import app.http.HttpResponse;
import app.http.HttpUtils2;
import app.network.http.Logger;
import app.util2.Base64Codec;
import app.util2.CryptoUtil;

import account.login.ChannelStore;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ReqLoginAppAccount extends ReqBase {
    private final static String TAG2 = Logger.defaultTag + ".ReqLoginAppAccount";
    private final Context context;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This stays null if encryption or encoding fails in the constructor, and requestAppLogin
     * posts it either way.
     */
    public byte[] requestBody = null;

    public ReqLoginAppAccount(Context context, long uuid, String token, LoginParams appInfo) {
        this.context = context;

        /*
         * 传递参数：
         * 1. 用户UUID
         * 2. 用户登录的Token
         * 3. 当前的IMEI
         * 4. SDK的版本号
         * 5. 用户所在渠道
         * 6. 手机的UA
         * 7. 当前APP的渠道
         * 8. IMEI号的Md5
         * 9. 首包渠道
         * 10. OAID
         */
        StringBuilder parms = new StringBuilder();
        parms.append("fuid=").append(uuid);
        // A null or empty IMEI becomes the empty string, so the parameter is sent as "imei="
        // rather than "imei=null".
        String imeiString = TextUtils.isEmpty(account.login.DeviceInfo.imei) ? "" : account.login.DeviceInfo.imei;

        // devAppId is left out entirely when no login parameters are given.
        if (appInfo != null) {
            parms.append("&devAppId=").append(appInfo.getProductCode());
        }

        parms.append("&toke=").append(token);
        parms.append("&imei=").append(imeiString);
        parms.append("&sdkVersion=").append("SDK_MI_SP_3.4.3");
        parms.append("&channel=").append(account.login.DeviceInfo.getChannel(context));
        parms.append("&ua=").append(app.util2.DeviceInfo.getDeviceInfo());

        parms.append("&currentChannel=").append(account.login.DeviceInfo.getChannel(context));
        parms.append("&imeiMd5=").append(account.login.DeviceInfo.imeiMd5);
        parms.append("&firstChannel=").append(ChannelStore.getChannel(context, "channel"));
        parms.append("&oaid=").append(account.login.DeviceInfo.getOaid());

        // Three fixed flags end the parameter string, and their values never depend on the
        // arguments.
        parms.append("&needRealNameInfo=").append(false);
        parms.append("&needServiceToken=").append(true);
        parms.append("&needRiskControl=").append(true);

        try {
            // the login token is masked before the parameters are logged
            Logger.errorTagged(TAG2, "request params before:"
                    + parms.toString().replace("&toke=" + token, "&toke=***"));

            // Encryption covers the whole parameter string, so no field is readable without
            // ApiPaths.KEY. The Base64 text is URL-encoded because it may contain characters with
            // meaning in a form body.
            byte[] parmsBytes = CryptoUtil.encrypt(parms.toString(), ApiPaths.KEY.getBytes());
            String base64Encoded = Base64Codec.encode(parmsBytes);
            String content = "p=" + URLEncoder.encode(base64Encoded, "UTF-8");

            Logger.errorTagged(TAG2, "request params encode after:" + content);

            requestBody = content.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject requestAppLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1018,
                new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }

        HttpResponse httpResponse = null;
        QHttpRequest httpReq = QHttpRequest
                .create(ApiUrls.loginAppAccountUrl(), QHttpRequest.RequestMethod.POST,
                        requestBody, null, true);

        try {
            // A transport exception or a null response yields null; otherwise parseResponse
            // decides the result and returns null itself on a decode failure.
            httpResponse = new HttpUtils2().request(httpReq, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (httpResponse == null) {
            return null;
        }
        return parseResponse(httpResponse);
    }

}
