/*
 * Rating view of five stars whose mark is a float from 0 to 5. setStarMark clamps the mark, rounds
 * it up when integer marks are on, and redraws. Touches turn the x position into a mark through
 * the same method. onDraw draws every star in grey and then the filled colour clipped to the part
 * the mark covers, reusing one Path rebuilt by buildStar for each star. onMeasure asks for exactly
 * five stars and four gaps plus padding.
 */
package com.caldavan.qpp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars drawn as paths. A touch sets the mark from the touched position (whole stars when
 * integer marks are on).
 */
public class CustomRatingBar extends View {

    private static final int STAR_COUNT = 5;

    /**
     * Whole part counts full stars; the fraction fills the next star from the left by that share.
     */
    private float starMark;
    /**
     * Read only by setStarMark, so changing it does not round the mark already set.
     */
    private boolean integerMark;
    private int starSize;
    private int starSpacing;
    private Paint fillPaint;
    private Paint emptyPaint;
    private Path starPath = new Path();

    public CustomRatingBar(Context context) {
        super(context);
        init();
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Sizes are 20dp and 6dp turned into pixels and truncated.
        starSize = (int) (20 * density);
        starSpacing = (int) (6 * density);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#eb6100"));
        emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyPaint.setColor(Color.LTGRAY);
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setStarMark(float mark) {
        mark = Math.max(0f, Math.min(STAR_COUNT, mark));
        // Rounds up, e.g. 2.1 becomes 3, while 0 stays 0, so any touch past the left edge gives at
        // least one star.
        starMark = integerMark ? (float) Math.ceil(mark) : mark;
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, at density 2 the stars are 40px with 12px gaps: 5*40 + 4*12 = 248px plus
        // padding.
        int width = STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpacing + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Each star plus its gap counts as one unit. For example, at x = 100 with a 52px unit
            // the mark is about 1.92, or 2 with integer marks; a touch left of the padding gives a
            // negative value, clamped to 0.
            setStarMark(x / (starSize + starSpacing));
        }
        // Always consumes the event so that the MOVE and UP events of the gesture reach this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpacing);
            buildStar(left, getPaddingTop());
            canvas.drawPath(starPath, emptyPaint);
            // Share of star i that is filled. For example, a mark of 2.5 gives 1 for stars 0 and
            // 1, 0.5 for star 2 (its left half), and 0 after that.
            float part = Math.max(0f, Math.min(1f, starMark - i));
            if (part > 0) {
                // The clip is saved and restored around each star so it does not carry over to the
                // next one.
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + starSize * part, getPaddingTop() + starSize);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Rebuilds the shared starPath as ten points 36 degrees apart, starting straight up at -90
     * degrees and alternating between the outer radius and an inner radius of 0.4 times it.
     * Callers must draw it before the next call.
     */
    private void buildStar(float left, float top) {
        starPath.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }
}
