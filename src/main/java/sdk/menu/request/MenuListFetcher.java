/*
 * Fetches a menu configuration with one HTTP GET and turns the JSON reply into a MenuInfo. The
 * constructor records the context, the login parameters and whether the test server is enabled.
 * fetchMenuList builds a query from the game id and device identifiers, reads the whole body and
 * parses it. When errCode is 200, the raw body is also Base64-encoded and stored in MenuCache
 * under the game id. Every failure path returns null instead of throwing.
 */
package sdk.menu.request;

import android.content.Context;
import android.text.TextUtils;

import account.login.DeviceInfo;
import account.login.ui.menu.cache.MenuCache;
import account.login.ui.menu.model.MenuInfo;
import app.cache.model.LoginParams;
import app.network.http.DebugFlags;
import app.network.http.Logger;
import app.util2.Base64Codec;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class MenuListFetcher {
    private static final String TAG = Logger.defaultTag + ".BraroZoMenuConfig";
    /**
     * This is read once in the constructor, so a later DebugFlags change does not switch servers
     * for an existing instance.
     */
    private boolean useTestServer = false;
    /**
     * Both base URLs end with '?', so the first parameter is appended with no separator.
     */
    private static final String menuListUrl = "https://api.gamestore.example/portal/contentapi/setting/sdk/menu/list?";
    private static final String devMenuListUrl = "http://203.0.113.10/portal/contentapi/setting/sdk/menu/list?";
    private Context context;
    private LoginParams appInfo;
    public static ChangeQuickRedirect changeQuickRedirect;
    public MenuListFetcher(Context context, LoginParams appInfo) {
        this.context = context;
        this.appInfo = appInfo;
        this.useTestServer = DebugFlags.isTestEnabled();
    }

    public MenuInfo fetchMenuList() {
        // A registered patch may take over the whole call; when isSupported is set, its result is
        // returned and nothing below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1008,
                new Class[0], MenuInfo.class);
        if (proxyResult.isSupported) {
            return (MenuInfo) proxyResult.result;
        }
        if (appInfo == null) {
            return null;
        }
        StringBuilder requestBuilder = new StringBuilder();
        try {
            requestBuilder.append(useTestServer ? devMenuListUrl : menuListUrl);
            requestBuilder.append("devAppId=" + appInfo.getGameIdString());
            requestBuilder.append("&imeiMd5=" + DeviceInfo.imeiMd5);
            requestBuilder.append("&imeiSha1=" + DeviceInfo.imeiSha1);
            requestBuilder.append("&sdkVersion=" + "SDK_MI_SP_3.4.3");
            // Only the user agent is URL-encoded, and an encoding failure returns null before any
            // request is made.
            requestBuilder.append("&ua=" + URLEncoder
                    .encode(DeviceInfo.userAgent, "UTF-8"));
        } catch (Exception e) {
            return null;
        }

        Logger.debugTagged(TAG, "Menu Info request=" + requestBuilder.toString());

        String result = "";
        try {
            URL url = new URL(requestBuilder.toString());
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            conn.setUseCaches(true);
            conn.setInstanceFollowRedirects(true);
            // Only the connect step is bounded, at 2000 ms; no read timeout is set here.
            conn.setConnectTimeout(2000);
            conn.connect();

            int responseCode = conn.getResponseCode();
            // Any status other than 200 leaves result empty, and the parse step below turns an
            // empty result into null.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                String tempLine = null;
                while ((tempLine = in.readLine()) != null) {
                    // Each line gets a trailing newline, so a one-line body {...} becomes {...}
                    // followed by a newline, which JSONObject accepts as trailing whitespace.
                    result += tempLine + "\n";
                }

                conn.disconnect();
            }
        } catch (Exception e) {
            // Network errors are only printed, and whatever was read before the error is still
            // parsed.
            e.printStackTrace();
        }

        Logger.debugTagged(TAG, "Menu Info response = " + result);

        try {
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            JSONObject json = new JSONObject(result);
            // optInt yields 0 when errCode is missing or not numeric, so such replies are parsed
            // but not cached.
            int errCode = json.optInt("errCode");
            if (errCode == 200) {
                MenuCache.save(appInfo.getGameIdString(), Base64Codec.encode(result.getBytes()));
            }
            Logger.debugTagged(TAG, "Menu Info Result=" + json.toString());
            // The parsed object is returned for any errCode; only the caching step depends on it
            // being 200.
            return MenuInfo.fromJson(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
