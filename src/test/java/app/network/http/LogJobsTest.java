/*
 * Tests the SDK's log jobs against a local SdkBackendServer: the runtime log written under
 * files/sdk_log and sent by RuntimeLogUploader, the crash log in the cache dir, and a file from
 * another SDK version. setUp sets test_key in the set_sp preferences, reloads DebugFlags,
 * configures SdkConfig with channel and version, and calls e on d_2.a(). Each test then calls
 * h(true) and stops or restarts the server, to see a file kept when sending fails and deleted once
 * sent. Uploads are found by path plus a marker, and await polls for about five seconds before
 * asserting.
 */
package app.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.tracking.AuthEvent;
import app.tracking.OneTrackManager;
import app.tracking.TrackingFacade;

import com.xiaomi.gamecenter.sdk.log.d_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import standin.SdkBackendServer;

// The runtime log and the crash log share the log library's process-wide state, so they run in this order.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LogJobsTest {

    private static final String LOG_PATH = "/sdkservice/api/log/reportsdkonlinelog";
    private static final String MONITOR_PATH = "/sdkservice/api/log/reportmonitordata";
    private Context ctx;
    private SdkBackendServer server;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        server = SdkBackendServer.start(0).useAsProxy();
        // commit writes at once, before loadFlags runs.
        ctx.getSharedPreferences("set_sp", Context.MODE_PRIVATE).edit().putBoolean("test_key", true).commit();
        DebugFlags.loadFlags(ctx);
        SdkConfig.Builder.init(ctx).setChannel("123").setAppVersion("SDK_MI_SP_3.4.3").setSdkName("MIO_MI_SP");
        d_2.a().e(ctx);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 100 checks 50 ms apart, about five seconds, then the assertion fails if the condition is
        // still false.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void a_runtimeLogIsEncryptedToFileAndUploadedOnNextStart() throws Exception {
        OneTrackManager.getInstance().initOneTrack(ctx, "123", "SDK_MI_SP_3.4.3");
        TrackingFacade.init(ctx, "123", "mioauthjar", "SDK_MI_SP_3.4.3", 3040300, "mioauthjarbase");
        d_2.a().h(true);
        Logger.debug("start_login secret-line");
        TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder().setNum(2020).build());

        File dir = new File(ctx.getFilesDir(), "sdk_log");
        // Exactly one file must appear, this run's, so current is taken as the only entry.
        await(() -> dir.list() != null && dir.list().length == 1);
        File current = dir.listFiles()[0];
        await(() -> text(current).contains("SDK_MI_SP_3.4.3"));
        // The version line shows in plain text but the logged line must not.
        assertFalse(text(current).contains("secret-line"));

        // The next start uploads this run's file as an earlier run's: it is kept while the back end is away...
        File earlier = new File(dir, "earlier.log");
        Files.copy(current.toPath(), earlier.toPath());
        server.stop();
        // With the server stopped the upload fails, and the file must stay.
        new RuntimeLogUploader(earlier.getPath(), true).run();
        assertTrue(earlier.exists());

        // ...and, once the tracking line is in, sent with its monitor tag and deleted on 200.
        server = SdkBackendServer.start(0).useAsProxy();
        // Each try copies the current file afresh, so a later copy picks up the tracking line; the
        // loop ends once the file is gone and a monitor upload carrying num 2020 has been
        // received.
        await(() -> {
            try {
                Files.copy(current.toPath(), earlier.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                return false;
            }
            new RuntimeLogUploader(earlier.getPath(), true).run();
            return !earlier.exists() && upload(MONITOR_PATH, "\"num\":2020") != null;
        });
        JSONObject sent = new JSONObject(upload(MONITOR_PATH, "\"num\":2020").text());
        JSONObject entry = sent.getJSONArray("logList").getJSONObject(0);
        assertTrue(entry.getString("msg").contains("secret-line"));
        assertTrue(entry.getString("msg").endsWith("this log come form file"));
        assertEquals("login", entry.getString("event"));
        assertTrue(sent.getJSONObject("monitorInfo").getJSONArray("tags").toString().contains("\"num\":2020"));
    }

    @Test
    public void b_uncaughtExceptionIsKeptInCrashLogUntilUploaded() throws Exception {
        d_2.a().h(true);
        File crashLog = new File(ctx.getCacheDir(), "crashLog");
        // With the server down, the first crash is only written to crashLog.
        server.stop();
        crash("first");
        assertTrue(text(crashLog).contains("IllegalStateException: first"));

        server = SdkBackendServer.start(0).useAsProxy();
        // With the server back, the second crash's upload also carries the stored first one in
        // msg, and crashLog is removed; subevent names the new exception.
        crash("second");
        assertFalse(crashLog.exists());
        JSONObject entry = new JSONObject(upload(LOG_PATH, "\"event\":\"crash\"").text()).getJSONArray("logList").getJSONObject(0);
        assertEquals("java.lang.IllegalStateException: second", entry.getString("subevent"));
        assertTrue(entry.getString("msg").contains("first"));
    }

    @Test
    public void c_logFileOfAnotherVersionIsDroppedUnsent() throws Exception {
        File file = new File(ctx.getFilesDir(), "old.log");
        Files.write(file.toPath(), "uploadIndex=\nSDK_MI_SP_3.4.2\nfuid:0\nstart_login\n".getBytes());
        new RuntimeLogUploader(file.getPath(), true).run();
        assertFalse(file.exists());
        assertTrue(server.received().isEmpty());
    }

    // Other runs' log uploads may reach the server too: the one that holds the marker.
    private SdkBackendServer.Request upload(String path, String marker) {
        for (SdkBackendServer.Request request : server.received(path)) {
            if (request.text().contains(marker)) {
                return request;
            }
        }
        return null;
    }

    private static void crash(String message) throws InterruptedException {
        // The exception is left uncaught on its own thread, so the installed default handler
        // receives it while the test thread goes on; join waits for that to end.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        thread.start();
        thread.join();
    }

    private static String text(File file) {
        try {
            // A missing or unreadable file gives an empty string, so await conditions stay false
            // instead of throwing.
            return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
