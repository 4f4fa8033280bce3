/*
 * Stores one login session per app id as a JSON string in private shared preferences. save writes
 * five fields, restoreFromString parses them into an instance whose getters read that JSON, and
 * clear drops the entry. Writes use apply(), so they reach disk asynchronously.
 */
package app.login.session;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import account.login.SdkManager;

/** The stored login session of an app, kept in prefs mio_login_session under the appId. */
public class LoginSession {
    private static final String PREFS = "mio_login_session";

    private final JSONObject json;

    private LoginSession(JSONObject json) {
        this.json = json;
    }

    private static SharedPreferences prefs() {
        return SdkManager.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored session, null when there is none or it cannot be read. */
    public static LoginSession restoreFromString(String appId) {
        String text = prefs().getString(appId, null);
        if (text == null) {
            return null;
        }
        try {
            return new LoginSession(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    public static void save(String appId, long fuid, String serviceToken, long openId, String openSession, int accountType) {
        try {
            // put throws only for non-finite doubles, and none are stored here; a null
            // serviceToken or openSession makes put leave that key out.
            JSONObject json = new JSONObject().put("fuid", fuid).put("serviceToken", serviceToken).put("openId", openId)
                    .put("openSession", openSession).put("accountType", accountType);
            prefs().edit().putString(appId, json.toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    public static void clear(String appId) {
        prefs().edit().remove(appId).apply();
    }

    public long getUuid() {
        // The opt getters return 0 or an empty string when a key is missing, so a partial session
        // never throws.
        return json.optLong("fuid");
    }

    public String getServiceToken() {
        return json.optString("serviceToken");
    }

    public long getOpenId() {
        return json.optLong("openId");
    }

    public String getOpenSession() {
        return json.optString("openSession");
    }

    public int getAccountType() {
        return json.optInt("accountType");
    }
}
