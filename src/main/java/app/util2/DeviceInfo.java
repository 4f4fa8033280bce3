/*
 * Reads device and build facts from Android system properties through the hidden
 * android.os.SystemProperties class and joins them into pipe-separated description strings. It
 * also checks network connectivity, extracts public keys from X.509 certificates, and verifies
 * SHA1-with-RSA signatures against an embedded key. getSystemProperty is the shared reader:
 * getMarketName, getRomVersion and the ROM-kind checks build on it, and the two description
 * methods combine their results. The mutable state is cachedDeviceInfo, filled by the first
 * getDeviceDescription call, and the publicKey field, which verifySignature overwrites. Every
 * method first hands its arguments to PatchProxy and returns the proxied result when it is marked
 * supported.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;

public class DeviceInfo {
    public static String publicKey;
    public static String publicKeyBackup;
    /**
     * Holds the string built by getDeviceDescription on its first call; later calls return it
     * without rereading properties. The check and assignment are not locked.
     */
    private static String cachedDeviceInfo;
    public static ChangeQuickRedirect changeQuickRedirect;

    private DeviceInfo() {
    }

    public static String getDeviceInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1846, new Class[0], String.class);
        // Joins six fields with '|': manufacturer, market name, the ROM version from
        // getRomVersion, build display id, SDK level and device code name. Nothing is cached, so
        // each call rereads every property.
        return result.isSupported?(String) result.result:(new StringBuffer()).append(getSystemProperty("ro.product.manufacturer")).append("|").append(getMarketName()).append("|").append(getRomVersion()).append("|").append(getSystemProperty("ro.build.display.id")).append("|").append(getSystemProperty("ro.build.version.sdk")).append("|").append(getSystemProperty("ro.product.device")).toString();
    }

    private static PublicKey parsePublicKey(InputStream certificate) throws CertificateException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{certificate}, null, changeQuickRedirect, true, 1844, new Class[]{InputStream.class}, PublicKey.class);
        if(result.isSupported) {
            return (PublicKey) result.result;
        } else {
            // Reads the first certificate in the stream as X.509 and returns its public key; input
            // that does not parse raises CertificateException to the caller.
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            return certificateFactory.generateCertificate(certificate).getPublicKey();
        }
    }

    public static PublicKey parsePublicKeyString(String certificate) throws CertificateException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{certificate}, null, changeQuickRedirect, true, 1843, new Class[]{String.class}, PublicKey.class);
        // The string becomes bytes in the platform default charset, so it suits textual
        // certificate forms such as PEM; raw binary certificates go through parsePublicKeyBytes
        // instead.
        return result.isSupported?(PublicKey) result.result:parsePublicKey(new ByteArrayInputStream(certificate.getBytes()));
    }

    public static PublicKey parsePublicKeyBytes(byte[] certificate) throws CertificateException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{certificate}, null, changeQuickRedirect, true, 1842, new Class[]{byte[].class}, PublicKey.class);
        return result.isSupported?(PublicKey) result.result:parsePublicKey(new ByteArrayInputStream(certificate));
    }

    public static boolean isNetworkAvailable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1840, new Class[]{Context.class}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; if the service is
            // missing, the device counts as offline.
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
            if(connectivityManager == null) {
                return false;
            } else {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when there is no default network, so both no
                // network and a network that is not yet connected report false.
                return info != null && info.isConnected();
            }
        }
    }

    public static boolean verifySignature(byte[] message, String signedMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, signedMessage}, null, changeQuickRedirect, true, 1841, new Class[]{byte[].class, String.class}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            try {
                // Stores the embedded key text in the public static field as a side effect; the
                // key used below is decoded from the same literal, not read back from the field.
                DeviceInfo.publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDG0UrKW1fr6ubJzzlElSo2yZ3utoB734GkipVUguD2NrFSvyGHsUu4hmxio3453FAmeUGzqAJu31tSYL4B5QePpjvEjBfRaMvho/nPhabMAXT6WVUvcM03fy7ThNXd7ByV2jHUJH9Eg2cdgozQPYgNpdiNf93U2J4naZJld80ZsQIDAQAB";
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                // Flag 0 is Base64.DEFAULT, and X509EncodedKeySpec expects the decoded bytes as an
                // X.509 SubjectPublicKeyInfo structure.
                byte[] encodedKey = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDG0UrKW1fr6ubJzzlElSo2yZ3utoB734GkipVUguD2NrFSvyGHsUu4hmxio3453FAmeUGzqAJu31tSYL4B5QePpjvEjBfRaMvho/nPhabMAXT6WVUvcM03fy7ThNXd7ByV2jHUJH9Eg2cdgozQPYgNpdiNf93U2J4naZJld80ZsQIDAQAB", 0);
                PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
                // Flag 8 is Base64.URL_SAFE, so the signature text must use the '-' and '_'
                // alphabet; the UTF-8 bytes of the string are what get decoded.
                byte[] signature = Base64.decode(signedMessage.getBytes("UTF-8"), 8);
                Signature signatureChecker = Signature.getInstance("SHA1WithRSA");
                signatureChecker.initVerify(publicKey);
                signatureChecker.update(message);
                // Returns true only when the signature over message verifies. Bad Base64, an
                // unknown algorithm or a mismatched signature all end in false, either from verify
                // or from the catch below.
                return signatureChecker.verify(signature);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static String getMarketName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1847, new Class[0], String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            String marketName = "";

            try {
                Class<?> cl = Class.forName("android.os.SystemProperties");
                Method method = cl.getMethod("get", new Class[]{String.class});
                // "ro.product.marketname" is tried first; if it is empty or null,
                // TextUtils.isEmpty sends the lookup on to "ro.product.model".
                marketName = (String)method.invoke(null, new Object[]{"ro.product.marketname"});
                if(TextUtils.isEmpty(marketName)) {
                    marketName = (String)method.invoke(null, new Object[]{"ro.product.model"});
                }
            } catch (Throwable e) {
                // Any failure, including a missing SystemProperties class, keeps whatever was read
                // so far, at worst the initial empty string.
                e.printStackTrace();
            }

            return marketName;
        }
    }

    public static String getDeviceDescription(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1845, new Class[]{Context.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            if(cachedDeviceInfo == null) {
                // Uses the same layout as getDeviceInfo except the third field, which is the
                // Android release version property rather than the composite ROM version.
                cachedDeviceInfo = (new StringBuffer()).append(getSystemProperty("ro.product.manufacturer")).append("|").append(getMarketName()).append("|").append(getSystemProperty("ro.build.version.release")).append("|").append(getSystemProperty("ro.build.display.id")).append("|").append(getSystemProperty("ro.build.version.sdk")).append("|").append(getSystemProperty("ro.product.device")).toString();
            }

            return cachedDeviceInfo;
        }
    }

    public static String getSystemProperty(String key) {
        String value = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1848, new Class[]{String.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            try {
                Class<?> cl = Class.forName("android.os.SystemProperties");
                Method method = cl.getMethod("get", new Class[]{String.class});
                // Calls the hidden static SystemProperties.get(String) by reflection; on a failure
                // the exception is logged and the method returns an empty string instead of
                // throwing.
                value = (String)method.invoke(null, new Object[]{key});
            } catch (Exception e) {
                e.printStackTrace();
                value = "";
            }

            return value;
        }
    }

    private static String getRomVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1849, new Class[0], String.class);
        if(result.isSupported) {
            return (String) result.result;
        } else {
            StringBuffer sb = new StringBuffer();
            // Builds release_kind_incremental. For example, release "10", a stable build and
            // incremental "V11.0.3" give "10_stable_V11.0.3".
            sb.append(getSystemProperty("ro.build.version.release")).append("_");
            // The checks run in the order alpha, develop, stable, so an alpha mod device wins over
            // the other tests; "na" is used when none of them hold.
            sb.append(isAlphaRom()?"alpha":(isDevelopRom()?"develop":(isStableRom()?"stable":"na"))).append("_");
            sb.append(Build.VERSION.INCREMENTAL);
            return sb.toString();
        }
    }

    private static boolean isAlphaRom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1850, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            boolean isAlphaVersion = false;

            try {
                String modDevice = getSystemProperty("ro.product.mod_device");
                // True when ro.product.mod_device ends with "_alpha"; an exception while reading
                // leaves the result false.
                isAlphaVersion = modDevice.endsWith("_alpha");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isAlphaVersion;
        }
    }

    private static boolean isDevelopRom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1851, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            boolean isDevelopmentVersion = false;

            try {
                String incremental = Build.VERSION.INCREMENTAL;
                if(!TextUtils.isEmpty(incremental)) {
                    // The whole incremental string must match: "9.3.25" and "9.3.25-internal" do,
                    // while "V11.0.3" fails because it starts with a letter. An empty incremental
                    // leaves the result false.
                    isDevelopmentVersion = incremental.matches("\\d+.\\d+.\\d+(-internal)?");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isDevelopmentVersion;
        }
    }

    private static boolean isStableRom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1852, new Class[0], Boolean.TYPE);
        // A build counts as stable only when Build.TYPE is exactly "user" and the incremental
        // string fails the develop pattern.
        return result.isSupported?((Boolean) result.result).booleanValue():"user".equals(Build.TYPE) && !isDevelopRom();
    }
}
