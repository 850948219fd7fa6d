// Stand-in for JazzyListView (com.twotoasters.jazzylistview): not served; no animation.
package com.twotoasters.jazzylistview.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/** A scroll listener that keeps the transition effect number but does not animate. */
public class JazzyRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private int transitionEffect;

    public void setTransitionEffect(int transitionEffect) {
        this.transitionEffect = transitionEffect;
    }
}
