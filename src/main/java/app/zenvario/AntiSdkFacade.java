/*
 * Static entry points that forward each call to the AppStateMonitor singleton, so callers never
 * reach the monitor directly. Each getter returns an object held by the monitor, and the setters
 * replace those objects or add and remove tracked packages. startAntiCheck is the one method that
 * also touches AntiStateChecker: it hands that singleton the context before the monitor's init
 * runs, because the checker reads the package name from that context on every query.
 */
package app.zenvario;

import android.app.Activity;
import android.content.Context;

import app.garvovo.model.GarvoVoAction;
import app.garvovo.model.AntiUserInfo;
import app.garvovo.model.DeviceInfo;
import app.garvovo.service.AbstractAntiService;
import app.garvovo.service.AntiPolicyChecker;
import app.garvovo.service.AppStateMonitor;

public class AntiSdkFacade {
    /**
     * Log tag shared with AntiStateChecker and AntiStateNotifier.
     */
    public static final String TAG = "MiAntiSDK";

    public static String getCurrentUserId() {
        return AppStateMonitor.getInstance().getCurrentAppId();
    }

    public static Activity getCurrentActivity() {
        return AppStateMonitor.getInstance().getForegroundActivity();
    }

    public static DeviceInfo getUserInfo() {
        return AppStateMonitor.getInstance().getWatcher();
    }

    /**
     * Getters and setters pair up on the same monitor slot; for example, getAppInfo returns what
     * registerStateListener last stored.
     */
    public static GarvoVoAction getAppInfo() {
        return AppStateMonitor.getInstance().getStateStore();
    }

    public static AntiUserInfo getDeviceInfo() {
        return AppStateMonitor.getInstance().getPendingChecker();
    }

    public static void refreshState() {
        AppStateMonitor.getInstance().destroy();
    }

    public static void attachActivity(Activity activity) {
        AppStateMonitor.getInstance().setActivity(activity);
    }

    public static void setOpenId(String openId) {
        AppStateMonitor.getInstance().restartTracking(openId);
    }

    public static void registerStateListener(GarvoVoAction callback) {
        AppStateMonitor.getInstance().setStateStore(callback);
    }

    public static void setUserToken(String key) {
        AppStateMonitor.getInstance().trackApp(key);
    }

    public static void registerDialogListener(DeviceInfo info) {
        AppStateMonitor.getInstance().setWatcher(info);
    }

    public static void clearState() {
        AppStateMonitor.getInstance().finishTracking();
    }

    public static void setVisitorMode(boolean match) {
        AppStateMonitor.getInstance().setTrackingEnabled(match);
    }

    public static void registerTimeListener(AntiUserInfo callback) {
        AppStateMonitor.getInstance().setPendingChecker(callback);
    }

    public static <T extends AbstractAntiService> void postEvent(T callback) {
        AppStateMonitor.getInstance().setAppStateWatcher(callback);
    }

    public static void setAntiInfo(String pkgName) {
        AppStateMonitor.getInstance().addBlockedApp(pkgName);
    }

    public static <T extends AntiPolicyChecker> void postCallback(T callback) {
        AppStateMonitor.getInstance().setChecker(callback);
    }

    public static void resetPackage(String packageName) {
        AppStateMonitor.getInstance().removeBlockedApp(packageName);
    }

    /**
     * The context must reach the checker first so later state queries can read the package name;
     * the result is whatever the monitor's init reports.
     */
    public static boolean startAntiCheck(Context context, String pkgName, AntiStateNotifier.LoginChecker listener) {
        AntiStateChecker.getInstance().setContext(context);
        return AppStateMonitor.getInstance().init(context, pkgName, listener);
    }

}
