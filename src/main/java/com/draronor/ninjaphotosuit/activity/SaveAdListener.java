/*
 * Facebook counterpart of SaveAdmobListener: keeps the saved image's path and opens the share
 * screen with it on dismissal or error. Unlike the AdMob listener's load-failure path, an error
 * here calls startSaveActivity, not openSaveScreen.
 */
package com.draronor.ninjaphotosuit.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Opens the share screen for the saved image once the Facebook interstitial is dismissed or fails.
 */
class SaveAdListener implements InterstitialAdListener {
    final ImageEffectActivity activity;
    final String source;

    SaveAdListener(ImageEffectActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.startSaveActivity(source);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An error still moves on, so saving is never stuck behind the ad.
        activity.startSaveActivity(source);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
