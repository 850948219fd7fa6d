/*
 * Reacts to a clearable picker on ImageEffectActivity. A picked value is treated as an image URI
 * and shown in the slogan image. Both a pick and a clear remove the activity's second fragment
 * when it is on screen. The index callback is empty.
 */
package com.draronor.ninjaphotosuit.activity;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.touch.ClearableActionListener;

class ImageEffectDialogCallback implements ClearableActionListener {
    final ImageEffectActivity activity;

    ImageEffectDialogCallback(ImageEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(String value) {
        activity.horizontalScroll.setVisibility(View.VISIBLE);
        activity.seekBarLayout.setVisibility(View.VISIBLE);
        activity.sloganImage.setVisibility(View.VISIBLE);
        activity.sloganAddText.setVisibility(View.GONE);
        try {
            // The load runs through the shared ImageLoader with the activity's display options.
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; either
            // failure is only logged.
            ImageLoader.getInstance().displayImage(value, activity.sloganImage, activity.displayOptions, new StickerImageListener(this), null);
        } catch (OutOfMemoryError exp) {
            exp.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (activity.secondFragment != null && activity.secondFragment.isVisible()) {
            activity.secondFragmentLoaded = false;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.remove(activity.secondFragment);
            // commitAllowingStateLoss commits even after the activity state was saved, where
            // commit() would throw IllegalStateException. The removal may then be lost if the
            // state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClear() {
        if (activity.secondFragment != null && activity.secondFragment.isVisible()) {
            activity.secondFragmentLoaded = false;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.remove(activity.secondFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onIndexChanged(int index) {

    }
}
