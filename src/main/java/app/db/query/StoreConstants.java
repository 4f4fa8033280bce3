package app.db.query;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Switches and transport of the report store: CTA mode, debug (staging hosts and log lines), the
 * database lock, and the HTTP calls that send queued reports.
 */
public class StoreConstants {
    public static final String REPORT_PATH = "/stat/report";
    public static final String BATCH_PATH = "/stat/batch";

    public static final StoreConstants instance = new StoreConstants();

    // Set by ReportHub.init: true while reports may not be sent.
    public static boolean ctaMode;

    public static final Object dbLock = new Object();

    public boolean debug;

    public volatile boolean reporting;

    public static StoreConstants getInstance() {
        return instance;
    }

    public void beginReport() {
        reporting = true;
        if (debug) {
            Log.e("StoreConstants", "report begin");
        }
    }

    public void endReport() {
        reporting = false;
        if (debug) {
            Log.e("StoreConstants", "report end");
        }
    }

    // Sends all post records in one JSON array.
    public void reportPosts(ArrayList<String> posts) {
        int code = request(getBatchUrl(), "[" + String.join(",", posts) + "]");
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

    /**
     * GET when body is null, else POST of the JSON body; returns the HTTP status, or -1 when the
     * request fails.
     */
    public static int request(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            return conn.getResponseCode();
        } catch (Exception e) {
            if (getInstance().debug) {
                Log.e("StoreConstants", "request failed: " + e);
            }
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
