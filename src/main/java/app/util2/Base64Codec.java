package app.util2;

import android.util.Base64;

// Standard Base64 (with '=' padding, no line breaks) for headers, JS strings and request bodies.
public class Base64Codec {

    private Base64Codec() {
    }

    public static String encode(byte[] data) {
        // NO_WRAP gives one line with no trailing newline; '=' padding is kept.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeToString(byte[] data) {
        return encode(data);
    }

    public static byte[] decode(String data) {
        // DEFAULT decoding also accepts line breaks; bad padding throws IllegalArgumentException.
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static byte[] decodeString(String data) {
        return decode(data);
    }
}
