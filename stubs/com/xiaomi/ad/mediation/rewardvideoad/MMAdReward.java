package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * Stand-in for the ad-mediation SDK's reward value: carries nothing.
 */
public class MMAdReward {
}
