// Stand-in for Facebook Audience Network (audience-network-sdk): not used; never fills an ad.
package com.facebook.ads;

/** Any Audience Network ad. */
public interface Ad {
}
