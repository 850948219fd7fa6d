package com.draronor.ninjaphotosuit.activity;

import android.graphics.Bitmap;
import android.view.View;

import d.f.a.b.f.c_2;

/**
 * Image load callback that does nothing when a load completes.
 */
class ImageEffectImageListener extends c_2 {
    final ImageSourceListener owner;

    ImageEffectImageListener(ImageSourceListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }
}
