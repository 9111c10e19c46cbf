/*
 * Wraps every subclass layout under the shared header bar and wires the header's buttons to this
 * activity's onClick. A screen then only calls setContentView and the header setters.
 */
package com.caldavan.qpp.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavan.qpp.R;

/**
 * Base of the screens with the standard header bar: setContentView puts layout_header_bar above
 * the screen's own layout. The back button closes the screen; subclasses that override onClick
 * call super.onClick first and handle their own ids.
 */
public class BaseHeaderBarActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View header = getLayoutInflater().inflate(R.layout.layout_header_bar, root, false);
        root.addView(header);
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        // Height 0 with weight 1 lets the content take all the height the header leaves,
        // overriding the content's own layout_height.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        // tv_header_right clicks also reach onClick, but only btn_prev is handled here, so a
        // subclass must check R.id.tv_header_right itself.
        header.findViewById(R.id.btn_prev).setOnClickListener(this);
        header.findViewById(R.id.tv_header_right).setOnClickListener(this);
    }

    /**
     * The header setters look views up by id, so they work only after setContentView; before it
     * findViewById returns null and setText throws a NullPointerException.
     */
    public void setHeaderTitle(String title) {
        ((TextView) findViewById(R.id.tv_header_title)).setText(title);
    }

    public void setHeaderRightText(String text) {
        TextView right = (TextView) findViewById(R.id.tv_header_right);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
    }

    /** colorRes is a color resource id, e.g. R.color.white. */
    public void setHeaderRightColor(int colorRes) {
        ((TextView) findViewById(R.id.tv_header_right)).setTextColor(getResources().getColor(colorRes));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_prev) {
            finish();
        }
    }
}
