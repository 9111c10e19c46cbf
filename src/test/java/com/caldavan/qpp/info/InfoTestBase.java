/*
 * Shared helpers for the profile tests: openHub reaches the profile hub from the launcher, and the
 * rest tap views, pass results back and work the popups the forms open. Pickers are found through
 * the application's latest popup window, so each helper opens its popup and acts on it before
 * anything else shows one. spin moves the address wheels with synthetic touch events, so the
 * wheel's own touch handling picks the row.
 */
package com.caldavan.qpp.info;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldavan.qpp.AppTestBase;
import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.ui.activity.PersonalInfomationActivity;
import com.caldavan.qpp.ui.view.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** The way into this area (Account tab → profile hub) and the pickers its forms open. */
abstract class InfoTestBase extends AppTestBase {
	/** The launcher the last openHub started from. */
	static ActivityController<MainActivity> launcher;

	/** The launcher on the Account tab, once the summary has loaded; taps the portrait and builds the hub. */
	static PersonalInfomationActivity openHub() {
		// The controller replaces any stored by an earlier openHub.
		launcher = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = launcher.get();
		settle();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		assertTrue(waitFor(() -> main.findViewById(R.id.name_tv) != null
				&& ((TextView) main.findViewById(R.id.name_tv)).getText().toString().startsWith("你好")));
		click(main.findViewById(R.id.portrait));
		// The portrait starts the hub, which is built here and then waited on until its credit
		// status text is filled.
		PersonalInfomationActivity hub = next(main, PersonalInfomationActivity.class);
		assertTrue(waitFor(() -> status(hub, R.id.personal_infomation_personal_credit_status).length() > 0));
		return hub;
	}

	/** Taps a view and builds the screen it starts. */
	static <T extends Activity> T tap(Activity from, int id, Class<T> cls) {
		click(from.findViewById(id));
		return next(from, cls);
	}

	/** Hands the result the child finished with back to its parent, as Android does. */
	static void returnResult(Activity child, Activity parent) {
		// A child that has not finished has no result to give, so this fails early with its class
		// name.
		assertTrue(child.getClass().getSimpleName() + " did not finish", child.isFinishing());
		// The request intent names the child's class, so the parent's shadow can match it to the
		// for-result start that opened the child; the child's result code and intent are passed
		// on.
		shadowOf(parent).receiveResult(new Intent(parent, child.getClass()),
				shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	static String status(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	static View popup() {
		// Only the latest popup window is checked, and it must still be showing.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("no popup shown", p != null && p.isShowing());
		return p.getContentView();
	}

	/** Taps a row, then the item at position in the list popup (layout_choices) it opens. */
	static void choose(Activity a, int rowId, int position) {
		click(a.findViewById(rowId));
		ListView lv = popup().findViewById(R.id.lv);
		// performItemClick with the row view and its position as id fires the list's item
		// listener.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		settle();
	}

	/** Taps a row, then 有 (yes) or 无 (no) in the sheet (layout_pop_selector) it opens. */
	static void answer(Activity a, int rowId, boolean yes) {
		click(a.findViewById(rowId));
		click(popup().findViewById(yes ? R.id.yes : R.id.no));
	}

	/** Drags a wheel of the address picker from its current row down to row index, as a finger does. */
	static void spin(View picker, int wheelId, int index) {
		WheelView w = picker.findViewById(wheelId);
		// Rows to move: the target minus the wheel's current row, negative when moving up.
		float rows = index - w.getSelected();
		// 40 dp per row in pixels: at density 2 that is 80, so going from row 0 to row 3 drags 240
		// px up.
		float h = 40 * w.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		// DOWN, MOVE and UP, 10 ms apart at x 10 and starting from y 500, form one drag.
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 500 - rows * h, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 500 - rows * h, 0));
	}

	/** Picks province and city (0-based, in address.xml order) on the address picker the row opens, then 确定. */
	static void pickCity(Activity a, int rowId, int province, int city) {
		// Each attempt taps the row again until the latest popup is showing and holds the province
		// wheel, since the picker's data may not be ready at first.
		assertTrue("address.xml did not load", waitFor(() -> {
			click(a.findViewById(rowId));
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing() && p.getContentView().findViewById(R.id.province) != null;
		}));
		View picker = popup();
		// Province is set first, then city, then 确定 confirms.
		spin(picker, R.id.province, province);
		spin(picker, R.id.city, city);
		click(picker.findViewById(R.id.box_btn_ok));
	}

	/** Taps the header's right text (保存). */
	static void save(Activity a) {
		click(a.findViewById(R.id.tv_header_right));
	}
}
