/*
 * Handles rewarded video events from the Google Mobile Ads SDK on behalf of ImageEffectActivity. A
 * load failure also shows a generic error snackbar on parentLayout. The reward event hides
 * eraseLayout, removeButton and appText. The started, opened and completed callbacks are empty, so
 * the progress bar keeps its current state on those events.
 */
package com.draronor.ninjaphotosuit.activity;

import android.view.View;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.draronor.ninjaphotosuit.vq1.R;

/**
 * Rewarded video callbacks for ImageEffectActivity. Every result hides progressBar.
 */
class RewardedAdListener implements RewardedVideoAdListener {
    final ImageEffectActivity activity;

    RewardedAdListener(ImageEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        this.activity.progressBar.setVisibility(View.GONE);
        // errorCode is not read; every failure shows the same long snackbar with the generic error
        // string.
        Snackbar.make(this.activity.parentLayout, this.activity.context.getString(R.string.generic_error_message), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // A loaded ad is not shown from here; this callback only ends the loading indicator.
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // INVISIBLE, so the lock, button and overlay disappear but keep their layout space.
        this.activity.eraseLayout.setVisibility(View.INVISIBLE);
        this.activity.removeButton.setVisibility(View.INVISIBLE);
        this.activity.appText.setVisibility(View.INVISIBLE);
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
