// Stand-in for Facebook Audience Network (audience-network-sdk), an ad service: never fills an ad.
package com.facebook.ads;

/** Any Audience Network ad. */
public interface Ad {
}
