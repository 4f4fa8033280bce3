/*
 * Holds public static configuration values: app identifiers and placement ids for interstitial,
 * reward video, banner, splash, native and feed ads. None of the fields are final, so any code can
 * reassign them at runtime. Most start as empty strings, two start as null and two native ids
 * carry fixed values.
 */
package com.peltetor.adlib.ads.platTP;

/**
 * Every member is static, so the values are read and written without creating an instance.
 */
public class AdConstantTopon {
	public static String appId = "YOUR_TOPON_APP_ID";
	public static String appName = "YOUR_TOPON_APP_KEY";
	/**
	 * The number is used exactly as written; this class applies no unit conversion to it.
	 */
	public static long showSplashBackToFrontCdTime = 120000;
	public static String gm_subChannel = "msdk-sub-";

	// 广告ID
	// 插屏
	public static String mPlacementId_interFullScreen_half_auto = "";// 半屏插屏id
	public static String mPlacementId_interFullScreen_half_auto_l ="";// 半屏插屏id
	public static String mPlacementId_interFullScreen_half_manual ="";// 半屏插屏id
	public static String mPlacementId_interFullScreen_full_manual = "";//   全屏插屏id
	public static String mPlacementId_interFullScreen_full_auto = "";
	public static String mPlacementId_interFullScreen_full_auto_l = "";
	// 激励
	public static String mPlacementId_rewardVideo_all_auto;
	public static String mPlacementId_rewardVideo_all_l="";// 激励id
	public static String mPlacementId_rewardVideo_all = "";
	// banner
	public static String mPlacementId_banner_all = "";
	// splash
	public static String mPlacementId_splash_all = "";
	public static String mPlacementId_splash_all_backToFront = "";
	// native锁屏
	public static String nativeTopOnPlacementID_LockScreenNative;
	public static String nativeTopOnPlacementID_LockScreenExpress="b62eb6a9a04789";
	// native应用内
	public static String nativeTopOnPlacementID_GameExpress="b62ea261a6a008";


	public static String feedAdPlacementID_Express="";
	public static String feedAdPlacementID_Express_Z="";


	public static String pangle_splash_slot_id = "";

	public static String pangle_splash_slot_id_backToFront = "";



}
