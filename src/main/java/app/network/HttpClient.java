package app.network;

import app.util.ConfigConstants;

import com.xiaomi.ad.common.network.HttpRequest;
import com.xiaomi.ad.common.util.MLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends one request of the ad library over HttpURLConnection (https sockets from TlsSocketFactory) and hands back
 * the status, the time taken and the body.
 */
public class HttpClient implements HttpSender {
    private static final String TAG = "HttpClient";

    @Override
    public HttpResponse send(HttpRequest request) {
        // Ten timeout units, i.e. 10 000 ms, used for both connect and read.
        return sendWithTimeout(request, ConfigConstants.TIMEOUT_UNIT * 10);
    }

    /**
     * Null when the request cannot be sent or answered (no connection, timeout); an error status comes back as a
     * response with the error body.
     */
    public HttpResponse sendWithTimeout(HttpRequest request, int timeoutMs) {
        long start = System.currentTimeMillis();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.g()).openConnection();
            // Only https connections get the custom socket factory; plain http keeps the default.
            TlsSocketFactory tls = connection instanceof HttpsURLConnection ? TlsSocketFactory.create() : null;
            if (tls != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(tls);
            }
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod(request.b());
            // Only POST writes query() as a form body; setDoOutput must come before
            // getOutputStream.
            if ("POST".equals(request.b())) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The stream is closed before getResponseCode, which completes the request.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.query().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // For codes 400 and up, getInputStream throws, so the error stream is read instead; it
            // may be null.
            InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            // The time taken stops at the response headers, before the body is read.
            return new HttpResponse(code, System.currentTimeMillis() - start, body);
        } catch (IOException e) {
            MLog.e(TAG, "send failed: " + request, e);
            return null;
        }
    }
}
