/*
 * Bridges rewarded-video events to WallpaperCategoryActivity. A granted reward calls
 * unlockCategory with the stored category name. Load failure also dismisses the activity's dialog
 * and shows a generic error snackbar on parentLayout.
 */
package com.draronor.ninjaphotosuit.activity;

import android.view.View;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.draronor.ninjaphotosuit.vq1.R;

/**
 * Follows one rewarded video for the category categoryName. The loading bar hides once the ad
 * loads, closes or leaves the app.
 */
class WallpaperRewardListener implements RewardedVideoAdListener {
    final WallpaperCategoryActivity activity;
    final String categoryName;

    WallpaperRewardListener(WallpaperCategoryActivity activity, String categoryName) {
        this.activity = activity;
        this.categoryName = categoryName;
    }

    /**
     * Only this callback unlocks, so closing the video without a reward leaves the category
     * locked.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        activity.unlockCategory(categoryName);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        activity.loadingBar.setVisibility(View.GONE);
    }

    /**
     * Needs activity.dialog to be non-null when a load fails; the message text is resolved through
     * activity.activity.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        activity.loadingBar.setVisibility(View.GONE);
        activity.dialog.dismiss();
        Snackbar.make(activity.parentLayout, activity.activity.getString(R.string.generic_error_message), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        activity.loadingBar.setVisibility(View.GONE);
    }

    /**
     * Opened, started and completed need no action, since the reward itself arrives through
     * onRewarded.
     */
    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
