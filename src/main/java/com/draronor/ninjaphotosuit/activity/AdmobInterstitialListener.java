package com.draronor.ninjaphotosuit.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Saves the current image once the interstitial closes; a failed load tries the Facebook
 * interstitial instead, which saves the image itself when none is loaded.
 */
class AdmobInterstitialListener extends AdListener {
    final OnlineWallpaperActivity activity;

    AdmobInterstitialListener(OnlineWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.saveCurrentImage();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.showAdThenSave(false);
    }
}
