/*
 * Touch callback bound to one StickerTextView. A touch start clears the activity's selection. A
 * touch end moves that view to the tail of the activity's textViews list. Intermediate motion
 * events are ignored.
 */
package com.draronor.ninjaphotosuit.activity;

import android.view.MotionEvent;
import android.view.View;

import com.draronor.allmodules.dpstatusenglish.MultiTouchListener;
import com.draronor.allmodules.dpstatusenglish.StickerTextView;

import java.util.ArrayList;

class LayerReorderListener implements MultiTouchListener.TouchCallback {
    final ImageEffectActivity activity;
    final StickerTextView stickerText;

    LayerReorderListener(ImageEffectActivity activity, StickerTextView stickerText) {
        this.activity = activity;
        this.stickerText = stickerText;
    }

    @Override
    public void onTouchStart(View.OnTouchListener onTouchListener) {
        this.activity.clearSelection();
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {

    }

    @Override
    public void onTouchEnd(View.OnTouchListener onTouchListener) {
        // Move the touched text view to the end of the list so it is drawn on top
        int pos = this.activity.textViews.indexOf(this.stickerText);
        // A view that is already last stays put. For example, with three views and the touched one
        // at index 0, it is removed and appended, giving the old order 1, 2, 0.
        if (pos != this.activity.textViews.size() - 1) {
            ArrayList arrayList = this.activity.textViews;
            // remove(pos) returns the element taken out, which add appends, so the list size does
            // not change.
            arrayList.add(this.activity.textViews.remove(pos));
        }
    }

}
