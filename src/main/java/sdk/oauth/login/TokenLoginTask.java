/*
 * Queries an order's receipt status with the stored session's fuid and service token, and reports
 * the errcode and status text to the callback on whatever thread runs it. The session is looked up
 * under the package name from SdkManager.appInfo, which is also sent as appId.
 */
package sdk.oauth.login;

import android.content.Context;

import java.net.URLEncoder;

import org.json.JSONObject;

import account.login.SdkManager;
import app.http.HttpResponse;
import app.http.HttpUtils2;
import app.login.session.LoginSession;
import app.pay.status.OrderUrls;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

/**
 * Queries the status of an order for the logged-in account, in the order API's form; answers its
 * errcode and trade status, -1 when no readable answer came.
 */
public class TokenLoginTask implements Runnable {
    private final String orderId;
    private final AuthCallback callback;

    public TokenLoginTask(Context context, String orderId, AuthCallback callback) {
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void run() {
        String appId = SdkManager.appInfo.getPackageName();
        LoginSession session = LoginSession.restoreFromString(appId);
        int code = -1;
        String message = "no answer";
        try {
            // A missing session still sends the request, with empty fuid and serviceToken fields.
            String form = "orderId=" + URLEncoder.encode(orderId, "UTF-8") + "&appId=" + appId
                    + "&fuid=" + (session == null ? "" : session.getUuid())
                    + "&serviceToken=" + (session == null ? "" : session.getServiceToken());
            HttpResponse response = new HttpUtils2().request(QHttpRequest.create(OrderUrls.getReceiptStatusUrl(),
                    QHttpRequest.RequestMethod.POST, form.getBytes("UTF-8"), null, false), false);
            // A null response or body throws here and lands in the catch, so the callback gets -1
            // with "no answer".
            JSONObject json = new JSONObject(new String(response.body, "UTF-8"));
            code = json.optInt("errcode", -1);
            // tradeStatus wins; without it, errMsg is used, and "" when both are absent. For
            // example, errcode 200 with a tradeStatus reports (200, that status).
            message = json.optString("tradeStatus", json.optString("errMsg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a callback, the result is dropped.
        if (callback != null) {
            callback.onResult(code, message);
        }
    }
}
