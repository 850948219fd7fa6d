// Stand-in for Google Mobile Ads (play-services-ads): not served; never fills an ad.
package com.google.android.gms.ads;

/** An ad request; it carries nothing because no request is ever sent. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
