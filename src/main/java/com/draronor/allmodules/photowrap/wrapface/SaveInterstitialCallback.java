/*
 * Saving waits for the ad to leave the screen: the dismiss and error events each call
 * FunnyFaceActivity.saveImage, and the other four events do nothing.
 */
package com.draronor.allmodules.photowrap.wrapface;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook interstitial shown before saving: once it is dismissed or fails, the image is saved.
 */
class SaveInterstitialCallback implements InterstitialAdListener {
    /**
     * The screen to save once the ad ends.
     */
    final FunnyFaceActivity activity;

    SaveInterstitialCallback(FunnyFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.saveImage();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An ad that fails to load or show still lets the save go ahead.
        activity.saveImage();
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
