// Stand-in for the ad-mediation SDK's reward video: each show reports shown, reward, video
// complete and closed, in that order; without a listener it is silent; it can be shown again.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd() {
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        RewardVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        StandIn.post(() -> l.onAdShown(this), 0);
        StandIn.post(() -> l.onAdReward(this, new MMAdReward()), 0);
        StandIn.post(() -> l.onAdVideoComplete(this), 0);
        StandIn.post(() -> l.onAdClosed(this), 0);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
