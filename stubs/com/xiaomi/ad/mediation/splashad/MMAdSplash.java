// Stand-in for the ad-mediation SDK's splash ad: a load shows the placeholder in the config's
// splash container and dismisses it 3 s later; one terminal callback per load.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMAdSplash {
    private static final long SHOW_MS = 3000;

    public MMAdSplash(Activity activity, String adUnitId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        StandIn.load(error -> listener.onError(error), () -> {
            StandIn.show(config);
            listener.onAdShow();
            StandIn.post(listener::onAdDismissed, SHOW_MS);
        });
    }

    public interface SplashAdInteractionListener {
        void onAdDismissed();

        void onError(MMAdError error);

        void onAdClicked();

        void onAdShow();

        void onAdSkip();
    }
}
