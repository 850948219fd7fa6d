package com.draronor.ninjaphotosuit.activity;

import android.view.View;

import b.l.a.C;

import app.touch.SelectionListener;

import d.f.a.b.f_2;

/**
 * Handles a chosen image path by loading it as the background and closing imageSourceFragment.
 */
class ImageSourceListener implements SelectionListener {
    final ImageEffectActivity activity;

    ImageSourceListener(ImageEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathSelected(String imagePath) {
        // Menus and the image view are shown and the placeholder is hidden before the load starts.
        this.activity.bottomMenuLayout.setVisibility(View.VISIBLE);
        this.activity.topMenuLayout.setVisibility(View.VISIBLE);
        this.activity.backgroundImageView.setVisibility(View.VISIBLE);
        this.activity.placeholderView.setVisibility(View.GONE);
        // Load errors, including OutOfMemoryError, are only printed, so the fragment is still
        // closed.
        try {
            f_2.a().a(imagePath, this.activity.backgroundImageView, this.activity.displayOptions, new ImageEffectImageListener(this));
        } catch (OutOfMemoryError exp) {
            exp.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The fragment is only removed when it exists and is visible. Only then is its shown flag
        // cleared.
        if (this.activity.imageSourceFragment == null || !this.activity.imageSourceFragment.isVisible()) {
            return;
        }
        this.activity.imageSourceFragmentShown = false;
        C transaction = this.activity.b().a();
        transaction.d(this.activity.imageSourceFragment);
        transaction.b();
    }

    @Override
    public void onDismissed() {
        // Dismissing closes the fragment the same way, without loading anything.
        if (this.activity.imageSourceFragment == null || !this.activity.imageSourceFragment.isVisible()) {
            return;
        }
        this.activity.imageSourceFragmentShown = false;
        C transaction = this.activity.b().a();
        transaction.d(this.activity.imageSourceFragment);
        transaction.b();
    }

    @Override
    public void onItemSelected(int poistion) {

    }
}
