/*
 * Gates both touch paths of ViewPager on one flag, so while it is false the pager neither takes
 * touches from its child pages nor handles them itself.
 */
package com.draronor.ninjaphotosuit.vq1.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is off, super never sees the event, and returning false lets the touch go on
        // to parent views.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting must be blocked too, or the pager could still steal a horizontal drag from
        // a child page.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
