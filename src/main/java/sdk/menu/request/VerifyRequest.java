package sdk.menu.request;

import android.content.Context;

import org.json.JSONObject;

/** Real-name check of a logged-in account; answers the verify JSON text, "" on failure. */
public class VerifyRequest extends SecureRequest {
    private final String params;

    /**
     * The context is unused. The parameters are fixed here, so each execute() sends the same
     * request.
     */
    public VerifyRequest(Context context, String actionType, String appId, String fuid, String openSession, String openId) {
        params = "actionType=" + actionType + "&devAppId=" + appId + "&fuid=" + fuid + "&openSession=" + openSession
                + "&openId=" + openId;
    }

    public String execute() {
        JSONObject json = post(ApiUrls.verifyUrl(), params);
        // No answer or a non-200 status both give "".
        return json == null ? "" : json.toString();
    }
}
