package com.draronor.ninjaphotosuit.activity;

import com.google.android.gms.ads.AdListener;

/**
 * First banner of a screen: when it fails to load, the screen adds its fallback banner.
 */
class BannerAdListener extends AdListener {
    final OnlineWallpaperActivity wallpaperActivity;
    final ImageEffectActivity effectActivity;

    BannerAdListener(OnlineWallpaperActivity activity) {
        this.wallpaperActivity = activity;
        this.effectActivity = null;
    }

    BannerAdListener(ImageEffectActivity activity) {
        this.wallpaperActivity = null;
        this.effectActivity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (wallpaperActivity != null) {
            wallpaperActivity.loadBannerAd(false);
        } else {
            effectActivity.loadBannerAd(false);
        }
    }
}
