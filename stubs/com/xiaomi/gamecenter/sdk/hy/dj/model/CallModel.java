// Stand-in for the billing library's registry of the app's pay callback: one callback per app id, handed out once
// (one result per payment); after that, or when none is held, a callback that does nothing.
package com.xiaomi.gamecenter.sdk.hy.dj.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.pay.callback.PayCallback;

public class CallModel {
    private static final Map<Long, PayCallback> CALLBACKS = new ConcurrentHashMap<>();
    private static final PayCallback NONE = new PayCallback() {
        @Override
        public void onResult(int code, String msg) {
        }

        @Override
        public void onMessage(String msgInfo) {
        }
    };

    public static void put(long appId, PayCallback callback) {
        CALLBACKS.put(appId, callback);
    }

    public static PayCallback a(long appId) {
        PayCallback callback = CALLBACKS.remove(appId);
        return callback != null ? callback : NONE;
    }
}
