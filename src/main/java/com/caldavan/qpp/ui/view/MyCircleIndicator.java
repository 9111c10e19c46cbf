/*
 * Draws a centred row of small dots for a ViewPager: white for the current page, half-transparent
 * white for the others. setViewPager moves the page listener to the new pager, reads the page
 * count once from its adapter and requests a new layout, because the width depends on the count.
 * After that, page selections update current and trigger a redraw. With no adapter or zero pages
 * nothing is drawn.
 */
package com.caldavan.qpp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewPager, one per page of its adapter; the current page's dot is filled.
 * setViewPager may be called again after the adapter changes.
 */
public class MyCircleIndicator extends View {

    private ViewPager viewPager;
    /**
     * Read from the adapter only in setViewPager, so later adapter changes show only after that
     * method is called again.
     */
    private int count;
    private int current;
    private int radius;
    private int spacing;
    private Paint selectedPaint;
    private Paint normalPaint;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Modulo maps positions beyond the dot count onto the dots. For example, with 4 dots,
            // position 9 selects dot 1.
            current = count > 0 ? position % count : 0;
            invalidate();
        }
    };

    public MyCircleIndicator(Context context) {
        super(context);
        init();
    }

    public MyCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        radius = (int) (3 * density);
        spacing = (int) (8 * density);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(Color.WHITE);
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setColor(Color.argb(128, 255, 255, 255));
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaches from the previous pager so that it no longer moves these dots.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        current = count > 0 ? pager.getCurrentItem() % count : 0;
        pager.addOnPageChangeListener(pageListener);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, with radius 6, spacing 16 and 3 dots: 36 + 32 = 68px plus padding. Math.max
        // keeps the gap term at zero when there are no pages.
        int width = count * radius * 2 + Math.max(0, count - 1) * spacing + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * spacing;
        // Centre of the first dot: the whole row is centred in the view, and each next centre is
        // one diameter plus spacing to the right.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == current ? selectedPaint : normalPaint);
            x += radius * 2 + spacing;
        }
    }
}
