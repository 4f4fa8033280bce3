package app.login.session;

import android.content.Context;

import org.json.JSONObject;

import app.cache.model.MemInfo;
import sdk.menu.request.ApiUrls;

/** Membership of an account; null unless the back end answers code 200. */
public class VipInfoFetcher {
    public static MemInfo fetchVipInfo(Context context, long fuid, String token) {
        // Uses VipLevelFetcher's request and code-200 check; only the url differs.
        JSONObject json = VipLevelFetcher.fetch(ApiUrls.vipInfoUrl(), fuid, token);
        return json == null ? null : new MemInfo(json);
    }
}
