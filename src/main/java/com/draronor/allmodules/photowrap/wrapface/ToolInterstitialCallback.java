/*
 * The chosen tool is held while the ad runs and handed to FunnyFaceActivity.selectTool by the
 * dismiss or error event; the other four events do nothing.
 */
package com.draronor.allmodules.photowrap.wrapface;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook interstitial shown before a tool change: once it is dismissed or fails, the tool is
 * selected.
 */
class ToolInterstitialCallback implements InterstitialAdListener {
    final FunnyFaceActivity activity;
    /**
     * The tool picked before the ad was started.
     */
    final int toolId;

    ToolInterstitialCallback(FunnyFaceActivity activity, int toolId) {
        this.activity = activity;
        this.toolId = toolId;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.selectTool(toolId);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed ad still selects the tool, so the change is not lost.
        activity.selectTool(toolId);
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
