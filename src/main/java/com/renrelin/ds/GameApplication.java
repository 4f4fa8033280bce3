/*
 * Works in two lifecycle steps. attachBaseContext gives AdMrg the application and a fixed channel
 * code before onCreate runs. onCreate then does its setup in order and ends by requesting the
 * cloud config, whose parsed result is stored in AdConfig2.
 */
package com.renrelin.ds;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import account.login.ListCallback;
import account.login.SdkManager;
import app.ads.AdConfig2;
import app.core.AppForegroundTracker;
import app.network.http.DebugFlags;

import com.mirotro.cmlib.channel.ChannelMgr;
import com.mirotro.cmlib.cloudctl.CloudMgr;
import com.mirotro.cmlib.cloudctl.JsonParseUtils;
import com.mirotro.cmlib.umeng.UMengMgr;
import com.mirotro.cmlib.util.LogUtil;
import com.mirotro.cmlib.util.Utils;
import com.peltetor.adlib.ads.AdMrg;

/**
 * The process start: the ad config, the saved debug switches, the foreground tracker, the
 * analytics context, the SDK facade and the cloud config. The SDK, ad and analytics starts that need consent stay
 * in StartActivity.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super so the base context is already attached when AdMrg receives the
        // application.
        AdMrg.attachBaseContext(this, "xm");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugFlags.loadFlags(this);
        // Logging is on only when the APK is debuggable.
        LogUtil.setOutPutLog(Utils.isApkInDebug(this));
        registerActivityLifecycleCallbacks(new AppForegroundTracker());
        UMengMgr.preInit(this, ChannelMgr.getSubPkgChannel(this));
        // Both callbacks are empty, so nothing is done with the start signal or the list that
        // comes back.
        SdkManager.init(this, null, new ListCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onItems(List<String> list, int code) {
            }
        });
        // The callback is registered before getCloudConfig is called, so the answer always finds
        // it set.
        CloudMgr.getInstance().setiGetCloudConfigCallBack(new CloudMgr.IGetCloudConfigCallBack() {
            @Override
            public void onSuccess(String result) {
                // The parse result replaces AdConfig2.config even when it is null. The broadcast
                // is sent only for a non-null config, so receivers can read it.
                AdConfig2.config = JsonParseUtils.parse(result);
                if (AdConfig2.config != null) {
                    sendBroadcast(new Intent("com.action.config.load"));
                }
            }

            @Override
            public void onFailure(int responseCode, Exception e) {
                LogUtil.e("GameApplication", "cloud config failed: " + responseCode + " " + e);
            }
        });
        CloudMgr.getInstance().getCloudConfig(this, ChannelMgr.getSubPkgChannel(this));
    }
}
