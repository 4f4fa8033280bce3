/*
 * Keeps one process-wide timestamp and rejects any call that comes within one second of the last
 * accepted call.
 */
package app.util2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

//---------------------------------------------------------------------------------------
// 防止快速点击
//---------------------------------------------------------------------------------------
public class ClickGuard {

    /**
     * Starts at zero, so the first call's delta is far above 1000 and the call is accepted.
     */
    private static long lastCallTime = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    //---------------------------------------------------------------------------------------
    // 是否快速点击
    public static boolean isRapidRepeat() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1705, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long nowTime = System.currentTimeMillis();
        long delta = nowTime - lastCallTime;
        // A rejected call does not move lastCallTime, so the window counts from the last accepted
        // call. Accepted at 5000, a call at 5600 is rejected (delta 600) and one at 6100 is
        // accepted (delta 1100). A delta of zero or less counts as not rapid.
        if (0 < delta && delta < 1000) {
            return true;
        } else {
            lastCallTime = nowTime;
            return false;
        }
    }
}
