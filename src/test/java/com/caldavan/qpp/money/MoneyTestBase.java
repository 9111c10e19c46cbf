/*
 * Shared helpers for the money tests: reaching screens from the account tab, handing activity
 * results back, and creating logged-in users with or without a card and income. Login here is only
 * a token and mobile in PreferenceCache, so it must happen before any screen is built.
 */
package com.caldavan.qpp.money;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.caldavan.qpp.AppTestBase;
import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.storage.PreferenceCache;

import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import apiserver.User;

/** Reaching the money screens from the Account tab, and users with money on the stand-in. */
abstract class MoneyTestBase extends AppTestBase {

	/** The launcher on its third tab, "我的", once the account summary has loaded. */
	static MainActivity accountTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The launcher's first load must settle before switching tabs.
		settle();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		settle();
		TextView name = main.findViewById(R.id.name_tv);
		// The greeting is taken as the sign that the account summary has loaded, so later row taps
		// act on a filled tab.
		assertTrue(waitFor(() -> name.getText().toString().startsWith("你好")));
		return main;
	}

	/** Taps the row with the given id on the Account tab and builds the screen it starts. */
	static <T extends Activity> T openFromAccount(int rowId, Class<T> cls) {
		MainActivity main = accountTab();
		click(main.findViewById(rowId));
		return next(main, cls);
	}

	/** Taps a view and builds the screen it starts. */
	static <T extends Activity> T tap(Activity from, int id, Class<T> cls) {
		click(from.findViewById(id));
		return next(from, cls);
	}

	/** Hands the result the child finished with back to its parent, as Android does. */
	static void returnResult(Activity child, Activity parent) {
		// A child that has not finished has no result to hand back.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(new Intent(parent, child.getClass()),
				shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		// Settling lets the parent's result handling and any reload run before the test reads the
		// screen.
		settle();
	}

	/** A new logged-in user with a bound card and the given income, booked 30 days ago. */
	static User userWithCard(String income) {
		User u = loggedIn();
		bindCard(u);
		if (income != null) {
			Map<String, Object> e = new LinkedHashMap<>();
			e.put("changeName", "活动奖励");
			e.put("amount", income);
			e.put("type", "R");
			e.put("insDate", "2020-01-01 10:00:00");
			// The income row goes straight into the user's server-side log, so the balance starts
			// at this amount.
			u.list("accountLog").add(e);
		}
		return u;
	}

	/** Logs in as the seeded customer manager, who has a card and a balance. */
	static User manager() {
		User u = SERVER.userByMobile("13900000001");
		PreferenceCache.putToken(u.token);
		PreferenceCache.putUserMobile(u.mobile);
		PreferenceCache.putIsFirstLogin(true);
		return u;
	}
}
