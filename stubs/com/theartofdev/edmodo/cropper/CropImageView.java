// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): not served; a small working cropper.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted and centred, with a crop rectangle that starts as the whole image. Dragging
 * near an edge or corner resizes it, dragging inside moves it.
 */
public class CropImageView extends View {

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The crop rectangle in bitmap pixels. */
    private final RectF crop = new RectF();
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean left, top, right, bottom, moving;
    private float lastX, lastY;
    /** Bitmap-to-view mapping: view = offset + bitmap * scale. */
    private float scale, offsetX, offsetY;

    {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
    }

    /**
     * There is only a Context constructor, so unlike the library's view, which also takes an
     * AttributeSet, this one cannot be inflated from a layout XML.
     */
    public CropImageView(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The crop rectangle starts as the whole bitmap, whereas the library by default insets its
        // first crop window by a padding ratio.
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** The crop rectangle in bitmap pixels. */
    public Rect getCropRect() {
        return new Rect(Math.round(crop.left), Math.round(crop.top), Math.round(crop.right),
                Math.round(crop.bottom));
    }

    private void fit() {
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        fit();
        canvas.drawBitmap(bitmap, null, new RectF(offsetX, offsetY, offsetX + bitmap.getWidth() * scale,
                offsetY + bitmap.getHeight() * scale), null);
        RectF r = new RectF(offsetX + crop.left * scale, offsetY + crop.top * scale,
                offsetX + crop.right * scale, offsetY + crop.bottom * scale);
        canvas.drawRect(r, paint);
        boolean touching = moving || left || top || right || bottom;
        if (guidelines == Guidelines.ON || guidelines == Guidelines.ON_TOUCH && touching) {
            for (int i = 1; i < 3; i++) {
                float x = r.left + r.width() * i / 3;
                float y = r.top + r.height() * i / 3;
                canvas.drawLine(x, r.top, x, r.bottom, paint);
                canvas.drawLine(r.left, y, r.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        fit();
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        // Edge grab distance and smallest side, 24 dp each, in bitmap pixels.
        float reach = 24 * density / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean near = x > crop.left - reach && x < crop.right + reach
                        && y > crop.top - reach && y < crop.bottom + reach;
                left = near && Math.abs(x - crop.left) < reach;
                right = near && !left && Math.abs(x - crop.right) < reach;
                top = near && Math.abs(y - crop.top) < reach;
                bottom = near && !top && Math.abs(y - crop.bottom) < reach;
                moving = !(left || right || top || bottom) && crop.contains(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return moving || left || right || top || bottom;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                float w = bitmap.getWidth();
                float h = bitmap.getHeight();
                if (moving) {
                    crop.offset(clamp(dx, -crop.left, w - crop.right), clamp(dy, -crop.top, h - crop.bottom));
                }
                if (left) {
                    crop.left = clamp(crop.left + dx, 0, crop.right - reach);
                }
                if (right) {
                    crop.right = clamp(crop.right + dx, crop.left + reach, w);
                }
                if (top) {
                    crop.top = clamp(crop.top + dy, 0, crop.bottom - reach);
                }
                if (bottom) {
                    crop.bottom = clamp(crop.bottom + dy, crop.top + reach, h);
                }
                invalidate();
                return true;
            default:
                left = top = right = bottom = moving = false;
                invalidate();
                return true;
        }
    }

    /** v limited to [lo, hi]; lo wins when the range is empty. */
    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /** The outcome of a crop: the cropped file's Uri, or the error that stopped it. */
    public static class CropResult {

        /**
         * Only the output Uri and the error are kept, whereas the library's CropResult also
         * exposes the original Uri, bitmap, crop points, crop rectangle and rotation.
         */
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
