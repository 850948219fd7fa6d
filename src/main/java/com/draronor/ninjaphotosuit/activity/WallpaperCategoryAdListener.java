package com.draronor.ninjaphotosuit.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Any load failure, whatever the error code, is reported by calling loadAd with false.
 */
class WallpaperCategoryAdListener extends AdListener {
    final WallpaperCategoryActivity activity;

    WallpaperCategoryAdListener(WallpaperCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.loadAd(false);
    }
}
