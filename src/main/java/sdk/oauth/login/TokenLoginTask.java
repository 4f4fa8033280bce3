package sdk.oauth.login;

import android.content.Context;

import org.json.JSONObject;

import account.login.SdkManager;
import app.login.session.LoginSession;
import app.pay.status.OrderUrls;
import sdk.menu.request.SecureRequest;

/** Queries the status of an order for the logged-in account. */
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
        JSONObject json = new SecureRequest().post(OrderUrls.getReceiptStatusUrl(), "orderId=" + orderId
                + "&devAppId=" + appId + "&fuid=" + (session == null ? "" : session.getUuid())
                + "&serviceToken=" + (session == null ? "" : session.getServiceToken()));
        if (callback != null) {
            callback.onResult(json == null ? -1 : json.optInt("code", -1), json == null ? "no answer" : json.optString("message"));
        }
    }
}
