// Stand-in for the ad-mediation SDK's native template ad: shows the placeholder in the config's
// template container and makes that container visible.
package com.xiaomi.ad.mediation.template;

import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMTemplateAd {
    private final MMAdConfig config;
    private View adView;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    public void showAd(TemplateAdInteractionListener listener) {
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

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }
}
