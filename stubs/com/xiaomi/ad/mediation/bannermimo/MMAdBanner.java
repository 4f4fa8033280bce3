// Stand-in for the ad-mediation SDK's banner loader: a load fills one placeholder banner.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {

    /**
     * Drops both arguments; the SDK's loader requests its ads for this unit id.
     */
    public MMAdBanner(Activity activity, String adUnitId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        StandIn.load(error -> listener.onBannerAdLoadError(error),
                () -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config))));
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }
}
