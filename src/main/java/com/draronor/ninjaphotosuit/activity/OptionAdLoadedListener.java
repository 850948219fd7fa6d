/*
 * Facebook counterpart of OptionAdListener: the menu position fixed at construction is passed to
 * handleMenuOption on dismissal or on error, so the chosen option runs whether or not an ad
 * appears. Display, load, click and impression events need no action.
 */
package com.draronor.ninjaphotosuit.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Runs the chosen editor option once the Facebook interstitial is dismissed or fails.
 */
class OptionAdLoadedListener implements InterstitialAdListener {
    final ImageEffectActivity activity;
    final int position;

    OptionAdLoadedListener(ImageEffectActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.handleMenuOption(position);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Without this, a failed ad would leave the option unrun.
        activity.handleMenuOption(position);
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
