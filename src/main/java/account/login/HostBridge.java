/*
 * Holds one static host callback and forwards session-time, activity, close, open-page and event
 * requests to it. When no callback is set, it returns 0 or null or does nothing. Each method
 * except setHostCallback first asks PatchProxy; when the proxy reports the call as supported, its
 * result is returned and the forwarding is skipped. setHostCallback must run before the other
 * methods reach the host, and a later call replaces the stored callback.
 */
package account.login;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class HostBridge {
    /**
     * Single shared host callback; null until setHostCallback is called, and it can be reset to
     * null by passing null.
     */
    private static HostCallback hostCallback;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Implemented by the host side; each bridge method maps to one of these calls.
     */
    public interface HostCallback {
        Activity getActivity();

        long getSessionTime();

        void closeHost();

        void openPage(Context context, String url, String title);

        void notifyEvent(String info);
    }

    public static void setHostCallback(HostCallback callback) {
        hostCallback = callback;
    }

    public static long getSessionTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 334, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // The field is read once into a local, so the null check and the call use the same
        // reference even if setHostCallback runs in between.
        HostCallback callback = hostCallback;
        if (callback != null) {
            return callback.getSessionTime();
        }
        return 0;
    }

    public static Activity getHostActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 335, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        HostCallback callback = hostCallback;
        if (callback != null) {
            return callback.getActivity();
        } else {
            return null;
        }
    }

    public static void closeHostPage() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HostCallback callback = hostCallback;
        if (callback != null) {
            callback.closeHost();
        }
    }

    public static void openHostPage(Context context, String url, String title) {
        if (PatchProxy.proxy(new Object[]{context, url, title}, (Object) null, changeQuickRedirect, true, 337, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HostCallback callback = hostCallback;
        if (callback != null) {
            callback.openPage(context, url, title);
        }
    }

    public static void notifyHostEvent(String info) {
        if (PatchProxy.proxy(new Object[]{info}, (Object) null, changeQuickRedirect, true, 338, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HostCallback callback = hostCallback;
        if (callback != null) {
            callback.notifyEvent(info);
        }
    }
}
