package app.util2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class StringUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StringUtils() {
    }

    public static boolean isStringEqual(String str1, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str1, str2}, (Object)null, changeQuickRedirect, true, 1938, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        }
        // Two non-null strings compare by content.
        if (str1 != null && str2 != null) {
            return str1.equals(str2);
        }
        // two nulls are equal, a single null is not
        return (str1 != null || str2 == null) && (str1 == null || str2 != null);
    }
}
