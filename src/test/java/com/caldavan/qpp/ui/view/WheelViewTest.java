/*
 * Builds a WheelView with five province names, lays it out 300 px wide at the height it measures
 * for itself, and drives it with synthetic touch events. A listener records every endSelect as
 * "id:text", so the tests can tell selections set in code, which must not fire it, from drags,
 * which fire it once per settle.
 */
package com.caldavan.qpp.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Selection through setData/setDefault and through a drag that settles on another row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    private WheelView wheel;
    private final List<String> ended = new ArrayList<>();

    @Before
    public void setUp() {
        wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                ended.add(id + ":" + text);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        wheel.setData(new ArrayList<>(Arrays.asList("北京", "天津", "河北", "山西", "内蒙古")));
        // The height is UNSPECIFIED so the wheel picks its own; layout then uses that measured
        // height, and the drag test starts from its middle.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
    }

    @Test
    public void setDefaultSelectsWithoutFiringEndSelect() {
        assertEquals(0, wheel.getSelected());
        wheel.setDefault(2);
        assertEquals(2, wheel.getSelected());
        // 9 is past the last of five rows, so the selection stays at 2.
        wheel.setDefault(9);
        assertEquals(2, wheel.getSelected());
        wheel.resetData(new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(0, wheel.getSelected());
        assertTrue(ended.isEmpty());
    }

    @Test
    public void dragSettlesOnAnotherRowAndFiresEndSelect() {
        wheel.setDefault(1);
        // The test takes a row to be 40 dp, converted to pixels with the screen density.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        float y = wheel.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, y);
        // Dragging up 2.2 rows from row 1 is expected to settle on row 3, with the travel rounded
        // to two rows.
        touch(MotionEvent.ACTION_MOVE, y - row);
        touch(MotionEvent.ACTION_MOVE, y - row * 2.2f);
        touch(MotionEvent.ACTION_UP, y - row * 2.2f);
        assertEquals(3, wheel.getSelected());
        assertEquals(Arrays.asList("3:山西"), ended);

        // Dragging past the first row stops on it.
        touch(MotionEvent.ACTION_DOWN, y);
        // Ten rows down from row 3 would pass row 0, so the clamped stop must be reported as the
        // second endSelect.
        touch(MotionEvent.ACTION_MOVE, y + row * 10);
        touch(MotionEvent.ACTION_UP, y + row * 10);
        assertEquals(0, wheel.getSelected());
        assertEquals("0:北京", ended.get(1));
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 150, y, 0);
        wheel.dispatchTouchEvent(e);
        e.recycle();
    }
}
