/*
 * Stores and reads key-value settings in two Android SharedPreferences files. The first is named
 * by sdkPrefsName and opened from a caller's Context through getSdkPreferences; the second is
 * named by updateInfoPrefsName and opened from SdkManager's SDK context. The getters return "" or
 * 0 when the Context is null or the key is empty, and the async setters drop such calls. Valid
 * writes go to a ThreadPool executor. Each method first calls PatchProxy.proxy, and when the
 * result isSupported it returns that result instead of running its own body.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import account.login.SdkManager;

public class PrefsCache {
    /**
     * Passed to every PatchProxy.proxy call in this class; each anonymous Runnable below declares
     * its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * File that holds every key read by getStringPref and getLongPref and written by saveLongAsync
     * and saveStringAsync.
     */
    private static final String sdkPrefsName = "pref_sdk";
    public static final String updateInfoCacheName = "update_info_cache";
    /**
     * This file is opened only through SdkManager.getSdkContext(), never through a caller's
     * Context, so these methods need that context to be available.
     */
    public static final String updateInfoPrefsName = "pref_update_info";

    public static String getStringPref(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 1912, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // TextUtils.isEmpty covers both null and "", so a bad argument returns the same "" as a
        // missing key, and callers cannot tell the two apart.
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        return getSdkPreferences(context).getString(key, "");
    }

    /**
     * The write runs later on the executor, so a getLongPref right after this call may still see
     * the old value; commit() blocks only the worker thread.
     */
    public static void saveLongAsync(final Context context, final String key, final long value) {
        if (PatchProxy.proxy(new Object[]{context, key, new Long(value)}, null, changeQuickRedirect, true, 1913, new Class[]{Context.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && !TextUtils.isEmpty(key)) {
            ThreadPool.getExecutor().submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1921, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // This goes through getPreferences and its own proxy check, so a replacement
                    // result there also changes which file receives the write.
                    SharedPreferences.Editor editor = PrefsCache.getPreferences(context).edit();
                    editor.putLong(key, value);
                    editor.commit();
                }
            });
        }
    }

    /**
     * Same flow as saveLongAsync; under SharedPreferences rules, a null value passed to putString
     * removes the key.
     */
    public static void saveStringAsync(final Context context, final String key, final String value) {
        if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 1911, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && !TextUtils.isEmpty(key)) {
            ThreadPool.getExecutor().submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1920, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SharedPreferences.Editor editor = PrefsCache.getPreferences(context).edit();
                    editor.putString(key, value);
                    editor.commit();
                }
            });
        }
    }

    /**
     * Returns null for a missing key, unlike getStringPref, which returns "".
     */
    public static String getUpdateInfo(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1916, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SharedPreferences sharedPreferences = SdkManager.getSdkContext().getSharedPreferences(updateInfoPrefsName, 0);
        return sharedPreferences.getString(key, (String) null);
    }

    public static void saveUpdateInfo(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 1918, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // apply() writes to disk in the background, but the in-memory value is visible to
        // getUpdateInfo at once.
        SharedPreferences.Editor editor = SdkManager.getSdkContext().getSharedPreferences(updateInfoPrefsName, 0).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void clearUpdateInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences sharedPreferences = SdkManager.getSdkContext().getSharedPreferences(updateInfoPrefsName, 0);
        // Empties only the update-info file; keys in the sdkPrefsName file are kept.
        sharedPreferences.edit().clear().apply();
    }

    private static SharedPreferences getSdkPreferences(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1915, new Class[]{Context.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        // Mode 4 is Context.MODE_MULTI_PROCESS, so the file is reloaded from disk when it is
        // opened again in another process.
        return context.getSharedPreferences(sdkPrefsName, 4);
    }

    /**
     * Public entry point used by the async setters; it opens the same file as getSdkPreferences.
     */
    public static SharedPreferences getPreferences(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1919, new Class[]{Context.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        return getSdkPreferences(context);
    }

    public static long getLongPref(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 1914, new Class[]{Context.class, String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // As in getStringPref, a null Context, an empty key and a missing key all give 0.
        if (context == null || TextUtils.isEmpty(key)) {
            return 0;
        }
        return getSdkPreferences(context).getLong(key, 0);
    }
}
