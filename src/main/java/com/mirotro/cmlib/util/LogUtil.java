/*
 * Static logging front end over android.util.Log. Every call is gated by one switch and skips null
 * or empty messages. Each tag gets a shared prefix.
 */
package com.mirotro.cmlib.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具类，outPutLog 为 false 时不输出log
 */
public class LogUtil {
    /**
     * Off by default, so nothing is logged until setOutPutLog(true) is called.
     */
    private static boolean outPutLog = false;
    /**
     * Public and mutable. Changing it renames the tag for all later calls, and d(msg) uses it
     * alone as the tag.
     */
    public static String Tag = "ldslog_";

    public static void setOutPutLog(boolean bLog) {
        outPutLog = bLog;
    }

    public static void d(String msg) {
        if (outPutLog && !TextUtils.isEmpty(msg))
            Log.d(Tag, msg);
    }

    public static void d(String tag, String msg) {
        if (outPutLog && !TextUtils.isEmpty(msg))
            Log.d(Tag + tag, msg);
    }

    public static void i(String tag, String msg) {
        if (outPutLog && !TextUtils.isEmpty(msg))
            Log.i(Tag + tag, msg);
    }

    public static void e(String tag, String msg) {
        if (outPutLog && !TextUtils.isEmpty(msg))
            Log.e(Tag + tag, msg);
    }

    public static void w(String tag, String msg) {
        if (outPutLog && !TextUtils.isEmpty(msg))
            Log.w(Tag + tag, msg);
    }


}
