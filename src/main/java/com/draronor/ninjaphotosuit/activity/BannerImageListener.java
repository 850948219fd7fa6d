/*
 * An image-loading listener that keeps a BannerImageCallback as its owner. It overrides load
 * completion with an empty body, so a finished load adds nothing to the library's default
 * handling.
 */
package com.draronor.ninjaphotosuit.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BannerImageListener extends SimpleImageLoadingListener {
    final BannerImageCallback owner;

    BannerImageListener(BannerImageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }
}
