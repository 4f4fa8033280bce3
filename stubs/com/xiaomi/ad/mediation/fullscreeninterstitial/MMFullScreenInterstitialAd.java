// Stand-in for the ad-mediation SDK's full-screen interstitial: each show reports shown, video
// complete and closed, in that order; the ad can be shown again.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.FullScreenAd;

public class MMFullScreenInterstitialAd
        extends FullScreenAd<MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener> {

    MMFullScreenInterstitialAd() {
    }

    public void showAd(Activity activity) {
        play(l -> l.onAdShown(this), l -> l.onAdVideoComplete(this), l -> l.onAdClosed(this));
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }
}
