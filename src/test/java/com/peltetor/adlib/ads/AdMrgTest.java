/*
 * Exercises the ad manager's entry points inside a plain AppCompatActivity, logging every listener
 * callback in seen so a test can compare the exact order. Before each test, start nulls the public
 * static ad slots of GlobalTPAD, resets the ad-removal flag and initialises the ad SDK, so no test
 * inherits ads another test left. Time moves by idling the main looper. The empty-ad timer also
 * needs real sleeps, because it ticks on its own thread. The tests cover the banner, the rewarded
 * video, the full-screen interstitial, the splash, the empty-ad timer and the
 * watch-a-reward-to-remove-ads flow.
 */
package com.peltetor.adlib.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mirotro.cmlib.bl.SDKConfig;
import com.mirotro.cmlib.util.SPUtils;
import com.peltetor.adlib.GlobalTPAD;
import com.peltetor.adlib.R;
import com.peltetor.adlib.ads.customInterface.AdType;
import com.peltetor.adlib.ads.obj.CustomAdInfo;
import com.peltetor.adlib.ads.platTP.AdConstantTopon;
import com.peltetor.adlib.ads.platTP.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The ad jobs, called through AdMrg as StartActivity and MainActivity call it. */
@RunWith(RobolectricTestRunner.class)
public class AdMrgTest {
    /**
     * Shared by every listener; each test compares it to a whole list, so an extra or a missing
     * callback fails the test.
     */
    private final List<String> seen = new ArrayList<>();
    private AppCompatActivity act;

    @Before
    public void start() throws Exception {
        // Passing null as the target only works for static fields; a public instance or final
        // field here would throw and fail the setup.
        for (Field f : GlobalTPAD.class.getFields()) {
            f.set(null, null); // ad instances left by earlier tests
        }
        // The singleton keeps this flag across tests, so it is reset to keep ads from being
        // suppressed.
        RemoveAdMgr.getInstance().bRemoveAdInTime = false;
        act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdMrg.initATSDK(act.getApplication(), AppCompatActivity.class, "AdPlatTp", "xm");
    }

    private static void idle(long ms) {
        // idleFor advances the looper clock and runs the tasks that fall due; idle(0) only runs
        // what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private RewardVideoCustomListener reward() {
        return new RewardVideoCustomListener() {
            public void onLoaded() { }
            public void onCusFail(String msg) { seen.add("fail:" + msg); }
            public void onReward(CustomAdInfo info, String scene) { seen.add("reward:" + scene); }
            public void onPlayEnd() { seen.add("end"); }
        };
    }

    private void emptyAdTimer() throws InterruptedException {
        // Given {0, 150} and these two types, only AD_NATIVE is expected within the loop's roughly
        // 1.5 s.
        AdMrg.setEmptyAdTime(act, AdTimerEx.TimerType.TIMER_TYPE, 0, new int[]{0, 150},
                new AdType[]{AdType.AD_NATIVE, AdType.AD_INTERACTION}, new ICountDownCallBack() {
                    public void onTimerEnd() { seen.add("end"); }
                    public void onTimerEnd(AdType type) { seen.add(type.name()); }
                });
        // 15 rounds of a 100 ms real sleep give the timer thread about 1.5 s; the idle(0) after
        // each sleep delivers the callbacks it posted to the main looper.
        for (int i = 0; i < 15; i++) { // the timer ticks on its own thread, once a second
            Thread.sleep(100);
            idle(0);
        }
    }

    @Test
    public void platformStartKeepsDefaultIds() {
        assertTrue(AdMrg.isHasInit());
        // With no ad config, the placement ids keep their defaults: an empty string for one and
        // null for the auto one.
        assertEquals("", SDKConfig.getAdConfig());
        assertEquals("", AdConstantTopon.mPlacementId_rewardVideo_all);
        assertNull(AdConstantTopon.mPlacementId_rewardVideo_all_auto);
    }

    @Test
    public void bannerReplacesContainerContent() {
        FrameLayout box = new FrameLayout(act);
        box.addView(new View(act));
        act.setContentView(box);
        // The box already holds one child, and afterwards it holds exactly one "AD" TextView, so
        // the old content is replaced rather than added to.
        AdMrg.showBannerWithCreateNew(act, box, true);
        idle(0);
        assertEquals(1, box.getChildCount());
        assertEquals("AD", ((TextView) box.getChildAt(0)).getText().toString());
    }

    @Test
    public void rewardWithoutFillFails() {
        // While this property is set, ad requests get no fill, so the preload caches nothing; the
        // finally block clears it even when an assertion fails.
        System.setProperty("adstandin.nofill", "true");
        try {
            AdMrg.preLoad2(act);
            idle(0);
            System.clearProperty("adstandin.nofill"); // later requests are filled
            // The first show finds nothing ready and reports fail:notReady; the second, after the
            // property is cleared, rewards scene s and then reports the end.
            AdMrg.showRewardWithSceneID(act, null, reward());
            idle(0);
            AdMrg.showRewardWithSceneID(act, "s", reward());
            idle(0);
            assertEquals(List.of("fail:notReady", "reward:s", "end"), seen);
        } finally {
            System.clearProperty("adstandin.nofill");
        }
    }

    @Test
    public void fullScreenInterstitialClosesAndResumesTimer() {
        AdMrg.showInterFullScreenFullAuto(act, true, new InterstitialListener() {
            public void onLoaded() { seen.add("loaded"); }
            public void onShow(CustomAdInfo info) { seen.add("show"); }
            public void onLoadFail() { seen.add("fail"); }
            public void onClose() { seen.add("close"); }
        });
        idle(0);
        // Only onClose is logged, not loaded or show, and the auto timer is running again
        // afterwards.
        assertEquals(List.of("close"), seen);
        assertTrue(GlobalTPAD.interFullScreenFullAuto.isTimerWorkingAll);
    }

    @Test
    public void emptyAdTimerFiresScheduledType() throws Exception {
        emptyAdTimer();
        assertEquals(List.of("AD_NATIVE"), seen);
    }

    @Test
    public void emptyAdTimerSilentWhileAdsRemoved() throws Exception {
        // With ads removed, the same timer must produce no callback at all.
        RemoveAdMgr.getInstance().bRemoveAdInTime = true;
        emptyAdTimer();
        assertTrue(seen.isEmpty());
    }

    @Test
    public void splashShowsPlaceholderThenDismisses() {
        // The splash runs in its own SplashActivity: it shows the "AD" placeholder, calls dismiss
        // only after 3000 ms of looper time, and then finishes.
        AdMrg.showSplash(act, GlobalAdConstant.scene_1, 6, () -> seen.add("dismiss"));
        Intent intent = shadowOf(act).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle(0);
        FrameLayout box = splash.findViewById(R.id.splash_ad_container);
        assertEquals("AD", ((TextView) box.getChildAt(0)).getText().toString());
        assertTrue(seen.isEmpty());
        idle(3000);
        assertEquals(List.of("dismiss"), seen);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void watchingRewardRemovesAds() {
        AdMrg.preLoad2(act);
        // After the same 1000 ms of looper time, the remove-ads button is visible.
        RemoveAdMgr.getInstance().init(act, 1000, false);
        idle(1000);
        View btn = act.findViewById(R.id.mImgBtnRemoveAD);
        assertTrue(btn.isShown());
        btn.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog plays the reward; ads are then removed in memory, a positive time
        // is stored under KeyRemoveAutoAdTime, and the button hides.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(RemoveAdMgr.getInstance().bRemoveAdInTime);
        assertTrue((long) SPUtils.get(act, "KeyRemoveAutoAdTime", 0L) > 0);
        assertFalse(btn.isShown());
    }
}
