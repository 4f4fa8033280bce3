// Stand-in for the ad-mediation library's request description: method, URL and parameters, which a GET sends in
// its query and a POST as a form body.
package com.xiaomi.ad.common.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    private final String method;
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public HttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /** Adds (or replaces) a parameter. */
    public void f(String key, String value) {
        params.put(key, value);
    }

    /** The method. */
    public String b() {
        return method;
    }

    /** The URL without the parameters. */
    public String e() {
        return url;
    }

    /** The parameters, in the order they were added. */
    public Map<String, String> j() {
        return params;
    }

    /** The URL the request goes to: a GET carries the parameters in its query. */
    public String g() {
        return "GET".equals(method) && !params.isEmpty() ? url + (url.contains("?") ? "&" : "?") + query() : url;
    }

    /** The parameters form-encoded (UTF-8). */
    public String query() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    @Override
    public String toString() {
        return method + " " + g();
    }
}
