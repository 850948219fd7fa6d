/*
 * Same one-to-one forwarding of seven AdMob listener events, used by AdManager.createBanner for
 * standard-size banners; it keeps no state, so the caller's listener sees exactly the SDK's
 * sequence of events.
 */
package com.draronor.ninjaphotosuit.vq1.adsconfig;

import com.google.android.gms.ads.AdListener;

final class GmsBannerListenerForwarder extends AdListener {

	final AdListener delegate;
	
	GmsBannerListenerForwarder(AdListener delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public void onAdClicked() {
		delegate.onAdClicked();
	}
	
	@Override
	public void onAdClosed() {
		delegate.onAdClosed();
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		delegate.onAdFailedToLoad(errorCode);
	}

	@Override
	public void onAdImpression() {
		delegate.onAdImpression();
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
