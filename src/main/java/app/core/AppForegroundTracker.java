/*
 * Tracks whether the app has come to the foreground or gone to the background by counting started
 * activities through lifecycle callbacks. It publishes the result in the static currentState. When
 * the count rises from 0 to 1 on MainActivity and more than five seconds have passed since the
 * last attempt, it may show a splash ad, subject to the ad config and AdMrg checks. Only the
 * started and stopped callbacks do any work.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdConfig2;

import com.renrelin.ds.MainActivity;
import com.peltetor.adlib.ads.AdMrg;
import com.peltetor.adlib.ads.GlobalAdConstant;

import java.util.ArrayList;
import java.util.List;

public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private long adIntervalMillis = 5000;
    /**
     * Starting at 0 makes the first start qualify, since the current time is far more than five
     * seconds past the epoch.
     */
    private long lastAdShownTime = 0;

    private boolean isIntervalElapsed() {
        long now = System.currentTimeMillis();
        // The comparison is strict, so a gap of exactly 5000 ms does not count as elapsed.
        return now - lastAdShownTime > adIntervalMillis;
    }

    private int startedCount = 0;// 当前已启动（未停止）的activity数量
    private List<AppCompatActivity> startedActivities = new ArrayList<>();
    public static final int STATE_FOREGROUND = 1; // 前台
    public static final int STATE_BACKGROUND = 2; // 后台
    public static final int STATE_IDLE = 0; // 既不是刚进入前台，也不是刚进入后台
    /**
     * Static, so readers see the most recent transition from any tracker instance.
     */
    public static int currentState = STATE_IDLE;

    @Override
    public void onActivityCreated(Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.clear();

        // Example: returning from background moves the count from 0 to 1, giving FOREGROUND. A
        // second activity starting moves it from 1 to 2, giving IDLE.
        if (++startedCount == 1) {
            currentState = STATE_FOREGROUND;
            // 从后台回到前台且超过间隔时，尝试展示开屏广告
            if (activity instanceof MainActivity && isIntervalElapsed()) {
                if(AdConfig2.isAdAllowed(activity)){
                    if (AdMrg.isCanShowSplashBackToFront(activity)) {
                        AdMrg.showSplash(activity, GlobalAdConstant.scene_3, 6, () -> {});
                    }
                }
                // Updated even when the ad is not allowed or not shown, so the interval is
                // measured from the last attempt.
                lastAdShownTime = System.currentTimeMillis();
            }
        } else {
            currentState=STATE_IDLE; //默认状态
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The last started activity stopping brings the count to 0, which marks the app as in the
        // background.
        if (--startedCount == 0) {
            currentState = STATE_BACKGROUND;
        } else {
            currentState = STATE_IDLE;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
