/*
 * A String pair that rejects null keys or values with IllegalArgumentException; the check runs
 * after Pair's constructor stores them, and the getters read Pair's first and second.
 */
package app.network;

import android.util.Pair;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

public class KeyValuePair extends Pair<String, String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KeyValuePair(String key, String value) {
        super(key, value);
        if (key == null) {
            throw new IllegalArgumentException("key may not be null");
        } else if (value == null) {
            throw new IllegalArgumentException("value may not be null");
        }
    }

    public String getKey() {
        return first;
    }

    public String getValue() {
        return second;
    }
}
