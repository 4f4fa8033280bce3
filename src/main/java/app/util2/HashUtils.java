/*
 * Turns strings or bytes into lowercase hex digests using MD5, SHA-1 or SHA-256. The String
 * overloads return "" for null or empty text. Otherwise they hash the bytes from getBytes, which
 * uses the platform default charset, through the byte[] overloads. Each byte[] overload turns the
 * digest into a positive BigInteger, formats it as zero-padded uppercase hex, and then lowercases
 * it. Every method first lets PatchProxy answer when it reports support.
 */
package app.util2;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Has only static methods; the private constructor prevents instances.
 */
public class HashUtils {

    private static final String TAG = "HashUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    private HashUtils() {
    }

    public static String sha256(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1762, new Class[] { String.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty text both return "" without any hashing.
        return TextUtils.isEmpty(data) ? "" : sha256(data.getBytes());
    }

    public static String md5(byte[] digestBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{digestBody}, null, changeQuickRedirect, true, 1759, new Class[] { byte[].class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BigInteger bi;
        String digest = "";
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(digestBody);
            // Signum 1 keeps the number positive even when the first digest byte is 0x80 or
            // higher.
            bi = new BigInteger(1, digester.digest());
            // Padding to 32 digits keeps leading zeros. Without it, a digest whose first byte is
            // 0x00 would print at least two digits short.
            digest = String.format("%1$032X", bi);
        } catch (Exception e) {
        }
        // Any exception, including one from a null array, leaves digest as "", so a failure
        // returns "" and does not throw.
        return digest.toLowerCase();
    }

    //---------------------------------------------------------------------------------------
    // MD5 摘要
    public static String md5(String toHash) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{toHash}, null, changeQuickRedirect, true, 1763, new Class[] { String.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(toHash) ? "" : md5(toHash.getBytes());
    }

    public static String sha1(byte[] digestBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{digestBody}, null, changeQuickRedirect, true, 1760, new Class[] { byte[].class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BigInteger bi;
        String digest = "";
        try {
            MessageDigest digester = MessageDigest.getInstance("SHA-1");
            digester.update(digestBody);
            bi = new BigInteger(1, digester.digest());
            // A SHA-1 digest is 20 bytes, so it prints as 40 hex digits.
            digest = String.format("%1$040X", bi);
        } catch (Exception e) {
        }
        return digest.toLowerCase();
    }

    public static String sha256(byte[] digestBody) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{digestBody}, null, changeQuickRedirect, true, 1761, new Class[] { byte[].class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BigInteger bi;
        String digest = "";
        try {
            MessageDigest digester = MessageDigest.getInstance("SHA-256");
            digester.update(digestBody);
            bi = new BigInteger(1, digester.digest());
            // A SHA-256 digest is 32 bytes, so it prints as 64 hex digits. A failure returns "",
            // as in md5.
            digest = String.format("%1$064X", bi);
        } catch (Exception e) {
        }
        return digest.toLowerCase();
    }
}
