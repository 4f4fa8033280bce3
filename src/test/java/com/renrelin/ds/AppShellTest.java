/*
 * Runs the app shell's start and game screens end to end with a local SdkBackendServer taking the
 * app's requests. FreshApp clears the SDK, ad and analytics statics by reflection before
 * GameApplication.onCreate, so each test starts in first-launch state. The static helpers are
 * shared with CloudConfigTest: set swaps a static field and returns its old value, run and waitFor
 * alternate main-looper time with real sleeps so that background threads can post results, and
 * find searches a view tree. The tests cover consent, SDK start, splash, login, the game page's
 * script bridge, its icons and ads, and exit on back.
 */
package com.renrelin.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;

import account.login.SdkManager;
import account.login.ui.floating.window.FloatWindowManager;
import app.ads.AdConfig2;
import app.network.http.DebugFlags;
import com.mirotro.cmlib.antisys.AntiSysMgr;
import com.mirotro.cmlib.cloudctl.CloudMgr;
import com.mirotro.cmlib.dlapp.LoadAppMgr;
import com.mirotro.cmlib.dlapp.LoadAppNativeMgr;
import com.mirotro.cmlib.dlapp.LoopShowLoadIconMgr;
import com.mirotro.cmlib.util.SPUtils;
import com.mirotro.cmlib.webview.WebViewDialog;
import com.peltetor.adlib.GlobalTPAD;
import com.peltetor.adlib.ads.AdMrg;
import com.peltetor.adlib.ads.RemoveAdMgr;
import com.peltetor.adlib.ads.platTP.SplashActivity;
import standin.SdkBackendServer;

/** The app shell's jobs, from StartActivity or MainActivity, each in a fresh process with the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppShellTest.FreshApp.class)
public class AppShellTest {

    /** The app as a new process starts it: no SDK, ads or analytics left from an earlier test; test switch on. */
    public static class FreshApp extends GameApplication {
        /**
         * Every reset happens before super.onCreate, so the application's own startup runs on
         * cleared state; a field name that does not exist makes set throw and the app fail to
         * start.
         */
        @Override
        public void onCreate() {
            for (String name : new String[]{"instance", "appInfo", "crashNotice"}) {
                set(SdkManager.class, name, null);
            }
            set(SdkManager.class, "lastExitPressTime", 0L);
            SdkManager.loggingIn = false;
            FloatWindowManager.getInstance().release();
            set(AdMrg.class, "hasInit", false);
            set(com.mirotro.cmlib.umeng.UMengMgr.class, "mbInit", false);
            // Nulls every public ad slot, the same reset AdMrgTest does in its setup.
            for (Field f : GlobalTPAD.class.getFields()) {
                set(GlobalTPAD.class, f.getName(), null);
            }
            RemoveAdMgr.getInstance().bRemoveAdInTime = false;
            LoopShowLoadIconMgr.getInstance().clear();
            // Each of these four managers holds its singleton in a static field named instance.
            for (Class<?> c : new Class<?>[]{CloudMgr.class, LoadAppMgr.class, LoadAppNativeMgr.class, AntiSysMgr.class}) {
                set(c, "instance", null);
            }
            // The FileProvider's static cache is swapped for an empty map just below, so a
            // provider cached for the previous test's application is not reused.
            AdConfig2.config = null;
            set(FileProvider.class, "sCache", new HashMap<>());
            // The test switch is set before super.onCreate, so the startup code already sees it.
            DebugFlags.enableTest(this);
            super.onCreate();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One server per test instance, stopped in stop so that its port and threads do not outlive
     * the test.
     */
    private final SdkBackendServer server = SdkBackendServer.start(0).useAsProxy();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Works on private static fields and returns the old value; agreeStarts… uses that return to
     * read mbInit. A missing field is rethrown as IllegalStateException.
     */
    static Object set(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            Object old = f.get(null);
            f.set(null, value);
            return old;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for ms of app time while background threads work. */
    static void run(long ms) throws InterruptedException {
        // Steps of 100 ms, rounded up: run(250) makes steps at 0, 100 and 200, which is 300 ms of
        // looper time and 15 ms of real sleep.
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** Runs the main looper, 100 ms of app time a step, until the condition holds (up to about 15 s). */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round is one run step plus 95 ms of sleep, about 100 ms of both looper and real
        // time, so 150 rounds come to about 15 s; a timeout returns false instead of failing, and
        // callers assert the result where it matters.
        for (int i = 0; i < 150; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            run(100);
            Thread.sleep(95);
        }
        return false;
    }

    /** The next activity the program starts. */
    private Intent next() throws InterruptedException {
        // A one-slot array, because the lambda cannot assign a local; the condition itself pops
        // the intent, so the returned intent is consumed, and it is null if none came before the
        // timeout.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Builds whichever activity class the intent names; asSubclass throws if that class is not
        // an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends View> T find(View v, Class<T> cls, String text) {
        // Depth-first, parent before children, first match wins; a null text matches any view of
        // the class, otherwise only a TextView with exactly that text.
        if (cls.isInstance(v) && (text == null || v instanceof TextView && text.equals(((TextView) v).getText().toString()))) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String pageOf(Dialog dialog) {
        // Takes the first WebView in the dialog's tree; a dialog without one fails on the null.
        return shadowOf(find(dialog.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl();
    }

    private static void clickLink(TextView text, String word) {
        Spanned s = (Spanned) text.getText();
        // Clicks every clickable span whose covered text equals word, so a link that appears twice
        // fires twice.
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().equals(word)) {
                span.onClick(text);
            }
        }
    }

    private MainActivity game() throws InterruptedException {
        // Starts the ad SDK as the start screen would, lets startup posts run for 600 ms, and then
        // drops any started intents, so next() in a test only sees what follows.
        AdMrg.initATSDK(app, MainActivity.class, "AdPlatTp", "xm");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(600);
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** Calls the page's androidObj on a script thread, as the page's buttons do. */
    private static void page(MainActivity main, java.util.function.Consumer<MainActivity.JsBridge> call) throws Exception {
        // The object registered under androidObj is called on its own thread, as a page's calls
        // are; after join, 300 ms of looper time runs whatever it posted to the main thread.
        MainActivity.JsBridge bridge = (MainActivity.JsBridge) shadowOf(main.webView).getJavascriptInterface("androidObj");
        Thread script = new Thread(() -> call.accept(bridge));
        script.start();
        script.join();
        run(300);
    }

    @Test
    public void firstStartShowsTipIconConsentLinksAndDisagreeStartsNothing() throws Exception {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        View content = start.get().findViewById(android.R.id.content); // the health tip and the age icon over the page
        assertTrue(find(content, TextView.class, "抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。").isShown());
        ImageView ageIcon = find(content, ImageView.class, null);
        assertEquals(com.peltetor.adlib.R.drawable.anti_icon, shadowOf(ageIcon.getBackground()).getCreatedFromResId());
        // The age icon's parent is pinned to the bottom end of the content frame.
        assertEquals(Gravity.BOTTOM | Gravity.END, ((FrameLayout.LayoutParams) ((View) ageIcon.getParent()).getLayoutParams()).gravity);
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = consent.findViewById(android.R.id.message);
        // Each consent link opens a dialog whose WebView loads the matching bundled asset page.
        clickLink(message, "《用户协议》");
        assertEquals("file:///android_asset/user_shangdian.html", pageOf(ShadowDialog.getLatestDialog()));
        clickLink(message, "《隐私政策》");
        assertEquals("file:///android_asset/privacy_mixcrsj.html", pageOf(ShadowDialog.getLatestDialog()));

        // Declining finishes the start screen, starts nothing, leaves the ad SDK uninitialised and
        // leaves the first-enter key at its empty default.
        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        run(3000);
        assertTrue(start.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(AdMrg.isHasInit());
        assertEquals("", SPUtils.get(app, "SP_IS_FIRST_ENTER_APP", ""));
    }

    @Test
    public void agreeStartsSdkShowsSplashLogsInAndOpensGame() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(100);
        // Agreeing stores "agree" at once, while the ad SDK is still uninitialised 100 ms later.
        assertEquals("agree", SPUtils.get(app, "SP_IS_FIRST_ENTER_APP", ""));
        assertFalse(AdMrg.isHasInit());
        run(1000); // the start waits up to 1 s for the cloud config
        assertTrue(AdMrg.isHasInit());
        // set returns the old value, so this reads mbInit as true after the start's init.
        assertEquals(true, set(com.mirotro.cmlib.umeng.UMengMgr.class, "mbInit", true));
        // The privacy acceptance is also written to the mioauth_sp preferences.
        assertTrue(app.getSharedPreferences("mioauth_sp", 0).getBoolean("acceptedAcceptUserPrivacy", false));

        Intent splash = next(); // the cold-start splash comes before the login
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("firstSplash", splash.getStringExtra("scene"));
        open(splash);
        // 3.5 s lets the splash dismiss; the started activities are then opened in order: the
        // login page, and after it the page with the view tagged MI.
        run(3500);
        open(next()); // the SDK's login page
        Activity method = open(next());
        method.getWindow().getDecorView().findViewWithTag("MI").performClick();
        // Waits until the latest dialog holds a text field, that is, until the sign-in dialog is
        // up.
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null) != null);
        AlertDialog signIn = (AlertDialog) ShadowDialog.getLatestDialog();
        find(signIn.getWindow().getDecorView(), EditText.class, null).setText("player1");
        signIn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent game = next();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertNotNull(SdkManager.appInfo.getGameInfo());
        assertTrue(server.received("/account/oauth/login").size() > 0);

        // A later start adds no dialog to the shown-dialog count.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(StartActivity.class).setup(); // a later start skips the consent dialog
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void gamePageBridgeAnswersRewardAndOpensAds() throws Exception {
        MainActivity main = game();
        // The game page is a bundled asset loaded with an r query parameter.
        assertTrue(shadowOf(main.webView).getLastLoadedUrl().startsWith("file:///android_asset/game/index.html?r="));

        page(main, b -> b.j2a_ShowReward("double", true)); // no reward video loaded yet
        // The bridge answers by evaluating a script that calls the page's h5api.
        assertEquals("javascript:window.h5api.a2j_ShowRewardFail()", shadowOf(main.webView).getLastEvaluatedJavascript());
        run(2000); // the preloads have filled one
        page(main, b -> b.j2a_ShowReward("double", true));
        assertEquals("javascript:window.h5api.a2j_ShowRewardEnd()", shadowOf(main.webView).getLastEvaluatedJavascript());

        page(main, b -> b.j2a_showFullVideo(""));
        assertTrue(GlobalTPAD.interFullScreenFullAuto.isTimerWorkingAll); // shown, closed, its timer resumed
        page(main, MainActivity.JsBridge::showPrivacy);
        assertEquals("file:///android_asset/privacy_mixcrsj.html", pageOf(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void privacyAndRevokeIcons() throws Exception {
        MainActivity main = game();
        main.findViewById(R.id.iv_showPrivacy).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebViewDialog);
        assertEquals("file:///android_asset/privacy_mixcrsj.html", pageOf(ShadowDialog.getLatestDialog()));

        // The revoke dialog shows the version and channel; cancel closes it without starting
        // anything.
        main.findViewById(R.id.iv_cexiao).performClick();
        Dialog revoke = ShadowDialog.getLatestDialog();
        assertEquals("1.0.02(shop_lymi)", ((TextView) revoke.findViewById(R.id.tv_channel)).getText().toString());
        revoke.findViewById(R.id.tv_cancel).performClick();
        assertFalse(revoke.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        main.findViewById(R.id.iv_cexiao).performClick();
        // Agreeing opens the system app-details settings for this package.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.sfy.xcrsj.mini.mi", settings.getDataString());
    }

    @Test
    public void bannerAutoAdAndRemoveAdsButton() throws Exception {
        MainActivity main = game();
        ViewGroup banner = main.findViewById(R.id.banner_container);
        // Right after the game starts, the banner container already holds the "AD" view.
        assertNotNull(find(banner, TextView.class, "AD"));

        // After another second the remove-ads button is shown, and tapping it opens the reward
        // offer dialog.
        run(1000);
        View removeAds = main.findViewById(com.peltetor.adlib.R.id.mImgBtnRemoveAD);
        assertTrue(removeAds.isShown());
        removeAds.performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "观看激励视频可以免广告5分钟"));

        // the auto-ad timer ticks once a second on its own thread; its first ad is due at 12 s
        assertTrue(waitFor(() -> GlobalTPAD.interFullScreenHalfAuto != null));
    }

    @Test
    public void backToFrontSplashAfterCooldown() throws Exception {
        // The last back-to-front splash time is set to now, so the first start falls inside the
        // cooldown.
        SPUtils.put(app, "keyShowSplashBackToFrontLastTime", System.currentTimeMillis());
        AdMrg.initATSDK(app, MainActivity.class, "AdPlatTp", "xm");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        run(200);
        assertNull(shadowOf(app).getNextStartedActivity()); // within the cooldown

        main.pause().stop();
        // The stored time is moved 121 s into the past and 5.1 s of real time pass while the page
        // is stopped; with both, the restart is expected to start the back-to-front splash.
        SPUtils.put(app, "keyShowSplashBackToFrontLastTime", System.currentTimeMillis() - 121_000);
        Thread.sleep(5100);
        main.restart().resume();
        Intent splash = next();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("backToFrontSplash", splash.getStringExtra("scene"));
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        // Waits until the server has seen the notice-list request, so the SDK's startup calls are
        // done before the game opens.
        SdkManager.getInstance().onUserAgreed(app);
        waitFor(() -> !server.received("/sdk/notice/list").isEmpty());
        MainActivity main = game();
        // lastExitPressTime starts at 0 in FreshApp, so the first back press only shows the toast
        // and the process lives on.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(100);
        assertEquals("再按一次将会退出", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // A second press 100 ms of looper time later kills the process.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(100);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
