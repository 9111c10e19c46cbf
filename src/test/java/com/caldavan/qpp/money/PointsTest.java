/*
 * Drives the points screen against the stub API server: each test logs a user in, may add
 * server-side data such as an invited user or reviewed applications, opens IntegralActivity and
 * checks its texts and the screens its rows start. The expected totals come from the points each
 * task shows: 50 for registering, 100 for an invitee, 20 per review and 30 per application.
 */
package com.caldavan.qpp.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.ui.activity.ApplyRecordActivity;
import com.caldavan.qpp.ui.activity.IntegralActivity;
import com.caldavan.qpp.ui.activity.InviteActivity;
import com.caldavan.qpp.ui.activity.PublicWebActivity;

import org.junit.Test;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import apiserver.User;

/** Points and tasks, the rows that open other screens, and the points history and exchange pages. */
public class PointsTest extends MoneyTestBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The address the page's web view was asked to load. */
	private static String loaded(PublicWebActivity page) {
		return shadowOf((WebView) page.findViewById(R.id.public_web)).getLastLoadedUrl();
	}

	private static void invitee(User u) {
		// Registers a second user directly on the stub server, skipping the SMS checks of the
		// registration endpoint, and marks it as invited by u's mobile; the tests expect that to
		// add 100 to u's points.
		SERVER.register(newMobile(), "abc123").data.put("invitedBy", u.mobile);
	}

	@Test
	public void pointsScreenShowsTheTotalAndEachTask() {
		User u = loggedIn();
		invitee(u);
		IntegralActivity points = openFromAccount(R.id.point_layout, IntegralActivity.class);
		assertEquals("我要赚积分", text(points, R.id.tv_header_title));
		// 150 is the 50 for registering plus 100 for the one invitee added above.
		assertEquals("150", text(points, R.id.mypoints));
		assertEquals("+50", text(points, R.id.register_point));
		assertEquals("+100", text(points, R.id.invate_point_tv));
		assertEquals("+20", text(points, R.id.comment_point_tv));
		assertEquals("+30", text(points, R.id.apply_point_tv));
		// With no applications yet, five turns remain for both the apply and the review tasks.
		assertEquals("还可以完成5次", text(points, R.id.apply_loan));
		assertEquals("还可以完成5次", text(points, R.id.comment_loan));
	}

	@Test
	public void finishedTasksReadDoneAndCountTheirPoints() {
		User u = loggedIn();
		// five reviewed applications, taken away again so other screens never see these bare records
		for (int i = 0; i < 5; i++) {
			Map<String, Object> a = new LinkedHashMap<>();
			a.put("commentFlg", "1");
			u.list("applications").add(a);
		}
		IntegralActivity points;
		// The records only need to exist while start loads the screen; the finally clears them
		// even if start throws, and the assertions below read views already filled during start.
		try {
			points = start(IntegralActivity.class, null);
		} finally {
			u.list("applications").clear();
		}
		// Each of the five reviewed applications counts for both tasks: 50 + 5 × 20 + 5 × 30 =
		// 300.
		assertEquals(String.valueOf(50 + 5 * 20 + 5 * 30), text(points, R.id.mypoints));
		// Once a task's five turns are used, the views swap roles: the points view reads done and
		// the count view shows the task's points.
		assertEquals("已完成", text(points, R.id.apply_point_tv));
		assertEquals("+30", text(points, R.id.apply_loan));
		assertEquals("已完成", text(points, R.id.comment_point_tv));
		assertEquals("+20", text(points, R.id.comment_loan));
	}

	@Test
	public void taskRowsOpenTheirScreens() {
		loggedIn();
		IntegralActivity points = start(IntegralActivity.class, null);
		click(points.findViewById(R.id.register_layout));
		assertNull(shadowOf(points).getNextStartedActivity());
		tap(points, R.id.invate_layout, InviteActivity.class);
		tap(points, R.id.comment_layout, ApplyRecordActivity.class);
		// The apply row leaves for MainActivity and finishes the points screen instead of stacking
		// on top of it.
		click(points.findViewById(R.id.apply_layout));
		assertEquals(MainActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
		assertTrue(points.isFinishing());
	}

	@Test
	public void pointsHistoryOpensItsPageWithTheToken() throws Exception {
		User u = loggedIn();
		IntegralActivity points = start(IntegralActivity.class, null);
		PublicWebActivity page = tap(points, R.id.tv_header_right, PublicWebActivity.class);
		assertEquals("积分明细", page.getIntent().getStringExtra("title"));
		// The token is 32 lowercase hex digits (ApiServer.newToken), so URL encoding leaves it
		// unchanged.
		assertEquals(SERVER.baseUrl() + "mobile/pointsRecord.html?urlType=1&token=" + URLEncoder.encode(u.token, "utf-8"), loaded(page));
	}

	@Test
	public void exchangePageOpensAndItsReturnReloadsThePoints() throws Exception {
		User u = loggedIn();
		IntegralActivity points = start(IntegralActivity.class, null);
		assertEquals("50", text(points, R.id.mypoints));
		PublicWebActivity page = tap(points, R.id.swap_gift_btn, PublicWebActivity.class);
		Intent i = page.getIntent();
		assertEquals("积分换红包", i.getStringExtra("title"));
		assertEquals("活动规则", text(page, R.id.tv_header_right));
		assertEquals(SERVER.baseUrl() + "mobile/pointsExchange.html?urlType=1&token=" + URLEncoder.encode(u.token, "utf-8"), loaded(page));
		// The rules link carries no token, unlike the exchange page itself.
		assertEquals(SERVER.baseUrl() + "mobile/activityRules.html?urlType=1", i.getStringExtra("rightUrl"));
		assertEquals(3, i.getIntExtra("Question", 0));

		// The invitee is added after the first load showed 50, so the 150 below can only come from
		// a reload when the exchange page returns.
		invitee(u);
		click(page.findViewById(R.id.btn_prev));
		returnResult(page, points);
		assertEquals("150", text(points, R.id.mypoints));
	}

	@Test
	public void accountAwardRowOpensTheExchangePage() {
		User u = loggedIn();
		PublicWebActivity page = openFromAccount(R.id.award_layout, PublicWebActivity.class);
		assertTrue(loaded(page).startsWith(SERVER.baseUrl() + "mobile/pointsExchange.html?urlType=1&token="));
		assertEquals("活动规则", text(page, R.id.tv_header_right));
	}
}
