/*
 * Walks the cash screens: the balance with and without a bound card, binding a card across two
 * screens, the card form's field-by-field checks, and withdrawals with their local amount checks.
 * Each test starts from a fresh user made by MoneyTestBase, opens screens by clicking from the
 * account tab, and hands a finished child's result back with returnResult so the cash screen
 * refreshes. The user's data map is read back to confirm what the app sent. The last test makes
 * requests fail without a message and expects a toast each time.
 */
package com.caldavan.qpp.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.ui.activity.AmountDetailsActivity;
import com.caldavan.qpp.ui.activity.BackCardAuthenticationSecondActivity;
import com.caldavan.qpp.ui.activity.BankCardAuthenticationActivity;
import com.caldavan.qpp.ui.activity.IntegralActivity;
import com.caldavan.qpp.ui.activity.InviteActivity;
import com.caldavan.qpp.ui.activity.MyAmountActivity;
import com.caldavan.qpp.ui.activity.WithdrawalActivity;
import com.caldavan.qpp.ui.view.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import apiserver.User;

/** The cash screen: balance with and without a card, binding a card in two steps, withdrawing. */
public class CashAndCardTest extends MoneyTestBase {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The most recent popup Robolectric has tracked in the app, used to reach the bank wheel.
	 */
	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void type(android.app.Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	@Test
	public void cashWithoutCardOffersToAddOne() {
		loggedIn();
		MyAmountActivity cash = openFromAccount(R.id.cash_layout, MyAmountActivity.class);
		assertEquals("0.00", text(cash, R.id.my_accountTV));
		assertEquals("现金余额满100元即可提现", text(cash, R.id.my_account_conditionTV));
		assertEquals(View.VISIBLE, cash.findViewById(R.id.no_card_layout).getVisibility());
		assertEquals(View.GONE, cash.findViewById(R.id.card_layout).getVisibility());
	}

	@Test
	public void cashWithCardShowsTheCard() {
		User u = manager();
		MyAmountActivity cash = openFromAccount(R.id.cash_layout, MyAmountActivity.class);
		assertEquals(u.data.get("balance"), text(cash, R.id.my_accountTV));
		assertEquals(View.VISIBLE, cash.findViewById(R.id.card_layout).getVisibility());
		// The card number is masked to its last four digits, with double spaces between groups.
		assertEquals("****  ****  ****  3445", text(cash, R.id.my_amount_messageTV));
	}

	@Test
	public void bindingACardInTwoStepsShowsItOnTheCashScreen() {
		User u = loggedIn();
		MyAmountActivity cash = openFromAccount(R.id.cash_layout, MyAmountActivity.class);
		BankCardAuthenticationActivity first = tap(cash, R.id.add_card_btn, BankCardAuthenticationActivity.class);
		assertEquals("添加银行卡", text(first, R.id.tv_header_title));
		assertEquals("请选择银行", text(first, R.id.chose_bank));
		type(first, R.id.back_card_input_bank_number, "6222020200119988776");
		type(first, R.id.bank_card_name, "王五");
		type(first, R.id.back_card_id_number, ID_CARD);

		// the bank wheel: drag two rows down the list, then OK
		click(first.findViewById(R.id.ll_bank_card_choice_bank));
		PopupWindow pop = latestPopup();
		assertTrue(pop.isShowing());
		WheelView wheel = pop.getContentView().findViewById(R.id.bank);
		// The wheel's row height is taken as 40dp in pixels, so the gestures below move by whole
		// rows at any density.
		float row = 40 * first.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		// Pressing at row 3 and lifting at row 1 drags the list up two rows, moving the selection
		// two entries past the default.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 3 * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, row, 0));
		// OK copies the wheel's selection into the form; without dragging it is the first bank, as
		// the field-check test shows.
		click(pop.getContentView().findViewById(R.id.box_btn_ok));
		assertEquals("中国银行", text(first, R.id.chose_bank));

		BackCardAuthenticationSecondActivity second = tap(first, R.id.bank_card_next, BackCardAuthenticationSecondActivity.class);
		assertEquals(u.mobile, text(second, R.id.back_card_phone));
		// The code the server stored for this mobile is read back, as the user would receive it by
		// message.
		click(second.findViewById(R.id.back_card_get_code));
		assertEquals("验证码已发送", toast());
		type(second, R.id.back_card_code, SERVER.smsCode(u.mobile));
		click(second.findViewById(R.id.back_card_submit));
		assertEquals("绑定成功", toast());
		// Both screens finish themselves; results go back innermost first, so the cash screen
		// refreshes last.
		returnResult(second, first);
		returnResult(first, cash);

		// 8776 is the last four digits of the number typed on the first screen.
		assertEquals("****  ****  ****  8776", text(cash, R.id.my_amount_messageTV));
		assertEquals(View.VISIBLE, cash.findViewById(R.id.card_layout).getVisibility());
		Map<?, ?> card = (Map<?, ?>) u.data.get("bankCard");
		// The bank picked on the wheel reaches the server as its id.
		assertEquals("104", card.get("bankId"));
		assertEquals("王五", card.get("name"));
	}

	@Test
	public void cardFormChecksEachFieldBeforeTheIdCheck() {
		loggedIn();
		BankCardAuthenticationActivity form = start(BankCardAuthenticationActivity.class, null);
		View next = form.findViewById(R.id.bank_card_next);
		// Only the card number changes between these steps, each meeting one more requirement so
		// the next message appears; the 12-digit number fails the 16-digit minimum.
		String[][] steps = {
				{"", "", "", "请输入银行卡号！"},
				{"622202020011", "", "", "银行卡号不能少于16位！"},
				{"6222020200119988776", "", "", "请选择银行！"},
		};
		for (String[] s : steps) {
			type(form, R.id.back_card_input_bank_number, s[0]);
			click(next);
			assertEquals(s[3], toast());
		}
		click(form.findViewById(R.id.ll_bank_card_choice_bank));
		click(latestPopup().getContentView().findViewById(R.id.box_btn_ok));
		assertEquals("中国工商银行", text(form, R.id.chose_bank));
		// A name of only spaces counts as empty.
		type(form, R.id.bank_card_name, "  ");
		click(next);
		assertEquals("请输入持卡人姓名！", toast());
		type(form, R.id.bank_card_name, "王五");
		click(next);
		assertEquals("请输入持卡人身份证号！", toast());
		type(form, R.id.back_card_id_number, "110105198506123017");
		click(next);
		assertEquals("身份证号码有误，请核对", toast());
		// No step, not even the failed ID check, may leave the form.
		assertTrue(shadowOf(form).getNextStartedActivity() == null);
	}

	@Test
	public void withdrawingLowersTheBalanceAndAddsASpendingRow() {
		User u = userWithCard("500.00");
		MyAmountActivity cash = openFromAccount(R.id.cash_layout, MyAmountActivity.class);
		assertEquals("500.00", text(cash, R.id.my_accountTV));
		WithdrawalActivity w = tap(cash, R.id.my_amount_withdrawal, WithdrawalActivity.class);
		assertEquals("我要提现", text(w, R.id.tv_header_title));
		assertEquals("500.00元", text(w, R.id.able_balance_tv));
		assertEquals("提现手续费2.00元/笔", text(w, R.id.withdraw_costTV));
		click(w.findViewById(R.id.withdrawal_balance_button));
		// The all-balance button copies the whole balance into the amount field.
		assertEquals("500.00", text(w, R.id.withdrawal_moneyET));
		type(w, R.id.withdrawal_moneyET, "150");
		click(w.findViewById(R.id.withdrawal_button));
		assertTrue(toast(), toast().startsWith("提现申请已提交"));
		returnResult(w, cash);
		// 500 − 150 = 350.00; the 2.00 fee shown on the form does not come off the balance shown
		// here.
		assertEquals("350.00", text(cash, R.id.my_accountTV));
		Map<?, ?> last = u.list("accountLog").get(u.list("accountLog").size() - 1);
		// Withdrawals are logged as type E, while the income rows MoneyTestBase adds are type R.
		assertEquals("E", last.get("type"));
		assertEquals("150.00", last.get("amount"));
	}

	@Test
	public void withdrawalNeedsACardAndABalanceAboveTheThreshold() {
		loggedIn();
		MyAmountActivity cash = openFromAccount(R.id.cash_layout, MyAmountActivity.class);
		click(cash.findViewById(R.id.my_amount_withdrawal));
		assertEquals("获取不到银行卡信息，请先认证银行卡", toast());

		// A new user with a card but only 80.00, under the 100 threshold.
		userWithCard("80.00");
		cash = start(MyAmountActivity.class, null);
		click(cash.findViewById(R.id.my_amount_withdrawal));
		assertEquals("余额满100才可提现", toast());
		assertTrue(shadowOf(cash).getNextStartedActivity() == null);
	}

	@Test
	public void withdrawalAmountIsCheckedBeforeItIsSent() {
		User u = userWithCard("300.00");
		MyAmountActivity cash = start(MyAmountActivity.class, null);
		WithdrawalActivity w = tap(cash, R.id.my_amount_withdrawal, WithdrawalActivity.class);
		// Each amount breaks one rule: empty, under 100, above the 300.00 balance, and not a
		// number, which gets the not-positive message.
		String[][] cases = {
				{"", "请输入提现金额"},
				{"99.99", "输入提现金额不能小于100"},
				{"300.01", "输入提现金额不能大于可提现金额"},
				{"abc", "输入提现金额不能小于等于0"},
		};
		for (String[] c : cases) {
			type(w, R.id.withdrawal_moneyET, c[0]);
			click(w.findViewById(R.id.withdrawal_button));
			assertEquals(c[0], c[1], toast());
		}
		assertTrue(!w.isFinishing());
		// Only the seeded income row exists, so no rejected amount reached the server.
		assertEquals(1, u.list("accountLog").size());
	}

	@Test
	public void aFailureWithoutAMessageIsToastedOnEachMoneyScreen() throws IOException {
		loggedIn();
		Context app = RuntimeEnvironment.getApplication();
		eachToastsAFailureWithoutMessage(new Intent(app, MyAmountActivity.class),
				new Intent(app, BankCardAuthenticationActivity.class),
				new Intent(app, WithdrawalActivity.class),
				new Intent(app, AmountDetailsActivity.class),
				new Intent(app, IntegralActivity.class),
				new Intent(app, InviteActivity.class));
		// The spending tab loads its own data when selected; toasts are reset first so the
		// screen's opening failure toast is not the one read.
		failingWithoutMessage(() -> {
			AmountDetailsActivity log = start(AmountDetailsActivity.class, null);
			ShadowToast.reset();
			((TabLayout) log.findViewById(R.id.my_invest_tab)).getTabAt(2).select();
			settle();
			assertEquals("请求失败", toast());
		});

		// The card form is filled completely so that tapping next passes every local check and
		// sends.
		BankCardAuthenticationActivity form = start(BankCardAuthenticationActivity.class, null);
		type(form, R.id.back_card_input_bank_number, "6222020200119988776");
		click(form.findViewById(R.id.ll_bank_card_choice_bank));
		click(latestPopup().getContentView().findViewById(R.id.box_btn_ok));
		type(form, R.id.bank_card_name, "王五");
		type(form, R.id.back_card_id_number, ID_CARD);
		// A new user with a card is logged in while the filled form stays open, so both send
		// buttons are ready before requests are made to fail.
		userWithCard("500.00");
		MyAmountActivity cash = openFromAccount(R.id.cash_layout, MyAmountActivity.class);
		WithdrawalActivity w = tap(cash, R.id.my_amount_withdrawal, WithdrawalActivity.class);
		// 100 is the lowest amount the form accepts, within the 500 balance, so the tap reaches
		// the server.
		type(w, R.id.withdrawal_moneyET, "100");
		failingWithoutMessage(() -> {
			sendingToastsAFailure(form.findViewById(R.id.bank_card_next));
			sendingToastsAFailure(w.findViewById(R.id.withdrawal_button));
		});
	}
}
