/*
 * Turns ActivityTracker callbacks into AppStateListener calls delivered on a private background
 * thread. The constructor registers the activity listener, start2() creates the thread and its
 * Handler, and each foreground or background event records the package name and posts the listener
 * call to that Handler. Because the listener is registered before start2() runs, start2() has to
 * be called before the tracker reports any foreground or background change. stop() undoes both
 * steps, and finishActivities() closes every activity the tracker holds.
 */
package app.garvovo.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.lifecycle.monitor.ActivityStateListener;
import app.lifecycle.monitor.ActivityTracker;
import app.network.http.Logger;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.Iterator;

public class AntiWatcherService extends AbstractAntiService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private HandlerThread thread;
    private Handler handler;

    /**
     * Bridges tracker callbacks to the listener; pause and resume are ignored, and only
     * foreground, background and all-destroyed events act.
     */
    private ActivityStateListener activityListener = new ActivityStateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onForeground(final String packageName) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 423, new Class[]{String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // The field is written here on the caller thread; the posted task captures the
            // packageName argument instead of reading the field.
            AntiWatcherService.this.packageName = packageName;
            AntiWatcherService.getHandler(AntiWatcherService.this).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 426, new Class[0], Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                    Logger.debugTagged("MiAntiSDK", packageName + " go foreground");
                    // Foreground is reported as (null, packageName), since nothing moves to the
                    // background in this event. getListener() throws if setListener() was never
                    // called, and it does so on the handler thread.
                    AntiWatcherService.this.getListener().onAppStateChanged(null, packageName);
                }
            });
        }

        @Override
        public void onBackground(final String packageName) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 424, new Class[]{String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // Cleared here on the caller thread; the posted task still reports the package that
            // went to the background through the captured argument.
            AntiWatcherService.this.packageName = null;
            AntiWatcherService.getHandler(AntiWatcherService.this).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 427, new Class[0], Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                    Logger.debugTagged("MiAntiSDK", packageName + " go background");
                    // Background is reported as (packageName, null), mirroring the foreground
                    // call.
                    AntiWatcherService.this.getListener().onAppStateChanged(packageName, null);
                }
            });
        }

        @Override
        public void onAllActivitiesDestroyed() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 425, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // When no tracked activity remains, the tracker is asked to exit the app; no listener
            // call is made.
            ActivityTracker.getInstance().exitApp();
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }
    };

    public AntiWatcherService(Context context) {
        super(context);
        ActivityTracker.getInstance().addListener(activityListener);
    }

    @Override
    public void stop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 422, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Requires a prior start2(), since handler and thread are only created there. The listener
        // is removed first so no new task is posted, then pending tasks are dropped before the
        // looper quits.
        ActivityTracker.getInstance().removeListener(activityListener);
        this.handler.removeCallbacksAndMessages(null);
        this.thread.quit();
    }

    @Override
    public boolean start2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 420, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            this.thread = new HandlerThread("service_watcher");
            this.thread.start();
            // The Handler is bound to the new thread's looper, so every posted listener call runs
            // there in posting order.
            this.handler = new Handler(this.thread.getLooper());
            return true;
        }
    }

    @Override
    public Activity getCurrentActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 419, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        } else {
            return ActivityTracker.getInstance().getResumedActivity();
        }
    }

    @Override
    public void finishActivities() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 421, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Each tracked activity is finished, then the tracker's list is emptied so it holds no
        // finished activities.
        Iterator<Activity> it = ActivityTracker.getInstance().activities.iterator();
        while (it.hasNext()) {
            ((Activity) it.next()).finish();
        }
        ActivityTracker.getInstance().activities.clear();
    }

    /**
     * Static accessor used by the inner listener to reach the Handler; it is null until start2()
     * runs.
     */
    public static Handler getHandler(AntiWatcherService antiWatcherService) {
        return antiWatcherService.handler;
    }
}
