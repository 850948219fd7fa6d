package com.draronor.allmodules.photowrap.wrapface;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener of FunnyFaceActivity: a failed banner is replaced by the fallback banner.
 */
class BannerAdCallback extends AdListener {
    final FunnyFaceActivity activity;

    BannerAdCallback(FunnyFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.loadBannerAd(false);
    }
}
