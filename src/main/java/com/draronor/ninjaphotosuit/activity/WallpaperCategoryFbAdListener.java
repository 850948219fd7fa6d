/*
 * Reacts only to errors from the Facebook ad SDK, calling loadAd(false) on
 * WallpaperCategoryActivity; the load, click and impression callbacks do nothing.
 */
package com.draronor.ninjaphotosuit.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class WallpaperCategoryFbAdListener implements AdListener {
    final WallpaperCategoryActivity activity;

    WallpaperCategoryFbAdListener(WallpaperCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.loadAd(false);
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
