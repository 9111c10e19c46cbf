/*
 * Checks the money log's three tabs, the invite screen's share rows and applying with a coupon,
 * against server data seeded per test. The log test seeds income, an invited user and one
 * withdrawal, then reads each tab through the rows helper, selecting a tab and settling so its
 * page has loaded. The invite test inspects the share action each row builds, and the coupon test
 * goes from the home list to a product, is refused a coupon whose minimum is not met, takes one
 * that fits and applies.
 */
package com.caldavan.qpp.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.ui.activity.AmountDetailsActivity;
import com.caldavan.qpp.ui.activity.InviteActivity;
import com.caldavan.qpp.ui.activity.MyAmountActivity;
import com.caldavan.qpp.ui.activity.ProductDetailsActivity;
import com.caldavan.qpp.ui.activity.WithdrawalActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.User;

/** The money log and its three tabs, inviting friends through the share rows, and choosing a coupon. */
public class LogInviteCouponTest extends MoneyTestBase {

	/** The rows of the list under the given id on the pager's current page, as text. */
	private static List<String> rows(View page, int listId) {
		// Each row view is built fresh with no convert view, and line breaks become " | " so a
		// whole row can be matched by one regex.
		ListView lv = page.findViewById(listId);
		ListAdapter a = lv.getAdapter();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++) {
			out.add(textOf(a.getView(i, null, lv)).replace("\n", " | "));
		}
		return out;
	}

	@Test
	public void moneyLogShowsAllIncomeAndSpendingTabs() {
		User u = userWithCard("500.00");
		// A user registered with this user as inviter earns the 20.00 invite reward seen below.
		SERVER.register(newMobile(), "abc123").data.put("invitedBy", u.mobile);
		MyAmountActivity cash = openFromAccount(R.id.cash_layout, MyAmountActivity.class);
		// a withdrawal through the app adds the spending row
		click(cash.findViewById(R.id.my_amount_withdrawal));
		WithdrawalActivity w = next(cash, WithdrawalActivity.class);
		((EditText) w.findViewById(R.id.withdrawal_moneyET)).setText("100");
		click(w.findViewById(R.id.withdrawal_button));

		AmountDetailsActivity log = tap(cash, R.id.tv_header_right, AmountDetailsActivity.class);
		assertEquals("资金明细", ((TextView) log.findViewById(R.id.tv_header_title)).getText().toString());
		TabLayout tabs = log.findViewById(R.id.my_invest_tab);
		assertEquals(3, tabs.getTabCount());
		assertEquals("全部", tabs.getTabAt(0).getText().toString());
		assertEquals("收入", tabs.getTabAt(1).getText().toString());
		assertEquals("支出", tabs.getTabAt(2).getText().toString());
		ViewPager pager = log.findViewById(R.id.my_invest_vp);

		List<String> all = rows(pager, R.id.amount_allLV);
		assertEquals(3, all.size());
		// Newest first: 500 income + 20 reward = 520, then the 100 withdrawal leaves 420.00.
		assertTrue(all.get(0), all.get(0).matches("提现 \\| -100.00元 \\| \\d{4}-.* \\| 余额420.00元"));
		assertTrue(all.get(1), all.get(1).matches("邀请好友奖励 \\| \\+20.00元 \\| .* \\| 余额520.00元"));
		assertTrue(all.get(2), all.get(2).matches("活动奖励 \\| \\+500.00元 \\| .* \\| 余额500.00元"));

		tabs.getTabAt(1).select();
		// Each tab needs a settle for its page to load before its rows are read.
		settle();
		List<String> income = rows(pager, R.id.amount_incomeLV);
		assertEquals(2, income.size());
		// Income holds the reward and the seeded 500.00; spending holds only the withdrawal.
		assertTrue(income.get(0).contains("+20.00元"));

		tabs.getTabAt(2).select();
		settle();
		List<String> spending = rows(pager, R.id.amount_spendingLV);
		assertEquals(1, spending.size());
		assertTrue(spending.get(0).contains("-100.00元"));
	}

	@Test
	public void moneyLogOfANewUserShowsTheEmptyImage() {
		loggedIn();
		AmountDetailsActivity log = start(AmountDetailsActivity.class, null);
		View page = log.findViewById(R.id.amount_allLV);
		assertEquals(0, ((ListView) page).getAdapter().getCount());
		// The empty image sits beside the list in the same parent.
		assertEquals(View.VISIBLE, ((View) page.getParent()).findViewById(R.id.empty_view).getVisibility());
	}

	@Test
	public void inviteRowsShareTheInviteLink() {
		User u = loggedIn();
		SERVER.register(newMobile(), "abc123").data.put("invitedBy", u.mobile);
		InviteActivity invite = openFromAccount(R.id.invate_layout, InviteActivity.class);
		assertEquals("20.00", ((TextView) invite.findViewById(R.id.invite_moneyTV)).getText().toString());
		assertEquals("1", ((TextView) invite.findViewById(R.id.invite_peopleTV)).getText().toString());

		int[] rows = {R.id.wx_friends, R.id.wx_friend_circle, R.id.qq};
		SHARE_MEDIA[] media = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
		for (int i = 0; i < 3; i++) {
			click(invite.findViewById(rows[i]));
			// The share action built by the latest click is inspected instead of opening a share
			// target.
			ShareAction share = ShareAction.last();
			assertEquals(media[i], share.getPlatform());
			assertEquals(invite, share.getActivity());
			assertTrue(share.getMedia().toUrl(), share.getMedia().toUrl().startsWith(SERVER.baseUrl() + "mobile/invite.html?"));
			// The link carries the user's own mobile as the invite code.
			assertTrue(share.getMedia().toUrl().endsWith("code=" + u.mobile));
			assertTrue(share.getMedia().getTitle().startsWith("邀请好友注册"));
			assertEquals("分享成功", toast());
		}
		click(invite.findViewById(R.id.invite_backRL));
		assertTrue(invite.isFinishing());
	}

	@Test
	public void cashScreenInviteButtonOpensTheInviteScreen() {
		loggedIn();
		MyAmountActivity cash = start(MyAmountActivity.class, null);
		tap(cash, R.id.my_amount_invite, InviteActivity.class);
	}

	@Test
	public void choosingACouponLowersTheRateOnTheDetails() {
		User u = loggedIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView hot = main.findViewById(R.id.home_loanLV);
		// The home list fills after its request returns, so its rows are waited for.
		assertTrue(waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0));
		int pick = -1;
		// Stops at the first row whose text names 信易贷.
		for (int i = 0; i < hot.getAdapter().getCount() && pick < 0; i++) {
			if (textOf(hot.getAdapter().getView(i, null, hot)).contains("信易贷")) pick = i;
		}
		assertTrue(pick >= 0);
		hot.performItemClick(hot.getAdapter().getView(pick, null, hot), pick, pick);
		ProductDetailsActivity details = next(main, ProductDetailsActivity.class);
		// The count reads two usable coupons once the product's coupon request returns.
		assertTrue(waitFor(() -> "2个可用".contentEquals(((TextView) details.findViewById(R.id.product_details_coupons_numberTV)).getText())));
		((EditText) details.findViewById(R.id.product_details_money_scopeET)).setText("10000");
		((EditText) details.findViewById(R.id.product_details_day_scopeET)).setText("12");
		settle();
		// The amount before any coupon, compared after one is chosen.
		String before = ((TextView) details.findViewById(R.id.product_details_moneyTV)).getText().toString();

		TextView couponsTV = details.findViewById(R.id.product_details_couponsTV);
		click(couponsTV);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView lv = dialog.findViewById(R.id.dialog_couponsLV);
		// Row 1 is the larger coupon; its 20,000.00 minimum exceeds the 10000 entered, so tapping
		// it leaves the dialog open.
		View big = lv.getAdapter().getView(1, null, lv);
		assertTrue(textOf(big), textOf(big).contains("大额减息券 : -0.3%"));
		assertTrue(textOf(big).contains("最低贷款金额：20,000.00元"));
		big.findViewById(R.id.item_couponLL).performClick();
		assertTrue(dialog.isShowing());

		View small = lv.getAdapter().getView(0, null, lv);
		assertTrue(textOf(small).contains("有效期至：2030-12-31"));
		// The smaller coupon fits the amount, so choosing it closes the dialog and updates the
		// label.
		small.findViewById(R.id.item_couponLL).performClick();
		settle();
		assertTrue(!dialog.isShowing());
		assertEquals("已选-0.1%减息券", couponsTV.getText().toString());
		String after = ((TextView) details.findViewById(R.id.product_details_moneyTV)).getText().toString();
		// A rate lower by 0.1% must give a smaller amount than before.
		assertTrue(before + " > " + after, Double.parseDouble(after) < Double.parseDouble(before));

		// the chosen coupon goes with the application and is used up
		click(details.findViewById(R.id.product_details_button));
		Map<String, Object> applied = u.list("applications").get(0);
		assertEquals("C1001", applied.get("couponId"));
		assertEquals("1", u.list("coupons").get(0).get("used"));
	}
}
