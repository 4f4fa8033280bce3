/*
 * Global, mutable placement ids and app settings shared process-wide through public static fields.
 */
package com.peltetor.adlib.ads.platGM;

/**
 * Fields are not final, so any code may reassign them at runtime, and readers see whatever was
 * last written.
 */
public class AdConstantGm {

    /**
     * Empty string until assigned, like most ids here.
     */
    public static  String appId="";
    public static  String appName="";
    public static  String feedAdPlacementID_Express="";
    public static  String feedAdPlacementID_Express_Z="";
    public static  String mPlacementId_rewardVideo_all_l="";
    public static  String mPlacementId_interFullScreen_full_auto_l="";
    public static  String mPlacementId_interFullScreen_half_auto_l="";

    public static  String mPlacementId_rewardVideo_all="";
    /**
     * Unlike its neighbours this starts null, not empty, so a caller testing isEmpty() before it
     * is set would throw.
     */
    public static  String mPlacementId_rewardVideo_all_auto;
    public static  String mPlacementId_interFullScreen_full_auto="";

    public static  String mPlacementId_interFullScreen_full_manual="";
    public static  String mPlacementId_interFullScreen_half_auto="";
    public static  String mPlacementId_interFullScreen_half_manual="";
    /**
     * Also starts null rather than empty.
     */
    public static  String nativeTopOnPlacementID_LockScreenNative;
    public static  String nativeTopOnPlacementID_LockScreenExpress="";
    public static  String mPlacementId_banner_all="";
    public static  String mPlacementId_splash_all="";
    public static  String mPlacementId_splash_all_backToFront="";
    // 后台回前台开屏冷却时间(毫秒)
    public static  long showSplashBackToFrontCdTime=1000*60*2;
    // msdk-sub-A B C D自己申请的
    // sub-current A B C D G账户录入测试管理平台 标识 无需申请记录即可
    // 游戏
    public static  String gm_subChannel="msdk-sub-";

    // Gm
    public static  String pangle_splash_slot_id="";
    /**
     * Back-to-front splash slot, empty until assigned.
     */
    public static  String pangle_splash_slot_id_backToFront="";
    // gme
    public static  String nativeTopOnPlacementID_GameExpress="";
}
