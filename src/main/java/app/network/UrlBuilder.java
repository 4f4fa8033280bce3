/*
 * Builds absolute request URLs by appending a relative path to a fixed HTTPS base, and is used
 * only through its static method.
 */
package app.network;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class UrlBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private UrlBuilder() {
    }

    /**
     * Plain concatenation with no slash handling: a relative path that starts with "/" produces a
     * double slash after the base.
     */
    public static String build(String relative) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{relative}, null, changeQuickRedirect, true, 119, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "https://mediation.ad.example/" + relative;
    }
}
