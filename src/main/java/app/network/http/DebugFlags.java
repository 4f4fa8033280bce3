/*
 * Keeps two process-wide debug switches, one for logging and one for a test environment, and
 * persists them in the private SharedPreferences file named by prefsName. The enable methods only
 * ever turn a switch on: they update the static field and write it back with apply, which returns
 * before the write reaches disk. loadFlags restores both switches on later launches, so until it
 * runs both getters report false. The log switch is also pushed into Logger, which decides whether
 * debug and info lines reach logcat.
 */
package app.network.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class DebugFlags {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String prefsName = "set_sp";
    /**
     * 日志开关
     */
    private static final String logKey = "log_key";

    /**
     * 测试环境开关
     */
    private static final String testKey = "test_key";

    /**
     * 日志开关
     */
    private static boolean logEnabled = false;

    /**
     * 测试环境开关
     */
    private static boolean testEnabled = false;

    public static void enableLog(Context context) {
        // When PatchProxy reports the call as supported, the body is skipped entirely, so neither
        // the field nor the stored value changes.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 858, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        logEnabled = true;
        Logger.setLogEnabled(true);
        Logger.error("check log : " + logEnabled);
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(logKey, logEnabled);
        editor.apply();
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void enableTest(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 859, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        testEnabled = true;
        Logger.error("check test : " + testEnabled);
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(testKey, testEnabled);
        editor.apply();
    }

    public static boolean isTestEnabled() {
        return testEnabled;
    }

    public static void loadFlags(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 860, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Missing keys default to false, so a fresh install starts with both switches off.
        logEnabled = sharedPreferences.getBoolean(logKey, false);
        testEnabled = sharedPreferences.getBoolean(testKey, false);
        // Logger keeps its own copy of the flag; without this call it would stay off after a
        // restart even when logKey is stored as true.
        Logger.setLogEnabled(logEnabled);
        Logger.error("check test : " + testEnabled);
        Logger.error("check log : " + isLogEnabled());
    }
}
