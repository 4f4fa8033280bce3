/*
 * Fetches account membership data: each public method posts the account's id and token to its url
 * through fetch, which VipInfoFetcher also uses, and wraps the reply only on code 200.
 */
package app.login.session;

import android.content.Context;

import org.json.JSONObject;

import account.login.SdkManager;
import app.cache.model.VipInfo;
import sdk.menu.request.ApiUrls;
import sdk.menu.request.SecureRequest;

/** Vip level of an account; null unless the back end answers code 200. */
public class VipLevelFetcher {
    public static VipInfo fetchVipLevel(Context context, long fuid, String token) {
        JSONObject json = fetch(ApiUrls.vipLevelUrl(), fuid, token);
        return json == null ? null : new VipInfo(json);
    }

    /**
     * Null when there is no reply or its code is not 200; a missing code reads as 0.
     */
    static JSONObject fetch(String url, long fuid, String token) {
        JSONObject json = new SecureRequest().post(url, "fuid=" + fuid + "&serviceToken=" + token
                + "&devAppId=" + SdkManager.appInfo.getPackageName());
        return json != null && json.optInt("code") == 200 ? json : null;
    }
}
