package com.draronor.ninjaphotosuit.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Class to listen for google ad events.
 */
class DataStoreAdListener extends AdListener {

    /**
     * Instance of Activity for context
     */
    final DataStoreActivity activity;

    /**
     * Constructor
     * @param activity Instance of Activity for context
     */
    DataStoreAdListener(final DataStoreActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAdFailedToLoad(final int errorCode) {
        // Only a load failure reacts, with addAdView(false). Every other event keeps
        // AdListener's defaults.
        activity.addAdView(false);
    }
}
