/*
 * Selection listener for ImageEffectActivity. It shows the editing controls and loads the chosen
 * image path into the slogan image, then removes the activity's third fragment if it is visible. A
 * dismissal removes that fragment the same way. Each load gets a new ImageEffectImageListener, and
 * onSelect is empty.
 */
package com.draronor.ninjaphotosuit.activity;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.touch.SelectionListener;

import com.nostra13.universalimageloader.core.ImageLoader;

class ImageSourceListener implements SelectionListener {
    final ImageEffectActivity activity;

    ImageSourceListener(ImageEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLabelSelected(String imagePath) {
        this.activity.horizontalScroll.setVisibility(View.VISIBLE);
        this.activity.seekBarLayout.setVisibility(View.VISIBLE);
        this.activity.sloganImage.setVisibility(View.VISIBLE);
        this.activity.sloganAddText.setVisibility(View.GONE);
        try {
            // This uses the four-argument displayImage form. OutOfMemoryError is caught apart from
            // Exception because it is an Error, so a failed load only logs.
            ImageLoader.getInstance().displayImage(imagePath, this.activity.sloganImage, this.activity.displayOptions, new ImageEffectImageListener(this));
        } catch (OutOfMemoryError exp) {
            exp.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Returns early when the fragment is null or not visible, so only a shown fragment is
        // removed and its loaded flag cleared.
        if (this.activity.thirdFragment == null || !this.activity.thirdFragment.isVisible()) {
            return;
        }
        this.activity.thirdFragmentLoaded = false;
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(this.activity.thirdFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDismiss() {
        if (this.activity.thirdFragment == null || !this.activity.thirdFragment.isVisible()) {
            return;
        }
        this.activity.thirdFragmentLoaded = false;
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(this.activity.thirdFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onSelect(int position) {

    }
}
