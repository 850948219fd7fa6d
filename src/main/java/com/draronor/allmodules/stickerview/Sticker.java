package com.draronor.allmodules.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Something drawn on a StickerView: its content in a box from (0, 0) to (width, height), placed on
 * the view by its matrix.
 */
public abstract class Sticker {

    final Matrix matrix = new Matrix();
    private int alpha = 255;
    private int colorPosition;

    public abstract Drawable getDrawable();

    abstract int getWidth();

    abstract int getHeight();

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        getDrawable().setBounds(0, 0, getWidth(), getHeight());
        getDrawable().draw(canvas);
        canvas.restore();
    }

    /** Whether a view point falls inside the sticker's box as placed. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    /** The box's corners in view coordinates: top-left, top-right, bottom-left, bottom-right. */
    float[] getCorners() {
        float[] p = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(p);
        return p;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getColorPosition() {
        return colorPosition;
    }

    public void setColorPosition(int colorPosition) {
        this.colorPosition = colorPosition;
    }
}
