/*
 * Static helpers for random numbers, ids, amount text, short hashes and signature query
 * parameters, plus device checks that read system values by reflection. The version checks share
 * one cached version code, read from a system property on first use. Each method first offers the
 * call to the patch proxy and returns its result instead when it reports the call as supported.
 */
package app.network.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.util2.Digests;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

public class SdkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MIN_MIUI_VERSION = 4;
    private static final int MIN_MIUI_VERSION_TABLET = 6;
    /**
     * -1 means not read yet; a successful read stores a value of 0 or more and ends the re-reads.
     */
    private static int miuiVersionCode = -1;

    /**
     * Returns a value from 1 to max inclusive; max must be positive, or Random.nextInt throws
     * IllegalArgumentException. For example, max 20 gives 1 to 20.
     */
    public static int nextRandomInt(int max) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(max)}, null, changeQuickRedirect, true, 918, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return new Random().nextInt(max) + 1;
    }

    public static String generateUniqueId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 916, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Hashes the text of a random UUID, so the id has the digest's fixed length and hex
        // characters instead of the UUID's dashed form.
        return Digests.hexDigest(UUID.randomUUID().toString().getBytes());
    }

    /**
     * Treats amount as hundredths: 1200 gives "12", 1250 gives "12.50", and -150 gives "-1.50".
     * The two-decimal form is used only when a remainder exists.
     */
    public static String formatAmount(long amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(amount)}, null, changeQuickRedirect, true, 919, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String intAmount = String.valueOf(amount / 100);
        if (((double) amount) % 100.0d != 0.0d) {
            return String.format("%.2f", new Object[]{Double.valueOf(((double) amount) / 100.0d)});
        }
        return intAmount;
    }

    public static String sha1Short(String input) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 927, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            // SHA-1 produces 20 bytes, which URL-safe Base64 turns into more than 16 characters,
            // so the cut below never runs out of text.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] hashBytes = md.digest(input.getBytes());
            String base64Hash = Base64.encodeToString(hashBytes, Base64.URL_SAFE);
            return base64Hash.substring(0, 16); // Take the first 16 characters
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; for example, a null input throws in getBytes, and the
        // caller gets an empty string.
        return "";
    }

    // Picks a random part of the hash and returns it together with its offset and length as query parameters
    public static String buildSignatureParams(String strOaidMd5First, String oaid2Md5) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strOaidMd5First, oaid2Md5}, null, changeQuickRedirect, true, 917, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty inputs both become "", so two missing values are hashed as "_".
        String first = TextUtils.isEmpty(strOaidMd5First) ? "" : strOaidMd5First;
        String second = TextUtils.isEmpty(oaid2Md5) ? "" : oaid2Md5;
        String fullSign = Digests.hexDigestOf((first + "_" + second).getBytes());
        // The offset is drawn from 1 to 20, so the first character of the digest is never sent.
        int offset = nextRandomInt(20);
        // Requires a digest longer than the offset. For example, with 40 characters and offset 7,
        // the length is drawn from 1 to 33, so the substring ends at or before index 40.
        int length = nextRandomInt(fullSign.length() - offset);
        String sp1 = fullSign.substring(offset, offset + length);
        // For offset 7 and length 12, p2 is "7.12", which lets the receiver locate p1 within the
        // full digest.
        String signatureR = offset + "." + length;
        return "&p1=" + sp1 + "&p2=" + signatureR;
    }

    /**
     * True only when the version code is at least 4 and the tablet flag is also true.
     */
    public static boolean isMiuiDeviceSupported(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 920, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isMiuiV4OrLater(context) && isMiuiTablet();
    }

    /**
     * Calls the platform's hidden SystemProperties.get through reflection and returns "" if any
     * step fails.
     */
    private static String getSystemProperty(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 925, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            Class<?> propertiesClass = Class.forName("android.os.SystemProperties");
            return (String) propertiesClass.getMethod("get", new Class[]{String.class}).invoke(null, new Object[]{key});
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads a static boolean field by reflection; any failure, such as the class being absent,
     * leaves the result false.
     */
    public static boolean isMiuiTablet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 926, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isTablet = false;
        try {
            Class<?> buildClass = Class.forName("miui.os.Build");
            isTablet = ((Boolean) buildClass.getField("IS_TABLET").get(buildClass)).booleanValue();
        } catch (Exception e) {
        }
        return isTablet;
    }

    public static boolean isMiuiV6OrLater(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 922, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Uses the shared cached version code, so only the first version check pays for the
        // reflective lookup.
        return getMiuiVersionCode() >= 6;
    }

    // Read once from the system properties and cached afterwards
    private static int getMiuiVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 924, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // If reading or parsing throws, the value stays -1 and the next call tries again.
        if (miuiVersionCode < 0) {
            try {
                Class<?> propertiesClass = Class.forName("android.os.SystemProperties");
                // The default "0" makes a device without the property cache 0, so it is not read
                // again and isMiuiDevice returns false.
                miuiVersionCode = Integer.parseInt((String) propertiesClass.getMethod("get", new Class[]{String.class, String.class}).invoke(propertiesClass, new Object[]{"ro.miui.ui.version.code", "0"}));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return miuiVersionCode;
    }

    public static boolean isMiuiDevice(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 923, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }


        // A cached 0 or the unread marker -1 both give false here.
        return getMiuiVersionCode() > 0;
    }

    private static boolean isMiuiV4OrLater(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 921, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Returns false when the version code is below 4, and also when it could not be read.
        return getMiuiVersionCode() >= 4;
    }
}
