/*
 * Draws multi-line text through the sticker's matrix and reports its measured box as the sticker
 * size. build() caches width and height from the current text and paint, so it must run again
 * after setText or setTypeface; until then getWidth and getHeight return stale values, or 0 before
 * the first call.
 */
package com.draronor.allmodules.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/**
 * A sticker of text, one line per "\n", over a background drawable stretched to the text box.
 * build() measures the text into the box; colour, alpha, typeface and shadow apply when drawn.
 */
public class TextSticker extends Sticker {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private Drawable drawable;
    private String text = "";
    private int width, height;

    public TextSticker(Context context) {
        // scaledDensity follows the user's font-size setting; at 2.0 the text is 64 px and the
        // padding 16 px.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(32 * density);
        padding = Math.round(8 * density);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    /** Keeps the alpha set by setAlpha. */
    public void setTextColor(int color) {
        // setColor also overwrites alpha with the colour's own, so the old alpha is saved and put
        // back.
        int alpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(alpha);
    }

    public int getTextColor() {
        return paint.getColor();
    }

    /** The background box. */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public void setShadowLayer(int color, float dx, float dy, float radius) {
        // Paint takes the radius first, so the arguments are reordered here.
        paint.setShadowLayer(radius, dx, dy, color);
    }

    /** The text's alpha, 0 to 255. */
    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        paint.setAlpha(alpha);
    }

    public int getTextAlpha() {
        return paint.getAlpha();
    }

    public void build() {
        width = 0;
        // split drops trailing empty strings, so "a\n" is one line; empty text still gives one
        // empty line, a box of one line height plus padding.
        String[] lines = text.split("\n");
        for (String line : lines) {
            width = Math.max(width, Math.round(paint.measureText(line)));
        }
        width += 2 * padding;
        // Three lines at 75 px spacing with 16 px padding give 225 + 32 = 257.
        height = Math.round(lines.length * paint.getFontSpacing()) + 2 * padding;
    }

    @Override
    int getWidth() {
        return width;
    }

    @Override
    int getHeight() {
        return height;
    }

    @Override
    void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        canvas.concat(matrix);
        // ascent is negative, so the first baseline sits one ascent below the top padding.
        float y = padding - paint.ascent();
        for (String line : text.split("\n")) {
            canvas.drawText(line, padding, y, paint);
            y += paint.getFontSpacing();
        }
        canvas.restore();
    }
}
