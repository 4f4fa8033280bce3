/*
 * Static helpers that read the MIUI version code from android.os.SystemProperties through
 * reflection and cache it, use it to decide whether XSpace is supported, and check through
 * reflection whether this process's uid belongs to XSpace. formatDuration is a separate
 * millisecond-to-"h:mm" formatter.
 */
package app.garvovo.service;

import android.content.Context;
import android.os.Process;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.Locale;

public class MiuiUtils {

    private static final int LEGACY_VERSION_CODE = 4;
    private static final int XSPACE_VERSION_CODE = 6;

    /**
     * -1 means not yet read; a failed read leaves it at -1, so the next call tries again.
     */
    private static int cachedVersionCode = -1;
    public static ChangeQuickRedirect changeQuickRedirect;


    private static int getMiuiVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 428, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else {
            if (cachedVersionCode < 0) {
                try {
                    Class spClz = Class.forName("android.os.SystemProperties");
                    Method getMethod = spClz.getMethod("get", String.class, String.class);
                    // A missing property yields the default "0", which caches as 0 and makes
                    // supportsXSpace false.
                    String versionCode = (String) getMethod.invoke(spClz, "ro.miui.ui.version.code", "0");
                    cachedVersionCode = Integer.parseInt(versionCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return cachedVersionCode;
        }
    }


    // formats a duration in milliseconds as "hours:minutes"
    public static String formatDuration(long duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(duration)}, null, changeQuickRedirect, true, 431, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Truncating division: 5,400,000 ms gives 5400 s and 90 min, so hours 1 and minutes 30,
        // printed "1:30"; leftover seconds are dropped, so 59,999 ms prints "0:00".
        duration /= 1000;
        long index = duration / 60;
        int minutes = (int)(index % 60);
        // Hours are not wrapped at 24: 90,000,000 ms gives 1500 min and prints "25:00".
        int hours = (int) (index / 60);
        return String.format(Locale.getDefault(), "%d:%02d", hours, minutes);
    }


    public static boolean supportsXSpace(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 429, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (getMiuiVersionCode() < XSPACE_VERSION_CODE) {
            return false;
        } else {
            return true;
        }
    }


    public static boolean isInXSpace(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 430, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (supportsXSpace(context)) {
            try {
                int uid = Process.myUid();
                Class targetClz = Class.forName("miui.securityspace.XSpaceUserHandle");
                Method method = targetClz.getMethod("isUidBelongtoXSpace", new Class[]{Integer.TYPE});
                // The method is static, so the receiver argument is ignored; the uid is boxed to
                // Integer for the int parameter.
                Object result = method.invoke(targetClz, new Object[]{uid});
                // A non-Boolean result or any Throwable from the lookup falls through to false, as
                // does an unsupported version.
                if (result instanceof Boolean) {
                    return ((Boolean) result).booleanValue();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
        return false;
    }
}
