/*
 * Rewarded-video listener for DataStoreSubActivity: load, close and leaving the app hide its
 * progress bar, a reward unlocks the category, and a load failure also dismisses the promo dialog
 * and shows a generic error snackbar. Open, start and completion events are ignored.
 */
package com.draronor.ninjaphotosuit.activity;

import android.view.View;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.draronor.ninjaphotosuit.vq1.R;

class DataStoreSubRewardListener implements RewardedVideoAdListener {
    final DataStoreSubActivity activity;

            DataStoreSubRewardListener(DataStoreSubActivity activity) {
                this.activity = activity;
            }

    @Override
    public void onRewardedVideoAdLoaded() {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Unlocking is tied to the reward event, not to close, so closing without a reward unlocks
        // nothing.
        activity.unlockCategory();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        activity.progressBar.setVisibility(View.GONE);
        activity.promoDialog.dismiss();
        // The message comes from the app-wide resources in ResourceHolder.
        Snackbar.make(activity.parentView, ResourceHolder.res.getString(R.string.generic_error_message), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
