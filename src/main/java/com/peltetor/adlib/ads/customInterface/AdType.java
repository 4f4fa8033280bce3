/*
 * Enumerates ad slot kinds and maps their integer codes back to constants.
 */
package com.peltetor.adlib.ads.customInterface;

/**
 * 广告类型
 */
public enum AdType {
    /**
     * 广告类型
     */
    AD_NONE,// 0
    AD_BANNER,// 1横幅广告
    AD_NATIVE,// 2原生广告
    AD_INTERACTION,// 3插屏
    AD_FULLVIDEO,// 4全屏
    AD_REWARD,// 5激励视频广告
    AD_SPLASH,// 6开屏广告
    AD_NATIVE_GE,// 7游戏开始原生
    AD_INTERACTION_L,// 8插屏左
    AD_FULLVIDEO_L,// 9全屏左
    AD_REWARD_L,// 10激励视频广告左
    AD_NATIVE_L,// 11锁屏原生广告
    AD_CUSTOM; // 12-自定义

    /**
     * Maps codes 1 to 12 to the constant whose position matches, e.g. 5 gives AD_REWARD; 0,
     * negatives and anything above 12 fall through to AD_NONE.
     */
    public static AdType ValueOf(int i) {
        // This default is kept when no case matches, so the method never returns null.
        AdType adType = AdType.AD_NONE;
        switch (i) {
            case 1:
                adType = AdType.AD_BANNER;
                break;
            case 2:
                adType = AdType.AD_NATIVE;
                break;
            case 3:
                adType = AdType.AD_INTERACTION;
                break;
            case 4:
                adType = AdType.AD_FULLVIDEO;
                break;
            case 5:
                adType = AdType.AD_REWARD;
                break;
            case 6:
                adType = AdType.AD_SPLASH;
                break;
            case 7:
                adType = AdType.AD_NATIVE_GE;
                break;
            case 8:
                adType = AdType.AD_INTERACTION_L;
                break;
            case 9:
                adType = AdType.AD_FULLVIDEO_L;
                break;
            case 10:
                adType = AdType.AD_REWARD_L;
                break;
            case 11:
                adType = AdType.AD_NATIVE_L;
                break;
            // A new enum constant needs its own case here, or its code will map to AD_NONE.
            case 12:
                adType = AdType.AD_CUSTOM;
                break;
        }
        return adType;
    }
}
