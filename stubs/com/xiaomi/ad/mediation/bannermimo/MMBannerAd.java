// Stand-in for the ad-mediation SDK's banner: shows the placeholder in the config's banner
// container.
package com.xiaomi.ad.mediation.bannermimo;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMBannerAd extends PlaceholderAd {

    MMBannerAd(MMAdConfig config) {
        super(config);
    }

    public void show(AdBannerActionListener listener) {
        showPlaceholder(() -> listener.onAdShow());
    }

    public interface AdBannerActionListener {
        void onAdRenderFail(int code, String message);

        void onAdShow();

        void onAdDismissed();

        void onAdClicked();
    }
}
