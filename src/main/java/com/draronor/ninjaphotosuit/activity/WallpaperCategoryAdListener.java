package com.draronor.ninjaphotosuit.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Any load failure, whatever the error code, is reported by calling access$2100 with false.
 */
class WallpaperCategoryAdListener extends AdListener {
    final WallpaperCategoryActivity activity;

    WallpaperCategoryAdListener(WallpaperCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        WallpaperCategoryActivity.access$2100(activity, false);
    }
}
