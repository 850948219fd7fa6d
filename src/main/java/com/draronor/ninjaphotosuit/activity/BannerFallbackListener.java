package com.draronor.ninjaphotosuit.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Fallback banner of ImageEffectActivity: the chain ends here, whatever the banner reports.
 */
class BannerFallbackListener extends AdListener {
    final ImageEffectActivity activity;

    BannerFallbackListener(ImageEffectActivity activity) {
        this.activity = activity;
    }
}
