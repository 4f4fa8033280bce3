// Stand-in for the ad-mediation SDK's full-screen interstitial loader: a load fills one ad.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMAdFullScreenInterstitial {

    /**
     * Drops both arguments; the SDK's interstitial loader requests its ads for this unit id.
     */
    public MMAdFullScreenInterstitial(Activity activity, String adUnitId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        StandIn.load(error -> listener.onFullScreenInterstitialAdLoadError(error),
                () -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd()));
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }
}
