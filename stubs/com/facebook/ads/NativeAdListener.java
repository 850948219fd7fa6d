// Stand-in for Facebook Audience Network (audience-network-sdk), an ad service: never fills an ad.
package com.facebook.ads;

/** Native ad callbacks. */
public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
