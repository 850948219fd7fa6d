package com.draronor.ninjaphotosuit.activity;

import android.view.View;

import b.l.a.C;

import d.f.a.b.f_2;
import app.touch.ClearableActionListener;

/**
 * Loads the chosen value as the background image and closes imageEffectFragment.
 */
class ImageEffectDialogCallback implements ClearableActionListener {
    final ImageEffectActivity activity;

    ImageEffectDialogCallback(ImageEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(String value) {
        // Menus and the image view are shown and the placeholder is hidden before the load starts.
        activity.bottomMenuLayout.setVisibility(View.VISIBLE);
        activity.topMenuLayout.setVisibility(View.VISIBLE);
        activity.backgroundImageView.setVisibility(View.VISIBLE);
        activity.placeholderView.setVisibility(View.GONE);
        // Load errors, including OutOfMemoryError, are only printed, so the fragment is still
        // closed.
        try {
            f_2.a().a(value, activity.backgroundImageView, activity.displayOptions, new StickerImageListener(this), null);
        } catch (OutOfMemoryError exp) {
            exp.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The fragment is only removed when it exists and is visible. Only then is its shown flag
        // cleared.
        if (activity.imageEffectFragment != null && activity.imageEffectFragment.isVisible()) {
            activity.imageEffectFragmentShown = false;
            C transaction = activity.b().a();
            transaction.d(activity.imageEffectFragment);
            transaction.b();
        }
    }

    @Override
    public void onClear() {
        // Clearing closes the fragment without loading anything.
        if (activity.imageEffectFragment != null && activity.imageEffectFragment.isVisible()) {
            activity.imageEffectFragmentShown = false;
            C transaction = activity.b().a();
            transaction.d(activity.imageEffectFragment);
            transaction.b();
        }
    }

    @Override
    public void onIndexChanged(int index) {

    }
}
