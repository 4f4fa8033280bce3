/*
 * Stores one name=value cookie for the fixed DOMAIN in a WebView CookieManager; subclasses supply
 * the cookie name and value. writeCookie and setCookie store a value at once. syncCookies also
 * creates the CookieSyncManager from the WebView's context, stores the subclass value, and then
 * flushes.
 */
package app.session;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public abstract class AccountCookieWriter {
    public static final String DOMAIN = "https://.account.example";
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getCookieName();

    public abstract String getCookieValue();

    public final void writeCookie(CookieManager cookieManager, String cookieValue) {
        if (PatchProxy.proxy(new Object[]{cookieManager, cookieValue}, this, changeQuickRedirect, false, 803,
                new Class[]{CookieManager.class, String.class}, void.class).isSupported) {
            return;
        }
        // Stores the value passed in, not getCookieValue(). setCookie silently drops a null or
        // empty value.
        setCookie(cookieManager, getCookieName(), cookieValue);
    }

    public static void setCookie(CookieManager cookieManager, String key, String value) {
        if (PatchProxy.proxy(new Object[]{cookieManager, key, value}, null, changeQuickRedirect, true, 804,
                new Class[]{CookieManager.class, String.class, String.class}, void.class).isSupported || cookieManager == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        // For example, key "deviceId" with value "abc" is stored as "deviceId=abc;".
        cookieManager.setCookie(DOMAIN, String.format("%s=%s;", key, value));
    }

    public final void syncCookies(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 802, new Class[]{WebView.class},
                void.class).isSupported || webView == null || TextUtils.isEmpty(getCookieValue())) {
            return;
        }
        // createInstance must run before the getInstance call below, because getInstance throws
        // IllegalStateException until an instance exists.
        CookieSyncManager.createInstance(webView.getContext());
        // getCookieValue() is evaluated again here after the guard, so a subclass's getter runs
        // twice on each sync.
        setCookie(CookieManager.getInstance(), getCookieName(), getCookieValue());
        CookieSyncManager.getInstance().sync();
    }
}
