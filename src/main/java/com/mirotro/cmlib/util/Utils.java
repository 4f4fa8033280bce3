package com.mirotro.cmlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import app.util2.DeviceInfo;
import app.util2.DisplayUtil;

/**
 * App-level helpers of the common library; most hand on to the helpers that already exist.
 */
public class Utils {

    /**
     * Null when the key is absent or not a string, "" when the package cannot be read.
     */
    public static String getAppMeta(Context ctx, String key) {
        return com.peltetor.adlib.ads.Utils.getAppMeta(ctx, key);
    }

    public static boolean isApkInDebug(Context ctx) {
        return com.peltetor.adlib.ads.Utils.isApkInDebug(ctx);
    }

    /**
     * 0 when the package info cannot be read.
     */
    public static int getVersionCode(Context ctx) {
        try {
            // The deprecated int versionCode is used.
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isNetworkConnected(Context ctx) {
        return DeviceInfo.isNetworkAvailable(ctx);
    }

    /**
     * 生成随机数, 返回值包含 {min,max}; max == min-1 gives min.
     */
    public static int getRandomNum(int min, int max) {
        // This is the count of values in range, e.g. min 3, max 5 gives 3 and results 3 to 5. max
        // below min-1 makes it negative, and nextInt throws.
        int probnum = max - min + 1;
        if (probnum == 0) {
            return min;
        }
        return new Random().nextInt(probnum) + min;
    }

    /**
     * An epoch time in digits (up to 10 digits in seconds, else milliseconds) becomes
     * "yyyy-MM-dd HH:mm"; other text comes back unchanged, null as "".
     */
    public static String getTimStringMin(String time) {
        if (time == null) {
            return "";
        }
        if (time.isEmpty() || !TextUtils.isDigitsOnly(time)) {
            return time;
        }
        long ms = Long.parseLong(time);
        // Ten digits or fewer is taken as seconds, e.g. "1000" becomes 1,000,000 ms. Longer text
        // is taken as milliseconds.
        if (time.length() <= 10) {
            ms *= 1000;
        }
        // Formatted in the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /**
     * Opens the system installer for the downloaded APK; from Android 7 on through the app's
     * FileProvider.
     */
    public static void installApk(Activity activity, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority must match a FileProvider declared as "<package>.fileprovider" whose
            // paths cover the file, or getUriForFile throws IllegalArgumentException.
            Uri apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            // Without this grant the installer cannot read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

    /**
     * Screen width in px.
     */
    public static int getScreenWidth(Activity activity) {
        return DisplayUtil.getScreenWidth(activity);
    }
}
