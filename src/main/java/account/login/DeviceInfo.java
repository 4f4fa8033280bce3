/*
 * Holds device and app facts in static fields. setup runs only once, while appContext is still
 * null: it keeps the application context, derives deviceId as a SHA-1 of ANDROID_ID, and reads the
 * carrier, network type, version code and pad/phone type. It then calls initSdkLogging, which
 * copies enhanceEnabled into trackingEnabled and reads the OAID, but only off the main looper.
 * Later calls to setup return at once, so a change to enhanceEnabled takes effect only through
 * another initSdkLogging call. The version and channel getters query PackageManager or
 * ChannelStore on each call and fall back to empty strings or zero.
 */
package account.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import apk.channel.ChannelReader;

import app.session.Sha1Hasher;
import app.tracking.OneTrackManager;
import app.util2.DeviceUtils;
import app.util2.HashUtils;

// The SDK's device facts, filled once by setup(Context) on the init task and read by requests and reports.
public class DeviceInfo {

    // Package of the separate game-service app (not installed on this host).
    public static final String servicePackage = "com.example.gameservice";

    // Device identifiers that apps cannot read on the target platform stay empty, and so do their hashes.
    public static String imei = "";
    public static String imsi = "";
    public static String imeiMd5 = "";
    public static String imeiSha1 = "";
    public static String fallbackImei = "";
    /**
     * Filled at class load by app.util2.DeviceInfo, a different class with the same simple name.
     */
    public static String userAgent = app.util2.DeviceInfo.getDeviceInfo();
    public static String carrierInfo = "";
    public static String carrier = "";
    public static String networkType = "";
    /**
     * This app's own versionCode, set by setup, and 0 when the package lookup fails.
     */
    public static int versionCode;
    /**
     * Null until getDeviceId(Context) computes it, and once it is set it is never recomputed.
     */
    public static String deviceId;
    public static String deviceToken = "";
    public static String deviceType = "phone";
    /**
     * Read by initSdkLogging, where a true value both turns tracking on and allows the OAID fetch.
     */
    public static boolean enhanceEnabled;
    public static boolean trackingEnabled;
    private static String oaid = "";
    /**
     * A non-null value marks setup as done; it holds the application context, so no Activity is
     * retained.
     */
    private static Context appContext;

    private DeviceInfo() {
    }

    public static synchronized void setup(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        // deviceId is computed first, from the same application context.
        getDeviceId(appContext);
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // The operator code and name become empty strings when the manager returns null, so
            // readers never see null.
            carrierInfo = nonNull(tm.getNetworkOperator());
            carrier = nonNull(tm.getNetworkOperatorName());
        }
        // A SecurityException, for example when network-state permission is missing, leaves
        // networkType empty, as does having no connected network.
        try {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Any connected type other than Wi-Fi is reported as MOBILE.
                networkType = info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
            }
        } catch (SecurityException e) {
            networkType = "";
        }
        PackageInfo packageInfo = packageInfo(appContext, appContext.getPackageName());
        versionCode = packageInfo == null ? 0 : packageInfo.versionCode;
        deviceType = DeviceUtils.isPadDevice(appContext) ? "pad" : "phone";
        // Runs last so that it sees the context stored above.
        initSdkLogging();
    }

    // Re-reads what the enhance switch allows, with the kept context.
    public static void initSdkLogging() {
        if (appContext == null) {
            return;
        }
        // trackingEnabled follows enhanceEnabled on every call, not just the first.
        trackingEnabled = enhanceEnabled;
        // Unlike deviceId, which is its SHA-1, this is the raw ANDROID_ID.
        fallbackImei = nonNull(Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        // On the main looper the fetch is skipped and oaid keeps its previous value; any failure
        // resets it to empty.
        if (enhanceEnabled && Looper.myLooper() != Looper.getMainLooper()) {
            try {
                oaid = nonNull(OneTrackManager.getInstance().getOaid(appContext));
            } catch (Exception e) {
                oaid = "";
            }
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * With a null context and no stored id, this returns null; synchronized with setup so the hash
     * is computed once.
     */
    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null && context != null) {
            deviceId = Sha1Hasher.hash(nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
        }
        return deviceId;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOaid() {
        return oaid;
    }

    // A new id per call (sdkTime/sdkSeq of the reports).
    public static String getRequestId(Context context) {
        // The id is the current time in milliseconds as decimal text, and the context is not read.
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getEventIdSource() {
        return getOaid();
    }

    public static String getEventId() {
        // The MD5 of the OAID, so it changes once initSdkLogging has fetched one.
        return HashUtils.md5(getEventIdSource());
    }

    // The first channel is the APK's own, stored on the first call (ChannelStore keeps it and filters it).
    public static String getChannel(Context context) {
        // The APK channel is read and saved only while no stored channel exists, and the stored
        // value is always what gets returned.
        if (TextUtils.isEmpty(ChannelStore.getChannel(context, ChannelStore.KEY_CHANNEL))) {
            ChannelStore.saveChannel(context, ChannelStore.KEY_CHANNEL, ChannelReader.getChannelFromApk(context));
        }
        return ChannelStore.getChannel(context, ChannelStore.KEY_CHANNEL);
    }

    public static String getClientVersion(Context context) {
        return getAppVersion(context, context.getPackageName());
    }

    public static String getAppVersion(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        // Empty when the package is not installed or has no versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, servicePackage);
        // The version code of the game-service package, not of this app, and 0 when that package
        // is absent.
        return info == null ? 0 : info.getLongVersionCode();
    }

    public static boolean isNeedUpgrade(Context context) {
        // True only when the service package is installed and its version code is below
        // SdkIds.getAppId(), for example 100 against 200.
        return packageInfo(context, servicePackage) != null && getVersionCode(context) < SdkIds.getAppId();
    }

    /**
     * Any exception, such as NameNotFoundException for a missing package, becomes null.
     */
    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
