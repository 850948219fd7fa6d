/*
 * Image-loader callback that, when a load succeeds, wraps the bitmap in a drawable built with the
 * activity's resources and sets it as the background of the stored view. The view passed to the
 * callback is ignored, and a failed load changes nothing.
 */
package com.draronor.ninjaphotosuit.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BackgroundImageListener extends SimpleImageLoadingListener {
    final DataStoreSubActivity activity;
    final ImageView imageView;

            BackgroundImageListener(DataStoreSubActivity activity, ImageView imageView) {
                this.activity =activity;
                this.imageView = imageView;
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                try {
                    // Any exception from building or applying the drawable is swallowed, so a bad
                    // bitmap simply leaves the view as it was.
                    imageView.setBackground(new BitmapDrawable(activity.getResources(), loadedImage));
                } catch (Exception e) {
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }
}
