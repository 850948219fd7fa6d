package com.draronor.ninjaphotosuit.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to the medium rectangle banner that replaces a failed banner; no event is acted on.
 */
class MediumRectangleAdListener extends AdListener {
    final OnlineWallpaperActivity activity;

    MediumRectangleAdListener(OnlineWallpaperActivity activity) {
        this.activity = activity;
    }
}
