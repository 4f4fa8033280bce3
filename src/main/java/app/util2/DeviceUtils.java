/*
 * Static device and string helpers: random numbers, a time offset read from stored config, price
 * formatting, hashing, building a pair of verification query parameters, digesting an installed
 * package's signature, and reflective probes of system properties and vendor classes. Most probes
 * rest on getMiuiVersionCode, which reads the ro.miui.ui.version.code property and caches it in
 * miuiVersionCache. isMiui, isMiuiV4OrLater and isMiuiTabletVersion compare that number with 0, 4
 * and 6, and isPadDevice and isInXSpace build on them. Every method but the constructor first asks
 * PatchProxy and returns its result when it reports the call as supported.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import app.config.ConfigFileWriter;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

public class DeviceUtils {
    private static final int MIUI_VERSION_MIN = 4;
    private static final int MIUI_TABLET_VERSION_MIN = 6;
    /**
     * -1 means not read yet; a successful read stores the parsed value, which is 0 when the
     * property is absent.
     */
    private static int miuiVersionCache = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public DeviceUtils() {
    }

    public static int randomInt(int bound) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bound}, (Object)null, changeQuickRedirect, true, 1927, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer)result.result).intValue();
        } else {
            // Returns 1 to bound inclusive, so randomInt(20) gives 1 to 20; bound must be positive
            // or nextInt throws IllegalArgumentException.
            int number = (new Random()).nextInt(bound);
            return number + 1;
        }
    }

    public static String getTimeDiff() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 1924, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            // The stored difftime value is subtracted from the current time in milliseconds: now
            // 1000500 with stored 1000000 gives "500". With nothing stored, the raw current time
            // is returned, and a non-numeric value throws NumberFormatException.
            String value = ConfigFileWriter.getInstance().getString("difftime");
            long nowsec = Calendar.getInstance().getTimeInMillis();
            long diff = 0L;
            if(!TextUtils.isEmpty(value)){
                long check = Long.valueOf(value.toString()).longValue();
                diff = nowsec - check;
            }else {
                diff = nowsec;
            }
            return  String.valueOf(diff);
        }
    }

    public static String formatPrice(long price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(price)}, (Object)null, changeQuickRedirect, true, 1928, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            String shortPrice = String.valueOf(price / 100L);
            // price is in hundredths: 1250 gives "12.50", 1200 gives "12" and -1250 gives
            // "-12.50". String.format uses the default locale, so the decimal separator can
            // differ.
            return price % 100.0D != 0.0D ? String.format("%.2f", (double)price / 100.0D) : shortPrice;
        }
    }

    public static String sha1Base64(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, (Object)null, changeQuickRedirect, true, 1937, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            try {
                MessageDigest sha1 = MessageDigest.getInstance("SHA1");
                // getBytes uses the platform default charset.
                byte[] digest = sha1.digest(input.getBytes());
                // Flag 8 is Base64.URL_SAFE. A 20-byte SHA-1 encodes to 28 characters, so taking
                // the first 16 never goes out of range; a null input fails in getBytes and ends in
                // the generic catch, returning "".
                return Base64.encodeToString(digest, 8).substring(0, 16);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }
    }

    // Sends a random substring of the digest together with its offset and length
    public static String buildParams(String model, String cid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, cid}, (Object)null, changeQuickRedirect, true, 1926, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            String value = "";
            if (!TextUtils.isEmpty(model)) {
                value = model;
            }

            String cid_tmp = "";
            if (!TextUtils.isEmpty(cid)) {
                cid_tmp = cid;
            }

            // Null or empty inputs become empty strings, so two missing values hash "_".
            String origin = value + "_" + cid_tmp;
            String strForVerifyStr = Digests.digestHex(origin.getBytes());
            // The position is 1 to 20 and never 0, and the length is 1 to (digest length minus
            // position), so the substring always ends inside the digest. The digest must be longer
            // than 20 characters, or randomInt gets a bound of 0 or less and throws. With a
            // 40-character digest and position 5, the length is 1 to 35 and p2 might read "5.12".
            int randPostion = randomInt(20);
            int subForVerifyStrLen = randomInt(strForVerifyStr.length() - randPostion);
            String subForVerifyStr = strForVerifyStr.substring(randPostion, randPostion + subForVerifyStrLen);
            String strForPostion = String.valueOf(randPostion) + "." + String.valueOf(subForVerifyStrLen);
            return "&p1=" + subForVerifyStr + "&p2=" + strForPostion;
        }
    }

    private static String encodeBytes(byte[] sigBytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sigBytes}, (Object)null, changeQuickRedirect, true, 1923, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else if(sigBytes == null){
            return null;
        }else {
            // Hex-encodes the signature, digests the UTF-8 bytes of that hex text and hex-encodes
            // the digest again; a null input gives null.
            String hex = HmacUtils.toHex(sigBytes).toString();

            try {
                byte[] utf8Bytes = hex.getBytes("UTF-8");
                return HmacUtils.toHex(Digests.digestBytes(utf8Bytes)).toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static boolean isPadDevice(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1929, new Class[]{Context.class}, Boolean.TYPE);
        // True only when the version code is at least 4 and miui.os.Build.IS_TABLET is true.
        return result.isSupported ? ((Boolean)result.result).booleanValue() : isMiuiV4OrLater(context) && isMiuiTablet();
    }

    public static String[] getSignatureInfo(Context context, String packageName) {
        String[] info = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, (Object)null, changeQuickRedirect, true, 1922, new Class[]{Context.class, String.class}, String[].class);
        if (result.isSupported) {
            return (String[])result.result;
        } else {
            // 64 is PackageManager.GET_SIGNATURES, and only the first signature is used. Returns
            // {signature digest, versionCode as text}, or null when the package is not installed.
            int flags = 64;
            PackageManager localPackageManager = context.getPackageManager();

            try {
                PackageInfo packageInfo = localPackageManager.getPackageInfo(packageName, flags);
                if (packageInfo != null) {
                    byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
                    String signatureString = encodeBytes(signatureBytes);
                    String version = "" + packageInfo.versionCode;
                    return new String[]{signatureString, version};
                } else {
                    return info;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static String generateUuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 1925, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            // The random UUID text is digested, so the result is a fresh Digests.digestBase64
            // string on each call rather than a string in UUID format.
            UUID uuid = UUID.randomUUID();
            String macStr = uuid.toString();
            return Digests.digestBase64(macStr.getBytes());
        }
    }

    private static String getSystemProperty(String propName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{propName}, (Object)null, changeQuickRedirect, true, 1935, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            String line = "";

            try {
                // android.os.SystemProperties is reached by reflection; any failure is printed and
                // "" returned.
                Class propertiesClass = Class.forName("android.os.SystemProperties");
                Method getMethod = propertiesClass.getMethod("get", new Class[]{String.class});
                line = (String)getMethod.invoke((Object)null, new Object[]{propName});
            } catch (Exception e) {
                e.printStackTrace();
            }

            return line;
        }
    }

    public static boolean isMiuiTabletVersion(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1931, new Class[]{Context.class}, Boolean.TYPE);
        // True when the cached version code is at least 6; -1 (failed read) and 0 (property
        // absent) give false.
        return result.isSupported ? ((Boolean)result.result).booleanValue() : getMiuiVersionCode() < 6?false:true;
    }

    public static boolean isMiuiTablet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 1936, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            boolean ret = false;

            try {
                Class buildClass = Class.forName("miui.os.Build");
                Field isTablet = buildClass.getField("IS_TABLET");
                // IS_TABLET is static, so the object passed to get is ignored; a missing class or
                // field, or any other failure, leaves false.
                ret = ((Boolean)isTablet.get(buildClass)).booleanValue();
            } catch (Exception ignored) {
            }

            return ret;
        }
    }

    public static boolean isInXSpace(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1932, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            // The space lookup is attempted only when the version code is at least 6.
            if(isMiuiTabletVersion(context)){
                try {
                    int errCode = 0;
                    int uid = Process.myUid();
                    Class handleClass = Class.forName("miui.securityspace.XSpaceUserHandle");
                    // Calls the static isUidBelongtoXSpace with this process's uid; a non-Boolean
                    // result or any Throwable gives false.
                    Object ret = handleClass.getMethod("isUidBelongtoXSpace", new Class[]{Integer.TYPE}).invoke(handleClass, new Object[]{Integer.valueOf(uid)});
                    if(ret instanceof Boolean) {
                        errCode = ((Boolean)ret).booleanValue()?1:0;
                    }
                    return errCode == 1;
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            return false;

        }
    }

    private static int getMiuiVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 1934, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer)result.result).intValue();
        } else {
            // A failed read (a reflection error or a non-numeric value) leaves the cache at -1, so
            // this call returns -1 and the next call retries.
            if (miuiVersionCache < 0) {
                try {
                    Class propertiesClass = Class.forName("android.os.SystemProperties");
                    Method getMethod = propertiesClass.getMethod("get", new Class[]{String.class,String.class});
                    // The default "0" is returned when the property is unset, so a device without
                    // it caches 0.
                    miuiVersionCache = Integer.parseInt((String) getMethod.invoke(propertiesClass, new Object[]{"ro.miui.ui.version.code", "0"}));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return miuiVersionCache;
        }
    }

    public static boolean isMiui(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1933, new Class[]{Context.class}, Boolean.TYPE);
        // Any positive cached version code counts; 0 and -1 do not.
        return result.isSupported ? ((Boolean)result.result).booleanValue() : getMiuiVersionCode() > 0;
    }

    private static boolean isMiuiV4OrLater(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 1930, new Class[]{Context.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean)result.result).booleanValue() : getMiuiVersionCode() < 4?false:true;
    }
}
