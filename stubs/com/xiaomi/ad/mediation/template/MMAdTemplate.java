// Stand-in for the ad-mediation SDK's native template loader: a load fills one template ad.
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {

    /**
     * Drops both arguments; the SDK's template loader requests its ads for this unit id.
     */
    public MMAdTemplate(Activity activity, String adUnitId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        StandIn.load(error -> listener.onTemplateAdLoadError(error),
                () -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config))));
    }

    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> list);
    }
}
