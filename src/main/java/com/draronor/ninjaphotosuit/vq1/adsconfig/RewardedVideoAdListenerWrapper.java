/*
 * Forwards rewarded-video events to the caller's listener and manages the shared
 * AdManager.rewardedVideoAd around them: after a close it starts the next load and detaches
 * itself, and when a load finishes it shows the video at once.
 */
package com.draronor.ninjaphotosuit.vq1.adsconfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

final class RewardedVideoAdListenerWrapper implements RewardedVideoAdListener {

	final RewardedVideoAdListener delegate;
	
	RewardedVideoAdListenerWrapper(RewardedVideoAdListener delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public void onRewarded(RewardItem reward) {
		delegate.onRewarded(reward);
	}
	
	@Override
	public void onRewardedVideoAdClosed() {
		AdManager.rewardedVideoAd.loadAd("111111", new AdRequest.Builder().build());
		// Detached after the reload starts, so that load's onRewardedVideoAdLoaded does not reach
		// this wrapper and show the video unasked.
		AdManager.rewardedVideoAd.setRewardedVideoAdListener(null);
		delegate.onRewardedVideoAdClosed();
	}
	
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		delegate.onRewardedVideoAdFailedToLoad(errorCode);
	}
	
	@Override
	public void onRewardedVideoAdLeftApplication() {
		delegate.onRewardedVideoAdLeftApplication();
	}
	
	@Override
	public void onRewardedVideoAdLoaded() {
		delegate.onRewardedVideoAdLoaded();
		AdManager.rewardedVideoAd.show();
	}
	
	@Override
	public void onRewardedVideoAdOpened() {
		delegate.onRewardedVideoAdOpened();
	}
	
	@Override
	public void onRewardedVideoCompleted() {
		delegate.onRewardedVideoCompleted();
	}

	@Override
	public void onRewardedVideoStarted() {
		delegate.onRewardedVideoStarted();
	}
}
