/*
 * Drives the SDK start through SdkTestHost and checks what each step brings up, using shared
 * preferences, static config fields, requests the local server received, dialogs shown and
 * activities started. Each test first loads its answers into the static SdkEndpoints fields, then
 * runs host steps such as init, game, agree, start and login, and waits for background work with
 * SdkTestHost.waitFor before asserting. Those statics and the toolbar flag outlive a test in the
 * same JVM, so tearDown puts them back and stops the host.
 */
package account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cache.model.UserSession;
import app.login.session.LoginSession;
import app.push.banner.AccountMessage;
import app.zenvario.AntiConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.onetrack.OneTrack;
import sdk.game.core.app.ui.widget.toolbar.ToolbarManager;
import standin.SdkEndpoints;

/**
 * The SDK start and what it brings up: hot patch, notices, fault notices, push banner,
 * anti-addiction; the API with no caller and the game-service connection dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private final SdkTestHost host = new SdkTestHost();

    @After
    public void tearDown() {
        // The endpoint answers are static, so without this reset one test's init extras, minors,
        // notices or fault would carry into the next test.
        SdkEndpoints.INIT_EXTRA.clear();
        SdkEndpoints.MINORS.clear();
        SdkEndpoints.notices = new JSONArray();
        SdkEndpoints.fault = null;
        // Puts the toolbar back to shown, since the init answer in
        // privacyAgreedStartAppliesTheInitAnswers turns it off through the singleton.
        ToolbarManager.getInstance().setDisplayToolbar("1");
        host.stop();
    }

    /**
     * Builds an object from alternating keys and values, e.g. json("id", "n1", "type", 0) gives
     * {"id":"n1","type":0}; an odd count makes pairs[i + 1] throw and a non-String key fails the
     * cast.
     */
    private static JSONObject json(Object... pairs) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.put((String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    /**
     * Searches the page's whole decor view for this text; the tests treat a null result as the
     * text not being shown.
     */
    private static View text(Activity page, String text) {
        return SdkTestHost.findText(page.getWindow().getDecorView(), text);
    }

    @Test
    public void privacyAgreedStartAppliesTheInitAnswers() throws Exception {
        // Init answer keyed by the app id; the durations arrive as strings yet land in AntiConfig
        // as longs, 5400000 ms being 90 minutes and 79200000 ms being 22 hours into the day.
        SdkEndpoints.INIT_EXTRA.put("1000000001", json("dispalyToolBar", "0", "addiction", true,
                "workdayDuration", "5400000", "noGamesAfterMillisOfDay", "79200000"));
        // An earlier run's runtime log: the start uploads it, with the client info built at the start.
        File logDir = new File(host.app.getFilesDir(), "sdk_log");
        logDir.mkdirs();
        Files.write(new File(logDir, "earlier.log").toPath(), "SDK_MI_SP_3.4.3\nfuid:0\nbinderDied: game\nstart_login\n".getBytes());
        host.start();
        // The toolbar flag and the init request both change off the test thread, so the test waits
        // for both before asserting.
        SdkTestHost.waitFor(() -> !ToolbarManager.getInstance().isDisplayToolbar()
                && !host.server.received("/sdkservice/api/sdkconfig/init/v2").isEmpty());
        assertEquals("1000000001", SdkManager.appInfo.getPackageName());
        assertEquals("5000000001", SdkManager.appInfo.getOrderId());
        assertTrue(host.app.getSharedPreferences("mioauth_sp", 0).getBoolean("acceptedAcceptUserPrivacy", false));
        assertTrue(AntiConfig.isStateChanged);
        assertEquals(5400000L, AntiConfig.lastCheckTime);
        assertEquals(79200000L, AntiConfig.forbiddenStartTime);
        assertFalse(ToolbarManager.getInstance().isDisplayToolbar());
        assertTrue(host.server.received("/sdkservice/api/sdkconfig/init/v2").get(0).header("Authorization").startsWith("Basic "));
        // Hot patch: the stand-in has none, so a start (8100) and a failed end (8102) are reported.
        SdkTestHost.waitFor(() -> patchEvents().contains(8102));
        assertTrue(patchEvents().contains(8100) && patchEvents().contains(8102));
        // The log upload is asynchronous too; its first request body holds a logList whose first
        // entry comes from the earlier file.
        SdkTestHost.waitFor(() -> !host.server.received("/sdkservice/api/log/reportsdkonlinelog").isEmpty());
        JSONObject entry = new JSONObject(host.server.received("/sdkservice/api/log/reportsdkonlinelog").get(0).text())
                .getJSONArray("logList").getJSONObject(0);
        // clientInfo is a JSON document stored as a string inside the entry, so it is parsed a
        // second time.
        JSONObject clientInfo = new JSONObject(entry.getString("clientInfo"));
        assertEquals(1000000001L, clientInfo.getLong("devAppId"));
        assertEquals(host.app.getPackageName(), clientInfo.getString("gamePackageName"));
        // The binder death in the file is the kill reason, though lines follow it.
        assertEquals("file_log_killGame", entry.getString("logKey"));
    }

    /**
     * Collects the num value of every tracked EVENT_UPDATE event in tracking order; other event
     * names are skipped.
     */
    private static List<Object> patchEvents() {
        List<Object> nums = new ArrayList<>();
        // Tracking happens on SDK threads, so the list is read under its own lock to avoid a
        // ConcurrentModificationException while events are added.
        synchronized (OneTrack.TRACKED) {
            for (Map.Entry<String, Map<String, Object>> e : OneTrack.TRACKED) {
                if ("EVENT_UPDATE".equals(e.getKey())) {
                    nums.add(e.getValue().get("num"));
                }
            }
        }
        return nums;
    }

    @Test
    public void startWithoutAppIdFails() throws Exception {
        // Only init runs here, so the app id is removed before the consent step looks for it.
        host.init();
        // The shadow exposes the package info the app reads, so removing this meta-data key makes
        // the app id look absent.
        shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(host.app.getPackageName())
                .applicationInfo.metaData.remove("miGameAppId");
        try {
            SdkManager.getInstance().onUserAgreed(host.app);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("miGameAppId"));
        }
    }

    @Test
    public void noticesFetchedOnStartShowOnTheNextStart() throws Exception {
        // The notice the server will hand out, with id n1 for the cache check below.
        SdkEndpoints.notices.put(json("id", "n1", "type", 0, "title", "维护公告", "content", "今晚维护"));
        host.init().game();
        host.agree();
        // The first start only fetches and caches notices, so no dialog appears yet.
        assertNull(ShadowDialog.getLatestDialog());
        SdkTestHost.waitFor(() -> host.app.getSharedPreferences("mio_notice_cache", 0).getString("notices", "").contains("n1"));
        // The second start shows the notice from the cache filled by the first.
        host.start();
        SdkTestHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(SdkTestHost.findText(notice.getWindow().getDecorView(), "维护公告"));
        SdkTestHost.findText(notice.getWindow().getDecorView(), "确定").performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void faultAndCrashNoticesOpenTheirPages() throws Exception {
        // Two notices at once: a fault notice with code 0 from its own endpoint and a type-1
        // crashNotice inside the init answer.
        SdkEndpoints.fault = json("code", 0, "title", "故障公告", "content", "服务异常");
        SdkEndpoints.INIT_EXTRA.put("1000000001", json("crashNotice", json("type", 1, "title", "停服维护", "content", "请稍后")));
        host.init().game();
        host.agree();
        Activity first = host.nextPage();
        Activity second = host.nextPage();
        // The code accepts the two pages in either order, so each is identified by its content
        // rather than by position.
        Activity fault = text(first, "故障公告") != null ? first : second;
        Activity force = fault == first ? second : first;
        assertEquals("ForceInterceptActivity", force.getClass().getSimpleName());
        assertNotNull(text(force, "停服维护"));
        text(fault, "确定").performClick();
        assertTrue(fault.isFinishing());
    }

    @Test
    public void pushedMessageShowsABanner() throws Exception {
        Activity game = host.init().game();
        host.agree();
        // A message with a badge and a banner meant to stay for 5 seconds; the test closes it well
        // before that.
        SDKMessageManager.a().getListener().onReceive(AccountMessage.fromJson(json("badge", true,
                "banner", json("id", "m1", "title", "新消息", "text", "礼包已到账", "displaySeconds", 5))));
        SdkTestHost.idle();
        assertNotNull(text(game, "礼包已到账"));
        text(game, "×").performClick();
        SdkTestHost.idle();
        assertNull(text(game, "礼包已到账"));
    }

    @Test
    public void minorGetsTheTimeAlertAdultNothing() throws Exception {
        // Both day limits are 300000 ms, 5 minutes, which is the remaining time the alert quotes
        // below.
        SdkEndpoints.INIT_EXTRA.put("1000000001", json("addiction", true, "workdayDuration", "300000", "freeDayDuration", "300000"));
        Activity game = host.start().game();
        // An adult login answers 0; the test then waits 5 seconds of wall time and expects no
        // activity to have been started for an alert.
        assertEquals(0, host.loginAs(game, "grown"));
        long quiet = System.currentTimeMillis() + 5000;
        SdkTestHost.waitFor(() -> System.currentTimeMillis() > quiet);
        assertNull(shadowOf(host.app).getNextStartedActivity());

        // Marking the restored session's uuid as a minor makes the next login of the same account
        // get the alert.
        SdkEndpoints.MINORS.add(LoginSession.restoreFromString("1000000001").getUuid());
        host.login(game);
        // Three pages follow the login: the first is skipped, the second is tapped at its continue
        // control, the third is the alert.
        host.nextPage();
        SdkTestHost.tap(host.nextPage(), "continue");
        Activity alert = host.nextPage();
        assertEquals("MiAntiAlertActivity", alert.getClass().getSimpleName());
        assertNotNull(text(alert, "有点累了吧"));
        // Nothing has been played yet, so 0 minutes are used and the full 5 minutes from the
        // 300000 ms limit remain.
        assertNotNull(text(alert, "今日已游戏0分钟，还可游戏5分钟"));
        assertNotNull(text(alert, "再玩一会"));
    }

    @Test
    public void entryLaunchInfoOrderQueryAndDeliveryReport() throws Exception {
        host.start();
        String entry = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()).getComponent().getClassName();
        // The activity is only constructed, not created, and carries a launch-source extra of
        // gamecenter that the callback should report back.
        Activity activity = Robolectric.buildActivity(Class.forName(entry).asSubclass(Activity.class),
                new Intent().putExtra("com.xiaomi.gamecenter.launcher_from", "gamecenter")).get();
        List<String> answers = new ArrayList<>();
        assertTrue(SdkManager.getInstance().handleEntryActivity(activity, new StateCallback() {
            public void onState(int state) {
                answers.add("state " + state);
            }

            public void onMessage(String downloadFrom, String launchFrom, boolean reward) {
                answers.add(launchFrom);
            }
        }));
        SdkManager.getInstance().queryOrder("order-1", (code, message) -> answers.add("order " + code + " " + message));
        SdkManager.getInstance().reportPayEvent(new UserSession());
        // Waits for exactly two answers, the launch source and the order result, and for the
        // delivery report request.
        SdkTestHost.waitFor(() -> answers.size() == 2 && !host.server.received("/pay/delivery/report").isEmpty());
        assertTrue(answers.contains("gamecenter"));
        assertTrue(answers.toString(), answers.contains("order 200 WAIT_PAY"));
        assertEquals(1, host.server.received("/order-manager/order/v3/queryReceiptStatus").size());
    }

    @Test
    public void connectionDialogsShowAndClose() throws Exception {
        host.start().game();
        SdkConnectionHandler handler = SdkConnectionHandler.getInstance();
        handler.c();
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertTrue(timeout.isShowing());
        handler.a();
        assertFalse(timeout.isShowing());
        // A connection failure opens a dialog whose left button closes it and leaves no login in
        // progress.
        handler.onConnectFailed();
        Dialog failure = ShadowDialog.getLatestDialog();
        assertTrue(failure.isShowing());
        // The button id is looked up by its resource name in the app's package.
        failure.findViewById(host.app.getResources().getIdentifier("btn_left", "id", host.app.getPackageName())).performClick();
        assertFalse(failure.isShowing());
        assertFalse(SdkManager.isLoggingIn());
    }
}
