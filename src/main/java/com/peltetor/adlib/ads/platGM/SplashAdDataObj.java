/*
 * Plain holder of splash settings: one shared splash placement ID plus app and slot identifiers
 * for individual ad networks, all public and null until assigned.
 */
package com.peltetor.adlib.ads.platGM;

public class SplashAdDataObj {
    public String mPlacementId_splash_all = null;

    public String pangle_app_id = null;
    public String pangle_splash_slot_id = null;

    public String mintegral_splash_app_id = null;
    public String mintegral_splash_app_key = null;
    public String mintegral_splash_placement_id = null;
    public String mintegral_splash_unitid = null;
    public String mintegral_splash_adSourceId = null;
}
