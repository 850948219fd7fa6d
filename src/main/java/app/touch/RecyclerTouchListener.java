/*
 * Reports single taps on RecyclerView rows. Each intercepted touch over a row goes to a
 * GestureDetector. When SingleTapListener reports a tap-up, the row's adapter position is passed
 * to OnItemTapListener.
 */
package app.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{

    private final OnItemTapListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, OnItemTapListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new SingleTapListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null) {
            // True only on the up event of a single tap, because SingleTapListener.onSingleTapUp
            // returns true.
            if (gestureDetector.onTouchEvent(e)) {
                listener.onItemTap( rv.getChildAdapterPosition(child));
            }
        }
        // Never claims the gesture, so the list still scrolls and the row's own views keep
        // receiving every touch.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent (boolean disallowIntercept) {
    }

    public interface OnItemTapListener {
        void onItemTap(int position);
    }
}
