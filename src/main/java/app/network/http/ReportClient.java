/*
 * Sends log batches and monitor payloads to the server as HTTP POST bodies through one lazily
 * created shared instance. Each send method builds a new HttpClient, picks the staging or
 * production address from DebugFlags.isTestEnabled() at call time, and passes on the ReportResult
 * that the client returns.
 */
package app.network.http;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ReportClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Production addresses; they are public and non-final, so other code can reassign them. The
     * staging pair is used whenever DebugFlags.isTestEnabled() is true.
     */
    public static String onlineLogUrl = "https://service.example/sdkservice/api/log/reportsdkonlinelog";
    private static ReportClient instance;
    public static String monitorUrl = "https://service.example/sdkservice/api/log/reportmonitordata";
    public static String stagingOnlineLogUrl = "http://staging.example/sdkservice/api/log/reportsdkonlinelog";
    public static String stagingMonitorUrl = "http://staging.example/sdkservice/api/log/reportmonitordata";

    /**
     * Double-checked lazy creation: the unlocked null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads from each creating an
     * instance.
     */
    public static ReportClient getInstance() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 870, new Class[0], ReportClient.class);
        if (result.isSupported) {
            return (ReportClient) result.result;
        }
        if (instance == null) {
            synchronized (ReportClient.class) {
                if (instance == null) {
                    instance = new ReportClient();
                }
            }
        }
        return instance;
    }

    private ReportClient() {
    }

    public ReportResult reportMonitorData(UploadPayload uploadPayload) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{uploadPayload}, this, changeQuickRedirect, false, 872, new Class[]{UploadPayload.class}, ReportResult.class);
        if (result.isSupported) {
            return (ReportResult) result.result;
        }

        boolean isTestEnabled = DebugFlags.isTestEnabled();
        // The flag is read on each call, so a change to it affects the next request, not one
        // already sent.
        HttpClient httpClient = new HttpClient(isTestEnabled ? stagingMonitorUrl : monitorUrl);
        // Turns off GET mode so the JSON text below is sent as the body of a POST.
        httpClient.setUseGetMethod(false);

        // Monitor payloads send the JSONObject's string form; logs and the optional monitor info
        // travel together.
        return httpClient.send(uploadPayload.toJson().toString());
    }

    public ReportResult reportOnlineLog(ReportBatch reportBatch) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{reportBatch}, this, changeQuickRedirect, false, 871, new Class[]{ReportBatch.class}, ReportResult.class);
        if (result.isSupported) {
            return (ReportResult) result.result;
        }

        HttpClient httpClient = new HttpClient(DebugFlags.isTestEnabled() ? stagingOnlineLogUrl : onlineLogUrl);
        httpClient.setUseGetMethod(false);
        return httpClient.send(reportBatch.toJson());
    }

    public ReportResult reportOnlineLogAt(ReportBatch reportBatch, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reportBatch, new Integer(index)}, this, changeQuickRedirect, false, 873, new Class[]{ReportBatch.class, Integer.TYPE}, ReportResult.class);
        if (result.isSupported) {
            return (ReportResult) result.result;
        }

        boolean isTestEnabled = DebugFlags.isTestEnabled();
        HttpClient httpClient = new HttpClient(isTestEnabled ? stagingOnlineLogUrl : onlineLogUrl);
        httpClient.setUseGetMethod(false);
        // Same request as reportOnlineLog, except that index is passed through to sendWithTimeout
        // instead of calling send.
        return httpClient.sendWithTimeout(reportBatch.toJson(), index);
    }
}
