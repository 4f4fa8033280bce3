/*
 * Checks how a cloud config answer reaches AdConfig2 and what MainActivity builds from it, using
 * AppShellTest's fresh application and helpers. cloudAnswers skips the network: it takes the
 * callback the start stored in CloudMgr's private field and calls onSuccess with JSON that config
 * builds, so each test picks the switches. Icon and APK downloads go to the local server, where
 * the static block registers one icon and one APK. The tests tap through the UI and read toasts,
 * started intents and the server's request log. The minor test sets the time zone and a holiday or
 * workday for today, so the play-time check gives the same answer whenever it runs.
 */
package com.renrelin.ds;

import static com.renrelin.ds.AppShellTest.find;
import static com.renrelin.ds.AppShellTest.run;
import static com.renrelin.ds.AppShellTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import app.ads.AdConfig2;
import com.mirotro.cmlib.antisys.WorkDateUtil;
import com.mirotro.cmlib.cloudctl.CloudMgr;
import com.mirotro.cmlib.cloudctl.dataobj.NetWorkConfigSubObj;
import com.mirotro.cmlib.util.SPUtils;
import com.mirotro.cmlib.util.LogUtil;
import com.peltetor.adlib.R;
import standin.SdkBackendServer;

/**
 * The cloud config from the start, and what MainActivity builds from it: the app list, the rotating
 * download icon, the own-app card and the real-name / minor play-time block. Icons and APKs come
 * from the loopback server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppShellTest.FreshApp.class)
public class CloudConfigTest {

    static {
        // Registered once, when the class loads; the icon bytes are the launcher PNG from the
        // sources. gone.apk is never registered, so its download fails.
        SdkBackendServer.register("/promo/icon.png", r -> new SdkBackendServer.Answer(200, "image/png",
                Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png"))));
        SdkBackendServer.register("/promo/game1.apk", r -> new SdkBackendServer.Answer(200,
                "application/vnd.android.package-archive", "PK game1".getBytes()));
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SdkBackendServer server = SdkBackendServer.start(0).useAsProxy();
    /**
     * Uses the port the server was given, so both apps in config point at this server.
     */
    private final String base = "http://127.0.0.1:" + server.port() + "/promo/";
    /**
     * Saved here and restored in stop, because the minor test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void stop() {
        server.stop();
        // One test turns logging on, so it is turned off after each test.
        LogUtil.setOutPutLog(false);
        TimeZone.setDefault(zone);
    }

    /** Two apps; the second one's APK is not on the server. */
    private String config(String switches) {
        // switches goes right after the opening brace, so a non-empty value has to end with a
        // comma, as in "\"isOpenReal\":1,".
        return "{" + switches + "\"apps\":["
                + "{\"icon\":\"" + base + "icon.png\",\"link\":\"" + base + "game1.apk\",\"nn\":\"游戏一\"},"
                + "{\"icon\":\"" + base + "icon.png\",\"link\":\"" + base + "gone.apk\",\"nn\":\"游戏二\"}]}";
    }

    /** The cloud's answer, handed to the callback that the start set on CloudMgr (its URL is blank). */
    private static void cloudAnswers(String json) throws Exception {
        // The start must already have stored a callback in this field; otherwise f.get returns
        // null and the call throws.
        Field f = CloudMgr.class.getDeclaredField("iGetCloudConfigCallBack");
        f.setAccessible(true);
        ((CloudMgr.IGetCloudConfigCallBack) f.get(CloudMgr.getInstance())).onSuccess(json);
    }

    private MainActivity game(String json) throws Exception {
        // Answering before the activity is built lets MainActivity read the config when it is
        // created, unlike appListOpens…, where the broadcast delivers it later.
        cloudAnswers(json);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(300);
        return main;
    }

    private Intent installIntent() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertInstalls(Intent install) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getDataString(), install.getDataString().startsWith("content://com.sfy.xcrsj.mini.mi.fileprovider/"));
        assertTrue(install.getDataString().endsWith("/game1.apk"));
    }

    @Test
    public void startAsksForTheConfigAndItsAnswerSetsIt() throws Exception {
        LogUtil.setOutPutLog(true);
        // Waits for the logged failure: the request URL has no protocol, so no network answer ever
        // sets the config.
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("ldslog_CloudMgr").stream()
                .anyMatch(l -> l.msg.equals("000000 onFailure: no protocol: com.sfy.xcrsj.mini.mi.shop_lymi.1002.json"))));
        assertNull(AdConfig2.config);

        // A valid answer fills AdConfig2 and sends one broadcast with action
        // com.action.config.load.
        cloudAnswers(config("\"isOpenReal\":1,"));
        assertEquals("游戏二", AdConfig2.getApps().get(1).name);
        assertEquals(1, AdConfig2.config.isOpenReal);
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        assertEquals("com.action.config.load", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // Malformed JSON clears the config to null and sends no second broadcast.
        cloudAnswers("{\"apps\":[");
        assertNull(AdConfig2.config);
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void appListOpensFoldsAndDownloads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        cloudAnswers(config("")); // after the game page is up: through the broadcast
        run(300);
        // The list is the grid's parent. While it is open the load button is hidden, and closing
        // it only takes effect after 600 ms of looper time.
        View list = (View) main.findViewById(R.id.gv_loadapp).getParent();
        View button = main.findViewById(R.id.mImgBtnLoad);
        assertTrue(list.isShown());
        assertFalse(button.isShown());
        assertNotNull(find(list, TextView.class, "游戏一"));
        assertNotNull(find(list, TextView.class, "游戏二"));

        main.findViewById(R.id.iv_loadapp_close).performClick();
        run(600);
        assertFalse(list.isShown());
        assertTrue(button.isShown());
        button.performClick();
        assertTrue(list.isShown());

        ((View) find(list, TextView.class, "游戏一").getParent()).performClick();
        // The start-download toast comes first; the install intent follows once the APK has
        // arrived.
        assertEquals("开始下载…", ShadowToast.getTextOfLatestToast());
        assertInstalls(installIntent());
        ((View) find(list, TextView.class, "游戏二").getParent()).performClick();
        // The missing APK ends in the failure toast, and the server saw exactly one request for
        // it.
        assertTrue(waitFor(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, server.received("/promo/gone.apk").size());
    }

    @Test
    public void downloadIconShowsTheFirstAppAndInstallsIt() throws Exception {
        MainActivity main = game(config(""));
        ImageButton icon = null;
        ViewGroup content = main.findViewById(android.R.id.content);
        // The load button with a tag is looked up under each content child; if several have one,
        // the last wins.
        for (int i = 0; i < content.getChildCount(); i++) {
            View b = content.getChildAt(i).findViewById(R.id.mImgBtnLoad);
            if (b != null && b.getTag() != null) {
                icon = (ImageButton) b;
            }
        }
        assertEquals("游戏一", ((NetWorkConfigSubObj) icon.getTag()).name);
        ImageButton shown = icon;
        // The background turns into a BitmapDrawable once the icon has been fetched from the
        // server.
        assertTrue(waitFor(() -> shown.getBackground() instanceof BitmapDrawable));

        icon.performClick();
        assertInstalls(installIntent());
        // The progress bar beside the icon ends at 100 once the install intent has gone out.
        assertEquals(100, ((ProgressBar) ((View) icon.getParent()).findViewById(R.id.mProgressBarLoad)).getProgress());
    }

    @Test
    public void ownAppCardShowsAnAppAndATapDownloadsIt() throws Exception {
        // box_native_enable set to 1 shows the card, which may show either app, so both names are
        // accepted.
        MainActivity main = game(config("\"box_native_enable\":1,"));
        View card = main.findViewById(R.id.root);
        String name = ((TextView) card.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(card.isShown());
        assertTrue(name, name.equals("游戏一") || name.equals("游戏二"));

        // A tap hides the card and downloads the app it showed, which is checked on the server.
        card.performClick();
        assertFalse(card.isShown());
        assertEquals("开始下载…", ShadowToast.getTextOfLatestToast());
        String apk = name.equals("游戏一") ? "/promo/game1.apk" : "/promo/gone.apk";
        assertTrue(waitFor(() -> !server.received(apk).isEmpty()));
    }

    /** Fills the real-name window and taps 提交. */
    private static void commit(AlertDialog window, String name, String id, boolean agreed) {
        ((EditText) window.findViewById(R.id.et_real_name_act_name)).setText(name);
        ((EditText) window.findViewById(R.id.et_real_name_act_identity_num)).setText(id);
        ((CheckBox) window.findViewById(R.id.cb_real_name_agreement_check_box)).setChecked(agreed);
        window.findViewById(R.id.btn_real_name_act_commit).performClick();
    }

    /** An 18-digit ID of someone born on January 1st, the given number of years ago. */
    private static String idAged(int years) {
        // 18 characters: 6 fixed ones, the four-digit birth year, then 8 fixed ones starting with
        // 0101; with years = 30, the year is the current year minus 30.
        return "110101" + (Calendar.getInstance().get(Calendar.YEAR) - years) + "0101123X";
    }

    @Test
    public void realNameWindowChecksItsFieldsAndLetsAnAdultPlay() throws Exception {
        MainActivity main = game(config("\"isOpenReal\":1,"));
        AlertDialog window = (AlertDialog) ShadowDialog.getLatestDialog();
        // The back button is GONE in this window.
        assertEquals(View.GONE, window.findViewById(R.id.btn_real_name_act_back).getVisibility());
        // Each missing field or an unchecked agreement gives its own toast, and the window stays
        // open.
        commit(window, "", idAged(30), true);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        commit(window, "张三", "", true);
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
        commit(window, "张三", idAged(30), false);
        assertEquals("请勾选“同意用户隐私和保护策略”", ShadowToast.getTextOfLatestToast());
        assertTrue(window.isShowing());

        // On success the window closes and the anti-addiction notice appears; closing it shows no
        // further dialog, as assertSame proves.
        commit(window, "张三", idAged(30), true);
        assertEquals("实名认证成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(window.isShowing());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(notice.getWindow().getDecorView(), TextView.class, "防沉迷提醒"));
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(100);
        assertFalse(notice.isShowing());
        assertSame(notice, ShadowDialog.getLatestDialog()); // an adult gets no block
        assertFalse(main.isFinishing());
    }

    @Test
    public void minorIsSentOutOfTheGameOutsideItsHourButNotA15DigitAdult() throws Exception {
        // noon where the test runs: outside the minors' hour 20:00-21:00, whenever it runs
        int k = Math.floorMod(24 - LocalTime.now(ZoneOffset.UTC).getHour(), 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT" + (k > 0 ? "-" + k : "+" + -k)));
        // Formatted in the new default zone, so today is the date at that local noon.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        WorkDateUtil.addExHolidays(Collections.singletonMap(today, today)); // a day off, whatever the weekday
        MainActivity main = game(config("\"isOpenReal\":1,"));
        // A 10-year-old's ID; after the notice is dismissed, a block dialog appears.
        commit((AlertDialog) ShadowDialog.getLatestDialog(), "李四", idAged(10), true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 我知道了
        run(100);
        // The block cannot be cancelled, and its positive button finishes the game.
        AlertDialog block = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(block.getWindow().getDecorView(), TextView.class, "退出游戏"));
        assertFalse(shadowOf(block).isCancelable());
        block.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(100);
        assertTrue(main.isFinishing());

        SPUtils.put(app, "key_real_name_suc", "110101850101123"); // born 1985, verified before
        // With that stored 15-digit ID, a new game shows no dialog and keeps running.
        int dialogs = ShadowDialog.getShownDialogs().size();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(again.isFinishing());

        // Today becomes a workday and a minor's ID is stored, so the next game skips the real-name
        // window and shows the block straight away.
        WorkDateUtil.holidays.remove(today);
        WorkDateUtil.makeupdays.put(today, today); // a workday, whatever the weekday
        SPUtils.put(app, "key_real_name_suc", idAged(10));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "退出游戏"));
    }
}
