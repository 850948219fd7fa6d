package com.draronor.allmodules.photowrap.wrapface;

import com.google.android.gms.ads.AdListener;

/**
 * AdMob interstitial shown before a tool change: once it is closed or fails, the tool is selected.
 */
class ToolFallbackInterstitialCallback extends AdListener {
    final FunnyFaceActivity activity;
    final int toolId;

    ToolFallbackInterstitialCallback(FunnyFaceActivity activity, int toolId) {
        this.activity = activity;
        this.toolId = toolId;
    }

    @Override
    public void onAdClosed() {
        activity.selectTool(toolId);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.selectTool(toolId);
    }
}
