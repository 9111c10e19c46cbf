/*
 * Tests the Account tab of MainActivity against the shared test server. Each test sets up the
 * server's state for a user, or for none, and opens the tab through accountTab. It then checks the
 * summary fields, or taps an entry and checks the activity or web address it starts. Web addresses
 * are read by building the started PublicWebActivity through webPage. loginElsewhere ends the
 * app's token from outside, so the token-refusal paths can be reached.
 */
package com.caldavan.qpp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.ApplyRecordActivity;
import com.caldavan.qpp.ui.activity.IntegralActivity;
import com.caldavan.qpp.ui.activity.InviteActivity;
import com.caldavan.qpp.ui.activity.LoanManagerActivity;
import com.caldavan.qpp.ui.activity.LoginActivity;
import com.caldavan.qpp.ui.activity.ManagerActivity;
import com.caldavan.qpp.ui.activity.MyAmountActivity;
import com.caldavan.qpp.ui.activity.PersonalInfomationActivity;
import com.caldavan.qpp.utils.Des;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import apiserver.User;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The Account tab itself: the summary, the token-checked pages, the open pages, WeChat and the entries into other areas. */
public class AccountTabTest extends AccountTestBase {

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the resource id the icon's drawable was created from, so the read and unread icons
	 * can be told apart.
	 */
	private int messageIcon() {
		return shadowOf(((ImageView) main.findViewById(R.id.message_icon)).getDrawable()).getCreatedFromResId();
	}

	/** The same user logs in on another phone, which ends the token this app holds. */
	private static void loginElsewhere(User u) throws Exception {
		// A separate OkHttp client posts the DES-encoded mobile, password and type straight to the
		// login endpoint, outside the app, so the app's stored token is not touched.
		new OkHttpClient().newCall(new Request.Builder()
				.url(SERVER.baseUrl() + "wsvr/webservice/registApi/userLogin")
				.post(new FormBody.Builder().add("userName", Des.encode(u.mobile))
						.add("passWord", Des.encode(u.password)).add("type", Des.encode("1")).build())
				.build()).execute().close();
	}

	@Test
	public void loggedOutTabShowsPlaceholders() {
		accountTab();
		assertEquals("点击登录", name());
		assertEquals("--", text(R.id.loan_money_tv));
		assertEquals("最近1月待还款，总共--笔", text(R.id.loan_account_tv));
		assertEquals("--", text(R.id.available_credit_tv));
		assertEquals(View.GONE, main.findViewById(R.id.manager_tv).getVisibility());
	}

	@Test
	public void loggedInTabShowsTheSummary() {
		User u = loggedIn();
		u.data.put("name", "王芳");
		application(u, "1505000000000001", "闪借宝", "1", "12000", "12", "2"); // paid out: 12000 over 12 months at 1% a month
		accountTab();
		assertEquals("你好，王芳", name());
		// 12000 repaid in 12 equal monthly instalments at 1% gives 120 × 1.01^12 / (1.01^12 − 1),
		// which is about 1066.19.
		assertEquals("1066.19元", text(R.id.loan_money_tv));
		assertEquals("最近1月待还款，总共1笔", text(R.id.loan_account_tv));
		assertEquals("50000.00元", text(R.id.line_of_credit_tv));
		assertEquals("12000.00元", text(R.id.use_quota_tv));
		// Available credit is the 50000 line less the 12000 in use.
		assertEquals("38000.00元", text(R.id.available_credit_tv));
		assertEquals("the welcome message is unread", R.mipmap.icon_unmessage, messageIcon());
	}

	@Test
	public void messageCentreOpensWithTheTokenAndRefreshesTheIconOnReturn() throws Exception {
		User u = loggedIn();
		accountTab();
		assertEquals(R.mipmap.icon_unmessage, messageIcon());
		click(main.findViewById(R.id.message_icon));
		// peek leaves the intent queued, so webPage can still take it through next, and the same
		// intent is passed to receiveResult below.
		Intent page = shadowOf(main).peekNextStartedActivity();
		// The token is URL-encoded and appended after the page's own query.
		assertEquals(SERVER.link("mobile/message.html?urlType=1") + "&token=" + URLEncoder.encode(u.token, "utf-8"),
				webPage(main));

		// All messages are marked read on the server before the result comes back, so the icon can
		// only change if the tab asks again on return.
		u.list("messages").forEach(m -> m.put("read", "1"));
		shadowOf(main).receiveResult(page, Activity.RESULT_OK, null);
		assertTrue(waitFor(() -> messageIcon() == R.mipmap.icon_message));
	}

	@Test
	public void redPacketsAndPointsExchangeOpenWithTheToken() throws Exception {
		User u = loggedIn();
		accountTab();
		String token = "&token=" + URLEncoder.encode(u.token, "utf-8");
		click(main.findViewById(R.id.redbag_layout));
		Intent red = shadowOf(main).peekNextStartedActivity();
		// The guide address in rightUrl carries no token, unlike the page itself.
		assertEquals(SERVER.link("mobile/redBag.html?urlType=1") + token, webPage(main));
		assertEquals("使用说明", red.getStringExtra("rightTitle"));
		assertEquals(SERVER.link("mobile/redPacketGuide.html?urlType=1"), red.getStringExtra("rightUrl"));

		click(main.findViewById(R.id.award_layout));
		Intent points = shadowOf(main).peekNextStartedActivity();
		assertEquals(SERVER.link("mobile/pointsExchange.html?urlType=1") + token, webPage(main));
		assertEquals("活动规则", points.getStringExtra("rightTitle"));
		assertEquals(SERVER.link("mobile/activityRules.html?urlType=1"), points.getStringExtra("rightUrl"));
	}

	@Test
	public void anExpiredTokenLeadsToLogin() throws Exception {
		User u = loggedIn();
		accountTab();
		// The token is ended after the tab has loaded, so the summary still shows the user and the
		// refusal only comes with the next request that carries the token.
		loginElsewhere(u);
		click(main.findViewById(R.id.redbag_layout));
		// The wait ends once the app has cleared the stored token, and next then fails unless the
		// login screen was started.
		assertTrue(waitFor(() -> PreferenceCache.getToken().isEmpty()));
		next(main, LoginActivity.class);
	}

	@Test
	public void summaryWithAnExpiredTokenFallsBackToLoggedOut() throws Exception {
		User u = loggedIn();
		// Here the token is ended before the tab opens, so the summary request is the one refused.
		// accountTab's wait accepts the cleared token.
		loginElsewhere(u);
		accountTab();
		assertEquals("", PreferenceCache.getToken());
		assertEquals("点击登录", name());
		assertEquals("--", text(R.id.available_credit_tv));
	}

	@Test
	public void summaryFailingWithoutAMessageIsToastedAndShowsLoggedOut() throws IOException {
		loggedIn();
		failingWithoutMessage(() -> {
			// The activity is built inside the body so its requests go to the failing server. The
			// tab is tapped directly because accountTab's wait ends only on a greeting or a
			// cleared token.
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			settle();
			ShadowToast.reset();
			click(((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2));
			assertTrue(waitFor(() -> "请求失败".equals(toast())));
			assertEquals("点击登录", name());
		});
	}

	@Test
	public void calculatorAndFaqOpenWithoutLogin() {
		accountTab();
		click(main.findViewById(R.id.calculator_layout));
		// Neither address carries a token, and the first activity each tap starts is the web page,
		// not the login screen.
		assertEquals(SERVER.link("mobile/caculator.html?urlType=1"), webPage(main));
		click(main.findViewById(R.id.question_layout));
		assertEquals(SERVER.link("mobile/problem.html?urlType=1"), webPage(main));
	}

	@Test
	public void weChatDialogAsksToInstallWeChat() {
		accountTab();
		click(main.findViewById(R.id.weixin_layout));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		click(dialog.findViewById(R.id.dialog_goRL));
		assertEquals("请安装最新版微信", toast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void entriesOpenTheirScreensWhenLoggedIn() {
		User u = loggedIn();
		// managerFlg "1" is what makes the manager entry visible, as checked just below.
		u.data.put("managerFlg", "1");
		accountTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.manager_tv).getVisibility());
		Object[][] entries = {
				{R.id.portrait, PersonalInfomationActivity.class},
				{R.id.person_info_icon, PersonalInfomationActivity.class},
				{R.id.available_credit_layout, PersonalInfomationActivity.class},
				{R.id.invate_layout, InviteActivity.class},
				{R.id.cash_layout, MyAmountActivity.class},
				{R.id.point_layout, IntegralActivity.class},
				{R.id.loan_manage_layout, LoanManagerActivity.class},
				{R.id.user_quota_layout, ApplyRecordActivity.class},
				{R.id.manager_tv, ManagerActivity.class},
		};
		// next consumes each start, so every round sees only the activity its own tap opened. The
		// isFinishing check catches a screen that closes itself as soon as it is built.
		for (Object[] e : entries) {
			click(main.findViewById((Integer) e[0]));
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) e[1];
			Activity screen = next(main, cls);
			assertFalse(cls.getSimpleName() + " closed at once", screen.isFinishing());
		}
	}

	@Test
	public void guardedEntriesOpenLoginWhenLoggedOut() {
		accountTab();
		int[] guarded = {R.id.portrait, R.id.invate_layout, R.id.set_tv, R.id.message_icon, R.id.cash_layout,
				R.id.point_layout, R.id.loan_manage_layout, R.id.user_quota_layout, R.id.redbag_layout, R.id.award_layout};
		// Each tap must start LoginActivity, and next consumes that start before the following
		// tap.
		for (int id : guarded) {
			click(main.findViewById(id));
			next(main, LoginActivity.class);
		}
		// Nothing further was started, so no tap opened more than the login screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
