/*
 * Keeps a single shared monitor that follows which app package moves to the background or
 * foreground and drives anti-addiction tracking from those changes. init builds an
 * AntiWatcherService and registers the internal listener on it. On each change the listener turns
 * two lazily built callbacks (a local ReportManager and a remote AntiSdkFlags) on or off or points
 * them at a package, stops or starts the AntiStateChecker loop, and sends state reports to the
 * AntiStateNotifier. Calls that check the watcher throw until init or setAppStateWatcher has
 * supplied one. Guarded methods first ask PatchProxy, and when it reports isSupported its result
 * replaces the method body.
 */
package app.garvovo.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.zenvario.AntiConfig;
import app.zenvario.AntiStateChecker;
import app.zenvario.AntiStateListener;
import app.zenvario.AntiStateNotifier;
import app.zenvario.AntiStateNotifier.LoginChecker;
import app.garvovo.model.GarvoVoAction;
import app.garvovo.model.AntiUserInfo;
import app.garvovo.model.DeviceInfo;
import app.network.http.Logger;

import anti.model.AntiCallback;
import anti.model.AntiSdkFlags;
import anti.model.PlayRecord;
import anti.model.PlayStateInfo;
import anti.model.ReportManager;

import com.xiaomi.gamecenter.sdk.anti.MiAntiState;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AppStateMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so the constructor's listener and main-thread Handler
     * exist before init runs.
     */
    private static final AppStateMonitor instance = new AppStateMonitor();
    private Activity currentActivity;
    private AntiStateListener reporter;
    private GarvoVoAction stateStore;
    private DeviceInfo watcher;
    private String packageName;
    private Context appContext;
    private AntiUserInfo pendingChecker;
    private AntiService appStateWatcher;
    private AntiPolicy checker;
    private PlayStateInfo taskInfo;
    /**
     * Wrapped so each single add, remove or contains call is synchronized, letting callers on
     * different threads change the set while isTrackable reads it.
     */
    private Set<String> blockedApps = Collections.synchronizedSet(new HashSet<>());
    private AppStateListener appStateListener;
    private Handler mainHandler;
    /**
     * Static and only read or written through isEnabled and setEnabled; no other method in this
     * class consults it.
     */
    private static boolean enabled = true;

    /**
     * Built on first use by getLocalController and reset to null in destroy, so the next getter
     * call creates a fresh one.
     */
    private AntiCallback localController;

    private AntiCallback remoteController;


    /**
     * The listener and handler are built here once. init later hands the listener to the watcher,
     * so no change events arrive before init.
     */
    private AppStateMonitor() {
        this.appStateListener = new AppStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAppStateChanged(String backgroundPackage, String foregroundPackage) {
                Object[] args = new Object[2];
                args[0] = backgroundPackage;
                args[1] = foregroundPackage;
                boolean restricted = false;
                // Background work runs first: both controllers are switched off and the checker
                // loop stops. Foreground work then points the remote controller at the new package
                // and restarts the loop. When both names are non-empty in one event, the loop is
                // therefore running when the callback returns.
                if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 416, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    // backgroundPackage went to background, foregroundPackage came to foreground
                    if (!TextUtils.isEmpty(backgroundPackage)) {
                        AppStateMonitor.localControllerOf(AppStateMonitor.this).onToggle(false);
                        AppStateMonitor.remoteControllerOf(AppStateMonitor.this).onToggle(false);
                        AntiStateChecker.getInstance().stopLoop();
                        AppStateMonitor.handlerOf(AppStateMonitor.this).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 417, new Class[0], Void.TYPE).isSupported) {
                                    // This is posted to the main looper, so the background report
                                    // runs after this callback returns. It can arrive after the
                                    // synchronous reports made below for foregroundPackage.
                                    AppStateMonitor.reporterOf(AppStateMonitor.this).onAntiStateChanged(backgroundPackage, MiAntiState.STATE_APP_BACKGROUND, new PlayRecord(backgroundPackage));
                                }
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(foregroundPackage)) {
                        AppStateMonitor.remoteControllerOf(AppStateMonitor.this).onSelect(foregroundPackage);
                        AntiStateChecker.getInstance().startLoop();
                        // Packages the policy marks as exempt still reach the remote controller
                        // and restart the loop. They get no restriction check, no local selection
                        // and no foreground report.
                        if (!AppStateMonitor.checkerOf(AppStateMonitor.this).isExempt(foregroundPackage)) {
                            // A package counts as restricted only when taskInfo has been set and
                            // its record level is above zero. For example, with no taskInfo or
                            // level 0 the local controller selects the package. With level 2 the
                            // reporter gets taskInfo's state and record at once.
                            if (AppStateMonitor.getTaskInfo(AppStateMonitor.this) != null && AppStateMonitor.getTaskInfo(AppStateMonitor.this).getRecord().getLevel() > 0) {
                                restricted = true;
                            }
                            if (restricted) {
                                AppStateMonitor.reporterOf(AppStateMonitor.this).onAntiStateChanged(foregroundPackage, MiAntiState.fromInt(AppStateMonitor.getTaskInfo(AppStateMonitor.this).getState()), AppStateMonitor.getTaskInfo(AppStateMonitor.this).getRecord());
                            } else {
                                AppStateMonitor.localControllerOf(AppStateMonitor.this).onSelect(foregroundPackage);
                            }
                            // Posted even in the restricted case, so the reporter sees the
                            // restricted state synchronously and the plain foreground report later
                            // on the main thread.
                            AppStateMonitor.handlerOf(AppStateMonitor.this).post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 418, new Class[0], Void.TYPE).isSupported) {
                                        AppStateMonitor.reporterOf(AppStateMonitor.this).onAntiStateChanged(foregroundPackage, MiAntiState.STATE_APP_FOREGROUND, new PlayRecord(foregroundPackage));
                                    }
                                }
                            });
                        }
                    }
                }
            }
        };
        // Bound to the main looper, so posted reports run on the main thread whatever thread the
        // watcher calls the listener from.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static accessor that the anonymous listener uses. It returns null until setTaskInfo has been
     * called.
     */
    public static PlayStateInfo getTaskInfo(AppStateMonitor appStateMonitor) {
        return appStateMonitor.taskInfo;
    }

    /**
     * The remote controller is told about appId before any check, so even ids rejected below reach
     * it. The checks run in order: not blocked, the global AntiConfig.isStateChanged flag set, a
     * session active, and appId equal to the watcher's current package. Only after all of them
     * pass does the initialization check run and true come back.
     */
    private boolean isTrackable(String appId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 400, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        getRemoteController().onSelect(appId);
        if (isBlockedApp(appId)) {
            return false;
        }
        if (!AntiConfig.isStateChanged) {
            return false;
        }
        if (!isSessionActive()) {
            return false;
        }
        if (!TextUtils.equals(appId, getCurrentAppId())) {
            return false;
        }
        checkInitialized();
        return true;
    }


    /**
     * Throws when no watcher has been supplied by either init or setAppStateWatcher.
     */
    private void checkInitialized() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 409, new Class[0], Void.TYPE).isSupported && this.appStateWatcher == null) {
            throw new IllegalStateException("should call MiAntiSDK.init first or use MiAntiSDK.setAppStateWatcher to use your owen !!!");
        }
    }

    /**
     * Lazily creates a ReportManager with appContext, which stays null until init has run.
     */
    private AntiCallback getLocalController() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 412, new Class[0], AntiCallback.class);
        if (proxy.isSupported) {
            return (AntiCallback) proxy.result;
        }
        if (this.localController == null) {
            this.localController = new ReportManager(this.appContext);
        }
        return this.localController;
    }

    /**
     * Same lazy pattern as getLocalController, building an AntiSdkFlags with appContext.
     */
    private AntiCallback getRemoteController() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 413, new Class[0], AntiCallback.class);
        if (proxy.isSupported) {
            return (AntiCallback) proxy.result;
        }
        if (this.remoteController == null) {
            this.remoteController = new AntiSdkFlags(this.appContext);
        }
        return this.remoteController;
    }

    public static AppStateMonitor getInstance() {
        return instance;
    }

    public static AntiCallback localControllerOf(AppStateMonitor appStateMonitor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appStateMonitor}, null, changeQuickRedirect, true, 414, new Class[]{AppStateMonitor.class}, AntiCallback.class);
        if (proxy.isSupported) {
            return (AntiCallback) proxy.result;
        }
        return appStateMonitor.getLocalController();
    }

    /**
     * A default AntiPolicyChecker is created only when setChecker has not already supplied a
     * policy. The listener is registered before start2 so the watcher can deliver its first
     * change. The reporter is replaced on every call, and the result of start2 is returned.
     */
    private boolean initWatcher(Context context, LoginChecker loginChecker, AntiService appStateWatcher) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, loginChecker, appStateWatcher}, this, changeQuickRedirect, false, 411, new Class[]{Context.class, LoginChecker.class, AntiService.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.checker == null) {
            this.checker = new AntiPolicyChecker(context);
        }
        this.appStateWatcher = appStateWatcher;
        this.appStateWatcher.setListener(this.appStateListener);
        this.reporter = new AntiStateNotifier(context, loginChecker);
        return this.appStateWatcher.start2();
    }

    public static AntiCallback remoteControllerOf(AppStateMonitor appStateMonitor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appStateMonitor}, null, changeQuickRedirect, true, 415, new Class[]{AppStateMonitor.class}, AntiCallback.class);
        if (proxy.isSupported) {
            return (AntiCallback) proxy.result;
        }
        return appStateMonitor.getRemoteController();
    }

    public static AntiStateListener reporterOf(AppStateMonitor appStateMonitor) {
        return appStateMonitor.reporter;
    }

    public static Handler handlerOf(AppStateMonitor appStateMonitor) {
        return appStateMonitor.mainHandler;
    }

    public static AntiPolicy checkerOf(AppStateMonitor appStateMonitor) {
        return appStateMonitor.checker;
    }

    /**
     * Needs user info from setPendingChecker. For example, null info gives false, non-pending info
     * gives true, and pending info gives true only for an adult.
     */
    public boolean isSessionActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 410, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reads through the singleton rather than this, which is the same object because the
        // constructor is private.
        AntiUserInfo userInfo = getInstance().getPendingChecker();
        return userInfo != null && (!userInfo.isPending() || userInfo.isAdult());
    }

    public AntiStateListener getReporter() {
        return this.reporter;
    }

    public GarvoVoAction getStateStore() {
        return this.stateStore;
    }

    public DeviceInfo getWatcher() {
        return this.watcher;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public AntiUserInfo getPendingChecker() {
        return this.pendingChecker;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public void setWatcher(DeviceInfo antiDevice) {
        this.watcher = antiDevice;
    }

    public void setStateStore(GarvoVoAction garvoVoAction) {
        this.stateStore = garvoVoAction;
    }

    public void setPendingChecker(AntiUserInfo antiUserInfo) {
        this.pendingChecker = antiUserInfo;
    }

    public void setChecker(AntiPolicy antiPolicy) {
        this.checker = antiPolicy;
    }

    public void setAppStateWatcher(AntiService antiService) {
        this.appStateWatcher = antiService;
    }

    public void setTaskInfo(PlayStateInfo playStateInfo) {
        this.taskInfo = playStateInfo;
    }

    /**
     * Only the local controller is selected here, because isTrackable has already selected the
     * remote one.
     */
    public void trackApp(String applicationId) {
        if (!PatchProxy.proxy(new Object[]{applicationId}, this, changeQuickRedirect, false, 398, new Class[]{String.class}, Void.TYPE).isSupported && isTrackable(applicationId)) {
            getLocalController().onSelect(applicationId);
        }
    }

    /**
     * Requires a watcher, then applies the same on/off state to both controllers.
     */
    public void setTrackingEnabled(boolean enable) {
        if (!PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 401, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            checkInitialized();
            getLocalController().onToggle(enable);
            getRemoteController().onToggle(enable);
        }
    }

    /**
     * A non-null appContext marks an earlier successful start. A repeated call logs and returns
     * true without using its new arguments.
     */
    public boolean init(Context context, String packageName, LoginChecker loginChecker) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, packageName, loginChecker}, this, changeQuickRedirect, false, 397, new Class[]{Context.class, String.class, LoginChecker.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.appContext != null) {
            Logger.debugTagged("MiAntiSDK", "inited, ignore!");
            return true;
        }
        // Keeps the application context rather than the passed context, so the controllers built
        // later do not hold an Activity.
        this.appContext = context.getApplicationContext();
        this.packageName = packageName;
        // Always installs a new AntiWatcherService, replacing any watcher given earlier through
        // setAppStateWatcher.
        return initWatcher(context, loginChecker, new AntiWatcherService(this.appContext));
    }

    /**
     * Each controller is switched off, then dismissed, then cleared, so a later getter builds a
     * new one. Removing all handler callbacks drops background and foreground reports that are
     * posted but not yet run. appContext stays set, so a later init call returns early.
     */
    public void destroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 402, new Class[0], Void.TYPE).isSupported) {
            getLocalController().onToggle(false);
            getLocalController().onDismiss();
            this.localController = null;
            getRemoteController().onToggle(false);
            getRemoteController().onDismiss();
            this.remoteController = null;
            this.appStateWatcher.stop();
            this.mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The delayed restart is possible only when the local controller is a ReportManager. That is
     * what getLocalController builds unless a patch supplies another callback.
     */
    public void restartTracking(String appId) {
        if (!PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 399, new Class[]{String.class}, Void.TYPE).isSupported && isTrackable(appId) && (getLocalController() instanceof ReportManager)) {
            ((ReportManager) getLocalController()).startReportWithDelay(appId, true);
        }
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Passes straight to the watcher, which must already be set.
     */
    public void finishTracking() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 403, new Class[0], Void.TYPE).isSupported) {
            this.appStateWatcher.finishActivities();
        }
    }

    public void addBlockedApp(String packageId) {
        if (!PatchProxy.proxy(new Object[]{packageId}, this, changeQuickRedirect, false, 406, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.blockedApps.add(packageId);
        }
    }

    /**
     * The current package comes from the watcher, and isTrackable compares against it.
     */
    public String getCurrentAppId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 404, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.appStateWatcher.getPackageName();
    }

    /**
     * Removing an id that was never added leaves the set unchanged.
     */
    public void removeBlockedApp(String packageId) {
        if (!PatchProxy.proxy(new Object[]{packageId}, this, changeQuickRedirect, false, 407, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.blockedApps.remove(packageId);
        }
    }

    /**
     * Prefers the watcher's current activity and falls back to the one stored by setActivity when
     * the watcher reports none.
     */
    public Activity getForegroundActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 405, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        Activity watcherActivity = this.appStateWatcher.getCurrentActivity();
        return watcherActivity == null ? this.currentActivity : watcherActivity;
    }

    /**
     * Exact string match against ids added through addBlockedApp. isTrackable rejects any id found
     * here.
     */
    public boolean isBlockedApp(String packageId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageId}, this, changeQuickRedirect, false, 408, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.blockedApps.contains(packageId);
    }
}
