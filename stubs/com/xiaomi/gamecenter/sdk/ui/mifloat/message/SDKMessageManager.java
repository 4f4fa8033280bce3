/**
 * Stand-in for the account-message channel of the game-service app. The service is absent, so no
 * message arrives; the listener is kept so that a test can deliver one.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.content.Context;

import account.login.ui.floating.banner.MessageListener;

public class SDKMessageManager {
    private static final SDKMessageManager INSTANCE = new SDKMessageManager();
    private MessageListener listener;

    public static SDKMessageManager a() {
        return INSTANCE;
    }

    public void c(Context context) {
    }

    public void d(MessageListener listener) {
        this.listener = listener;
    }

    public void e() {
        listener = null;
    }

    public MessageListener getListener() {
        return listener;
    }
}
