// Stand-in for Google Mobile Ads (play-services-ads): not served; never fills an ad.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded video that never loads by itself; only a test can mark it loaded with
 * {@link #setLoaded(boolean)}.
 */
public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** When loaded: clears the flag, then calls onRewarded and onRewardedVideoAdClosed. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        RewardedVideoAdListener shown = listener;
        shown.onRewarded(new RewardItem() {
        });
        shown.onRewardedVideoAdClosed();
    }

    /** Test-only hook: nothing in the app calls it. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
