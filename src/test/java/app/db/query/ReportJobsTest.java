/*
 * Checks when queued records in the report table are sent to the local server and when they stay.
 * setUp initialises tracking, device info and the report store against a server used as proxy,
 * then drains leftover work and empties the table so each test starts from zero rows. A send is
 * triggered by ReportManager.onDatabaseChanged(false); drained waits until the _rr_ task queue and
 * ReportTask.pending are both empty, after which the row count and the server's received requests
 * show the outcome.
 */
package app.db.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import account.login.DeviceInfo;
import app.db.report.DaoManager;
import app.db.report.ReportRecord;
import app.network.http.DebugFlags;
import app.tracking.AuthEvent;
import app.tracking.OneTrackManager;
import app.tracking.TrackingFacade;
import app.util.base.Md5Utils;
import app.util.base.TaskRunner;
import app.util.base.XorCipher;
import standin.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    private static final String APP_ID = "mi_2882303761517";
    private final Application ctx = RuntimeEnvironment.getApplication();
    private SdkBackendServer server;

    @Before
    public void setUp() throws Exception {
        DebugFlags.enableTest(ctx);
        // Port 0 picks a free port; useAsProxy routes the SDK's HTTP requests to this server.
        server = SdkBackendServer.start(0).useAsProxy();
        // As the SDK's init runnable does; the first report then opens the store (ReportManager.init).
        OneTrackManager.getInstance().initOneTrack(ctx, APP_ID, "SDK_MI_SP_3.4.3");
        DeviceInfo.setup(ctx);
        TrackingFacade.init(ctx, APP_ID, "mioauthjar", "SDK_MI_SP_3.4.3", 3040300, "mioauthjarbase");
        TrackingFacade.ensureInit();
        // The store's statics outlive a test, its database does not: reopen it as start() does.
        DaoManager.init(ctx);
        ReportHub.getInstance().setTestMode(DebugFlags.isTestEnabled());
        // Drains first so a task left over from an earlier test cannot add rows after the clear.
        drained();
        DaoManager.getReportRecordDao().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, then asserts so a timeout fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void drained() throws InterruptedException {
        await(() -> TaskRunner.getQueueSize("_rr_") == 0 && ReportTask.pending.isEmpty());
    }

    private static long rows() {
        return DaoManager.getReportRecordDao().queryRecords().count();
    }

    @Test
    public void startupReportIsSentOnStartDrainAndKeptOnFailure() throws Exception {
        // The open report is stored as a row titled bid522 and not sent at once, as the empty
        // server log shows.
        TrackingFacade.reportOpen();
        await(() -> rows() == 1);
        drained();
        assertEquals("bid522", DaoManager.getReportRecordDao().queryRecords().toList().get(0).getTitle());
        assertTrue(server.received("/stat/report").isEmpty());

        server.stop();
        // With the server stopped the send fails and the row stays.
        new ReportManager(ctx).onDatabaseChanged(false);
        drained();
        assertEquals(1, rows());

        // A new server on a new port takes over as proxy, and the retry deletes the row once it is
        // sent.
        server = SdkBackendServer.start(0).useAsProxy();
        new ReportManager(ctx).onDatabaseChanged(false);
        await(() -> rows() == 0);
        // The sent query is checked field by field against the values app.util2.ReportManager
        // returns.
        Map<String, String> query = SdkBackendServer.form(server.received("/stat/report").get(0).query);
        assertEquals("bid522", query.get("appId"));
        assertEquals(app.util2.ReportManager.getAppId(), query.get("bidId"));
        assertEquals(app.util2.ReportManager.getChannel(), query.get("appKey"));
        assertEquals(app.util2.ReportManager.getAppVersion(), query.get("version"));
        JSONObject ext = new JSONObject(query.get("ext"));
        assertEquals(ctx.getPackageName(), ext.getString("packageName"));
        assertEquals(app.util2.ReportManager.getExtraInfo(), ext.getString("extraInfo"));
    }

    @Test
    public void sdkEventsGoOutOnceTenAreQueued() throws Exception {
        // Nine events are stored but none are sent while fewer than ten rows are queued.
        for (int num = 1; num <= 9; num++) {
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(num).setStep("step" + num).build());
        }
        await(() -> rows() == 9);
        drained();
        assertTrue(server.received("/stat/report").isEmpty());

        // The tenth event, a pay event with error info, sends all ten rows.
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(10).setEventName("EVENT_PAY").setErrorInfo("trace").build());
        await(() -> rows() == 0);
        // A sorted set of sdkCode values; ten entries means each of the codes 1 to 10 went out.
        TreeSet<Integer> codes = new TreeSet<>();
        for (SdkBackendServer.Request request : server.received("/stat/report")) {
            Map<String, String> query = SdkBackendServer.form(request.query);
            assertEquals("xmsdk", query.get("appId"));
            int code = Integer.parseInt(query.get("sdkCode"));
            codes.add(code);
            JSONObject ext = new JSONObject(query.get("ext"));
            assertEquals(ctx.getPackageName(), ext.getString("packageName"));
            assertEquals(code == 10 ? "PAY" : "LOGIN", query.get("reportType"));
            assertEquals(code == 10 ? "trace" : null, ext.optString("extra", null));
            assertEquals(code == 10 ? null : "step" + code, query.get("sdkVer"));
            // The session is the nonce's slice ("offset.length") of the hash of the sent IMEI and key.
            String[] nonce = query.get("sdkNonce").split("\\.");
            // For a nonce "3.8" the expected session is hash.substring(3, 11); with no IMEI sent
            // the hash input starts with "_" and an absent session compares as "".
            int pos = Integer.parseInt(nonce[0]);
            String hash = Md5Utils.md5Hex((query.getOrDefault("IMEI", "") + "_" + query.get("sdkKey")).getBytes());
            assertEquals(hash.substring(pos, pos + Integer.parseInt(nonce[1])), query.getOrDefault("sdkSession", ""));
        }
        assertEquals(10, codes.size());
    }

    @Test
    public void ctaModeFullTableAndPostBatch() throws Exception {
        app.db.report.ReportRecordDao dao = DaoManager.getReportRecordDao();
        // Two rows of type post with XorCipher-encrypted JSON bodies.
        dao.insert(new ReportRecord(null, "post", XorCipher.encryptString("{\"n\":1}")));
        dao.insert(new ReportRecord(null, "post", XorCipher.encryptString("{\"n\":2}")));
        // With false as the second argument the post rows are not sent and both stay.
        ReportHub.init(ctx, false, null);
        new ReportManager(ctx).onDatabaseChanged(false);
        assertEquals(2, rows());

        // With true both go out together as one JSON array to /stat/batch in insertion order, the
        // second holding n=2.
        ReportHub.init(ctx, true, null);
        new ReportManager(ctx).onDatabaseChanged(false);
        assertEquals(0, rows());
        List<SdkBackendServer.Request> batches = server.received("/stat/batch");
        assertEquals(1, batches.size());
        assertEquals(2, new JSONArray(batches.get(0).text()).getJSONObject(1).getInt("n"));
        dao.insert(new ReportRecord(null, "post", XorCipher.encryptString("{\"n\":3}"))); // a lone row too
        new ReportManager(ctx).onDatabaseChanged(false);
        assertEquals(0, rows());
        assertEquals(2, server.received("/stat/batch").size());

        List<ReportRecord> full = new ArrayList<>();
        // A thousand xmsdk rows: after the change the table is emptied without any /stat/report
        // request.
        for (int i = 0; i < 1000; i++) {
            full.add(new ReportRecord(null, "xmsdk", XorCipher.encryptString("appId=xmsdk")));
        }
        dao.insertInTx(full);
        new ReportManager(ctx).onDatabaseChanged(false);
        drained();
        assertEquals(0, rows());
        assertTrue(server.received("/stat/report").isEmpty());
    }
}
