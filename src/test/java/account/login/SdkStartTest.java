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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.push.banner.AccountMessage;
import app.zenvario.AntiConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.onetrack.OneTrack;
import sdk.game.core.app.ui.widget.toolbar.ToolbarManager;
import standin.SdkEndpoints;

/** The SDK start (D1, D2) and what it brings up: hot patch (D14), notices (D6), fault notices (D7), push banner (D8). */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private final SdkTestHost host = new SdkTestHost();

    @After
    public void tearDown() {
        SdkEndpoints.INIT_EXTRA.clear();
        SdkEndpoints.notices = new JSONArray();
        SdkEndpoints.fault = null;
        host.stop();
    }

    @Test
    public void privacyAgreedStartAppliesTheInitAnswers() throws Exception {
        SdkEndpoints.INIT_EXTRA.put("1000000001", new JSONObject().put("dispalyToolBar", "0").put("addiction", true)
                .put("workdayDuration", "5400000").put("noGamesAfterMillisOfDay", "79200000"));
        host.start();
        assertEquals("1000000001", SdkManager.appInfo.getPackageName());
        assertEquals("5000000001", SdkManager.appInfo.getOrderId());
        assertTrue(host.app.getSharedPreferences("mioauth_sp", 0).getBoolean("acceptedAcceptUserPrivacy", false));
        assertTrue(AntiConfig.isStateChanged);
        assertEquals(5400000L, AntiConfig.lastCheckTime);
        assertEquals(79200000L, AntiConfig.forbiddenStartTime);
        assertFalse(ToolbarManager.getInstance().isDisplayToolbar());
        assertTrue(host.server.received("/sdkservice/api/sdkconfig/init/v2").get(0).header("Authorization").startsWith("Basic "));
        // Hot patch: the stand-in has none, so a start and a failed end are reported.
        assertTrue(tracked(8100) && tracked(8102));
    }

    private static boolean tracked(int num) {
        synchronized (OneTrack.TRACKED) {
            for (Map.Entry<String, Map<String, Object>> e : OneTrack.TRACKED) {
                if ("EVENT_UPDATE".equals(e.getKey()) && Integer.valueOf(num).equals(e.getValue().get("num"))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startWithoutAppIdFails() throws Exception {
        host.init();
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
        SdkEndpoints.notices = new JSONArray().put(new JSONObject().put("id", "n1").put("type", 0)
                .put("title", "维护公告").put("content", "今晚维护"));
        host.init();
        host.game();
        host.agree();
        assertNull(ShadowDialog.getLatestDialog());
        host.init().agree();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(SdkTestHost.findText(notice.getWindow().getDecorView(), "维护公告"));
        SdkTestHost.findText(notice.getWindow().getDecorView(), "确定").performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void faultAndCrashNoticesOpenTheirPages() throws Exception {
        SdkEndpoints.fault = new JSONObject().put("code", 0).put("title", "故障公告").put("content", "服务异常");
        SdkEndpoints.INIT_EXTRA.put("1000000001", new JSONObject().put("crashNotice",
                new JSONObject().put("type", 1).put("title", "停服维护").put("content", "请稍后再来")));
        host.init();
        host.game();
        host.agree();
        Activity first = host.nextPage();
        Activity second = host.nextPage();
        Activity fault = first.getClass().getSimpleName().equals("ViewFaultNoticeActivity") ? first : second;
        Activity force = fault == first ? second : first;
        assertEquals("ForceInterceptActivity", force.getClass().getSimpleName());
        assertNotNull(SdkTestHost.findText(force.getWindow().getDecorView(), "停服维护"));
        assertNotNull(SdkTestHost.findText(fault.getWindow().getDecorView(), "故障公告"));
        SdkTestHost.findText(fault.getWindow().getDecorView(), "确定").performClick();
        assertTrue(fault.isFinishing());
    }

    @Test
    public void pushedMessageShowsABanner() throws Exception {
        host.init();
        Activity game = host.game();
        host.agree();
        SDKMessageManager.a().getListener().onReceive(AccountMessage.fromJson(new JSONObject().put("badge", true)
                .put("banner", new JSONObject().put("id", "m1").put("title", "新消息").put("text", "礼包已到账").put("displaySeconds", 5))));
        SdkTestHost.pagesIdle();
        assertNotNull(SdkTestHost.findText(game.getWindow().getDecorView(), "礼包已到账"));
        SdkTestHost.findText(game.getWindow().getDecorView(), "×").performClick();
        SdkTestHost.pagesIdle();
        assertNull(SdkTestHost.findText(game.getWindow().getDecorView(), "礼包已到账"));
    }
}
