/*
 * Wraps one mediation rewarded-video placement: loadAd filters out redundant requests,
 * loadRewardVideoAd requests a video, and the received MMRewardVideoAd is kept in rewardVideoAd,
 * whose non-null value is the only "ready" state. showAd and showAdWithSceneID play the held video
 * and then clear that field, so each video plays at most once. The registered
 * RewardVideoCustomListener receives onLoaded, onCusFail, onReward and onPlayEnd. When the base
 * AdTimer calls onTime, a held video is shown and otherwise one is requested.
 */
package com.peltetor.adlib.ads.platTP;

import android.app.Activity;

import com.mirotro.cmlib.util.LogUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.peltetor.adlib.ads.AdTimer;
import com.peltetor.adlib.ads.RewardVideoCustomListener;
import com.peltetor.adlib.ads.obj.CustomAdInfo;

public class RewardVideoAd extends AdTimer {
    private String TAG = "tp_RewardVideoAd";
    public Activity mActivity;

    private MMRewardVideoAd rewardVideoAd;
    private boolean rewardVideoAdShowing = false;
    /**
     * isLoading and lastTimeLoad work together: a request counts as in flight for at most 60 s
     * after lastTimeLoad, and after that loadAd requests again even if isLoading is still true.
     */
    private boolean isLoading = false;
    private long lastTimeLoad = 0;
    /**
     * Scene of the video being shown; it is assigned just before showAd and handed to onReward.
     */
    private String mSceneID = null;

    public RewardVideoCustomListener mRewardListener;

    private int mOrientation;

    private boolean bMute = false;

    public RewardVideoAd(Activity acti, String unitid, boolean isVertical, boolean mute) {
        super(acti);
        this.mAdUnitId = unitid;
        mActivity = acti;

        if (isVertical) {
            mOrientation = 1; // 竖屏
        } else {
            mOrientation = 2; //横屏
        }

        bMute = mute;
    }

    /**
     * Ready means a video has been received and not yet shown, so rewardVideoAd is set.
     */
    public boolean isAdReady() {
        if (rewardVideoAd == null) return false;
        return true;
    }

    /**
     * A held video means no request is made; a pending request younger than 60 s also means no
     * request is made.
     */
    public void loadAd() {
        LogUtil.d(TAG, "loadAd " + mAdUnitId);
        long currentTime = System.currentTimeMillis();
        if (isAdReady()) {
            return;
        }

        // Example: a request started at t=0 blocks a call at t=45 s, but a call at t=61 s goes on
        // to request again.
        if (isLoading && currentTime - lastTimeLoad <= 60 * 1000) { //正在加载，加载时间小于60s
            LogUtil.d(TAG, "loadAd isLoading=" + isLoading);
            return;
        }

        loadRewardVideoAd();
    }

    /**
     * The loader, created once and reused for every request, unlike rewardVideoAd, which holds a
     * single received video.
     */
    private MMAdRewardVideo mRewardVideoAd; // 激励视频广告对象

    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoListener; // 广告加载回调

    /**
     * The loader is built once; a new request is made whenever no received video is held.
     */
    public void loadRewardVideoAd() {
        // Nothing is requested while a received video is still held.
        if (rewardVideoAd == null) {
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true; // 是否支持 deep link 操作
            adConfig.imageWidth = 1080; // 广告位的宽度
            adConfig.imageHeight = 1920; // 广告位的高度
            adConfig.viewWidth = 1080; // 广告容器的宽度
            adConfig.viewHeight = 1920; // 广告容器的高度
            adConfig.rewardCount = 5; // 广告奖励数量
            adConfig.setRewardVideoActivity(mActivity); // 激励视频页面 Activity

            // 创建激励视频广告对象
            if (mRewardVideoAd == null) {
                // onCreate is called once, right after construction and before the first load.
                mRewardVideoAd = new MMAdRewardVideo(mActivity, mAdUnitId);
                mRewardVideoAd.onCreate();
            }
            // Set before load so that loadAd calls made while waiting are ignored for up to 60 s.
            isLoading = true;
            lastTimeLoad = System.currentTimeMillis();

            mRewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {

                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd MMRewardVideoAd) {
                    // If a null ad is delivered, isLoading stays true and the listener is not
                    // called, so loadAd keeps returning early until 60 s have passed.
                    if (null != MMRewardVideoAd) {
                        // 广告资源存在
                        rewardVideoAd = MMRewardVideoAd;
                        isLoading = false;
                        LogUtil.d(TAG, "onRewardedVideoAdLoaded");
                        if (mRewardListener != null) {
                            mRewardListener.onLoaded();
                        }
                    } else {
                        // 广告资源不存在
                        LogUtil.e(TAG, "广告请求成功，但无填充");
                    }
                }

                @Override
                public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                    LogUtil.e(TAG, "广告加载失败" + mmAdError.toString());
                    // Cleared on error so the next loadAd requests again at once instead of
                    // waiting out the 60 s window.
                    isLoading = false;
                    LogUtil.d(TAG, "onRewardedVideoAdFailed");
                    if (mRewardListener != null) {
                        mRewardListener.onCusFail("onRewardedVideoAdFailed");
                    }
                }
            });
        }
    }

    @Override
    public void onTime() {
        super.onTime();
        if (isAdReady()) {
            showAd();
        } else {
            loadAd();
        }
    }

    public void setRewardVideoListener(RewardVideoCustomListener listener) {
        this.mRewardListener = listener;
    }

    /**
     * Plays the held video without attaching an interaction listener in this method, so this path
     * registers no reward or close callbacks.
     */
    public void showAd() {
        LogUtil.d(TAG, "showAd " + mAdUnitId + ",isReady=" + isAdReady());


        if (rewardVideoAd == null) {
            return;
        }

        if (isAdReady() && null != mActivity) {
            rewardVideoAd.showAd(mActivity);
            // Clearing makes isAdReady false, so this video cannot be shown twice and the next
            // loadAd can request a new one.
            rewardVideoAd = null;
            return;
        }
        if (!isRunTimer) {
            loadAd();
        }
    }

    /**
     * Failures are reported through onCusFail: "no cache" when no video is held, or "RunTimer" /
     * "loadAd" when a video is held but mActivity is null.
     */
    public void showAdWithSceneID(final String sceneID) {
        if (rewardVideoAd != null) {
            if (isAdReady() && null != mActivity) {

                // The listener is attached before showAd so that callbacks raised during playback
                // reach it.
                rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                    @Override
                    public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                        LogUtil.e(TAG, "onAdError " + mmAdError.toString());
                        // The reload and the notification both happen only when a listener is
                        // registered.
                        if (mRewardListener != null) {
                            loadAd();
                            mRewardListener.onCusFail("onAdError");
                        }
                    }

                    @Override
                    public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {

                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                        LogUtil.d(TAG, "onRewardedVideoAdClosed");
                        if (mRewardListener != null) {
                            // The next video is requested before onPlayEnd, so a new one may
                            // already be loading when the caller reacts.
                            loadAd();
                            mRewardListener.onPlayEnd();
                        }

                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                        LogUtil.d(TAG, "onReward");
                        if (mRewardListener != null) {
                            CustomAdInfo info = new CustomAdInfo();
                            // The reported eCPM is the fixed value 100, and the scene is the
                            // mSceneID recorded when this show started.
                            info.setEcpm(100);
                            mRewardListener.onReward(info, mSceneID);
                        }
                    }

                });
                // Recorded before showAd because onReward reads mSceneID.
                mSceneID = sceneID;
                rewardVideoAd.showAd(mActivity);
                rewardVideoAd = null;
            } else {
                // Reached only with a held video and a null mActivity; a running timer means only
                // the failure is reported, with no new request.
                if (isRunTimer) {
                    if (mRewardListener != null) {
                        mRewardListener.onCusFail("RunTimer");
                    }
                } else {
                    if (mRewardListener != null) {
                        mRewardListener.onCusFail("loadAd");
                    }
                    loadAd();
                }
            }
        } else {
            if (mRewardListener != null) {
                mRewardListener.onCusFail("no cache");
            }
        }
    }

}
