package com.draronor.allmodules.photowrap.wrapface;

import com.google.android.gms.ads.AdListener;

/**
 * AdMob interstitial shown before saving: once it is closed or fails, the image is saved.
 */
class SaveFallbackInterstitialCallback extends AdListener {
    final FunnyFaceActivity activity;

    SaveFallbackInterstitialCallback(FunnyFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.saveImage();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.saveImage();
    }
}
