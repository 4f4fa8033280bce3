// Stand-in for the ad-mediation SDK (not present here): shared base of the banner and the native
// template ad, not part of the SDK's API. A show puts the placeholder into the container that the
// config names, in place of the ad's last one.
package com.xiaomi.ad.mediation;

import android.view.View;

public abstract class PlaceholderAd {
    private final MMAdConfig config;
    private View adView;

    protected PlaceholderAd(MMAdConfig config) {
        this.config = config;
    }

    /**
     * Posts the show; onShow runs once the placeholder is in.
     */
    protected void showPlaceholder(Runnable onShow) {
        StandIn.post(() -> {
            destroy();
            adView = StandIn.show(config);
            onShow.run();
        }, 0);
    }

    public void destroy() {
        StandIn.remove(adView);
        adView = null;
    }
}
