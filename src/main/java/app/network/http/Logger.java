/*
 * Sends SDK log lines to logcat and, through writeLog, to the LogManager store tagged with the
 * channel from SdkConfig. debug and info reach logcat only when logEnabled is set, while error
 * always does. All three levels are written to LogManager regardless of the switch, and each
 * untagged variant delegates with defaultTag.
 */
package app.network.http;

import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.log.LogManager;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {

    public static String defaultTag = "MiGameSDK";

    private static boolean logEnabled;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static void writeLog(String tag, String prefix, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, prefix, msg}, null, changeQuickRedirect, true, 881, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null messages are dropped from the LogManager write, though the caller's logcat
        // call has already run by then.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault());
        String time = format.format(new Date());

        // Produces time:tag:prefix:msg. Every shown caller passes an empty prefix, so a line looks
        // like "12:03:04:567:MiGameSDK::hello".
        final String s = time + ":" +
                tag + ":" +
                prefix + ":" +
                msg;

        // The channel is read at each write, so lines written before SdkConfig sets it carry a
        // null channel.
        LogManager.getInstance().write(SdkConfig.getChannel(), "", s);
    }

    public static void debug(String st) {
        if (PatchProxy.proxy(new Object[]{st}, null, changeQuickRedirect, true, 877, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        debugTagged(defaultTag, st);
    }

    public static void debugTagged(String subTag, String st) {
        if (PatchProxy.proxy(new Object[]{subTag, st}, null, changeQuickRedirect, true, 876, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Gated by the switch that DebugFlags.enableLog and loadFlags set; the LogManager write
        // below is not gated.
        if (logEnabled) {
            Log.d(subTag, st);
        }
        writeLog(subTag, "", st);
    }

    public static void error(String st) {
        if (PatchProxy.proxy(new Object[]{st}, null, changeQuickRedirect, true, 879, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        errorTagged(defaultTag, st);
    }

    public static void errorTagged(String subTag, String st) {
        if (PatchProxy.proxy(new Object[]{subTag, st}, null, changeQuickRedirect, true, 878, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Errors bypass the logEnabled switch and always reach logcat.
        Log.e(subTag, st);
        writeLog(subTag, "", st);
    }

    public static String getStackTrace(Throwable tr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tr}, null, changeQuickRedirect, true, 880, new Class[]{Throwable.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return android.util.Log.getStackTraceString(tr);
    }

    public static void info(String st) {
        if (PatchProxy.proxy(new Object[]{st}, null, changeQuickRedirect, true, 875, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        infoTagged(defaultTag, st);
    }

    public static void infoTagged(String subTag, String st) {
        if (PatchProxy.proxy(new Object[]{subTag, st}, null, changeQuickRedirect, true, 874, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logEnabled) {
            Log.i(subTag, st);
        }
        writeLog(subTag, "", st);
    }

    /**
     * Called from DebugFlags. The flag starts false, so debug and info stay out of logcat until it
     * is set.
     */
    public static void setLogEnabled(boolean logEnabled) {
        Logger.logEnabled = logEnabled;
    }
}
