/*
 * Holds the shared worker pool and static settings lists, and checks the game-service app named by
 * DeviceInfo.servicePackage. Running implies installed: isServiceRunning first asks the package
 * manager, then looks for a running process with that name; the Activity and Application variants
 * only delegate to it.
 */
package app.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import account.login.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The SDK's worker pool and the presence checks of the separate game-service app.
public class ThreadPool {

    // Page opened in the browser to get the game service; the query names this app.
    public static String downloadUrlPrefix = "https://app.gamecenter.example/download?";
    // Login channels allowed for auto login, and the pay channels on offer.
    public static List<String> loginTypes = new ArrayList<>();
    public static List<String> payChannels = new ArrayList<>();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    /**
     * Each call makes a new three-thread pool that the caller owns and must shut down; the shared
     * pool is getExecutor.
     */
    public static ExecutorService newExecutor() {
        return Executors.newFixedThreadPool(3);
    }

    public static boolean isServiceInstalled(Context context) {
        try {
            // The lookup throws NameNotFoundException when the package is absent, which maps to
            // false.
            context.getPackageManager().getPackageInfo(DeviceInfo.servicePackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isServiceRunning(Context context) {
        if (!isServiceInstalled(context)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity manager or process list counts as not running.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (DeviceInfo.servicePackage.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isServiceRunningFor(Activity activity) {
        return isServiceRunning(activity);
    }

    public static boolean isServiceAvailable(Application application) {
        return isServiceRunning(application);
    }

    /**
     * For example, a package com.example.game gives packageName=com.example.game, which follows
     * the prefix's '?'.
     */
    public static String getDownloadQuery(Context context) {
        return "packageName=" + context.getPackageName();
    }
}
