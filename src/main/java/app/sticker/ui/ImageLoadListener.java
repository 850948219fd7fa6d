package app.sticker.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import d.f.a.b.a.b_2;
import d.f.a.b.f.c_2;

/**
 * Shows a loaded bitmap as the background of the banner ImageView in the fragment's ad dialog.
 */
class ImageLoadListener extends c_2 {
    final StickerFragment2 fragment;
    final ImageView imageView;

    ImageLoadListener(StickerFragment2 fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void a(String imageUri, View view, Bitmap bitmap) {
        // Exceptions are swallowed, so the banner keeps whatever background it already had.
        try {
            imageView.setBackground(new BitmapDrawable(fragment.getResources(), bitmap));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void a(String imageUri, View view, b_2 failReason) {
    }
}
