// Stand-in for the SDK log library's flow logger: one logcat line per flow step.
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

public class FlowLogger {

    private static final FlowLogger INSTANCE = new FlowLogger();

    public static FlowLogger getInstance() {
        return INSTANCE;
    }

    public void startFlow(String appId, String flow, String trackId) {
        Log.i("FlowLogger", "start " + flow + " appId=" + appId + " trackId=" + trackId);
    }

    public void endFlow(String appId, String flow) {
        Log.i("FlowLogger", "end " + flow + " appId=" + appId);
    }
}
