/*
 * Callbacks for foreground and background switches by package name, for resumed or paused
 * activities, and for the last activity being destroyed.
 */
package app.lifecycle.monitor;

import android.app.Activity;

public interface ActivityStateListener {

    void onForeground(String packageName);

    void onBackground(String packageName);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    /**
     * 当栈中没有activity时回调
     */
    void onAllActivitiesDestroyed();

}
