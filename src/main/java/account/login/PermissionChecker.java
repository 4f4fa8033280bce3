/*
 * Checks whether the current process holds a named permission. Unless PatchProxy supplies a result
 * first, it returns Context.checkPermission's answer for this pid and uid: PERMISSION_GRANTED (0)
 * or PERMISSION_DENIED (-1).
 */
package account.login;

import android.content.Context;
import android.os.Process;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class PermissionChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int checkPermission(Context context, String paramString) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] {
                context, paramString
        }, (Object) null, changeQuickRedirect, true, 26, new Class[] {
                Context.class, String.class
        }, Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Integer) localPatchProxyResult.result).intValue();
        }
        // The null check runs only on the unpatched path, so a supported proxy result returns
        // without it and a null name is never rejected in that case.
        if (paramString == null) {
            throw new IllegalArgumentException("permission is null");
        } else {
            return context.checkPermission(paramString, Process.myPid(), Process.myUid());
        }
    }
}
