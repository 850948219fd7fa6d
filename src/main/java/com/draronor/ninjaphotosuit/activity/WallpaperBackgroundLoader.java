package com.draronor.ninjaphotosuit.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loading listener that sets the loaded {@link android.graphics.Bitmap}
 * as the background of an {@link android.widget.ImageView}.
 */
class WallpaperBackgroundLoader extends SimpleImageLoadingListener {

    /**
     * Instance of {@link WallpaperCategoryActivity}
     */
    final WallpaperCategoryActivity activity;

    /**
     * Instance of {@link android.widget.ImageView} to set background on
     */
    final ImageView imageView;

    /**
     * Constructor.
     *
     * @param activity  Instance of WallpaperCategoryActivity
     * @param imageView Instance of {@link android.widget.ImageView} to set background on
     */
    WallpaperBackgroundLoader(final WallpaperCategoryActivity activity,
                              final ImageView imageView) {
        super();
        this.activity = activity;
        this.imageView = imageView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadingComplete(final String imageUri,
                  final View view,
                  final Bitmap imageBitmap) {

        // The bitmap goes on the imageView given at construction, not on the view passed in.
        // Passing the activity's resources gives the drawable that density. Any exception is
        // swallowed, leaving the previous background.
        try {

            //Set received Bitmap as View background
            imageView.setBackground(new BitmapDrawable(activity.getResources(),
                    imageBitmap));

        } catch (final Exception e) {

            //Ignore
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadingFailed(final String imageUri,
                  final View view,
                  final FailReason failReason) {

        //Do nothing
    }
}
