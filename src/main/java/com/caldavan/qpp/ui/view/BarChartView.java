/*
 * Draws one stacked bar from the values given to setData, which stores them and invalidates.
 * onDraw works everything out from the current size on each pass: it sizes the label font,
 * reserves one text line above the bar, and scales the total and capital heights against max. It
 * then paints the total bar, the capital bar over its lower part from the same base, and the label
 * just above the top of the total bar.
 */
package com.caldavan.qpp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One bar of the repayment chart: the whole bar is the amount due, its lower part the capital.
 * Heights are relative to max; the label is written above the bar, within the view's width.
 */
public class BarChartView extends View {

    /**
     * total, capital and max are in the same unit; only the ratios total/max and capital/max, each
     * clamped to 0..1, affect the drawing.
     */
    private float total;
    private float capital;
    private float max;
    private String label = "";
    private Paint totalPaint;
    private Paint capitalPaint;
    private Paint textPaint;

    public BarChartView(Context context) {
        super(context);
        init();
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        totalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        totalPaint.setColor(Color.parseColor("#509ffe"));
        capitalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        capitalPaint.setColor(Color.parseColor("#eb6100"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(float total, float capital, float max, String label) {
        this.total = total;
        this.capital = capital;
        this.max = max;
        // A null label becomes an empty string so that measureText and drawText always get a
        // string.
        this.label = label == null ? "" : label;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The label is 10dp, shrunk to the view's width where it is wider, so that every digit shows.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
        float labelWidth = textPaint.measureText(label);
        if (labelWidth > getWidth()) {
            // Scales the size by the ratio of widths. For example, a label measuring 80px at 30px
            // size in a 60px wide view is redrawn at 22.5px.
            textPaint.setTextSize(textPaint.getTextSize() * getWidth() / labelWidth);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float bottom = getHeight() - getPaddingBottom();
        // Height left for the bar after the padding and one line of text are taken out.
        float area = bottom - getPaddingTop() - textHeight;
        // Nothing is drawn when there is no room or max is not positive, which also avoids
        // dividing by zero below.
        if (area <= 0 || max <= 0) {
            return;
        }
        // The bar is half the padded width and is centred on the full width of the view.
        float barWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float left = (getWidth() - barWidth) / 2f;
        // For example, with area 200, total 50 and max 100 the bar's top is 100px above the
        // bottom; values above max are cut off at the full area. Capital is drawn after total so
        // it covers the lower part of it.
        float totalTop = bottom - area * Math.min(1f, Math.max(0f, total / max));
        float capitalTop = bottom - area * Math.min(1f, Math.max(0f, capital / max));
        canvas.drawRect(left, totalTop, left + barWidth, bottom, totalPaint);
        canvas.drawRect(left, capitalTop, left + barWidth, bottom, capitalPaint);
        // Baseline placed one descent above the bar's top so the lowest part of the text sits on
        // the bar.
        canvas.drawText(label, getWidth() / 2f, totalTop - fm.descent, textPaint);
    }
}
