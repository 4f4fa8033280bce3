// Stand-in for the IPC connection to the separate game-service app, which is not installed here: nothing is bound,
// the listener is never called, every state is -1 (not connected) and every service getter returns null, so the
// SDK takes its local path.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import app.cache.model.SdkConfig;

public class SDKConnection {
    private static final SDKConnection INSTANCE = new SDKConnection();

    public interface c_2 {
        void b(IGameCenterSDK sdk);

        void c();

        void a();

        void onConnectFailed();

        void d();
    }

    public static SDKConnection f() {
        return INSTANCE;
    }

    public void g(Context context, SdkConfig config, int sdkVer, c_2 listener) {
    }

    public void t() {
    }

    public static int a(boolean bind) {
        return -1;
    }

    public static int j() {
        return -1;
    }

    public static int m() {
        return -1;
    }

    public static int getServiceState() {
        return -1;
    }

    public static IGameCenterSDK o() {
        return null;
    }

    public static IGameCenterSDK q() {
        return null;
    }

    public static IGameCenterSDK getService() {
        return null;
    }

    public static IGameCenterSDK k(boolean bind) {
        return null;
    }
}
