/*
 * Vertical picker that draws its items as text rows, with the selected row in the middle between
 * two lines. scrollPos is a pixel offset, and row i is drawn at the centre plus i rows minus
 * scrollPos, so the selected row is the one nearest scrollPos / itemHeight. When touched, DOWN
 * records the finger and keeps the parent from taking the gesture. MOVE shifts and clamps
 * scrollPos and calls selecting whenever the nearest row changes, and UP or CANCEL snaps to that
 * row and calls endSelect. setData copies the list and returns to row 0.
 */
package com.caldavan.qpp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Vertical picker wheel. Five rows are shown with the selected one in the middle. Dragging moves
 * the list; on release it settles on the nearest row and reports it through endSelect.
 * setDefault only moves the selection and reports nothing.
 */
public class WheelView extends View {

    /**
     * Sets only the measured height; onDraw draws every row that falls near the view.
     */
    private static final int VISIBLE_ITEMS = 5;

    private ArrayList<String> itemList = new ArrayList<>();
    /**
     * Index into itemList; kept within range by the clamping of scrollPos.
     */
    private int selected;
    /** Scroll position in pixels: selected * itemHeight while at rest. */
    private float scrollPos;
    /**
     * Y of the previous touch event, so each MOVE applies only the distance since the last one.
     */
    private float lastY;
    private int itemHeight;
    private Paint normalPaint;
    private Paint selectedPaint;
    private Paint linePaint;
    private OnSelectListener onSelectListener;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setColor(Color.GRAY);
        normalPaint.setTextSize(14 * density);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        // Copied from normalPaint so the centred alignment is kept; only the colour and size
        // differ.
        selectedPaint = new Paint(normalPaint);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextSize(16 * density);
        linePaint = new Paint();
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
    }

    public void setData(ArrayList<String> list) {
        // The list is copied, so later changes to the caller's list do not reach the wheel; null
        // gives an empty wheel.
        itemList = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        selected = 0;
        scrollPos = 0;
        invalidate();
    }

    public void resetData(ArrayList<String> list) {
        setData(list);
    }

    /** Selects the row without firing the listener. */
    public void setDefault(int index) {
        // Indexes outside the list are ignored; on an empty list every call is ignored.
        if (index < 0 || index >= itemList.size()) {
            return;
        }
        selected = index;
        scrollPos = index * itemHeight;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for five rows plus padding; the width comes from the spec.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on an empty wheel are consumed but do nothing, so itemList.get is never reached
        // with no items.
        if (itemList.isEmpty()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float max = (itemList.size() - 1) * itemHeight;
                // A finger moving down lowers scrollPos and brings earlier rows to the middle. The
                // result is clamped between the first and last row; for example, with 10 rows of
                // 80px the limit is 720.
                scrollPos = Math.max(0, Math.min(max, scrollPos - (event.getY() - lastY)));
                lastY = event.getY();
                // Nearest row, e.g. scrollPos 130 with 80px rows gives 1.625, rounded to 2.
                int index = Math.round(scrollPos / itemHeight);
                if (index != selected) {
                    selected = index;
                    if (onSelectListener != null) {
                        onSelectListener.selecting(selected, itemList.get(selected));
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest row: 130 becomes row 2 at 160. endSelect fires on every
                // release, even if the row did not change.
                selected = Math.round(scrollPos / itemHeight);
                scrollPos = selected * itemHeight;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, itemList.get(selected));
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines mark the top and bottom of the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        for (int i = 0; i < itemList.size(); i++) {
            float y = centerY + i * itemHeight - scrollPos;
            // Rows more than one row height outside the view are skipped.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            Paint paint = i == selected ? selectedPaint : normalPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Moving the baseline by half of ascent plus descent centres the text vertically on y.
            canvas.drawText(itemList.get(i), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
