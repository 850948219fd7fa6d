/*
 * Passes rewarded-video callbacks to a StickerGridFragment by calling its unlock method and using
 * its progressBar, adDialog, parentLayout and activity fields directly. Those fields must be set
 * before an ad can report back.
 */
package app.sticker.ui;

import android.view.View;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.draronor.ninjaphotosuit.vq1.R;

/**
 * Forwards rewarded-video events to a StickerGridFragment. Only onRewarded unlocks; closing, leaving
 * or loading just hides the progress bar. A failed load also dismisses the dialog
 * and shows a generic error.
 */
class RewardedAdListener implements RewardedVideoAdListener {
    /**
     * Package-visible reference to the page that requested the ad; every callback acts on it.
     */
    final StickerGridFragment host;

    RewardedAdListener(StickerGridFragment stickerGridFragment) {
        this.host = stickerGridFragment;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        this.host.unlock();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        this.host.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        this.host.progressBar.setVisibility(View.GONE);
        this.host.adDialog.dismiss();
        Snackbar.make(this.host.parentLayout, this.host.activity.getString(R.string.generic_error_message), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        this.host.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        this.host.progressBar.setVisibility(View.GONE);
    }

    /**
     * Opened, completed and started need no action. The reward comes only through onRewarded, not
     * on completion.
     */
    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }
}
