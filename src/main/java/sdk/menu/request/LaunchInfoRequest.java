/*
 * Holds static helpers that each build a form, send it and reduce the answer. send returns a
 * status code for a role upload, requestLogin wraps the app-login answer in a LoginResponse, and
 * fetchLaunchInfo returns the answer's JSON text. send and fetchLaunchInfo go through
 * SecureRequest.post and block the calling thread until it returns.
 */
package sdk.menu.request;

import android.content.Context;

import java.net.URLEncoder;

import org.json.JSONObject;

import app.cache.model.LoginParams;
import app.cache.model.RoleInfo;
import app.login.session.LoginSession;

/** Role upload, login with a stored session, and launch info of the SDK back end. */
public class LaunchInfoRequest extends SecureRequest {

    /** The answer's retCode (200 ok), the HTTP status when it is not 200, 0 when no answer came. */
    public static int send(RoleInfo role, LoginParams params) {
        // The stored session is looked up by the product code; without one, the fuid field is sent
        // empty.
        LoginSession session = LoginSession.restoreFromString(params.getProductCode());
        String ext = role.getExt() == null ? "" : new JSONObject(role.getExt()).toString();
        LaunchInfoRequest request = new LaunchInfoRequest();
        JSONObject json;
        try {
            json = request.post(ApiUrls.roleUploadUrl(), "devAppId=" + params.getProductCode()
                    + "&fuid=" + (session == null ? "" : session.getUuid()) + "&roleId=" + role.getRoleId()
                    + "&roleName=" + role.getRoleName() + "&roleLevel=" + role.getRoleLevel()
                    + "&realmId=" + role.getRealmId() + "&realmName=" + role.getRealmName()
                    + "&chapter=" + role.getChapter() + "&ext=" + URLEncoder.encode(ext, "UTF-8"));
        } catch (Exception e) {
            // Reached when building the form throws, for example while encoding ext; post catches
            // its own failures and returns null.
            return 0;
        }
        if (json != null) {
            return json.optInt("retCode");
        }
        // post leaves status at -1 when no response came, which gives 0 here. A response with
        // another code, such as 500, returns that code.
        return request.status > 0 ? request.status : 0;
    }

    public static LoginResponse requestLogin(Context context, long uid, String serviceToken, LoginParams params) {
        return LoginResponse.fromJson(new ReqLoginAppAccount(context, uid, serviceToken, params).requestAppLogin());
    }

    public static String fetchLaunchInfo(Context context, String appId, String launcherFrom, int versionCode, String versionName) {
        JSONObject json = new LaunchInfoRequest().post(ApiUrls.launchInfoUrl(), "appId=" + appId + "&launcherFrom="
                + launcherFrom + "&versionCode=" + versionCode + "&versionName=" + versionName);
        // Returns null when post got no usable answer.
        return json == null ? null : json.toString();
    }
}
