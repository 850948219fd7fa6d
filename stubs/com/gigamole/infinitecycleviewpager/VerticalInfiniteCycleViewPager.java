// Stand-in for InfiniteCycleViewPager (com.gigamole.infinitecycleviewpager): not served; a plain ViewPager.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** Pages through its adapter like a ViewPager, without the cycling effect. */
public class VerticalInfiniteCycleViewPager extends ViewPager {

    public VerticalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public VerticalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
