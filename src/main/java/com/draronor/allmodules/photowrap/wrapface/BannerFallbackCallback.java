package com.draronor.allmodules.photowrap.wrapface;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of FunnyFaceActivity's fallback banner; nothing follows its events.
 */
class BannerFallbackCallback extends AdListener {
    final FunnyFaceActivity activity;

    BannerFallbackCallback(FunnyFaceActivity activity) {
        this.activity = activity;
    }
}
