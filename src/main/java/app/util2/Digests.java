/*
 * Computes SHA-1 and MD5 digests: md5 and the four SHA-1 string methods delegate to HashUtils,
 * while digestBytes and digestBase64 use MessageDigest directly.
 */
package app.util2;

import android.util.Base64;

import java.security.MessageDigest;

// Digest helpers: lower-case hex SHA-1 (40 characters), raw SHA-1, URL-safe Base64 SHA-1 and MD5 hex.
public class Digests {

    private Digests() {
    }

    public static String md5(String text) {
        return HashUtils.md5(text);
    }

    public static String digestHex(byte[] data) {
        return HashUtils.sha1(data);
    }

    public static String hexDigest(byte[] data) {
        return HashUtils.sha1(data);
    }

    public static String hexDigestOf(byte[] data) {
        return HashUtils.sha1(data);
    }

    public static String digest(byte[] data) {
        return HashUtils.sha1(data);
    }

    /**
     * Any exception yields null instead of throwing.
     */
    public static byte[] digestBytes(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            return null;
        }
    }

    public static String digestBase64(byte[] data) {
        byte[] digest = digestBytes(data);
        // The 20-byte digest becomes 28 URL-safe characters, ending in one '=' of padding.
        return digest == null ? null : Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
