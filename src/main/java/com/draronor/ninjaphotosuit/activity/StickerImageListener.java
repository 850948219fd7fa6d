/*
 * An image-loading listener that ImageEffectDialogCallback passes into each displayImage call. It
 * keeps that owner and leaves load completion empty, so a finished load does nothing extra.
 */
package com.draronor.ninjaphotosuit.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class StickerImageListener extends SimpleImageLoadingListener {
    final ImageEffectDialogCallback owner;

    StickerImageListener(ImageEffectDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }
}
