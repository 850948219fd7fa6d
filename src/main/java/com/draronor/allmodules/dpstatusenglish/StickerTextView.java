package com.draronor.allmodules.dpstatusenglish;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A text laid over the photo. Its {@link MultiTouchListener} moves and scales it; while selected it
 * shows a frame with corner handles.
 */
public class StickerTextView extends View {

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private String text = "";
    private StaticLayout textLayout;
    private boolean controlItemsHidden = true;

    public StickerTextView(Context context) {
        super(context);
        padding = Math.round(12 * getResources().getDisplayMetrics().density);
        controlPaint.setColor(Color.WHITE);
        controlPaint.setStrokeWidth(2);
    }

    /**
     * The text is also the view's content description, so it can be read out.
     */
    public void setText(String text) {
        this.text = text == null ? "" : text;
        setContentDescription(this.text);
        requestLayout();
        invalidate();
    }

    /**
     * Size in sp.
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setOperationListener(MultiTouchListener.TouchCallback callback) {
        setOnTouchListener(new MultiTouchListener(callback));
    }

    public void setControlItemsHidden(boolean hidden) {
        controlItemsHidden = hidden;
        invalidate();
    }

    /**
     * A touch selects this view, after its callback had the chance to clear the other selections.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setControlItemsHidden(false);
        }
        return handled;
    }

    /**
     * One line as wide as the text, wrapped when wider than the parent allows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec) - 2 * padding);
        }
        textLayout = new StaticLayout(text, textPaint, Math.max(width, 1), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        setMeasuredDimension(textLayout.getWidth() + 2 * padding, textLayout.getHeight() + 2 * padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!controlItemsHidden) {
            int w = getWidth(), h = getHeight();
            controlPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(padding / 2f, padding / 2f, w - padding / 2f, h - padding / 2f, controlPaint);
            controlPaint.setStyle(Paint.Style.FILL);
            for (float[] corner : new float[][]{{0, 0}, {w, 0}, {0, h}, {w, h}}) {
                canvas.drawCircle(Math.abs(corner[0] - padding / 2f), Math.abs(corner[1] - padding / 2f), padding / 3f, controlPaint);
            }
        }
        canvas.save();
        canvas.translate(padding, padding);
        textLayout.draw(canvas);
        canvas.restore();
    }
}
