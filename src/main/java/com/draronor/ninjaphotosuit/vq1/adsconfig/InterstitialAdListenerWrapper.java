/*
 * Forwards Audience Network interstitial events to the caller's listener and, after an error or a
 * dismissal, starts loading the shared AdManager.interstitialAd again so the next show has an ad.
 */
package com.draronor.ninjaphotosuit.vq1.adsconfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class InterstitialAdListenerWrapper implements InterstitialAdListener {

	final InterstitialAdListener delegate;
	
	InterstitialAdListenerWrapper(InterstitialAdListener delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public void onAdLoaded(Ad ad) {
		delegate.onAdLoaded(ad);
	}
	
	@Override
	public void onError(Ad ad, AdError error) {
		delegate.onError(ad, error);
		// Runs after the delegate, so the caller's onClosed logic sees the event before the reload
		// begins.
		AdManager.interstitialAd.loadAd();
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		delegate.onLoggingImpression(ad);
	}
	
	@Override
	public void onAdClicked(Ad ad) {
		delegate.onAdClicked(ad);
	}
	
	@Override
	public void onInterstitialDismissed(Ad ad) {
		delegate.onInterstitialDismissed(ad);
		AdManager.interstitialAd.loadAd();
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		delegate.onInterstitialDisplayed(ad);
	}	
}
