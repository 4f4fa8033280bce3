// Stand-in for the ad-mediation SDK's banner: shows the placeholder in the config's banner
// container.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandIn;

public class MMBannerAd {
    private final MMAdConfig config;
    private View adView;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        StandIn.post(() -> {
            destroy();
            adView = StandIn.show(config);
            listener.onAdShow();
        }, 0);
    }

    public void destroy() {
        StandIn.remove(adView);
        adView = null;
    }

    public interface AdBannerActionListener {
        void onAdRenderFail(int code, String message);

        void onAdShow();

        void onAdDismissed();

        void onAdClicked();
    }
}
