package sdk.menu.request;

import android.content.Context;

import org.json.JSONObject;

import app.cache.model.LoginParams;

/** SDK-init request: the app's id and key; the answer carries retCode and the start settings. */
public class InitRequest extends SecureRequest {
    private final Context context;
    private final LoginParams params;

    public InitRequest(Context context, LoginParams params) {
        this.context = context;
        this.params = params;
    }

    /**
     * Values go in unencoded; SecureRequest encrypts the whole string and URL-encodes only the
     * result.
     */
    public JSONObject sendRequest() {
        // devAppId comes from getProductCode and appKey from getAppName, as LoginParams names
        // them.
        return post(ApiUrls.initUrl(), "devAppId=" + params.getProductCode() + "&appKey=" + params.getAppName()
                + "&sdkVersion=SDK_MI_SP_3.4.3&packageName=" + context.getPackageName());
    }
}
