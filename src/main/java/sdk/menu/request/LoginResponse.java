/*
 * Gives a read-only view of a login answer's JSON. fromJson turns a null answer into a null
 * LoginResponse, so callers must check for null before calling any getter. Each getter reads its
 * key when called and yields 0 or an empty string when the key is absent, except getMessage, which
 * yields null.
 */
package sdk.menu.request;

import org.json.JSONObject;

/** Answer of the account login requests. */
public class LoginResponse {
    private final JSONObject json;

    private LoginResponse(JSONObject json) {
        this.json = json;
    }

    public static LoginResponse fromJson(JSONObject json) {
        return json == null ? null : new LoginResponse(json);
    }

    public int getCode() {
        return json.optInt("code");
    }

    public int getSubCode() {
        return json.optInt("subCode");
    }

    public String getMessage() {
        return json.optString("message", null);
    }

    public int getAction() {
        return json.optInt("action");
    }

    public long getFuid() {
        return json.optLong("fuid");
    }

    public long getOpenId() {
        return json.optLong("openId");
    }

    public String getOpenSession() {
        return json.optString("openSession");
    }

    public String getServiceToken() {
        return json.optString("serviceToken");
    }

    @Override
    public String toString() {
        // Prints only code and fuid; the session and token fields are left out.
        return "LoginResponse{code=" + getCode() + ", fuid=" + getFuid() + "}";
    }
}
