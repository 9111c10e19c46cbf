// Stand-in for com.lzy.widget.loop.LoopViewPager, written from the app's calls: a plain support ViewPager
// (no looping, no auto-scroll).
package com.lzy.widget.loop;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
