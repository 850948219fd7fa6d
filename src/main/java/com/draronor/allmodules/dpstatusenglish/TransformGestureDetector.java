package com.draronor.allmodules.dpstatusenglish;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-pointer gesture detector in the view's own coordinates: the focus is the pointers' midpoint,
 * the scale factor the current span over the reference span, the span vector runs from pointer 0
 * to pointer 1. The reference is taken when the gesture begins and again whenever onScale returns
 * true.
 */
public class TransformGestureDetector {

    /** Gesture callbacks; the defaults accept the start and keep the reference. */
    public static class GestureCallback {
        public boolean onScaleBegin(View view, TransformGestureDetector detector) {
            return true;
        }

        public boolean onScale(View view, TransformGestureDetector detector) {
            return false;
        }
    }

    private final GestureCallback callback;
    private final AngleTracker spanVector = new AngleTracker();
    private boolean inProgress;
    private float focusX, focusY, span, referenceSpan;

    public TransformGestureDetector(GestureCallback callback) {
        this.callback = callback;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            inProgress = false;
            return true;
        }
        focusX = (event.getX(0) + event.getX(1)) / 2;
        focusY = (event.getY(0) + event.getY(1)) / 2;
        spanVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        span = spanVector.length();
        if (!inProgress) {
            referenceSpan = span;
            inProgress = callback.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && callback.onScale(view, this)) {
            referenceSpan = span;
        }
        return true;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public float getScaleFactor() {
        return referenceSpan > 0 ? span / referenceSpan : 1f;
    }

    public AngleTracker getCurrentSpanVector() {
        return spanVector;
    }
}
