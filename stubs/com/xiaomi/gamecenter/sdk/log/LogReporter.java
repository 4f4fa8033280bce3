// Stand-in for the SDK log library's callback-proxy reporter: one logcat line per call.
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

public class LogReporter {

    private static final LogReporter INSTANCE = new LogReporter();

    public static LogReporter getInstance() {
        return INSTANCE;
    }

    public void reportProxyCreated(String appId, String flag, String trackId) {
        Log.i("LogReporter", "proxy created " + flag + " appId=" + appId + " trackId=" + trackId);
    }

    public void reportProxyInvoked(String appId, String flag) {
        Log.i("LogReporter", "proxy invoked " + flag + " appId=" + appId);
    }
}
