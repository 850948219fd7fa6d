/*
 * Turns an image path into a new sticker. The image is decoded synchronously, drawn onto a larger
 * padded bitmap, wrapped as a DrawableSticker and added to the activity's sticker view. onToggle
 * removes the fourth fragment when it is visible, and the index callback is empty.
 */
package com.draronor.ninjaphotosuit.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.draronor.allmodules.stickerview.DrawableSticker;

import com.nostra13.universalimageloader.core.ImageLoader;
import app.touch.ToggleListener;

class StickerBitmapCallback implements ToggleListener {
    final ImageEffectActivity activity;

    StickerBitmapCallback(ImageEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggleValue(String imagePath) {
        Bitmap bitmap;
        try {
            // loadImageSync blocks the calling thread until decoding ends. On any failure,
            // OutOfMemoryError included, bitmap stays null and no sticker is added.
            bitmap = ImageLoader.getInstance().loadImageSync(imagePath);
        } catch (OutOfMemoryError exp) {
            exp.printStackTrace();
            bitmap = null;
        } catch (Exception e2) {
            e2.printStackTrace();
            bitmap = null;
        }
        if (bitmap != null) {
            // Pad the bitmap so the sticker controls have room around it
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth()+100, bitmap.getHeight()+200, bitmap.getConfig());

            Canvas canvas = new Canvas(bitmap2);
            // The offset (50, 100) is half the added padding, so the image sits centred. A 400×300
            // source becomes 500×500, with 50 px on the left and right and 100 px above and below.
            canvas.drawBitmap(bitmap, 50, 100, null);
            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap2);
            DrawableSticker drawableSticker = new DrawableSticker(drawable);
            activity.stickerView.addSticker(drawableSticker);
        }
        // The placeholder text is hidden only when a sticker was actually added.
        if (bitmap != null) {
            activity.sloganAddText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onToggle() {
        if (activity.fourthFragment != null && activity.fourthFragment.isVisible()) {
            activity.fourthFragmentLoaded = false;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.remove(activity.fourthFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onToggleIndex(int index) {

    }
}
