/*
 * Holder for the splash parameters; SplashAdMgr sets the placement id and both pangle fields, and
 * it never assigns the mintegral fields.
 */
package com.peltetor.adlib.ads.platTP;

public class SplashAdDataObj {
    public String  mPlacementId_splash_all = null;
    //穿山甲相关的平台参数
    public String pangle_app_id = null;
    public String pangle_splash_slot_id = null;
    public String mintegral_splash_app_id = null;
    public String mintegral_splash_app_key = null;
    public String mintegral_splash_placement_id = null;
    public String mintegral_splash_unitid = null;
    public String mintegral_splash_adSourceId = null;

}
