package app.util;

import app.security.HmacSha1Utils;

import java.util.Map;
import java.util.TreeMap;

// Request signature of the ad library's network layer.
public class SignUtil {

    private SignUtil() {
    }

    /**
     * HMAC-SHA1 (hex) of "method&url&" and the parameters as k=v sorted by key and joined by "&", keyed by the app
     * token. Null when the signature cannot be made.
     */
    public static String sign(String method, String url, Map<String, String> params, String appToken) {
        StringBuilder text = new StringBuilder(method).append('&').append(url).append('&');
        String separator = "";
        // TreeMap sorts by key, so the caller's map order does not change the result; a null key
        // throws here, outside the try. E.g. {b=2, a=1} with GET signs "GET&url&a=1&b=2".
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            text.append(separator).append(param.getKey()).append('=').append(param.getValue());
            separator = "&";
        }
        try {
            // Any failure of the HMAC gives null instead of an exception.
            return HmacSha1Utils.hmacSha1Hex(text.toString(), appToken);
        } catch (Exception e) {
            return null;
        }
    }
}
