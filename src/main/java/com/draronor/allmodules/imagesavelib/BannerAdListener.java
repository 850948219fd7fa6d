package com.draronor.allmodules.imagesavelib;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Native ad listener of the save screen: when no ad comes, the ad area is hidden.
 */
class BannerAdListener implements NativeAdListener {

	final SaveImageActivity activity;

	BannerAdListener(SaveImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		activity.adContainer.setVisibility(View.GONE);
	}

	@Override
	public void onAdLoaded(Ad ad) {
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}

	@Override
	public void onMediaDownloaded(Ad ad) {
	}
}
