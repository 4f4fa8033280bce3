/*
 * Holds static, app-wide references to banner, interstitial, reward-video and native-feed ad
 * objects, plus one EmptyAd timer, so that different screens reach the same instances. Nothing
 * here creates or assigns them, and each field is null until some caller sets it. Several fields
 * share a type and differ only by name, such as the three half-screen InterFullScreenAd slots.
 */
package com.peltetor.adlib;

import com.peltetor.adlib.ads.EmptyAd;
import com.peltetor.adlib.ads.platTP.BannerAd;
import com.peltetor.adlib.ads.platTP.InterFullScreenAd;
import com.peltetor.adlib.ads.platTP.NativeDemoAd;
import com.peltetor.adlib.ads.platTP.RewardVideoAd;

public class GlobalTPAD {

    public static EmptyAd gEmptyAd;
    public static BannerAd bannerAd;
    public static InterFullScreenAd interFullScreenHalfManual;
    public static InterFullScreenAd interFullScreenHalfAuto;
    public static InterFullScreenAd interFullScreenHalfAutoL;

    public static RewardVideoAd rewardVideoAd;
    public static RewardVideoAd rewardVideoAdAuto;
    public static RewardVideoAd rewardVideoAdL;

    public static NativeDemoAd feedAdExpress;
    public static NativeDemoAd gameFeedAdExpress;
    public static NativeDemoAd feedAdExpressZ;
    public static NativeDemoAd gameToponFeedAdExpress;
    public static NativeDemoAd gameToponFeedAdRender;

    public static NativeDemoAd lockScreenFeedAdNative;
    public static NativeDemoAd lockScreenFeedAdExpress;

    public static InterFullScreenAd interFullScreenFullManual;
    public static InterFullScreenAd interFullScreenFullAuto;
    public static InterFullScreenAd interFullScreenFullAutoL;
}
