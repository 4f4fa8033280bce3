// Stand-in for the SDK request library's request holder: url, body, content type, headers, read timeout.
package com.xiaomi.gamecenter.sdk.request;

import java.util.HashMap;
import java.util.Map;

public class QHttpRequest {

    public enum RequestMethod {
        GET,
        POST
    }

    public String url;
    public byte[] body;
    public String contentType;
    private final RequestMethod method;
    private final boolean gzip;
    private final Map<String, String> headers = new HashMap<>();

    private QHttpRequest(String url, RequestMethod method, byte[] body, String contentType, boolean gzip) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.contentType = contentType == null ? "application/x-www-form-urlencoded" : contentType;
        this.gzip = gzip;
    }

    public static QHttpRequest create(String url, RequestMethod method, byte[] body, String contentType, boolean gzip) {
        return new QHttpRequest(url, method, body, contentType, gzip);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getReadTimeout() {
        return 15000;
    }
}
