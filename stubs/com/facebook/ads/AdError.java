// Stand-in for Facebook Audience Network (audience-network-sdk), an ad service: never fills an ad.
package com.facebook.ads;

/** Why an ad failed; the stand-in only ever reports no fill. */
public class AdError {

    /** Error 1001, no fill. */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
