package com.draronor.ninjaphotosuit.vq1.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

/**
 * A horizontal colour strip. Touching or dragging picks a position from 0 to 100 and reports the
 * colour under it; the strip has no alpha bar, so the reported alpha position is always 0.
 */
public class ColorSeekBar extends View {

    /** Receives each picked position and its colour. */
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int MAX_POSITION = 100;
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorBarPosition(int position) {
        this.position = Math.max(0, Math.min(MAX_POSITION, position));
        invalidate();
    }

    public float getColorBarValue() {
        return position;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at a position: a blend of the two neighbouring colour stops. */
    int colorAt(int position) {
        float f = position / (float) MAX_POSITION * (COLORS.length - 1);
        int i = Math.min((int) f, COLORS.length - 2);
        return ColorUtils.blendARGB(COLORS[i], COLORS[i + 1], f - i);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, h / 3, getWidth(), h * 2 / 3, paint);
        paint.setShader(null);
        paint.setColor(colorAt(position));
        canvas.drawCircle(getWidth() * position / (float) MAX_POSITION, h / 2, h / 2, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setColorBarPosition(Math.round(event.getX() / getWidth() * MAX_POSITION));
        if (listener != null) {
            listener.onColorChangeListener(position, 0, colorAt(position));
        }
        return true;
    }
}
