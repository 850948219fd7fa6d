/*
 * Shows a bitmap scaled to fit maxWidth x maxHeight with a crop rectangle kept in bitmap pixels.
 * setMode picks an aspect ratio and resets the rectangle; onMeasure sets the scale that onDraw and
 * onTouchEvent use to convert between view and bitmap pixels. A drag starting within 48 dp of the
 * bottom-right corner resizes the rectangle, any other drag moves it, always inside the bitmap.
 * The get*Pos methods return the edges rounded to whole bitmap pixels.
 */
package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the bitmap, fitted into maxWidth x maxHeight, with a crop rectangle the user drags. A touch
 * near the bottom-right corner resizes the rectangle, any other touch moves it. The edges are kept
 * in bitmap pixels.
 */
public class CropView extends View {
    /**
     * Width / height of each mode; mode 0 (0f) is free.
     */
    static final float[] RATIOS = {0f, 1f, 2f / 3, 3f / 2, 3f / 4, 4f / 3, 4f / 5, 5f / 4, 9f / 16, 16f / 9, 1f / 2};
    final Bitmap bitmap;
    final int maxWidth;
    final int maxHeight;
    /**
     * Edges are bitmap coordinates; view coordinates are these times scale.
     */
    final RectF crop = new RectF();
    final Paint paint = new Paint();
    /**
     * View pixels per bitmap pixel; stays 1 until the first onMeasure.
     */
    float scale = 1f;
    float ratio;
    float lastX, lastY;
    /**
     * Decided on ACTION_DOWN and kept for the rest of the gesture.
     */
    boolean resizing;

    /**
     * A null bitmap is decoded from path, with the given sample size.
     */
    public CropView(Context context, String path, int maxWidth, int maxHeight, Bitmap bitmap, int sampleSize) {
        super(context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Used only when no bitmap is given; e.g. 4 decodes at a quarter of the width and height.
        options.inSampleSize = sampleSize;
        this.bitmap = bitmap != null ? bitmap : BitmapFactory.decodeFile(path, options);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3f);
    }

    /**
     * Sets the aspect ratio of mode 0-10 and resets the rectangle to the largest centred one.
     */
    public void setMode(int mode) {
        // Example with a 1000x800 bitmap: mode 1 gives w=min(1000,800)=800, h=800, so crop is
        // (100,0,900,800); mode 9 gives w=min(1000,450)=450, h=800, so (275,0,725,800). A mode
        // outside 0-10 throws.
        ratio = RATIOS[mode];
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (ratio > 0) {
            w = Math.min(w, h * ratio);
            h = w / ratio;
        }
        crop.set((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, (bitmap.getWidth() + w) / 2, (bitmap.getHeight() + h) / 2);
        invalidate();
    }

    public int getLeftPos() {
        return Math.round(crop.left);
    }

    public int getTopPos() {
        return Math.round(crop.top);
    }

    public int getRightPos() {
        return Math.round(crop.right);
    }

    public int getBottomPos() {
        return Math.round(crop.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and EXACTLY are treated alike, capped by maxWidth.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxWidth : Math.min(maxWidth, MeasureSpec.getSize(widthMeasureSpec));
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
        // Fits the whole bitmap, e.g. 1000x800 into 500x500 gives min(0.5,0.625)=0.5 and a 500x400
        // view; a small bitmap is scaled up.
        scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        setMeasuredDimension(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
        // The rectangle is drawn after restore with hand-scaled edges so its 3 px stroke is not
        // scaled too.
        canvas.drawRect(crop.left * scale, crop.top * scale, crop.right * scale, crop.bottom * scale, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() / scale, y = event.getY() / scale;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The corner distance is converted back to view pixels and compared with 48 dp, e.g.
            // 96 px at density 2.
            resizing = Math.hypot(x - crop.right, y - crop.bottom) * scale < 48 * getResources().getDisplayMetrics().density;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (resizing) {
                // Left and top stay fixed; right and bottom are clamped to the bitmap and the size
                // kept at least 1 pixel.
                float w = Math.max(1, Math.min(x, bitmap.getWidth()) - crop.left);
                float h = Math.max(1, Math.min(y, bitmap.getHeight()) - crop.top);
                if (ratio > 0) {
                    w = Math.min(w, h * ratio);
                    h = w / ratio;
                }
                crop.right = crop.left + w;
                crop.bottom = crop.top + h;
            } else {
                // The move is clamped so the rectangle stays inside the bitmap, e.g. left 10 and a
                // move of -25 gives -10.
                crop.offset(Math.max(-crop.left, Math.min(x - lastX, bitmap.getWidth() - crop.right)),
                        Math.max(-crop.top, Math.min(y - lastY, bitmap.getHeight() - crop.bottom)));
            }
            invalidate();
        }
        // Stored on every event, including ACTION_DOWN, so the first move is measured from the
        // press point.
        lastX = x;
        lastY = y;
        return true;
    }
}
