/*
 * Image-loading listener for the category banner in the unlock dialog. A loaded bitmap becomes the
 * banner view's background; a failed load leaves the view as it was.
 */
package app.sticker.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
    final StickerGridFragment fragment;
    final ImageView imageView;

    ImageLoadListener(StickerGridFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        try {
            // getResources throws when the fragment is no longer attached; that and any other
            // error is swallowed, leaving the banner blank.
            imageView.setBackground(new BitmapDrawable(fragment.getResources(), bitmap));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }
}
