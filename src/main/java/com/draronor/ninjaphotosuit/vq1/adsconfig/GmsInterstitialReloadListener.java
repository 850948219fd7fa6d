/*
 * Keeps the shared AdMob interstitial ready: after a close or a failed load it requests a fresh ad
 * and then forwards the event; other events pass straight through.
 */
package com.draronor.ninjaphotosuit.vq1.adsconfig;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class GmsInterstitialReloadListener extends AdListener {

	final AdListener delegate;
	
	GmsInterstitialReloadListener(AdListener delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public void onAdClosed() {
		// Reload starts before notifying, so a caller that shows again from its close callback
		// finds a load already under way.
		AdManager.admobInterstitial.loadAd(new AdRequest.Builder().build());
		delegate.onAdClosed();
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		AdManager.admobInterstitial.loadAd(new AdRequest.Builder().build());
		delegate.onAdFailedToLoad(errorCode);
	}
	
	@Override
	public void onAdLeftApplication() {
		delegate.onAdLeftApplication();
	}
	
	@Override
	public void onAdLoaded() {
		delegate.onAdLoaded();
	}
	
	@Override
	public void onAdOpened() {
		delegate.onAdOpened();
	}
}
