// Stand-in for JazzyListView (com.twotoasters.jazzylistview): not served; a plain GridView.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that keeps the transition effect number but does not animate. */
public class JazzyGridView extends GridView {

    private int transitionEffect;

    public JazzyGridView(Context context) {
        super(context);
    }

    public JazzyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(int transitionEffect) {
        this.transitionEffect = transitionEffect;
    }
}
