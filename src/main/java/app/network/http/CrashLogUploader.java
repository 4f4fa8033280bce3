/*
 * Turns one thread's throwable into a crash record, appends it to a file under the cache directory
 * and optionally uploads it. The record is a single line whose fields are separated by "&&": the
 * header, the thread name, then each line of the stack trace. After writing, the file's contents
 * are read back. When uploadEnabled is set, a tracking event is reported and the contents are sent
 * as a log entry. The file is deleted only after the upload returns OK.
 */
package app.network.http;

import android.text.TextUtils;
import android.util.Log;

import app.util2.TextFileUtils;
import app.tracking.AuthEvent;
import app.tracking.TrackingFacade;

import com.xiaomi.gamecenter.sdk.log.NetworkSuccessStatus;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;

public class CrashLogUploader implements Runnable {

    /**
     * Shared patch hook: when PatchProxy reports isSupported for a call, the method returns the
     * proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Thread thread;
    private final Throwable throwable;
    private StringBuilder logBuilder = new StringBuilder();

    private final String header;
    private final String gameVersion;
    /**
     * Static switches shared by every instance: enabled gates the whole run, and uploadEnabled
     * gates only the network part, so by default the log is written but not sent.
     */
    public static boolean enabled = true;
    public static boolean uploadEnabled = false;
    private final String logDir;

    public CrashLogUploader(String cacheDir, String header, String gameVersion, Thread t, Throwable e) {
        // The path is used as a file name by the write, read and delete calls below, not as a
        // directory to list.
        this.logDir = cacheDir + File.separator + "crashLog";
        this.thread = t;
        this.throwable = e;
        this.gameVersion = gameVersion;
        this.header = header;
    }

    private boolean containsSdkFrame(String stack) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stack}, this, changeQuickRedirect, false, 857,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A trace counts as SDK-originated if any frame anywhere in it contains this package
        // prefix, not only the top frame.
        return stack.contains("com.xiaomi.gamecenter.sdk");
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 856, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (!enabled) return;
        // Example: header "H", thread "main", trace "E: boom\n\tat a.b()" gives "H&&Thread:
        // main&&E: boom&&\tat a.b()&&", and subTitle becomes "E: boom".
        logBuilder.append(header).append("&&").append("Thread: ").append(thread.getName())
                .append("&&");
        String t = Log.getStackTraceString(throwable);
        String subTitle = "";
        boolean isFromSdk = false;
        // An empty trace string leaves only header and thread in the record, an empty subTitle and
        // the "Game" category.
        if (!TextUtils.isEmpty(t)) {

            String[] items = t.split("\n");
            isFromSdk = containsSdkFrame(t);
            if (items.length > 0) subTitle = items[0];
            for (String item : items) {
                logBuilder.append(item).append("&&");
            }

        }
        TextFileUtils.writeTextFile(logDir, logBuilder.toString(), true);
        // The upload sends the file's contents as read back here, rather than the builder's text.
        String log = TextFileUtils.readTextFile(logDir);
        if (uploadEnabled) {
            String category = isFromSdk ? "SDK" : "Game";
            TrackingFacade.reportEvent(new AuthEvent.AuthEventBuilder()
                    .setNum(13006)
                    .setGameSdkVersion(gameVersion)
                    .setStep(category)
                    .setFuid(SdkConfig.getSessionId().toString()).build());
            LogEntry entry = RuntimeLogUploader.buildLogEntry(subTitle, "MIO_MI_SP",
                    "crash", log,
                    "GameVersion:" + gameVersion, SdkConfig.getSessionId().toString(),
                    System.currentTimeMillis(), category);
            ReportBatch batch = new ReportBatch();
            batch.getLogs().add(entry);
            // The 3000 ms bound keeps a crash-time upload from waiting on the client's usual
            // timeouts; a null result is treated as failure.
            ReportResult result = ReportClient.getInstance().reportOnlineLogAt(batch, 3000);
            if (result != null && result.getStatus() == NetworkSuccessStatus.OK) {
                // The file is removed only on OK, so after a failed upload the record stays on
                // disk.
                new File(logDir).delete();
                Logger.infoTagged("GameCrashLog", "upload succeed");
            } else {
                Logger.errorTagged("GameCrashLog", "upload failed");
            }
        }
    }

}
