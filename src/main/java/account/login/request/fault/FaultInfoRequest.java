package account.login.request.fault;

import android.content.Context;

import org.json.JSONObject;

import app.cache.model.LoginParams;
import sdk.menu.request.ApiUrls;
import sdk.menu.request.SecureRequest;

/** Asks the back end whether a fault notice is out for this app; null on any failure. */
public class FaultInfoRequest extends SecureRequest {
    private final Context context;
    private final LoginParams params;

    public FaultInfoRequest(Context context, LoginParams params) {
        this.context = context;
        this.params = params;
    }

    public FaultInfo execute() {
        // sdkVersion is sent as fixed text. The other values are joined as they are, without URL
        // encoding.
        JSONObject json = post(ApiUrls.faultInfoUrl(), "devAppId=" + params.getProductCode()
                + "&sdkVersion=SDK_MI_SP_3.4.3&packageName=" + context.getPackageName());
        // A null answer from post means the request failed, and callers get null.
        return json == null ? null : new FaultInfo(json);
    }
}
