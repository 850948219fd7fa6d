package com.draronor.ninjaphotosuit.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loading listener that sets the loaded {@link Bitmap}
 * as the background of an {@link ImageView}.
 */
class DataStoreBackgroundLoader extends SimpleImageLoadingListener {

    /**
     * Instance of {@link DataStoreActivity}
     */
    final DataStoreActivity activity;

    /**
     * Instance of {@link ImageView} to set background on
     */
    final ImageView imageView;

    /**
     * Constructor.
     *
     * @param activity Instance of DataStoreActivity
     * @param imageView Instance of {@link ImageView} to set background on
     */
    DataStoreBackgroundLoader(final DataStoreActivity activity, final ImageView imageView) {
        super();
        this.activity = activity;
        this.imageView = imageView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadingComplete(final String imageUri, final View view,
                  final Bitmap imageBitmap) {

        // The bitmap goes on the imageView fixed at construction, whatever view the loader
        // reports. Passing the activity's resources gives the drawable that density. Exceptions
        // are swallowed, so a failure keeps the old background.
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
    public void onLoadingFailed(final String imageUri, final View view,
                  final FailReason failReason) {

        //Do nothing
    }
}
