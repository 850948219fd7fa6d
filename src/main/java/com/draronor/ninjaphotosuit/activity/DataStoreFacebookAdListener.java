package com.draronor.ninjaphotosuit.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Class to listen for facebook ad events.
 */
class DataStoreFacebookAdListener implements AdListener {

    /**
     * Instance of Activity for context
     */
    final DataStoreActivity activity;

    /**
     * Constructor.
     * @param activity Instance of Activity for context
     */
    DataStoreFacebookAdListener(final DataStoreActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(final Ad ad, final AdError adError) {
        // Any Facebook ad error gets the same handling as a failed Google ad load,
        // addAdView(false). A load, click or impression changes nothing.
        activity.addAdView(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAdLoaded(final Ad ad) {
        //Do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAdClicked(final Ad ad) {
        //Do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoggingImpression(final Ad ad) {
        //Do nothing
    }
}
