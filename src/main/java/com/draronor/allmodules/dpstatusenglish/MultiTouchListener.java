package com.draronor.allmodules.dpstatusenglish;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view, two fingers scale it about its centre. Every touch is reported to
 * the {@link TouchCallback}.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 10.0f;

    private final TouchCallback callback;
    /**
     * Screen position of the dragging finger; NaN after a finger lifts, until the next move.
     */
    private float lastX, lastY;
    /**
     * Distance between the two fingers on screen at the previous event.
     */
    private float lastSpan;

    public MultiTouchListener(TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        callback.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                callback.onTouchStart(this);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(view, event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(view, event);
                    float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, view.getScaleX() * span / lastSpan));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    lastSpan = span;
                } else if (!Float.isNaN(lastX)) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                callback.onTouchEnd(this);
                break;
        }
        return true;
    }

    /**
     * The event's points are in the view's own, scaled coordinates; times the scale gives screen
     * pixels.
     */
    private static float span(View view, MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
    }

    /**
     * Told of every touch on the view: its start, each event, and its end.
     */
    public interface TouchCallback {

        void onTouchStart(View.OnTouchListener onTouchListener);

        void onTouchEvent(MotionEvent motionEvent);

        void onTouchEnd(View.OnTouchListener onTouchListener);
    }
}
