package com.draronor.ninjaphotosuit.activity;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.draronor.ninjaphotosuit.vq1.R;

/**
 * Rewarded video callbacks for ImageEffectActivity. Every result hides adProgressBar, where 8 is
 * View.GONE.
 */
class RewardedAdListener implements RewardedVideoAdListener {
    final ImageEffectActivity activity;

    RewardedAdListener(ImageEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        this.activity.progressBar.setVisibility(8);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        this.activity.progressBar.setVisibility(8);
        // Only a load failure tells the user something went wrong.
        Snackbar.make(this.activity.parentLayout, this.activity.context.getString(R.string.generic_error_message), 0).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        this.activity.progressBar.setVisibility(8);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        this.activity.progressBar.setVisibility(8);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // 4 is View.INVISIBLE, so the lock, button and overlay disappear but keep their layout
        // space.
        this.activity.eraseLayout.setVisibility(4);
        this.activity.removeButton.setVisibility(4);
        this.activity.appText.setVisibility(4);
        this.activity.progressBar.setVisibility(8);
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
