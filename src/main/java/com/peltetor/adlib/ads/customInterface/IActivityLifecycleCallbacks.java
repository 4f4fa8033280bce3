package com.peltetor.adlib.ads.customInterface;

import android.app.Activity;

/**
 * Activity生命周期
 */
public interface IActivityLifecycleCallbacks {
    /**
     * Activity onCreate 生命周期回调
     *
     * @param activity
     */
    void onActivityCreated(Activity activity);

    /**
     * Activity onResumed 生命周期回调
     *
     * @param activity
     */
    void onActivityResumed(Activity activity);

    /**
     * Activity onPaused 生命周期回调
     *
     * @param activity
     */
    void onActivityPaused(Activity activity);

    /**
     * Activity onStopped 生命周期回调
     *
     * @param activity
     */
    void onActivityStopped(Activity activity);

    /**
     * Activity onDestroyed 生命周期回调
     *
     * @param activity
     */
    void onActivityDestroyed(Activity activity);

}
