/*
 * Drives the loan overview, its repayment plan and the customer-manager screens against the test
 * server, each case seeded with a fresh logged-in user or the seeded manager account. Each test
 * reaches its screen by clicking from the account tab and building the started intent with next,
 * so views are read after the screen's own request has loaded. One test skips the server and feeds
 * LoanManagerAdapter directly to check that a recycled row resets its label. The last test expects
 * every management screen to toast a failure that carries no message.
 */
package com.caldavan.qpp.manage;

import static com.caldavan.qpp.manage.ApplyRecordTest.accountTab;
import static com.caldavan.qpp.manage.ApplyRecordTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavan.qpp.AppTestBase;
import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.model.LoanManagerListModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.ClientDetailsActivity;
import com.caldavan.qpp.ui.activity.LoanManagerActivity;
import com.caldavan.qpp.ui.activity.ManagerActivity;
import com.caldavan.qpp.ui.activity.ManagerClientActivity;
import com.caldavan.qpp.ui.activity.ManagerRewardsActivity;
import com.caldavan.qpp.ui.activity.RepaymentDetailsActivity;
import com.caldavan.qpp.ui.adapter.LoanManagerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.User;

/**
 * The loan overview (贷款管家) with its chart, a loan's repayment plan, and the customer-manager
 * screens reached from the "我的" tab.
 */
public class LoanManagerTest extends AppTestBase {

	/** A fresh user with a 3-month loan of 3000 at 1% paid out ten days ago and a repaid daily loan of 2000. */
	private static LoanManagerActivity loanManager() {
		// The daily loan gets one paid period so it lists as repaid, while the monthly loan's
		// start ten days back fixes where its three instalments fall on the six-month chart.
		User u = loggedIn();
		Map<String, Object> daily = application(u, ApplyRecordTest.SHANJIE, "闪借宝", "0", "2000.00", "7", "2");
		daily.put("paidPeriods", 1);
		Map<String, Object> monthly = application(u, "1505000000047515", "诚信分期", "1", "3000.00", "3", "2");
		monthly.put("loanStartDate", LocalDate.now().minusDays(10).toString());
		// Both applications exist before any screen is built, so the overview's first load already
		// sees them.
		MainActivity main = accountTab();
		click(main.findViewById(R.id.loan_manage_layout));
		return next(main, LoanManagerActivity.class);
	}

	/** Logs in as the seeded manager 13900000001 (seed users are registered with a token). */
	private static void loggedInAsManager() {
		// The whole login is writing the seeded user's token and mobile into the preference cache,
		// so it must run before the screen that reads them is built.
		User m = SERVER.userByMobile("13900000001");
		PreferenceCache.putToken(m.token);
		PreferenceCache.putUserMobile(m.mobile);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void loanOverviewShowsTotalsChartAndLoans() {
		LoanManagerActivity loans = loanManager();
		// 5000.00 is the two principals, 2000 + 3000, and the count is one per loan whether or not
		// it is repaid.
		assertEquals("5000.00", text(loans, R.id.total_money_tv));
		assertEquals("2", text(loans, R.id.total_count_tv));
		assertEquals(View.VISIBLE, loans.findViewById(R.id.top_layout).getVisibility());
		// The largest month holds the last instalment, 3000 + 30 interest: the axis tops at 4k.
		assertEquals("4k", text(loans, R.id.max_y_tv));
		// The middle label is half the top, 4k / 2 = 2k.
		assertEquals("2k", text(loans, R.id.middle_y_tv));
		// The six month labels start at the current month and run five months ahead, zero-padded
		// by %02d, so March shows as 03月.
		assertEquals(String.format("%02d月", YearMonth.now().getMonthValue()), text(loans, R.id.month1));
		assertEquals(String.format("%02d月", YearMonth.now().plusMonths(5).getMonthValue()), text(loans, R.id.month6));
		// A toast with this text would mean the overview rejected its chart data.
		assertFalse("数据有误，请重试".equals(toast()));
		ListView lv = loans.findViewById(R.id.list_view);
		// Row 0 is the unpaid monthly loan and row 1 the repaid daily one.
		String active = textOf(row(lv, 0)), repaid = textOf(row(lv, 1));
		// 30.00 is one month's interest, 3000 × 1%, the amount due now while only interest is paid
		// each month.
		assertTrue(active, active.contains("诚信分期") && active.contains("当期应还金额(元)") && active.contains("30.00"));
		assertTrue(repaid, repaid.contains("闪借宝") && repaid.contains("借款总额(元)") && repaid.contains("2000.00")
				&& repaid.contains("已还清"));
	}

	@Test
	public void loanRowOpensItsRepaymentPlan() {
		LoanManagerActivity loans = loanManager();
		ListView lv = loans.findViewById(R.id.list_view);
		lv.performItemClick(row(lv, 0), 0, 0);
		RepaymentDetailsActivity plan = next(loans, RepaymentDetailsActivity.class);
		String text = textOf(plan);
		assertTrue(text, text.contains("还款计划") && text.contains("诚信分期") && text.contains("3000.00")
				&& text.contains("按月付息，到期还本"));
		ListView rows = plan.findViewById(R.id.repayment_detailsLV);
		// One row per instalment of the 3-month loan.
		assertEquals(3, rows.getAdapter().getCount());
		String last = textOf(row(rows, 2));
		// The last instalment repays principal and interest together, 3000 + 30 = 3030.00, and
		// being unpaid it shows the days-left status.
		assertTrue(last, last.contains("期数  3/3") && last.contains("还款金额  3030.00元") && last.contains("距离还款日"));
	}

	@Test
	public void managerEntryIsShownOnlyToAManagerAndOpensTheOverview() {
		// A plain user first proves the entry is hidden; the manager login then replaces the
		// cached token, and a new launcher built by accountTab reads it again.
		loggedIn();
		MainActivity plain = accountTab();
		assertEquals(View.GONE, plain.findViewById(R.id.manager_tv).getVisibility());
		loggedInAsManager();
		MainActivity main = accountTab();
		View entry = main.findViewById(R.id.manager_tv);
		assertEquals(View.VISIBLE, entry.getVisibility());
		click(entry);
		ManagerActivity manager = next(main, ManagerActivity.class);
		assertEquals("李明", text(manager, R.id.manager_nameTV));
		assertEquals("13900000001", text(manager, R.id.manager_mobileTV));
		assertEquals("3人", text(manager, R.id.manager_clientTV));
		// Paid-out borrowings of the customers: 8000 + 12000 + 3000.
		assertEquals("23000.00元", text(manager, R.id.manager_amountTV));
	}

	@Test
	public void customerListShowsBorrowedAndRepaidPerCustomer() {
		loggedInAsManager();
		ManagerClientActivity clients = managerScreen(R.id.manager_clientRL, ManagerClientActivity.class);
		assertTrue(textOf(clients).contains("我的客户"));
		assertEquals("2", text(clients, R.id.manager_clientTV));
		assertEquals("23000.00", text(clients, R.id.manager_client_amountTV));
		ListView lv = clients.findViewById(R.id.manager_clientLV);
		assertEquals(3, lv.getAdapter().getCount());
		View first = row(lv, 0);
		assertEquals("陈晓峰", ((TextView) first.findViewById(R.id.item_manager_client_nameTV)).getText().toString());
		// Row amounts carry the 元 suffix, unlike the header total above.
		assertEquals("20000.00元", ((TextView) first.findViewById(R.id.item_manager_client_amountTV)).getText().toString());
		assertEquals("8000.00元", ((TextView) first.findViewById(R.id.item_manager_client_repayAmountTV)).getText().toString());
	}

	@Test
	public void customerRowOpensTheCustomersDetails() {
		loggedInAsManager();
		ManagerClientActivity clients = managerScreen(R.id.manager_clientRL, ManagerClientActivity.class);
		ListView lv = clients.findViewById(R.id.manager_clientLV);
		// Position 1 picks the second customer; the item id passed with it is the same number.
		lv.performItemClick(row(lv, 1), 1, 1);
		ClientDetailsActivity details = next(clients, ClientDetailsActivity.class);
		assertTrue(textOf(details).contains("客户详情"));
		assertEquals("王丽", text(details, R.id.client_details_nameTV));
		assertEquals("13700002222", text(details, R.id.client_details_mobileTV));
		assertEquals("20000.00", text(details, R.id.client_details_creditLimitTV));
		assertEquals("2000.00", text(details, R.id.client_details_haveUsedLimitTV));
		ListView borrows = details.findViewById(R.id.client_DetailsLV);
		TextView review = row(borrows, 0).findViewById(R.id.item_client_statusTV);
		TextView repaying = row(borrows, 1).findViewById(R.id.item_client_statusTV);
		assertTrue(textOf(row(borrows, 0)).contains("信易贷"));
		assertEquals("审核中", review.getText().toString());
		// Status colours are compared as resolved colour ints: orange for under review, light
		// black for repaying.
		assertEquals(details.getResources().getColor(R.color.colorThemeOrange), review.getCurrentTextColor());
		assertEquals("还款中", repaying.getText().toString());
		assertEquals(details.getResources().getColor(R.color.colorLightBlack), repaying.getCurrentTextColor());
	}

	@Test
	public void rewardsShowTheManagersAwards() {
		loggedInAsManager();
		ManagerRewardsActivity rewards = managerScreen(R.id.manager_rewardsRL, ManagerRewardsActivity.class);
		assertTrue(textOf(rewards).contains("我的奖励"));
		// 1% of the paid-out 23000; the last 30 days hold 12000 + 3000 and two new customers.
		assertEquals("230.00", text(rewards, R.id.rewards_amountTV));
		assertEquals("150.00", text(rewards, R.id.rewards_lastAmountTV));
		assertEquals("2人", text(rewards, R.id.rewards_peopleTV));
		// The two borrowings in the window are the 12000 and 3000 ones, whose sum gives the
		// 15000.00 added amount.
		assertEquals("2笔", text(rewards, R.id.rewards_numberTV));
		assertEquals("15000.00元", text(rewards, R.id.rewards_addAmountTV));
	}

	/** From the "我的" tab through the manager overview to one of its rows. */
	private static <T extends android.app.Activity> T managerScreen(int rowId, Class<T> cls) {
		// Every call builds a new launcher and a new ManagerActivity, so nothing is shared between
		// screens reached this way.
		MainActivity main = accountTab();
		click(main.findViewById(R.id.manager_tv));
		ManagerActivity manager = next(main, ManagerActivity.class);
		click(manager.findViewById(rowId));
		return next(manager, cls);
	}

	@Test
	public void aRowRecycledFromAnOverdueLoanShowsTheDaysLeftLabel() {
		// Two unpaid loans built in memory: one three days past its day, one due in five days.
		List<LoanManagerListModel> loans = new ArrayList<>();
		for (String day : new String[] {"-3", "5"}) {
			LoanManagerListModel loan = new LoanManagerListModel();
			loan.setRepayFlg("0");
			loan.setRepayDay(day);
			loans.add(loan);
		}
		LoanManagerAdapter adapter = new LoanManagerAdapter(loans, RuntimeEnvironment.getApplication());
		View overdue = adapter.getView(0, null, null);
		assertEquals("请尽快还款", ((TextView) overdue.findViewById(R.id.tv_date)).getText().toString());
		// Passing the overdue row as the convert view makes the adapter reuse it, so the label
		// must be set again rather than left at the overdue text.
		View reused = adapter.getView(1, overdue, null);
		assertEquals("距还款日(天)", ((TextView) reused.findViewById(R.id.tv_date)).getText().toString());
		assertEquals("5", ((TextView) reused.findViewById(R.id.day_tv)).getText().toString());
	}

	@Test
	public void aFailureWithoutAMessageIsToastedOnEachManagementScreen() throws IOException {
		loggedInAsManager();
		Context app = RuntimeEnvironment.getApplication();
		// Each intent starts its screen directly rather than through the clicks the other tests
		// use.
		eachToastsAFailureWithoutMessage(new Intent(app, LoanManagerActivity.class),
				new Intent(app, com.caldavan.qpp.ui.activity.ApplyRecordActivity.class),
				new Intent(app, RepaymentDetailsActivity.class).putExtra("loanId", "L1"),
				new Intent(app, ManagerActivity.class),
				new Intent(app, ManagerClientActivity.class),
				new Intent(app, ManagerRewardsActivity.class),
				new Intent(app, ClientDetailsActivity.class).putExtra("customerId", "C1"));
	}
}
