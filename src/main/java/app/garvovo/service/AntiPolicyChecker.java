/*
 * Decides per package whether it is exempt, combining a per-app answer from AppStateMonitor, the
 * global AntiConfig.isStateChanged switch and the current user's adult and pending flags.
 * isExempt() consults them in that order and calls isAntiActive() only when the switch is on.
 */
package app.garvovo.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.zenvario.AntiConfig;
import app.garvovo.model.AntiUserInfo;
import app.network.http.Logger;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class AntiPolicyChecker implements AntiPolicy {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PackageManager packageManager;

    private Context context;

    public AntiPolicyChecker(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    @Override
    public boolean isExempt(String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 395, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A package for which AppStateMonitor's isBlockedApp returns true is exempt at once,
        // before the switch or the user is looked at.
        boolean isExcept = AppStateMonitor.getInstance().isBlockedApp(packageName);
        if (isExcept) {
            return isExcept;
        } else if (AntiConfig.isStateChanged) {
            if (this.isAntiActive(packageName)) {
                Logger.debugTagged("MiAntiSDK", packageName + " anti enabled");
                isExcept = false;
                return isExcept;
            } else {
                Logger.debugTagged("MiAntiSDK", packageName + " user is adult");
                return true;
            }
        } else {
            Logger.debugTagged("MiAntiSDK", packageName + " anti not enabled");
            return true;
        }
    }

    public boolean isAntiActive(String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 396, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            AntiUserInfo user = AppStateMonitor.getInstance().getPendingChecker();
            if (user != null) {
                if (TextUtils.isEmpty(user.getId())) {
                    return false;
                }
                // Restrictions are active for a user who is not adult or still pending:
                // adult=false gives true, adult=true with pending=true gives true, adult=true with
                // pending=false gives false.
                return !user.isAdult() || user.isPending();
            } else {
                Logger.debugTagged("MiAntiSDK", "user not set");
                return false;
            }
        }
    }
}
