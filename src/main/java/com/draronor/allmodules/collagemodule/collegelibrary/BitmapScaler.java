/*
 * Shrinks an input bitmap to 40% of its size, rounded to even dimensions, and hands back a mutable
 * ARGB_8888 copy of that shrunken image. The scaler keeps the shrunken copy, the returned bitmap
 * and the last radius between calls, so repeated calls can reuse them. Call release() to recycle
 * both held bitmaps. The static helpers resize or crop a bitmap into a new ARGB_8888 canvas.
 */
package com.draronor.allmodules.collagemodule.collegelibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;

public class BitmapScaler {
    /**
     * Last radius accepted by blurBitmap, after raising it to at least 2; -1 until the first call.
     */
    int radius = -1;
    /**
     * source is the shrunken copy this object owns; blurred is the bitmap returned to callers, and
     * it is recycled by release().
     */
    Bitmap source, blurred;
    Paint paint;
    Matrix matrix;

    public BitmapScaler() {
        matrix = new Matrix();
        // FILTER_BITMAP_FLAG smooths the redraw of the shrunken image onto the reused output
        // bitmap.
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    public Bitmap blurBitmap(Bitmap originalA, int radiusA) {
        // Checked before source is replaced, so it still says whether the caller passed a
        // different bitmap than the one held.
        boolean hasnNewSource = source != originalA;
        // Radii below 2 are raised to 2, so 0 and 1 count the same as 2 for the cache check.
        if (radiusA <= 2) radiusA = 2;
        // Early return of the existing output when the radius and the held bitmap both match this
        // call.
        if (radius == radiusA && blurred != null && source == originalA) return blurred;

        if (source == null || source != originalA) {
            // The old shrunken copy belongs to this object, so it is recycled before being
            // replaced.
            if (source != null) source.recycle();
            source = null;
            // Example: 103x50 gives round(41.2)=41 and round(20)=20; 41 is odd so the width
            // becomes 42. A 1-pixel side gives round(0.4)=0, which stays even and is then raised
            // to 2.
            int w = Math.round(originalA.getWidth() * .4f);
            int h = Math.round(originalA.getHeight() * .4f);
            if (w % 2 == 1) w++;
            if (h % 2 == 1) h++;
            if (w <= 0) w = 2;
            if (h <= 0) h = 2;
            // On API levels below HONEYCOMB_MR1 the scale is done with a matrix draw; otherwise
            // createScaledBitmap is used. Both paths run without filtering.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inDither = true;
                opts.inScaled = false;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                opts.inPurgeable = true;
                if (originalA != null && !originalA.isRecycled())
                    source = resizeBitmap(originalA, w, h, false);
            } else if (originalA != null && !originalA.isRecycled())
                source = Bitmap.createScaledBitmap(originalA, w, h, false);
        }

        // Reached when the input was recycled, so no shrunken copy could be made.
        if (source == null)
            return null;
        // When the input is unchanged and the output is still alive, the shrunken image is drawn
        // over the existing output instead of allocating a new bitmap.
        if (blurred != null && !blurred.isRecycled() && !hasnNewSource) {
            Canvas c = new Canvas(blurred);
            c.drawBitmap(source, 0, 0, paint);
        } else {
            // A mutable copy, so later calls can draw into it with a Canvas.
            blurred = source.copy(Bitmap.Config.ARGB_8888, true);

        }
        this.radius = radiusA;
        return blurred;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * After this call, any bitmap previously returned by blurBitmap is recycled and must not be
     * drawn.
     */
    public void release() {
        if (blurred != null)
            blurred.recycle();
        blurred = null;

        if (source != null) source.recycle();
        source = null;
    }

    /**
     * Draws the whole input through a scale matrix into a new w by h ARGB_8888 bitmap. Example: a
     * 200-pixel-wide input with w=80 gets an x scale of 0.4. filter turns bilinear filtering on or
     * off.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h, boolean filter) {
        Matrix m = new Matrix();
        m.setScale(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        Bitmap bitmap1 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        Paint paint = new Paint();
        paint.setFilterBitmap(filter);
        canvas.drawBitmap(bitmap, m, paint);
        return bitmap1;
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int l, int t, int w, int h, boolean filter) {
        Bitmap bitmap1 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        Paint paint = new Paint();
        paint.setFilterBitmap(filter);
        // Drawing at (-l, -t) puts source pixel (l, t) at the new bitmap's origin. Any area beyond
        // the source stays transparent.
        canvas.drawBitmap(bitmap, -l, -t, paint);
        return bitmap1;
    }


}
