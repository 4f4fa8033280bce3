/*
 * Produces a 16-character Base64 fingerprint of a string's SHA-1 digest. The one-argument form
 * passes flag 8 to the two-argument form, which does the work.
 */
package app.session;

import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Hasher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String hash(String origin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin}, null, changeQuickRedirect, true, 808,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Flag 8 is Android's Base64.URL_SAFE, so the output uses '-' and '_' in place of '+' and
        // '/'.
        return hash(origin, 8);
    }

    public static String hash(String origin, int flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin, new Integer(flag)}, null, changeQuickRedirect, true,
                809, new Class[]{String.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null input returns null rather than throwing.
        if (origin == null) {
            return null;
        }
        try {
            // The 20-byte digest encodes to at least 27 characters, so the first 16 always exist
            // and cover the first 12 digest bytes. getBytes() uses the platform default charset.
            return Base64.encodeToString(MessageDigest.getInstance("SHA1").digest(origin.getBytes()), flag).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            // Turned into an unchecked exception, since without SHA1 no hash can be produced at
            // all.
            throw new IllegalStateException("failed to init SHA1 digest");
        }
    }
}
