/*
 * Ends the save chain that AdmobInterstitialListener falls back to: whether the Facebook ad is
 * dismissed or errors, saveCurrentImage runs, so a failed ad never blocks the save.
 */
package com.draronor.ninjaphotosuit.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Saves the current image once the interstitial is dismissed or fails; other events are ignored.
 */
class FacebookInterstitialListener implements InterstitialAdListener {
    final OnlineWallpaperActivity activity;

    FacebookInterstitialListener(OnlineWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.saveCurrentImage();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An error, even one where nothing was shown, still saves.
        activity.saveCurrentImage();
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
