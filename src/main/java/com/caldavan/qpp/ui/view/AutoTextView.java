/*
 * Keeps a TextView on a single line and cuts text that does not fit at its end with an ellipsis.
 * Every constructor calls init, so this holds however the view is created.
 */
package com.caldavan.qpp.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line notice text on the home page. The home page swaps the notice itself; this view keeps
 * it on a single line, cut with an ellipsis when too long.
 */
public class AutoTextView extends TextView {

    public AutoTextView(Context context) {
        super(context);
        init();
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the super constructor has read the XML attributes, so it overrides any singleLine
     * or ellipsize set there.
     */
    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
