/*
 * Runs one HTTP request per call on its own new thread and reports the outcome through the private
 * Answer interface. The two public overloads adapt Answer to a String callback, decoded as UTF-8,
 * or to a Bitmap callback. request sends the body, if any, as UTF-8, treats only 2xx codes as
 * success, and reads the whole response into memory before posting the result.
 */
package com.mirotro.cmlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.fileutil.IoUtils;

/**
 * One HTTP request on a background thread; the answer is always posted to the main looper, never
 * delivered inside doHttpRequest.
 */
public class HttpUtils {

    public interface StringCallback {
        void onSuccess(String result);

        void onFailure(int responseCode, Exception e);
    }

    public interface BitmapCallback {
        void onSuccess(Bitmap bmp);

        void onFailure(int responseCode, Exception e);
    }

    /**
     * Bound to the main looper, so it can be built when the class loads on any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void doHttpRequest(String method, String url, String body, final StringCallback callback) {
        request(method, url, body, new Answer() {
            @Override
            public void onBody(int code, byte[] data) {
                // onBody runs on the main thread, so this decoding also happens there.
                callback.onSuccess(new String(data, StandardCharsets.UTF_8));
            }

            @Override
            public void onFailure(int code, Exception e) {
                callback.onFailure(code, e);
            }
        });
    }

    public static void doHttpRequest(String method, String url, String body, final BitmapCallback callback) {
        request(method, url, body, new Answer() {
            @Override
            public void onBody(int code, byte[] data) {
                // decodeByteArray gives null for bytes that are not an image; that becomes a
                // failure that keeps the response code.
                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bmp == null) {
                    callback.onFailure(code, new IOException("not an image"));
                } else {
                    callback.onSuccess(bmp);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
                callback.onFailure(code, e);
            }
        });
    }

    private interface Answer {
        void onBody(int code, byte[] data);

        void onFailure(int code, Exception e);
    }

    private static void request(final String method, final String url, final String body, final Answer answer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the failure comes before any status is received, for example a
                // malformed URL or a connect timeout, so -1 in onFailure means no response code.
                int code = -1;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    // Each limit is 15 s: one for connecting, one for each wait on a read.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // With a null body no output stream is opened, as for a plain GET.
                    if (body != null) {
                        conn.setDoOutput(true);
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    code = conn.getResponseCode();
                    // Any code outside 200..299, such as 304 or 404, goes to the catch as a
                    // failure that still carries that code.
                    if (code < 200 || code >= 300) {
                        throw new IOException("HTTP " + code);
                    }
                    final byte[] data = IoUtils.readBytes(conn.getInputStream());
                    // A null result from readBytes is treated as a failed read, not as an empty
                    // body.
                    if (data == null) {
                        throw new IOException("HTTP " + code + ": body not read");
                    }
                    // The lambdas need effectively final copies because code is reassigned above.
                    final int ok = code;
                    mainHandler.post(() -> answer.onBody(ok, data));
                } catch (final Exception e) {
                    final int failed = code;
                    mainHandler.post(() -> answer.onFailure(failed, e));
                }
            }
        }).start();
    }
}
