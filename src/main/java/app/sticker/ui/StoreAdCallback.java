package app.sticker.ui;

import android.app.Activity;
import android.content.Intent;

import com.draronor.ninjaphotosuit.activity.DataStoreActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Opens the store for the picker's category once the interstitial closes or fails to load; the
 * store answers request 200 with the chosen position.
 */
class StoreAdCallback extends AdListener {
    final StickerFragment fragment;

    StoreAdCallback(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        openStore();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        openStore();
    }

    private void openStore() {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), DataStoreActivity.class)
                .putExtra("cat_type", fragment.initialTab).putExtra("resultCode", Activity.RESULT_OK), 200);
    }
}
