package com.peltetor.adlib.ads;

import com.peltetor.adlib.ads.obj.CustomAdInfo;

/**
 * onPlayEnd fires with or without a reward; onReward includes the scene id so one listener can
 * filter scenes.
 */
public interface RewardVideoCustomListener {
    void onLoaded();        // 广告加载完成,可以播放，请调用播放接口
    void onCusFail(String errorMsg);  // 广告加载出错

    void onReward(CustomAdInfo adInfo,String sceneId);  // 广告实际播放完成，发放奖励

    void onPlayEnd();   // 是否有奖励，都会走这一步

}
