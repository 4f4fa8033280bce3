/*
 * Reads device facts through the hidden android.os.SystemProperties class by reflection, and from
 * StatFs and ActivityManager, and turns them into short strings. getDeviceInfo joins six
 * properties into one pipe-separated string that is built once and cached. getSystemProperty
 * replaces blank or unreadable values with "empty", while getMarketName returns "" on failure.
 * Storage and memory totals are bucketed by formatStorage and formatMemory into coarse labels such
 * as "64G" or "512M". Each method first offers the call to PatchProxy and returns its result
 * instead when it is supported.
 */
package app.network.http;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.lang.reflect.Method;

public class DeviceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String invalidImeis[] = new String[]{null, "", "000000000000000"};
    private final static String invalidMacs[] = new String[]{"02:00:00:00:00:00"};

    public static String sharedInfo;
    private static String cachedProps;
    private static String cachedModel;
    private static String cachedBrand;
    private static String cachedSerial;
    private static String cachedInfo;
    private static String cachedMarketName;
    private static String cachedStorage;
    private static String cachedMemory;

    public static String getMarketName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 863, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String marketName = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            marketName = (String) get.invoke(null, "ro.product.marketname");
            // An empty or null market name falls back to the model property, so devices without a
            // market name still report something readable.
            if (TextUtils.isEmpty(marketName)) {
                marketName = (String) get.invoke(null, "ro.product.model");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return marketName;
    }

    private static String formatMemory(double memory) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(memory)}, null, changeQuickRedirect, true, 866, new Class[]{double.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Bytes are converted to MiB. For example, 3,000,000,000 bytes is about 2861 MiB, which
        // exceeds 512, so ceil(2861/1024) = ceil(2.79) gives "3G". 200 MiB gives "256M" and 100
        // MiB gives "100M".
        memory = memory / 1024 / 1024;
        String tmp = null;
        if (memory <= 128) {
            tmp = (int) memory + "M";
        } else if (memory <= 256) {
            tmp = "256M";
        } else if (memory <= 512) {
            tmp = "512M";
        } else {
            tmp = (long) Math.ceil(memory / 1024) + "G";
        }
        return tmp;
    }

    public static String getDeviceInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 861, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Built only on the first call; later calls return the same string even if properties
        // change. The result ends with a trailing pipe, e.g.
        // "manufacturer|name|release|display|sdk|device|".
        if (cachedInfo == null) {
            cachedInfo = getSystemProperty("ro.product.manufacturer") + "|" +
                    getMarketName() + "|" + // market name or model
                    getSystemProperty("ro.build.version.release") + "|" +
                    getSystemProperty("ro.build.display.id") + "|" +
                    getSystemProperty("ro.build.version.sdk") + "|" +
                    getSystemProperty("ro.product.device") + "|";
        }
        return cachedInfo;
    }

    public static String getSystemProperty(String propName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{propName}, null, changeQuickRedirect, true, 862, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String value = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            value = (String) get.invoke(null, propName);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Null, empty or whitespace-only values, including the "" left when reflection fails,
        // become the literal "empty", so fields built from this method are never blank.
        if (value != null && TextUtils.getTrimmedLength(value) > 0) {
            return value;
        } else {
            return "empty";
        }
    }

    public static String getStorageSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 865, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Total capacity of the data partition is block size times block count, in bytes; free
        // space is not considered.
        long blockSize = stat.getBlockSizeLong();
        long blockCount = stat.getBlockCountLong();
        return formatStorage(blockSize * blockCount);
    }

    // 根据相应的容量，对其格式化（如果：64G 介于(32G,64G],最终上报：64G）
    private static String formatStorage(double mStorage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(mStorage)}, null, changeQuickRedirect, true, 867, new Class[]{double.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Converts bytes to MiB and rounds up to the next power-of-two size. A 64,000,000,000-byte
        // volume is about 61035 MiB, which lies in (32768, 65536] and reports "64G". Above 524288
        // MiB the value becomes whole TiB rounded up, e.g. 1,000,000 MiB gives ceil(0.95) = "1T".
        // At or below 512 MiB, the truncated MiB count is used.
        mStorage = mStorage / 1024 / 1024;
        String tmp = null;
        if (mStorage > 524288) {
            tmp = (long) Math.ceil(mStorage / 1024 / 1024) + "T";
        } else if (mStorage > 262144) {
            tmp = "512G";
        } else if (mStorage > 131072) {
            tmp = "256G";
        } else if (mStorage > 65536) {
            tmp = "128G";
        } else if (mStorage > 32768) {
            tmp = "64G";
        } else if (mStorage > 16384) {
            tmp = "32G";
        } else if (mStorage > 8192) {
            tmp = "16G";
        } else if (mStorage > 4096) {
            tmp = "8G";
        } else if (mStorage > 2048) {
            tmp = "4G";
        } else if (mStorage > 1024) {
            tmp = "2G";
        } else if (mStorage > 512) {
            tmp = "1G";
        } else {
            tmp = (long) mStorage + "M";
        }
        return tmp;
    }

    public static String getMemorySize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 864, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null context short-circuits to "0", which differs from the "0M" produced when memory
        // info is unavailable.
        if (context == null) {
            return "0";
        }
        Context mContext = context.getApplicationContext();
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        // If the activity service is missing, outInfo keeps its default totalMem of 0, so
        // formatMemory returns "0M".
        if (null != am) {
            am.getMemoryInfo(outInfo);
        }
        return formatMemory(outInfo.totalMem);
    }

}
