/*
 * Passes each Audience Network banner callback unchanged to the listener given at construction;
 * AdManager.createFacebookBanner installs it, so callers receive load, error, click and impression
 * events exactly as the SDK sends them.
 */
package com.draronor.ninjaphotosuit.vq1.adsconfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

final class AdListenerWrapper implements com.facebook.ads.AdListener {

	final com.facebook.ads.AdListener delegate;
	
	AdListenerWrapper(com.facebook.ads.AdListener delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public void onAdLoaded(Ad ad) {
		delegate.onAdLoaded(ad);
	}
	
	@Override
	public void onError(Ad ad, AdError error) {
		delegate.onError(ad, error);
	}
	
	@Override
	public void onAdClicked(Ad ad) {
		delegate.onAdClicked(ad);
	}
	
	@Override
	public void onLoggingImpression(Ad ad) {
		delegate.onLoggingImpression(ad);
	}
}
