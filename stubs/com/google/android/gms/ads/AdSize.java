// Stand-in for Google Mobile Ads (play-services-ads): not served; never fills an ad.
package com.google.android.gms.ads;

/** Banner sizes; nothing reads them because no banner ever fills. */
public final class AdSize {

    /** 320x50 dp. */
    public static final AdSize BANNER = new AdSize();
    /** 300x250 dp. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
