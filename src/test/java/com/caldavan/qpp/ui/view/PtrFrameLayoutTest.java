package com.caldavan.qpp.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/** Pull down to refresh, pull up to load more, and refreshComplete ending both (ptr stand-in in stubs/). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PtrFrameLayoutTest {

    private PtrFrameLayout frame;
    private View content;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        frame = new PtrFrameLayout(context);
        content = new View(context);
        frame.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(context);
        frame.setHeaderView(header);
        frame.setFooterView(footer);
        frame.addPtrUIHandler(header);
        frame.addPtrUIHandler(footer);
        frame.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout f) {
                calls.add("reset");
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout f) {
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout f) {
                calls.add("uiBegin");
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout f) {
                calls.add("uiComplete");
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout f, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            }
        });
        frame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout f) {
                calls.add("loadMore");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                calls.add("refresh");
            }
        });
        frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 480, 800);
    }

    @Test
    public void pullDownPastOffsetRefreshesUntilComplete() {
        int offset = frame.getOffsetToRefresh();
        assertTrue(offset > 0);
        drag(400, 400 + offset / 2);
        assertFalse(calls.contains("refresh"));
        assertEquals(0, content.getTop());

        drag(400, 400 + offset + 30);
        assertTrue(calls.contains("refresh"));
        assertTrue(calls.contains("uiBegin"));
        assertTrue(frame.isRefreshing());
        assertEquals(offset, content.getTop());

        calls.clear();
        frame.refreshComplete();
        assertFalse(frame.isRefreshing());
        assertEquals(0, content.getTop());
        assertTrue(calls.contains("uiComplete"));
        assertTrue(calls.contains("reset"));
    }

    @Test
    public void pullUpLoadsMoreOnlyInBothMode() {
        drag(400, 100);
        assertFalse(calls.contains("loadMore"));

        frame.setMode(PtrFrameLayout.Mode.BOTH);
        drag(400, 100);
        assertTrue(calls.contains("loadMore"));
        assertTrue(calls.contains("uiBegin"));
        assertFalse(calls.contains("refresh"));
        assertTrue(frame.isRefreshing());
        assertTrue(content.getTop() < 0);

        frame.refreshComplete();
        assertFalse(frame.isRefreshing());
        assertEquals(0, content.getTop());
    }

    @Test
    public void autoRefreshStartsWithoutTouch() {
        frame.autoRefresh();
        assertTrue(calls.contains("refresh"));
        assertTrue(frame.isRefreshing());
        frame.refreshComplete();
        assertFalse(frame.isRefreshing());
    }

    private void drag(float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        send(now, MotionEvent.ACTION_DOWN, fromY);
        send(now, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) / 3);
        send(now, MotionEvent.ACTION_MOVE, toY);
        send(now, MotionEvent.ACTION_UP, toY);
    }

    private void send(long downTime, int action, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 240, y, 0);
        frame.dispatchTouchEvent(e);
        e.recycle();
    }
}
