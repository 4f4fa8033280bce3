/*
 * Lazily created singleton that launches SplashActivity and holds the listener for the current
 * splash. showSplash chooses the placement and pangle ids by scene, packs them into intent extras,
 * stores the listener and starts the activity. The activity later fetches the listener through
 * getInstance().getListener() to report dismissal, so both sides must share this one instance.
 */
package com.peltetor.adlib.ads.platTP;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.peltetor.adlib.ads.SplashAdCustomListener;

public class SplashAdMgr {

    private static SplashAdMgr instance;
    /**
     * One listener shared by all splashes; each showSplash call replaces it.
     */
    private SplashAdCustomListener mSplashAdListener;

    public SplashAdCustomListener getListener() {
        return mSplashAdListener;
    }

    public void setListener(SplashAdCustomListener mSplashAdListener) {
        this.mSplashAdListener = mSplashAdListener;
    }

    public static SplashAdMgr getInstance() {
        if (instance==null) {
            instance = new SplashAdMgr();
        }
        return instance;
    }


    /**
     * SceneID must be non-null, because equals is called on it. "backToFrontSplash" uses the
     * back-to-front ids, while "firstSplash" and "kaSplash" use the default ids; "kaSplash" also
     * sets h to 1. Any other scene leaves every id null.
     */
    public void showSplash(Context context,String SceneID, int timeout, SplashAdCustomListener listener) {
        SplashAdDataObj mSplashAdData = new SplashAdDataObj();
        float h = 0.85f;
        if (SceneID.equals("firstSplash") || SceneID.equals("backToFrontSplash")) {
            if (SceneID.equals("backToFrontSplash")) {
                mSplashAdData.mPlacementId_splash_all = AdConstantTopon.mPlacementId_splash_all_backToFront;
                mSplashAdData.pangle_app_id = AdConstantTopon.appId;
                mSplashAdData.pangle_splash_slot_id = AdConstantTopon.pangle_splash_slot_id_backToFront;
            } else {
                mSplashAdData.mPlacementId_splash_all = AdConstantTopon.mPlacementId_splash_all;
                mSplashAdData.pangle_app_id = AdConstantTopon.appId;
                mSplashAdData.pangle_splash_slot_id = AdConstantTopon.pangle_splash_slot_id;
            }
        } else if (SceneID.equals("kaSplash")) {
            h = 1;
            mSplashAdData.mPlacementId_splash_all = AdConstantTopon.mPlacementId_splash_all;
            mSplashAdData.pangle_app_id = AdConstantTopon.appId;
            mSplashAdData.pangle_splash_slot_id =  AdConstantTopon.pangle_splash_slot_id;

        }

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("mPlacementId_splash_all",mSplashAdData.mPlacementId_splash_all);
        // Null or empty pangle values are left out, so SplashActivity's hasExtra check fails and
        // its pangle fields stay null.
        if (!TextUtils.isEmpty(mSplashAdData.pangle_app_id)) {
            intent.putExtra("pangle_app_id", mSplashAdData.pangle_app_id);
        }
        if (!TextUtils.isEmpty(mSplashAdData.pangle_splash_slot_id)) {
            intent.putExtra("pangle_splash_slot_id", mSplashAdData.pangle_splash_slot_id);
        }
        intent.putExtra("timeout", timeout);
        intent.putExtra("scaleH",h);
        intent.putExtra("scene",SceneID);
        // Stored before startActivity so the listener is already in place when SplashActivity asks
        // for it.
        mSplashAdListener = listener;
        context.startActivity(intent);
    }
}
