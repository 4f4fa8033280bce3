/*
 * Reports the host application's activity foreground changes. Once register has run, the lifecycle
 * callbacks turn each resume into a true report and each pause into a false report. Each report
 * passes through dispatchForegroundChange to reportForegroundChange. That method moves the work
 * onto ThreadPool's executor, which forwards the package name, activity class name, flag, and
 * whether the SDK app info carries game info to SDKConnection's foregroundChange. InstanceHolder
 * keeps the single shared instance, and the Application captured by register is its only
 * per-instance state. Each method first offers its arguments to PatchProxy and stops when the
 * result is marked supported.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import account.login.SdkManager;

import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ForegroundManager {
    private static final String TAG = "MiForegroundListenerManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Application application;

    /**
     * Only resume and pause do anything; the other lifecycle events are empty. These callbacks are
     * attached to the Application in register, not at construction.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
            if(PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1835, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            // A pause reports the activity as leaving the foreground, identified by its package
            // and full class name.
            ForegroundManager.dispatchForegroundChange(ForegroundManager.this, activity.getPackageName(), activity.getClass().getName(), false);
        }

        public void onActivityResumed(Activity activity) {
            if(PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1834, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            // A resume reports foreground true for the same package and class name pair.
            ForegroundManager.dispatchForegroundChange(ForegroundManager.this, activity.getPackageName(), activity.getClass().getName(), true);
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }
    };

    private ForegroundManager() {
    }

    public static final ForegroundManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1830, new Class[0], ForegroundManager.class);
        if(result.isSupported) {
            return (ForegroundManager) result.result;
        }
        // The holder class creates its instance when first used, so JVM class initialisation gives
        // one shared instance without explicit locking.
        return ForegroundManager.InstanceHolder.get();
    }

    private void reportForegroundChange(String packageName, String activityName, boolean foreground) {
        if(PatchProxy.proxy(new Object[]{packageName, activityName, new Byte(foreground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1832, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The report runs on the executor, so the lifecycle callback returns at once; the Runnable
        // captures the three arguments.
        ThreadPool.getExecutor().submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @SuppressLint("LongLogTag")
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1836, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Nothing is sent until SdkManager holds app info with a non-empty package name;
                // reports made before then are dropped, not queued.
                if(SdkManager.appInfo == null || TextUtils.isEmpty(SdkManager.appInfo.getPackageName())) {
                    return;
                }
                // Any Throwable from the availability check or the remote call is swallowed, so a
                // failed report is silently lost.
                try {
                    // Passes in the Application stored by register; when ThreadPool reports the
                    // service unavailable for it, the foregroundChange call is skipped.
                    if(ThreadPool.isServiceAvailable(ForegroundManager.getApplication(ForegroundManager.this))) {
                        // hassdk is true only when both the app info and its game info are
                        // non-null.
                        boolean hassdk = SdkManager.getInstance().getAppInfo() != null && SdkManager.getInstance().getAppInfo().getGameInfo() != null;
                        Log.i(TAG, "foregroundChange " + packageName + ",=" + activityName + "," + foreground + "," + hassdk);
                        SDKConnection.k(true).foregroundChange(packageName, activityName, foreground, hassdk);
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    public void register(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1831, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first call registers; later calls, even with another context, are ignored, so
        // the callbacks are never added twice.
        if(this.application == null) {
            this.application = (Application) context.getApplicationContext();
            this.application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }

    /**
     * A static bridge from the callbacks to the instance method; manager must be non-null.
     */
    public static void dispatchForegroundChange(ForegroundManager manager, String packageName, String activityName, boolean foreground) {
        if(PatchProxy.proxy(new Object[]{manager, packageName, activityName, new Byte(foreground ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1833, new Class[]{ForegroundManager.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        manager.reportForegroundChange(packageName, activityName, foreground);
    }

    /**
     * A static accessor the Runnable uses to read the stored Application, which is null until
     * register runs.
     */
    public static Application getApplication(ForegroundManager manager) {
        return manager.application;
    }

    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ForegroundManager instance = new ForegroundManager();

        private InstanceHolder() {
        }

        public static ForegroundManager get() {
            return instance;
        }
    }
}
