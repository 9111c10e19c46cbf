/*
 * Covers the settings screen, reached from the Account tab after loggedIn() has given the client a
 * token for a server user whose password is abc123. Each test opens the screen through settings()
 * and then checks the effects in three places: the server's user record, PreferenceCache, and the
 * Account tab on main, whose greeting falls back to 点击登录 once the user is logged out.
 */
package com.caldavan.qpp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.caldavan.qpp.R;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.LoginActivity;
import com.caldavan.qpp.ui.activity.SettingActivity;
import com.caldavan.qpp.ui.activity.UpdatePasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import apiserver.User;

/** The settings screen, opened from the Account tab's settings entry while logged in. */
public class SettingsTest extends AccountTestBase {

	/**
	 * Opens the Account tab on the shared main activity and taps its settings entry; next()
	 * returns the SettingActivity that this tap started.
	 */
	private SettingActivity settings() {
		accountTab();
		click(main.findViewById(R.id.set_tv));
		return next(main, SettingActivity.class);
	}

	@Test
	public void changingThePasswordLogsOutAndOpensLogin() {
		// loggedIn() returns the server's record of the user, so password and token changes can be
		// read straight from it.
		User u = loggedIn();
		SettingActivity settings = settings();
		click(settings.findViewById(R.id.setting_update_pwdRL));
		UpdatePasswordActivity update = next(settings, UpdatePasswordActivity.class);
		type(update, R.id.update_old_passwordET, "abc123");
		type(update, R.id.update_new_passwordET, "xyz789");
		click(update.findViewById(R.id.update_password_button));
		assertTrue(waitFor(update::isFinishing));
		assertEquals("xyz789", u.password);
		// The server drops the user's token on a password change.
		assertNull(SERVER.userByMobile(u.mobile).token);

		// Once the update screen's result is fed back, settings finishes, clears the stored token,
		// resets the Account tab and starts the login screen, which next() then confirms.
		returnResult(update, settings);
		assertTrue(settings.isFinishing());
		assertEquals("", PreferenceCache.getToken());
		assertEquals("点击登录", name());
		next(settings, LoginActivity.class);
	}

	@Test
	public void passwordChangeChecksTheOldPasswordOnTheServer() {
		User u = loggedIn();
		SettingActivity settings = settings();
		click(settings.findViewById(R.id.setting_update_pwdRL));
		UpdatePasswordActivity update = next(settings, UpdatePasswordActivity.class);
		type(update, R.id.update_old_passwordET, "wrong1");
		type(update, R.id.update_new_passwordET, "xyz789");
		click(update.findViewById(R.id.update_password_button));
		// The old password is checked by the server, so the test waits for its answer.
		assertTrue(waitFor(() -> "原密码错误".equals(toast())));
		assertFalse(update.isFinishing());
		assertEquals("abc123", u.password);
		// On refusal, neither the server password nor the stored token changes.
		assertEquals(u.token, PreferenceCache.getToken());
	}

	@Test
	public void logoutAsksFirstThenShowsTheLoggedOutTab() {
		loggedIn();
		SettingActivity settings = settings();
		click(settings.findViewById(R.id.exit_login_btn));
		// The latest dialog is the confirmation that the logout button has just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancelling closes the dialog and keeps the token.
		click(dialog.findViewById(R.id.dialog_cancleRL));
		assertFalse(dialog.isShowing());
		assertFalse(PreferenceCache.getToken().isEmpty());

		click(settings.findViewById(R.id.exit_login_btn));
		// The second attempt confirms. A fresh getLatestDialog() is needed because the first
		// dialog was dismissed.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_goRL));
		assertTrue(settings.isFinishing());
		assertEquals("", PreferenceCache.getToken());
		assertEquals("点击登录", name());
		// With no user logged in, the credit line shows --.
		assertEquals("--", ((TextView) main.findViewById(R.id.line_of_credit_tv)).getText().toString());
	}

	@Test
	public void pushMessagesTurnOnAndOff() {
		loggedIn();
		SettingActivity settings = settings();
		ToggleButton push = settings.findViewById(R.id.password_openTB);
		// Push messages start switched off for a fresh login.
		assertFalse(push.isChecked());
		click(push);
		assertTrue(PreferenceCache.getMessageStatus());
		// A new SettingActivity reads the saved status, so the toggle state persists across
		// screens.
		assertTrue(((ToggleButton) start(SettingActivity.class, null).findViewById(R.id.password_openTB)).isChecked());
		click(push);
		assertFalse(PreferenceCache.getMessageStatus());
	}

	@Test
	public void serviceNumberIsDialled() {
		loggedIn();
		SettingActivity settings = settings();
		click(settings.findViewById(R.id.setting_service_telRL));
		Intent dial = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dialled number is the websiteTel value from the seed's account section, prefixed
		// with tel:.
		assertEquals("tel:" + SERVER.seed().getAsJsonObject("account").get("websiteTel").getAsString(),
				dial.getDataString());
	}

	@Test
	public void aboutAndRecruitmentPagesOpen() {
		loggedIn();
		SettingActivity settings = settings();
		click(settings.findViewById(R.id.setting_aboutRL));
		// SERVER.link builds the full URL for a path on the server.
		assertEquals(SERVER.link("mobile/aboutUs.html?urlType=1"), webPage(settings));
		click(settings.findViewById(R.id.setting_recruitRL));
		assertEquals(SERVER.link("mobile/recruit.html?urlType=1"), webPage(settings));
	}
}
