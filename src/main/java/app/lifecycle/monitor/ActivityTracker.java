/*
 * Tracks one application's activities through the platform's lifecycle callbacks and passes events
 * on to registered listeners. One shared instance must be registered with a context before
 * addListener, because addListener reads the package name from the stored application. A started
 * counter drives foreground and background: the first start reports foreground with the package
 * name, and the return to zero reports background with the name saved at that start. A list of
 * created activities backs exitApp and the all-destroyed notice. Activities whose local class name
 * contains MiAntiAlertActivity are left out of the counter and the listener calls, though pause
 * and resume still update the resumed activity.
 */
package app.lifecycle.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "ActivityLifeCycle";

    /**
     * Passed into every PatchProxy.proxy guard below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Starts minus stops, with MiAntiAlertActivity excluded. Example: A starts (1, foreground), B
     * starts (2), A stops (1), B stops (0, background).
     */
    private int startedCount;//启动了的Activity的数量

    /**
     * Filled in by addListener and copied into foregroundPackage on the first start.
     */
    private String packageName;

    /**
     * Holds packageName from the first start until the count falls back to zero, then set to null.
     */
    public String foregroundPackage;

    private Application application;

    private List<ActivityStateListener> listeners = new ArrayList<>();

    /**
     * Set on every resume and cleared on every pause, filtered activities included.
     */
    private Activity resumedActivity;

    /**
     * Kept in creation order; entries are added on create and removed on destroy.
     */
    public ArrayList<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        // When the proxy reports the call as supported, the body is skipped; every method repeats
        // this guard with its own number.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 833, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // The cast requires getApplicationContext to return an Application.
        application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(ActivityStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 834,
                new Class[]{ActivityStateListener.class}, void.class).isSupported) {
            return;
        }
        listeners.add(listener);
        // Reads the package name from the stored application, so register must already have run or
        // this throws a NullPointerException.
        packageName = application.getPackageName();
    }

    /**
     * 获取onResume状态的Activity
     */
    public Activity getResumedActivity() {
        return resumedActivity;
    }

    public void removeListener(ActivityStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 835,
                new Class[]{ActivityStateListener.class}, void.class).isSupported) {
            return;
        }
        // A null listener is ignored, and removing one that is not in the list leaves the list
        // unchanged.
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 退出当前应用
     */
    public void exitApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 843, new Class[0], void.class).isSupported) {
            return;
        }
        //遍历所有activity结束它们
        if (!activities.isEmpty()) {
            // Each tracked activity is asked to finish, then the list is cleared and the current
            // process is killed by its own pid.
            for (Activity activity : activities) {
                activity.finish();
            }
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 836,
                new Class[]{Activity.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        // Added even for MiAntiAlertActivity, unlike the start and stop count.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 842, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        // Removing first lets the empty check see the stack without this activity.
        activities.remove(activity);
        Log.d(LOG_TAG, "onActivityDestroyed: " + activity.getClass().getSimpleName());
        if (activities.isEmpty() && !listeners.isEmpty()) {//当栈中没有activity时 通知监听者
            // Example: with A and B tracked, destroying A leaves B and sends nothing; destroying B
            // then notifies every listener once.
            for (ActivityStateListener listener : listeners) {
                listener.onAllActivitiesDestroyed();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 839, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        // Cleared before the name check, so getResumedActivity returns null after any pause.
        resumedActivity = null;
        if (activity.getLocalClassName().contains("MiAntiAlertActivity")) {
            //ignore MiAntiAlertActivity
            return;
        }
        if (!listeners.isEmpty()) {
            for (ActivityStateListener listener : listeners) {
                listener.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 838, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        // Set before the name check, so a filtered activity can still be returned by
        // getResumedActivity.
        resumedActivity = activity;
        if (activity.getLocalClassName().contains("MiAntiAlertActivity")) {
            //ignore MiAntiAlertActivity
            return;
        }
        if (!listeners.isEmpty()) {
            for (ActivityStateListener listener : listeners) {
                listener.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (PatchProxy.proxy(new Object[]{activity, outState}, this, changeQuickRedirect, false, 841,
                new Class[]{Activity.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        // Only logs; no tracker state changes here.
        Log.d(LOG_TAG, "onActivitySaveInstanceState: " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 837, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        Log.d(LOG_TAG, "onActivityStarted: " + activity.getClass().getSimpleName());
        if (activity.getLocalClassName().contains("MiAntiAlertActivity")) {
            // ignore MiAntiAlertActivity
            return;
        }
        startedCount++;
        Log.d(LOG_TAG, activity.getClass().getSimpleName() + "  Resumed: " + startedCount);
        if (startedCount == 1) {//切到前台
            // Records the package so the later background call can report the same name.
            foregroundPackage = packageName;
            if (!listeners.isEmpty()) {
                for (ActivityStateListener listener : listeners) {
                    listener.onForeground(foregroundPackage);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 840, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        Log.d(LOG_TAG, "onActivityStopped: " + activity.getClass().getSimpleName());
        if (activity.getLocalClassName().contains("MiAntiAlertActivity")) {
            // ignore MiAntiAlertActivity
            return;
        }
        startedCount--;
        Log.d(LOG_TAG, activity.getClass().getSimpleName() + " Stopped: " + startedCount);
        if (startedCount == 0) {//切到后台
            // Saved before the field is cleared so listeners receive the package that was in the
            // foreground.
            String pkgName = foregroundPackage;
            foregroundPackage = null;
            if (!listeners.isEmpty()) {
                for (ActivityStateListener listener : listeners) {
                    listener.onBackground(pkgName);
                }
            }
        }
    }

}
