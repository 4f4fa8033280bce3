// Stand-in for the SDK request library's request holder: url, body, content type, headers, read timeout (HttpUtils2
// picks the method from the body; the method and gzip arguments are not kept).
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
    private final Map<String, String> headers = new HashMap<>();

    private QHttpRequest(String url, byte[] body, String contentType) {
        this.url = url;
        this.body = body;
        this.contentType = contentType == null ? "application/x-www-form-urlencoded" : contentType;
    }

    public static QHttpRequest create(String url, RequestMethod method, byte[] body, String contentType, boolean gzip) {
        return new QHttpRequest(url, body, contentType);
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
