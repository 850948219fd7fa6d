package com.draronor.ninjaphotosuit.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Runs the chosen editor option once the interstitial closes or fails to load.
 */
class OptionAdListener extends AdListener {
    final ImageEffectActivity activity;
    final int position;

    OptionAdListener(ImageEffectActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAdClosed() {
        activity.handleMenuOption(position);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.handleMenuOption(position);
    }
}
