package app.db.query;

import android.util.Log;

import app.http.HttpResponse;
import app.http.HttpUtils2;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Switches and transport of the report store: CTA mode, debug (staging hosts and log lines), the
 * database lock, and the HTTP calls that send queued reports.
 */
public class StoreConstants {
    private static final String REPORT_PATH = "/stat/report";
    private static final String BATCH_PATH = "/stat/batch";

    private static final StoreConstants instance = new StoreConstants();

    // Set by ReportHub.init: true while reports may not be sent.
    public static boolean ctaMode;

    /**
     * Guards every insert into the report table and every delete from it.
     */
    public static final Object dbLock = new Object();

    /**
     * Also selects the staging hosts in getReportUrl and getBatchUrl.
     */
    public boolean debug;

    public static StoreConstants getInstance() {
        return instance;
    }

    public void beginReport() {
        if (debug) {
            Log.e("StoreConstants", "report begin");
        }
    }

    public void endReport() {
        if (debug) {
            Log.e("StoreConstants", "report end");
        }
    }

    // Sends all post records in one JSON array.
    public void reportPosts(ArrayList<String> posts) {
        // The posts are joined as raw text, so each must already be a JSON value; an empty list
        // sends "[]".
        int code = request(getBatchUrl(), "[" + String.join(",", posts) + "]");
        // The status is only logged, and the caller gets no result back.
        if (debug) {
            Log.e("StoreConstants", "post batch code = " + code);
        }
    }

    // Debug uses the plain-http staging host, otherwise the https production host.
    public static String getReportUrl() {
        return (getInstance().debug ? "http://staging.stat.example" : "https://stat.example") + REPORT_PATH;
    }

    public static String getBatchUrl() {
        return (getInstance().debug ? "http://staging.stat.example" : "https://stat.example") + BATCH_PATH;
    }

    // GET when body is null, else POST of the JSON body, through the SDK's HttpUtils2; returns the HTTP status,
    // or -1 when no answer came.
    public static int request(String url, String body) {
        // The body is sent as UTF-8 bytes, matching the charset in the content type.
        QHttpRequest request = body == null ? QHttpRequest.create(url, QHttpRequest.RequestMethod.GET, null, null, false)
                : QHttpRequest.create(url, QHttpRequest.RequestMethod.POST, body.getBytes(StandardCharsets.UTF_8),
                "application/json; charset=utf-8", false);
        HttpResponse response = new HttpUtils2().request(request, false);
        // -1 is what ReportTask treats like any other non-200 status.
        return response == null ? -1 : response.responseCode;
    }
}
