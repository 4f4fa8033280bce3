// Stand-in for the ad-mediation SDK's reward video: each show reports shown, reward, video
// complete and closed, in that order; without a listener it is silent; it can be shown again.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.FullScreenAd;
import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd extends FullScreenAd<MMRewardVideoAd.RewardVideoAdInteractionListener> {

    MMRewardVideoAd() {
    }

    public void showAd(Activity activity) {
        play(l -> l.onAdShown(this), l -> l.onAdReward(this, new MMAdReward()),
                l -> l.onAdVideoComplete(this), l -> l.onAdClosed(this));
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
