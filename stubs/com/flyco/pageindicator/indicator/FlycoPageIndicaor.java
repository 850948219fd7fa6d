// Stand-in for FlycoPageIndicator (com.flyco.pageindicator): not served; draws one dot per page.
package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A row of realCount dots; the current page's dot is filled, the others are rings. */
public class FlycoPageIndicaor extends View {

    private final float radius = 4 * getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int realCount;
    private int current;

    {
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(radius / 4);
    }

    public FlycoPageIndicaor(Context context) {
        super(context);
    }

    public FlycoPageIndicaor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows vp's page, taken modulo realCount, and redraws on each change. */
    public void setViewPager(ViewPager vp, int realCount) {
        this.realCount = realCount;
        current = vp.getCurrentItem() % realCount;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position % FlycoPageIndicaor.this.realCount;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (4 * radius * realCount), widthMeasureSpec),
                resolveSize((int) (3 * radius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each dot sits in the middle of a 4-radius slot; the row is centred.
        float slot = 4 * radius;
        float x = (getWidth() - slot * realCount + slot) / 2;
        for (int i = 0; i < realCount; i++) {
            paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + i * slot, getHeight() / 2f, radius, paint);
        }
    }
}
