package com.caldavan.qpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavan.qpp.storage.PreferenceCache;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.User;

/**
 * Shared set-up for the tests that run the app against the API stand-in: one server for the whole
 * run, the qpp.server setting pointing FrameworkApp at it, and helpers that wait while the main
 * looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final ApiServer SERVER = new ApiServer().start(0);
	private static int mobiles;

	/**
	 * Runs before Robolectric creates FrameworkApp for the first test, so that the application
	 * reads the setting (the class's static set-up alone would run too late).
	 */
	@BeforeClass
	public static void pointAppAtStandIn() {
		System.setProperty("qpp.server", SERVER.baseUrl());
	}

	/** Idles the main looper until the condition holds or ten seconds pass; false on time-out. */
	protected static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return false;
	}

	/** Gives requests in flight time to answer. */
	protected static void settle() {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(View v) {
		v.performClick();
		settle();
	}

	protected static String newMobile() {
		return String.format("137%08d", ++mobiles + (int) (System.nanoTime() % 1000) * 10000);
	}

	/** Registers a new user on the stand-in and stores its token as the app does after login. */
	protected static User loggedIn() {
		User u = SERVER.register(newMobile(), "abc123");
		PreferenceCache.putToken(u.token);
		PreferenceCache.putUserMobile(u.mobile);
		PreferenceCache.putIsFirstLogin(true);
		return u;
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		settle();
		return c.get();
	}

	/** Builds the activity that the given one started last, with the intent it was started with. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null || !expected.getName().equals(i.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + i);
		}
		return start(expected, i);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of every shown TextView under the view, one per line. */
	protected static String textOf(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return String.join("\n", out);
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	protected static String textOf(Activity a) {
		return textOf(a.getWindow().getDecorView());
	}
}
