/*
 * Drives the login screen through Robolectric against the test server that the base class exposes
 * as SERVER. Each test registers a fresh mobile on the server, opens the login screen from the
 * Account tab, types into its fields, and then checks three things: the stored token, the toast
 * shown and the Account tab's greeting. The SMS cases read the code the server actually issued
 * instead of guessing it. The last case rebuilds the activity and checks that its two login forms
 * survive recreation with only one of them visible.
 */
package com.caldavan.qpp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;

import apiserver.User;

/** Password and SMS-code login, reached from the Account tab's "点击登录". */
public class LoginTest extends AccountTestBase {

	/**
	 * Switches the login screen to its password form. The SMS tests use the form shown without
	 * this click directly. It returns the same activity so it can wrap the opening call.
	 */
	private static LoginActivity passwordTab(LoginActivity login) {
		click(login.findViewById(R.id.login_passwordRL));
		return login;
	}

	@Test
	public void passwordLoginStoresTokenRemembersMobileAndShowsTheSummary() {
		User u = SERVER.register(newMobile(), "secret1");
		LoginActivity login = passwordTab(loginFromAccountTab());
		type(login, R.id.fragment_password_mobileET, u.mobile);
		type(login, R.id.fragment_passwordET, "secret1");
		click(login.findViewById(R.id.fragment_password_selectLL));
		click(login.findViewById(R.id.fragment_pwdLogin_button));
		// Login is asynchronous, so the test polls until the screen finishes before it reads the
		// stored token.
		assertTrue(waitFor(login::isFinishing));
		assertEquals(u.token, PreferenceCache.getToken());
		// The Account tab's greeting is built from the mobile: for a mobile m it reads 你好，m.
		assertTrue(waitFor(() -> name().equals("你好，" + u.mobile)));

		// The remembered mobile is filled in on the next login screen.
		LoginActivity again = passwordTab(start(LoginActivity.class, null));
		assertEquals(u.mobile, ((EditText) again.findViewById(R.id.fragment_password_mobileET)).getText().toString());
	}

	@Test
	public void passwordLoginChecksInputAndShowsTheServerAnswer() {
		User u = SERVER.register(newMobile(), "secret1");
		LoginActivity login = passwordTab(loginFromAccountTab());
		// Replacing the first digit with 2 gives a mobile the client refuses before any request is
		// made, so the toast is checked at once without waiting.
		type(login, R.id.fragment_password_mobileET, "2" + u.mobile.substring(1));
		type(login, R.id.fragment_passwordET, "secret1");
		click(login.findViewById(R.id.fragment_pwdLogin_button));
		assertEquals("请输入正确手机号", toast());

		type(login, R.id.fragment_password_mobileET, u.mobile);
		// An empty password is also refused locally, with no waiting.
		type(login, R.id.fragment_passwordET, "");
		click(login.findViewById(R.id.fragment_pwdLogin_button));
		assertEquals("请输入登录密码", toast());

		// A wrong password does reach the server, so its answer is awaited. The screen stays open
		// and the token stays an empty string, not null.
		type(login, R.id.fragment_passwordET, "wrong1");
		click(login.findViewById(R.id.fragment_pwdLogin_button));
		assertTrue(waitFor(() -> "密码错误".equals(toast())));
		assertFalse(login.isFinishing());
		assertEquals("", PreferenceCache.getToken());
	}

	@Test
	public void smsLoginSendsACodeCountsDownAndLogsIn() {
		User u = SERVER.register(newMobile(), "secret1");
		LoginActivity login = loginFromAccountTab();
		TextView codeTV = login.findViewById(R.id.fragment_quick_login_codeTV);
		type(login, R.id.fragment_quick_login_mobileET, u.mobile);
		click(codeTV);
		assertTrue(waitFor(() -> "验证码已发送".equals(toast())));
		// After the send succeeds, the resend label counts down from 119, and the button can't be
		// clicked while it runs.
		assertTrue(waitFor(() -> codeTV.getText().toString().equals("119'后重发")));
		assertFalse(codeTV.isClickable());

		// SERVER.smsCode returns the code issued for this mobile, so the login uses the real one.
		type(login, R.id.fragment_quick_login_codeET, SERVER.smsCode(u.mobile));
		click(login.findViewById(R.id.fragment_quick_login_button));
		assertTrue(waitFor(login::isFinishing));
		assertEquals(u.token, PreferenceCache.getToken());
		assertTrue(waitFor(() -> name().equals("你好，" + u.mobile)));
	}

	@Test
	public void smsLoginRefusesAWrongCode() {
		User u = SERVER.register(newMobile(), "secret1");
		LoginActivity login = loginFromAccountTab();
		type(login, R.id.fragment_quick_login_mobileET, u.mobile);
		click(login.findViewById(R.id.fragment_quick_login_codeTV));
		// Waits until the server holds a code, then types a code that is always wrong: 000000, or
		// 111111 if the issued code happens to be 000000.
		assertTrue(waitFor(() -> SERVER.smsCode(u.mobile) != null));
		String code = SERVER.smsCode(u.mobile);
		type(login, R.id.fragment_quick_login_codeET, code.equals("000000") ? "111111" : "000000");
		click(login.findViewById(R.id.fragment_quick_login_button));
		assertTrue(waitFor(() -> "验证码错误".equals(toast())));
		assertFalse(login.isFinishing());
		assertEquals("", PreferenceCache.getToken());
	}

	@Test
	public void smsLoginShowsAFailureWithoutAMessage() throws IOException {
		// Both the send-code button and the login button must toast a failure inside
		// failingWithoutMessage.
		failingWithoutMessage(() -> {
			LoginActivity login = loginFromAccountTab();
			type(login, R.id.fragment_quick_login_mobileET, newMobile());
			sendingToastsAFailure(login.findViewById(R.id.fragment_quick_login_codeTV));
			// Any six digits will do here, because no code was issued when the send failed.
			type(login, R.id.fragment_quick_login_codeET, "123456");
			sendingToastsAFailure(login.findViewById(R.id.fragment_quick_login_button));
		});
	}

	@Test
	public void aRecreatedLoginScreenShowsOneFormAtATime() {
		// setup() runs create, start and resume, and recreate() rebuilds the activity like a
		// configuration change. After a tab switch, the manager must hold exactly two forms with
		// only one of them not hidden, so restored fragments are neither duplicated nor shown
		// together.
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		c.recreate();
		settle();
		LoginActivity login = c.get();
		click(login.findViewById(R.id.login_passwordRL));
		List<Fragment> forms = login.getSupportFragmentManager().getFragments();
		assertEquals(2, forms.size());
		assertEquals(1, forms.stream().filter(f -> !f.isHidden()).count());
	}
}
