// Stand-in for Google Mobile Ads (play-services-ads): not served; never fills an ad.
package com.google.android.gms.ads;

/** Ad callbacks; every body is empty so listeners override only what they need. */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
