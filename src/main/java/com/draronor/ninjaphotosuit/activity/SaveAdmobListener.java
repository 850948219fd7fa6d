package com.draronor.ninjaphotosuit.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Routes interstitial events back to ImageEffectActivity, keeping the tag the ad was created with.
 */
class SaveAdmobListener extends AdListener {
    final ImageEffectActivity activity;
    final String adTag;

    SaveAdmobListener(ImageEffectActivity activity, String adTag) {
        this.activity = activity;
        this.adTag = adTag;
    }

    @Override
    public void onAdClosed() {
        this.activity.startSaveActivity(this.adTag);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A load failure passes false along with the same tag that a close passes.
        this.activity.openSaveScreen(this.adTag, false);
    }
}
