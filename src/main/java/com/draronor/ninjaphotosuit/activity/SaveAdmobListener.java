package com.draronor.ninjaphotosuit.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Routes interstitial events back to ImageEffectActivity, keeping the path of the saved image.
 */
class SaveAdmobListener extends AdListener {
    final ImageEffectActivity activity;
    final String source;

    SaveAdmobListener(ImageEffectActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onAdClosed() {
        this.activity.startSaveActivity(this.source);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A load failure passes false along with the same path that a close passes.
        this.activity.openSaveScreen(this.source, false);
    }
}
