package com.draronor.ninjaphotosuit.activity;

import android.view.View;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.draronor.ninjaphotosuit.vq1.R;

/**
 * Class to listen for google reward ad events.
 */
class DataStoreRewardListener implements RewardedVideoAdListener {

    /**
     * Instance of Activity for context
     */
    final DataStoreActivity activity;

    /**
     * Value handed to the activity once the reward is granted
     */
    final String rewardUnitId;

    /**
     * Constructor.
     * @param activity Instance of Activity for context
     * @param rewardUnitId Value handed to the activity once the reward is granted
     */
    DataStoreRewardListener(final DataStoreActivity activity,
                            final String rewardUnitId) {
        this.activity = activity;
        // rewardUnitId is not used to load anything here. It is only passed on when the reward is
        // granted.
        this.rewardUnitId = rewardUnitId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRewarded(final RewardItem rewardItem) {
        // This is the only path that hands rewardUnitId to the activity. Closing or leaving the ad
        // without a reward gives nothing.
        activity.unlockItem(rewardUnitId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {

        //Hide progress bar
        activity.progressBar.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRewardedVideoAdClosed() {

        //Hide progress bar
        activity.progressBar.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(final int errorCode) {

        //Hide progress bar
        activity.progressBar.setVisibility(View.GONE);
        // adDialog must be non-null by the time a load can fail.
        activity.adDialog.dismiss();
        //Show Snack Bar with a generic error
        Snackbar.make(activity.parentView,
                activity.context.getString(R.string.generic_error_message), Snackbar.LENGTH_LONG).show();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRewardedVideoAdLoaded() {

        //Hide progress bar
        activity.progressBar.setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRewardedVideoStarted() {
        //Do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRewardedVideoCompleted() {
        //Do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRewardedVideoAdOpened() {
        //Do nothing
    }
}
