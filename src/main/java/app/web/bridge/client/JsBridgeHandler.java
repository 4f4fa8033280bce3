/*
 * Runs a JavaScript bridge on an Android Handler: the page's message queue is pulled with a
 * javascript: URL, and the returned batch is decoded and dispatched by reflection. MSG_FETCH_QUEUE
 * asks the page to flush its queue. MSG_HANDLE_URL carries the page's Base64 JSON array in the
 * bundle under "url". Each entry names a public method of the attached WebViewClient, which is
 * called with the web view, the string "callback", the call or event id, and the params object.
 * The client is held weakly, so messages are ignored once it is collected.
 */
package app.web.bridge.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.network.http.Logger;
import app.util2.Base64Codec;
import app.web.bridge.ToastHandler;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsBridgeHandler
 */
public class JsBridgeHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<WebViewClient> clientRef;
    public static final String KEY_MSG_TYPE = "__msg_type";

    public static final int MSG_FETCH_QUEUE = 0x100;

    public static final int MSG_HANDLE_URL = 0x101;

    private static final String KEY_FUNC = "func";

    private static final String KEY_PARAMS = "params";

    public static final String KEY_CALLBACK_ID = "__callback_id";

    public static final String KEY_EVENT_ID = "__event_id";

    public static final String KEY_CALLBACK = "callback";

    public static final String EVENT_TYPE = "event";

    public static final String SETRESULT_URL_PREFIX = "migamecenter://private/setresult/";

    public static final String FETCH_QUEUE_URL = SETRESULT_URL_PREFIX + "SCENE_FETCHQUEUE&";


    public static final String KEY_PARAM = "param";

    private static final String KEY_CHANNEL = "channel";

    private static final String KEY_TAG_URL = "tagurl";


    public static final String KEY_PARAMS_RAW = "__params";
    public static final String KEY_SECRET = "secertKey";


    public JsBridgeHandler(WebViewClient client) {
        clientRef = new WeakReference<WebViewClient>(client);
    }

    @Override
    public void handleMessage(final Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2140, new Class[]{Message.class},
                void.class).isSupported) {
            return;
        }

        super.handleMessage(msg);
        if (clientRef.get() == null) {
            return;
        }
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case MSG_FETCH_QUEUE: {
                // obj must be the WebView; any other non-null type throws ClassCastException here.
                final WebView webView = (WebView) msg.obj;
                if (webView != null) {
                    // The load is posted to the ToastHandler singleton 50 ms later, so
                    // ToastHandler.init must have run, and the page load runs on that handler's
                    // thread.
                    ToastHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.error("load:javascript:JsBridge._fetchQueue();");
                            if (webView != null) {
                                try {
                                    webView.loadUrl("javascript:JsBridge._fetchQueue();");
                                } catch (Exception e) {
                                    Log.w("","",e);
                                }

                            }

                        }
                    }, 50);
                }
                break;
            }
            case MSG_HANDLE_URL: {
                WebView obj = (WebView) msg.obj;
                // Batches are dispatched only when the page currently shown passes isTrustedHost;
                // otherwise the message is dropped without any call.
                if (obj == null || !UrlUtils.isTrustedHost(obj.getUrl())) {
                    break;
                }
                Bundle data = msg.getData();
                String bodts = data.getString("url");
                try {
                    // The payload is Base64 text; new String turns the decoded bytes into JSON
                    // text using the platform default charset.
                    byte[] decodedBodyts = Base64Codec.decode(bodts);
                    String base = new String(decodedBodyts);
                    JSONArray jsonArray;
                    jsonArray = new JSONArray(base);
                    Logger.error(jsonArray.toString());
                    int length = jsonArray.length();

                    Class clientClass = clientRef.get().getClass();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Logger.error(jsonObject.toString());


                        String msgTpye = jsonObject.optString(KEY_MSG_TYPE);
                        Logger.error(msgTpye);

                        // func and params are required: getString and getJSONObject throw
                        // JSONException when either is missing. That exception escapes the inner
                        // try and ends the whole batch, so later entries are skipped.
                        String func = jsonObject.getString(KEY_FUNC);

                        JSONObject param = jsonObject
                                .getJSONObject(KEY_PARAMS);
                        try {
                            // getMethod finds only public methods, inherited ones included, on the
                            // client's runtime class, and only with the exact parameter list
                            // WebView, String, String, JSONObject.
                            Method method = clientClass.getMethod(func, new Class[]{WebView.class,
                                    String.class, String.class, JSONObject.class});
                            method.setAccessible(true);
                            // Type matching ignores case. An entry whose __msg_type is neither
                            // call nor event is looked up but never invoked. A missing id becomes
                            // an empty string through optString.
                            if ("call".equalsIgnoreCase(msgTpye)) {
                                String callbackid = jsonObject
                                        .optString(KEY_CALLBACK_ID);
                                Logger.error("callbackId:" + callbackid);
                                method.invoke(clientRef.get(), new Object[]{obj,
                                        KEY_CALLBACK, callbackid, param});
                            } else if (EVENT_TYPE.equalsIgnoreCase(msgTpye)) {
                                String eventid = jsonObject.optString(KEY_EVENT_ID);

                                Logger.error("eventId:" + eventid);
                                method.invoke(clientRef.get(), new Object[]{obj, KEY_CALLBACK,
                                        eventid, param});
                            }
                        } catch (Throwable e) {
                            // Lookup or invocation failures, including exceptions thrown by the
                            // called method, are logged for that entry, and the loop continues
                            // with the next entry.
                            Log.w("","",e);
                        }

                    }

                } catch (JSONException e) {
                    Log.w("","",e);
                }
                break;
            }
        }
    }
}
