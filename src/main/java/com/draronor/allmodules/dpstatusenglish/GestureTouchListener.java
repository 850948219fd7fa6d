/*
 * Touch listener that lets a view be dragged with one finger and pinched, rotated and panned with
 * two. Every event first goes to a TransformGestureDetector, whose callbacks fill a TransformState
 * and apply it through applyTransform. onTouch tracks one active pointer for dragging and moves
 * the view only while the detector reports no gesture in progress. Both paths move the view by
 * changing its translation, mapped through the view's own matrix. A down event can also notify the
 * owning activity.
 */
package com.draronor.allmodules.dpstatusenglish;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.draronor.ninjaphotosuit.activity.ImageEffectActivity;

public class GestureTouchListener implements View.OnTouchListener {

    public boolean rotateEnabled = true;
    public boolean translateEnabled = true;
    public boolean scaleEnabled = true;
    /**
     * Bounds for the view's scale in applyTransform. Example: scale 9 times a factor of 1.5 gives
     * 13.5, clamped to 10.
     */
    public float minScale = 0.5f;
    public float maxScale = 10.0f;

    private ImageEffectActivity activity;

    private TransformGestureDetector gestureDetector;

    private float lastX;
    private float lastY;
    /**
     * Id of the finger that drives single-finger drags; INVALID_POINTER_ID when no finger is down.
     */
    private int pointerId = MotionEvent.INVALID_POINTER_ID;

    private boolean notifyOnTouch;

    /**
     * notifyOnTouch decides whether a finger-down calls the activity's onViewTouched.
     */
    public GestureTouchListener(boolean rotateEnabled, boolean translateEnabled, boolean scaleEnabled, ImageEffectActivity activity, boolean notifyOnTouch) {

        this.notifyOnTouch = notifyOnTouch;

        this.activity = activity;

        this.rotateEnabled = rotateEnabled;
        this.scaleEnabled = scaleEnabled;
        this.translateEnabled = translateEnabled;
            gestureDetector = new TransformGestureDetector(new TransformGestureHandler());
    }

    // Moves the pivot while compensating the translation so the view stays in place
    private static void setPivotKeepPosition(View v, float pivotX, float pivotY) {
        // Maps the view's origin before and after the pivot change, then subtracts the shift from
        // the translation.
        if (v.getPivotX() != pivotX || v.getPivotY() != pivotY) {
            float[] prevPoint = new float[]{0, 0};
            Matrix m = v.getMatrix();
            m.mapPoints(prevPoint);

            v.setPivotX(pivotX);
            v.setPivotY(pivotY);

            float[] currPoint = new float[]{0, 0};
            m = v.getMatrix();
            m.mapPoints(currPoint);
            float dx = currPoint[0] - prevPoint[0];
            float dy = currPoint[1] - prevPoint[1];
            v.setTranslationX(v.getTranslationX() - dx);
            v.setTranslationY(v.getTranslationY() - dy);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event first, even when dragging is turned off below.
        gestureDetector.onTouchEvent(v, event);

        // With translation off, single-finger drags are ignored; pinch scale and rotation still
        // run through the detector callbacks.
        if (!translateEnabled) return true;
        int action = event.getAction();

        // ANDing the raw action with its masked form leaves just the masked action code.
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Event coordinates are local to the view. The view moves with the finger, so the
                // same local start point stays valid for the whole drag and is not updated on
                // MOVE.
                lastX = event.getX();
                lastY = event.getY();
                Rect IR;
                IR = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                pointerId = event.getPointerId(0);

                if (this.notifyOnTouch && this.activity != null) {
                    this.activity.onViewTouched();
                }

                break;

            case MotionEvent.ACTION_MOVE:

                // Returns -1 when the tracked finger is not in this event; the move is then
                // skipped.
                int pointerIndex = event.findPointerIndex(pointerId);
                if (pointerIndex != -1) {

                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);

                    // Only move if the gesture detector isn't processing a gesture.
                    if (!gestureDetector.isInProgress()) {
                        translateBy(v, x - lastX, y - lastY);
                    }
                }
                Log.e("Test2:  x=", v.getTranslationX() +" y=" + v.getTranslationY());
                break;

            case MotionEvent.ACTION_UP:
                pointerId = MotionEvent.INVALID_POINTER_ID;


                break;

            case MotionEvent.ACTION_POINTER_UP:

                // Pulls out the index of the finger that lifted from the action bits.
                int liftedPointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int liftedPointerId = event.getPointerId(liftedPointerIndex);
                if (liftedPointerId == this.pointerId) {

                    // This was our active pointer going up. Choose a new active pointer
                    // and adjust accordingly.
                    final int newPointerIndex = liftedPointerIndex == 0 ? 1 : 0;
                    // The drag continues from the remaining finger's position, so the view does
                    // not jump.
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    this.pointerId = event.getPointerId(newPointerIndex);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                pointerId = MotionEvent.INVALID_POINTER_ID;

                break;
        }
        return true;
    }

    /**
     * Order matters: the pivot moves first while keeping the view in place, then translation, then
     * the clamped scale and the rotation are applied about that pivot.
     */
    private void applyTransform(View v, TransformState state) {

        setPivotKeepPosition(v, state.pivotX, state.pivotY);

        translateBy(v, state.dx, state.dy);

        float newScale = v.getScaleX() * state.scale;
        newScale = Math.max(state.minScale, Math.min(state.maxScale, newScale));
        v.setScaleX(newScale);
        v.setScaleY(newScale);

        v.setRotation(normalizeAngle(v.getRotation() + state.rotation));
    }

    /**
     * mapVectors applies the view's scale and rotation but not its translation, which turns a
     * local-space delta into a parent-space delta. Example: with scale 2, a local move of 5 pixels
     * moves the view 10 pixels.
     */
    private static void translateBy(View v, float dx, float dy) {
        float[] p = new float[]{dx, dy};
        Matrix m = v.getMatrix();
        m.mapVectors(p);
        v.setTranslationX(v.getTranslationX() + p[0]);
        v.setTranslationY(v.getTranslationY() + p[1]);
    }

    /**
     * Wraps once into roughly -180 to 180. Example: 170 + 20 = 190 becomes -170.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        return angle;
    }

    /**
     * Turns the detector's focus and span changes into a TransformState for each scale event.
     */
    private class TransformGestureHandler extends TransformGestureDetector.GestureCallback {
        private AngleTracker angleTracker = new AngleTracker();

        private float lastFocusX;
        private float lastFocusY;

        @Override
        public boolean onScaleBegin(View v, TransformGestureDetector detector) {
            // Stores the starting focus and span vector; the first scale event's deltas are
            // measured from these.
            lastFocusX = detector.getFocusX();
            lastFocusY = detector.getFocusY();
            angleTracker.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View v, TransformGestureDetector detector) {
            TransformState state = new TransformState();
            state.scale = scaleEnabled ? detector.getScaleFactor() : 1f;
            // Each transform part is replaced by its neutral value (factor 1, angle 0, offset 0)
            // when that kind of change is disabled.
            state.rotation = rotateEnabled ? AngleTracker.getAngle(angleTracker, detector.getCurrentSpanVector()) : 0f;
            state.dx = translateEnabled ? detector.getFocusX() - lastFocusX : 0f;
            state.dy = translateEnabled ? detector.getFocusY() - lastFocusY : 0f;

            // The pivot is the previous focus point, so scale and rotation happen about where the
            // fingers were.
            state.pivotX = lastFocusX;
            state.pivotY = lastFocusY;
            state.minScale = minScale;
            state.maxScale = maxScale;
            applyTransform(v, state);

            return false;
        }
    }

    /**
     * Per-event bundle of deltas, pivot and scale bounds passed from the gesture handler to
     * applyTransform.
     */
    private class TransformState {
        public float dx;
        public float dy;
        public float scale;
        public float rotation;
        public float pivotX;
        public float pivotY;
        public float minScale;
        public float maxScale;
    }
}
