/*
 * Gesture listener whose onSingleTapUp returns true, which makes the GestureDetector in
 * RecyclerTouchListener flag the end of a single tap.
 */
package app.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

    SingleTapListener(RecyclerTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    final RecyclerTouchListener owner;

}
