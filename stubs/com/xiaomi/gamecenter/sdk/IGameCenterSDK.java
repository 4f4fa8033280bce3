// Stand-in for the game-service app's IPC interface. Never instantiated here: SDKConnection hands out no service.
package com.xiaomi.gamecenter.sdk;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import app.cache.model.BuyInfo;
import app.cache.model.SdkConfig;
import app.info.AppInfo2;
import sdk.game.core.app.model.LoginResult;

/**
 * Unlike an AIDL-generated interface, it nests no Stub, so no binder is ever turned into it here.
 */
public interface IGameCenterSDK extends IInterface {
    void disableAnti(String pkg, boolean disable) throws RemoteException;

    void disableHeartBeatReport(String pkg, boolean disable) throws RemoteException;

    String userAntiInfo() throws RemoteException;

    void openAppReportForInit(SdkConfig config, String pkg) throws RemoteException;

    AppInfo2 getMilinkProps(String appId) throws RemoteException;

    int appExit() throws RemoteException;

    String getFuid(String appId) throws RemoteException;

    int miUniPay(BuyInfo info, String sdkVer, IServiceCallback callback) throws RemoteException;

    int setFloatWindowShow(String appId, String sdkVer, String floatWindowId) throws RemoteException;

    LoginResult miLogin(String sdkVer, IServiceCallback callback, Bundle bundle) throws RemoteException;

    void foregroundChange(String pkg, String activity, boolean foreground, boolean hasSdk) throws RemoteException;
}
