package com.peltetor.adlib.ads.platTP.config;

import android.app.Application;

import com.mirotro.cmlib.util.LogUtil;
import com.peltetor.adlib.ads.platTP.AdConstantTopon;

/**
 * Starts the mediation layer once per process, after AdPlatTp.initAdData has filled
 * AdConstantTopon. The ad classes need no global start of their own, so later calls do nothing.
 */
public class ToponAdManagerHolder {

    private static boolean sInit = false;

    /**
     * Only the first call's channel is logged; later calls return before reading anything.
     */
    public static void init(Application app, String channel) {
        if (sInit) {
            return;
        }
        sInit = true;
        // Reads AdConstantTopon, so it must run after that is filled.
        LogUtil.d("ToponAdManagerHolder", "init appId=" + AdConstantTopon.appId + ",appName="
                + AdConstantTopon.appName + ",channel=" + channel + ",pkg=" + app.getPackageName());
    }
}
