// Stand-in for the ad-mediation SDK's reward value: carries nothing.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
