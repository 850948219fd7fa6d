// Stand-in for Google Mobile Ads (play-services-ads): not served; never fills an ad.
package com.google.android.gms.ads.reward;

/** The reward handed to onRewarded. */
public interface RewardItem {
}
