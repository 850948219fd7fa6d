/*
 * Forwards picker callbacks to the ImageEffectActivity it holds, reading and writing that
 * activity's frameImage, displayOptions, firstFragment and firstFragmentLoaded fields directly.
 * Index changes are ignored.
 */
package com.draronor.ninjaphotosuit.activity;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.touch.TextActionListener;

/**
 * The frames picker's handler: a picked frame shows in the frame view; Done closes the picker.
 */
class TextActionHandler implements TextActionListener {
    final ImageEffectActivity activity;

    TextActionHandler(ImageEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String path) {
        // The view is made visible before the load starts, so it shows even while ImageLoader
        // fetches the image in the background.
        activity.frameImage.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(path, activity.frameImage, activity.displayOptions);
    }

    @Override
    public void onTextCleared() {
        // Nothing happens when the fragment is missing or hidden, and firstFragmentLoaded then
        // keeps its value.
        if (activity.firstFragment != null && activity.firstFragment.isVisible()) {
            activity.firstFragmentLoaded = false;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.remove(activity.firstFragment);
            // commitAllowingStateLoss lets the removal run even after the activity saved its
            // state, but the removal is then lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onTextIndexChanged(int index) {
    }
}
