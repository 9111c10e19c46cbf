/*
 * Walks through registration across its three activities, the agreement link and password
 * recovery, starting from the login screen. SMS codes are read from the test server, and the user
 * records it holds are inspected directly. Each step obtains the following screen with next() and
 * unwinds with returnResult(). This lets the tests check how the chain of screens closes as well
 * as the server state: registration finishes back through login with RESULT_OK, while recovery
 * closes only itself and leaves login open.
 */
package com.caldavan.qpp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.caldavan.qpp.R;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.BackPasswordActivity;
import com.caldavan.qpp.ui.activity.LoginActivity;
import com.caldavan.qpp.ui.activity.RegisteredActivity;
import com.caldavan.qpp.ui.activity.RegisteredSecondActivity;
import com.caldavan.qpp.ui.activity.RegisteredSuccessActivity;
import com.caldavan.qpp.ui.activity.SetNewPasswordActivity;

import org.junit.Test;

import apiserver.User;

/** Registration in three steps, its agreement page, and password recovery, all from the login screen. */
public class RegistrationTest extends AccountTestBase {

	@Test
	public void registrationInThreeStepsEndsLoggedIn() {
		// A fresh mobile, so the server holds no user for it before the flow starts.
		String mobile = newMobile();
		LoginActivity login = loginFromAccountTab();
		click(login.findViewById(R.id.fragment_quick_login_registeredTV));
		RegisteredActivity first = next(login, RegisteredActivity.class);
		type(first, R.id.registered_mobileET, mobile);
		click(first.findViewById(R.id.registered_codeTV));
		// Codes are sent asynchronously; waiting until the server records one avoids reading null.
		assertTrue(waitFor(() -> SERVER.smsCode(mobile) != null));
		type(first, R.id.registered_codeET, SERVER.smsCode(mobile));
		click(first.findViewById(R.id.registered_button));

		RegisteredSecondActivity second = next(first, RegisteredSecondActivity.class);
		type(second, R.id.register_second_passwordET, "pass123");
		click(second.findViewById(R.id.registered_second_button));
		RegisteredSuccessActivity success = next(second, RegisteredSuccessActivity.class);
		// The server holds the user only after the second step, with the password typed there and
		// the same token the client stored.
		User u = SERVER.userByMobile(mobile);
		assertNotNull(u);
		assertEquals("pass123", u.password);
		assertEquals(u.token, PreferenceCache.getToken());
		assertTrue(waitFor(() -> name().equals("你好，" + mobile)));

		// The success button starts the unwinding. Each returnResult passes a finished screen's
		// result to the one beneath it, until login itself finishes with RESULT_OK.
		click(success.findViewById(R.id.registered_success_button));
		returnResult(success, second);
		returnResult(second, first);
		returnResult(first, login);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void registrationChecksTheCodeAndThePassword() {
		String mobile = newMobile();
		// Starts the first step directly, without the login screen; null means no extras.
		RegisteredActivity first = start(RegisteredActivity.class, null);
		type(first, R.id.registered_mobileET, mobile);
		click(first.findViewById(R.id.registered_codeTV));
		assertTrue(waitFor(() -> SERVER.smsCode(mobile) != null));
		// The same wrong-code choice as in the login tests: it never equals the issued code.
		type(first, R.id.registered_codeET, SERVER.smsCode(mobile).equals("000000") ? "111111" : "000000");
		click(first.findViewById(R.id.registered_button));
		assertTrue(waitFor(() -> "验证码错误".equals(toast())));
		// After a wrong code, no next screen is started.
		assertNull(shadowOf(first).getNextStartedActivity());

		// The second step is started alone, with the mobile extra it would otherwise receive from
		// the first step.
		RegisteredSecondActivity second = start(RegisteredSecondActivity.class,
				new Intent().putExtra("mobile", mobile));
		// Five characters is one short of the six-character minimum, so the client refuses it and
		// the server never creates a user.
		type(second, R.id.register_second_passwordET, "12345");
		click(second.findViewById(R.id.registered_second_button));
		assertEquals("请输入登录密码至少为六位数", toast());
		assertNull(SERVER.userByMobile(mobile));

		// A registered mobile gets no registration code.
		type(first, R.id.registered_mobileET, SERVER.register(newMobile(), "abc123").mobile);
		click(first.findViewById(R.id.registered_codeTV));
		assertTrue(waitFor(() -> "该手机号已注册".equals(toast())));
	}

	@Test
	public void agreementOpensTheServicePage() {
		RegisteredSecondActivity second = start(RegisteredSecondActivity.class,
				new Intent().putExtra("mobile", newMobile()));
		click(second.findViewById(R.id.register_second_protocolTV));
		// The agreement URL is the server's base URL plus a fixed path with urlType=1; webPage()
		// reads the page that the click opened.
		assertEquals(SERVER.baseUrl() + "mobile/serviceAgrement.html?urlType=1", webPage(second));
	}

	@Test
	public void forgottenPasswordIsResetWithAnSmsCode() {
		User u = SERVER.register(newMobile(), "oldpw1");
		LoginActivity login = loginFromAccountTab();
		click(login.findViewById(R.id.login_passwordRL));
		// The recovery link sits on the password form, so that tab is selected first.
		click(login.findViewById(R.id.fragment_password_backTV));
		BackPasswordActivity back = next(login, BackPasswordActivity.class);
		type(back, R.id.back_password_mobileET, u.mobile);
		click(back.findViewById(R.id.back_password_codeTV));
		assertTrue(waitFor(() -> SERVER.smsCode(u.mobile) != null));
		type(back, R.id.back_password_codeET, SERVER.smsCode(u.mobile));
		click(back.findViewById(R.id.back_password_button));

		SetNewPasswordActivity set = next(back, SetNewPasswordActivity.class);
		type(set, R.id.new_passwordET, "newpw2");
		click(set.findViewById(R.id.new_confirm_button));
		assertTrue(waitFor(set::isFinishing));
		assertEquals("找回密码成功", toast());
		// u is the server's own record, so the reset password shows up on it directly.
		assertEquals("newpw2", u.password);
		// Passing the finished screen's result back closes the recovery screen, while login stays
		// open for the final check.
		returnResult(set, back);
		assertTrue(back.isFinishing());
		assertFalse(login.isFinishing());

		// The new password logs in.
		type(login, R.id.fragment_password_mobileET, u.mobile);
		// The password tab is still selected from before, so these fields belong to the password
		// form.
		type(login, R.id.fragment_passwordET, "newpw2");
		click(login.findViewById(R.id.fragment_pwdLogin_button));
		assertTrue(waitFor(login::isFinishing));
	}
}
