// Stand-in for the ad-mediation SDK's reward-video loader: a load fills one video.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMAdRewardVideo {

    /**
     * Drops both arguments; the SDK's loader requests its videos for this unit id.
     */
    public MMAdRewardVideo(Activity activity, String adUnitId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        StandIn.load(error -> listener.onRewardVideoAdLoadError(error),
                () -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd()));
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
