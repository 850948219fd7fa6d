package app.sticker.ui;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.draronor.ninjaphotosuit.vq1.R;

/**
 * Forwards rewarded-video events to a StickerFragment2. Only onRewarded unlocks; closing, leaving
 * or loading just hides the progress bar (8 is View.GONE). A failed load also dismisses the dialog
 * and shows a generic error.
 */
class RewardedAdListener implements RewardedVideoAdListener {
    final StickerFragment2 host;

    RewardedAdListener(StickerFragment2 stickerFragment2) {
        this.host = stickerFragment2;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        this.host.unlock();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        this.host.progressBar.setVisibility(8);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        this.host.progressBar.setVisibility(8);
        this.host.adDialog.dismiss();
        Snackbar.make(this.host.parentLayout, this.host.activity.getString(R.string.generic_error_message), 0).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        this.host.progressBar.setVisibility(8);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        this.host.progressBar.setVisibility(8);
    }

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
