// Stand-in for the ad-mediation SDK's native template ad: shows the placeholder in the config's
// template container and makes that container visible.
package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMTemplateAd extends PlaceholderAd {

    MMTemplateAd(MMAdConfig config) {
        super(config);
    }

    public void showAd(TemplateAdInteractionListener listener) {
        showPlaceholder(() -> listener.onAdShow());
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
