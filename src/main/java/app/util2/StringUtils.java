/*
 * Null-tolerant string equality: two non-null strings are compared with equals, and otherwise the
 * result is true only when both are null.
 */
package app.util2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class StringUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StringUtils() {
    }

    public static boolean isStringEqual(String first, String second) {
        // PatchProxy may answer first, in which case the comparison is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, (Object)null, changeQuickRedirect, true, 1938, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        }
        if (first != null && second != null) {
            return first.equals(second);
        }
        // two nulls are equal, a single null is not
        return (first != null || second == null) && (first == null || second != null);
    }
}
