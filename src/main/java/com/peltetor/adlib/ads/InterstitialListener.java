package com.peltetor.adlib.ads;

import com.peltetor.adlib.ads.obj.CustomAdInfo;

/**
 * Callback set of one interstitial show; every show ends in onClose or onLoadFail.
 */
public interface InterstitialListener {
    /**
     * Loading done is not an end; wait for onClose or onLoadFail.
     */
    void onLoaded();    // 广告加载完成

    void onShow(CustomAdInfo adInfo);   // 广告展示

    void onLoadFail();  // 广告加载或展示失败

    void onClose();     // 广告关闭
}
