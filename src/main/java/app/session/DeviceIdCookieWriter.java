/*
 * A concrete cookie writer that stores a device id under the name "deviceId". It computes the
 * value from a HashedDeviceIdUtil built on the Application held by AppContextHolder. Its two
 * public methods run the PatchProxy check and then forward to the base class's writeCookie and
 * syncCookies.
 */
package app.session;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.id.HashedDeviceIdUtil;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public final class DeviceIdCookieWriter extends AccountCookieWriter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getCookieName() {
        return "deviceId";
    }

    @Override
    public String getCookieValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 827, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Relies on AppContextHolder.getApplicationContext(), which throws in debug mode if no
        // Application was stored; outside debug mode it passes null in that case.
        return new HashedDeviceIdUtil(AppContextHolder.getApplicationContext()).f();
    }

    public void writeDeviceIdCookie(String cookieValue, CookieManager cookieManager) {
        if (PatchProxy.proxy(new Object[]{cookieValue, cookieManager}, this, changeQuickRedirect, false, 826,
                new Class[]{String.class, CookieManager.class}, void.class).isSupported) {
            return;
        }
        // The parameters arrive in the reverse order of writeCookie's and are swapped back here.
        super.writeCookie(cookieManager, cookieValue);
    }

    public void syncDeviceIdCookies(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 825, new Class[]{WebView.class},
                void.class).isSupported) {
            return;
        }
        super.syncCookies(webView);
    }
}
