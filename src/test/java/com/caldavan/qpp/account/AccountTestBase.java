/*
 * Shared steps for the account tests. accountTab opens MainActivity on its third tab and stores it
 * in main. The other helpers read the tab, fill fields, pass a child's result back to its parent,
 * and follow a start into PublicWebActivity to read the address it loaded.
 */
package com.caldavan.qpp.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavan.qpp.AppTestBase;
import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.LoginActivity;
import com.caldavan.qpp.ui.activity.PublicWebActivity;
import com.caldavan.qpp.utils.StringUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The way into this area (MainActivity's third tab) and the steps the account tests share. */
abstract class AccountTestBase extends AppTestBase {
	protected MainActivity main;

	/** Starts the launcher and taps the Account tab; with a stored token, waits until the summary has loaded or the token was refused. */
	protected void accountTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		FragmentTabHost host = main.findViewById(android.R.id.tabhost);
		// Index 2 is the third tab. The wait below ends on either a greeting or a cleared token,
		// so an expired token does not fail this step.
		click(host.getTabWidget().getChildTabViewAt(2));
		if (!StringUtil.isEmpty(PreferenceCache.getToken())) {
			assertTrue("the account summary did not answer",
					waitFor(() -> name().startsWith("你好，") || PreferenceCache.getToken().isEmpty()));
		}
	}

	protected String name() {
		return ((TextView) main.findViewById(R.id.name_tv)).getText().toString();
	}

	/** Logged out: taps "点击登录" on the Account tab and opens the login screen it starts. */
	protected LoginActivity loginFromAccountTab() {
		accountTab();
		click(main.findViewById(R.id.name_tv));
		return next(main, LoginActivity.class);
	}

	/**
	 * setText does not simulate key presses, though the field's text watchers still run.
	 */
	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Hands the finished child's result back to the activity that started it. */
	protected static void returnResult(Activity child, Activity parent) {
		assertTrue(child.isFinishing());
		ShadowActivity c = shadowOf(child);
		// receiveResult pairs the child's own starting intent with the request code the parent
		// used. The child must therefore have been built from that intent, as next does.
		shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
		settle();
	}

	/** Opens the PublicWebActivity that the activity started and gives the address its web view loaded. */
	protected static String webPage(Activity from) {
		PublicWebActivity web = next(from, PublicWebActivity.class);
		// The address is the one last passed to the web view's load call, read from its shadow.
		return shadowOf((WebView) web.findViewById(R.id.public_web)).getLastLoadedUrl();
	}
}
