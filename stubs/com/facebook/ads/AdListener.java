// Stand-in for Facebook Audience Network (audience-network-sdk), an ad service: never fills an ad.
package com.facebook.ads;

/** Ad callbacks. */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
