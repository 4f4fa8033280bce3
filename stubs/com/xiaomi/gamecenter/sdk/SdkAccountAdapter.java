// Stand-in for the game-service account adapter: holds the account mode. It starts as SERVICE, so the SDK switches
// to LOCAL when it finds the service absent.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.AccountStatus;

public class SdkAccountAdapter {
    private volatile AccountStatus status = AccountStatus.SERVICE;

    public SdkAccountAdapter(Context context) {
    }

    public void a(AccountStatus status) {
        this.status = status;
    }

    /** Local account mode. */
    public boolean b() {
        return status == AccountStatus.LOCAL;
    }

    /** Game-service account mode. */
    public boolean c() {
        return status == AccountStatus.SERVICE;
    }

    public boolean useLocalPay() {
        return b();
    }

    public boolean isInitialized() {
        return c();
    }
}
