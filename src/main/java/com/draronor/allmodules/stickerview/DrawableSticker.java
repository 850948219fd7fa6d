/*
 * Wraps one drawable whose intrinsic size is the sticker's box, so StickerView's matrix alone
 * decides its size on screen.
 */
package com.draronor.allmodules.stickerview;

import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Read on each draw and hit test, so a drawable whose intrinsic size changes reshapes the box.
     */
    @Override
    int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
