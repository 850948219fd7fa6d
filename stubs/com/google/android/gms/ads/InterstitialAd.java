// Stand-in for Google Mobile Ads (play-services-ads): not served; never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial that never loads; loadAd and show do nothing. */
public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
