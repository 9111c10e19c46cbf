/*
 * Drives the product details screen and the screens it leads to under Robolectric. Shown values
 * are checked against the product records BrowseTest reads and against instalments recomputed
 * here. Each test starts a ProductDetailsActivity through details(), then changes fields, taps
 * views or feeds activity results. It then inspects the next started activity, the latest dialog
 * or the WebView's last URL. Field changes go through setText, which settles before any
 * recalculated figure is read, and applications the screen submits are read back from the User
 * that loggedIn() returned.
 */
package com.caldavan.qpp.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavan.qpp.AppTestBase;
import com.caldavan.qpp.R;
import com.caldavan.qpp.ui.activity.ApplyLoanSuccessActivity;
import com.caldavan.qpp.ui.activity.ApplyRecordActivity;
import com.caldavan.qpp.ui.activity.LoginActivity;
import com.caldavan.qpp.ui.activity.ProductDetailsActivity;
import com.caldavan.qpp.ui.activity.ProductMaterialActivity;
import com.caldavan.qpp.ui.activity.PublicWebActivity;
import com.caldavan.qpp.ui.activity.TitleWebActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import apiserver.User;

/** Product details, the calculator, coupons, reviews, applying, the materials screen and the web pages. */
public class ProductDetailsTest extends AppTestBase {

	/** Monthly, no partner page, no personal info needed: 3,000-20,000 yuan over 3-12 months at 1.68%. */
	static final String INSTALMENT = "1505000000047515";
	/** Monthly, applied through its partner's page. */
	static final String PARTNER = "1505000000031677";
	/** Daily, with three reviews. */
	static final String REVIEWED = "1505000000000001";

	/**
	 * Name and condition count are compared with the product record; the rate, unit and applicant
	 * texts are checked as the screen shows them.
	 */
	@Test
	public void detailsShowTheProductAndTheCalculatorGivesTheMonthlyInstalment() {
		ProductDetailsActivity d = details(INSTALMENT);
		JsonObject p = BrowseTest.product(BrowseTest.productName(INSTALMENT));
		assertEquals(p.get("comName").getAsString(), text(d, R.id.product_details_nameTV));
		assertEquals("1.68", text(d, R.id.product_details_rateTV));
		assertEquals("参考月利率", text(d, R.id.product_details_rate_unitTV));
		assertTrue(text(d, R.id.product_details_peopleTV).endsWith("人成功申请"));
		// The condition list holds exactly as many rows as the record's applyConditionList array.
		assertEquals(p.getAsJsonArray("applyConditionList").size(), ((ListView) d.findViewById(R.id.product_details_conditionLV)).getCount());
		assertEquals(View.VISIBLE, d.findViewById(R.id.product_details_calculateLL).getVisibility());
		// Opens at the largest amount and the shortest term.
		assertEquals("20000", text(d, R.id.product_details_money_scopeET));
		assertEquals("3", text(d, R.id.product_details_day_scopeET));
		// instalment(20000, 1.68, 3): r = 0.0168 and f = 1.0168³ ≈ 1.05125, so 336 · 1.05125 /
		// 0.05125 ≈ 6891.9, shown as 6892.
		assertEquals(instalment(20000, 1.68, 3), text(d, R.id.product_details_moneyTV));
		setText(d, R.id.product_details_money_scopeET, "10000");
		setText(d, R.id.product_details_day_scopeET, "12");
		// Each setText settles, so this figure reflects both changes: 10,000 over 12 months at
		// 1.68%.
		assertEquals(instalment(10000, 1.68, 12), text(d, R.id.product_details_moneyTV));
	}

	@Test
	public void amountAndTermOutOfRangeAreClampedWhenTheFieldIsLeft() {
		ProductDetailsActivity d = details(INSTALMENT);
		EditText money = d.findViewById(R.id.product_details_money_scopeET);
		EditText term = d.findViewById(R.id.product_details_day_scopeET);
		money.setText("999999");
		// Clamping runs in the focus listener, so the test calls it with hasFocus false instead of
		// moving focus; 999999 lands on the 20,000 maximum.
		money.getOnFocusChangeListener().onFocusChange(money, false);
		assertEquals("20000", money.getText().toString());
		// Below the 3,000 minimum, the amount is raised to it.
		money.setText("100");
		money.getOnFocusChangeListener().onFocusChange(money, false);
		assertEquals("3000", money.getText().toString());
		// An empty term is treated like one below range and becomes the 3-month minimum.
		term.setText("");
		term.getOnFocusChangeListener().onFocusChange(term, false);
		assertEquals("3", term.getText().toString());
		// 99 months is above the 12-month maximum.
		term.setText("99");
		term.getOnFocusChangeListener().onFocusChange(term, false);
		assertEquals("12", term.getText().toString());
		// The instalment uses the clamped values, 3,000 over 12 months, not the typed ones.
		assertEquals(instalment(3000, 1.68, 12), text(d, R.id.product_details_moneyTV));
	}

	@Test
	public void choosingACouponLowersTheRateAndClearingItRestoresTheFullRate() {
		// The user is signed in first; at the opening amount of 20,000 two coupons count as
		// usable.
		loggedIn();
		ProductDetailsActivity d = details(INSTALMENT);
		assertEquals("2个可用", text(d, R.id.product_details_coupons_numberTV));
		// Position 1 is the -0.3% coupon, so the calculator uses 1.68 − 0.3 = 1.38.
		chooseCoupon(d, 1);
		assertEquals("已选-0.3%减息券", text(d, R.id.product_details_couponsTV));
		assertEquals(instalment(20000, 1.38, 3), text(d, R.id.product_details_moneyTV));

		Dialog dialog = openCoupons(d);
		// The dialog's own button clears the choice and restores the full 1.68 rate.
		click(dialog.findViewById(R.id.coupons_button));
		assertEquals("未选择", text(d, R.id.product_details_couponsTV));
		assertEquals(instalment(20000, 1.68, 3), text(d, R.id.product_details_moneyTV));
		// Later recalculations no longer take off the cleared coupon's rate.
		setText(d, R.id.product_details_day_scopeET, "6");
		assertEquals(instalment(20000, 1.68, 6), text(d, R.id.product_details_moneyTV));

		// A coupon is dropped when the amount falls below its minimum (20,000 here).
		chooseCoupon(d, 1);
		// 15,000 is below the coupon's 20,000 minimum, so the choice is dropped and the usable
		// count falls from 2 to 1.
		setText(d, R.id.product_details_money_scopeET, "15000");
		assertEquals("未选择", text(d, R.id.product_details_couponsTV));
		assertEquals(instalment(15000, 1.68, 6), text(d, R.id.product_details_moneyTV));
		assertEquals("1个可用", text(d, R.id.product_details_coupons_numberTV));
	}

	@Test
	public void moreReviewsOpensTheReviewsPage() {
		// A daily product hides the calculator and lists two of its three reviews on the page.
		ProductDetailsActivity d = details(REVIEWED);
		assertEquals("共3条", text(d, R.id.product_details_appraiseTV));
		assertEquals(2, ((ListView) d.findViewById(R.id.product_details_appraiseLV)).getAdapter().getCount());
		assertEquals(View.GONE, d.findViewById(R.id.product_details_calculateLL).getVisibility());
		View more = d.findViewById(R.id.product_details_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		click(more);
		// The intent is only peeked, so it stays queued for next() below.
		Intent i = shadowOf(d).peekNextStartedActivity();
		assertEquals("用户评价", i.getStringExtra("title"));
		PublicWebActivity web = next(d, PublicWebActivity.class);
		// The reviews link gets the product id appended as comId.
		assertEquals(SERVER.link("mobile/evaluate.html?urlType=1") + "&comId=" + REVIEWED, loaded(web));
	}

	@Test
	public void applyingAsksForLoginFirstThenShowsTheSuccessScreen() {
		ProductDetailsActivity d = details(INSTALMENT);
		// Without a session, the button starts LoginActivity for a result instead of applying.
		click(d.findViewById(R.id.product_details_button));
		Intent login = shadowOf(d).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		User u = loggedIn();
		// Returning RESULT_OK, as the login screen would, lets the details screen carry on with
		// the now signed-in user.
		shadowOf(d).receiveResult(login, Activity.RESULT_OK, null);
		settle();
		setText(d, R.id.product_details_day_scopeET, "6");
		// The submitted application holds the opening amount as "20000.00" and the term as "6",
		// and the details screen finishes.
		click(d.findViewById(R.id.product_details_button));
		ApplyLoanSuccessActivity ok = next(d, ApplyLoanSuccessActivity.class);
		assertTrue(d.isFinishing());
		List<Map<String, Object>> apps = u.list("applications");
		assertEquals(1, apps.size());
		assertEquals(INSTALMENT, apps.get(0).get("comId"));
		assertEquals("20000.00", apps.get(0).get("amount"));
		assertEquals("6", apps.get(0).get("duration"));

		// The success screen's detail button opens the application record and closes the success
		// screen.
		click(ok.findViewById(R.id.detail_btn));
		assertEquals(ApplyRecordActivity.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ok.isFinishing());
	}

	@Test
	public void applyingShowsAFailureWithoutAMessage() throws IOException {
		loggedIn();
		ProductDetailsActivity d = details(INSTALMENT);
		// The materials screen is started directly with the same product id under "loanId".
		ProductMaterialActivity m = start(ProductMaterialActivity.class, new Intent().putExtra("loanId", INSTALMENT));
		// Both apply buttons, on the details and the materials screen, are checked inside one
		// failingWithoutMessage block.
		failingWithoutMessage(() -> {
			sendingToastsAFailure(d.findViewById(R.id.product_details_button));
			sendingToastsAFailure(m.findViewById(R.id.product_material_button));
		});
	}

	@Test
	public void aPartnerProductContinuesOnThePartnersPage() {
		User u = loggedIn();
		ProductDetailsActivity d = details(PARTNER);
		// A partner product opens its partner's page in a TitleWebActivity and leaves the details
		// screen open.
		click(d.findViewById(R.id.product_details_button));
		TitleWebActivity web = next(d, TitleWebActivity.class);
		assertFalse(d.isFinishing());
		JsonObject p = BrowseTest.product(BrowseTest.productName(PARTNER));
		// The header shows the record's tenantName, and the page loads its tenantUrl resolved
		// against the test server.
		assertEquals(p.get("tenantName").getAsString(), text(web, R.id.tv_header_title));
		assertEquals(SERVER.link(p.get("tenantUrl").getAsString()), loaded(web));
		// The application is still recorded once before the partner page opens.
		assertEquals(1, u.list("applications").size());
	}

	@Test
	public void materialsScreenListsConditionsAndApplies() {
		User u = loggedIn();
		JsonObject p = BrowseTest.product(BrowseTest.productName(PARTNER));
		// These extras carry what the screen shows and submits; applyAmount 5000 is later stored
		// as "5000.00".
		Intent i = new Intent().putExtra("button", 1).putExtra("loanId", PARTNER)
				.putExtra("comName", p.get("comName").getAsString()).putExtra("interestRates", "1.5")
				.putExtra("interestType", "1").putExtra("duration", "6").putExtra("applyAmount", "5000")
				.putExtra("oidTenantId", p.get("oidTenantId").getAsString());
		ProductMaterialActivity m = start(ProductMaterialActivity.class, i);
		assertEquals(p.getAsJsonArray("applyConditionList").size(), ((ListView) m.findViewById(R.id.product_material_conditionLV)).getCount());
		// The material list's size equals the record's referenceMaterialList array.
		assertEquals(p.getAsJsonArray("referenceMaterialList").size(), ((ListView) m.findViewById(R.id.product_materialLV)).getCount());
		click(m.findViewById(R.id.product_material_button));
		assertNotNull(next(m, TitleWebActivity.class));
		assertEquals("5000.00", u.list("applications").get(0).get("amount"));
	}

	@Test
	public void aWebPageLoadsItsLinkAndItsRightButtonOpensTheOtherPage() {
		// LoadingUrl is loaded first; rightTitle labels the header's right text, and rightUrl is
		// the page that text opens.
		Intent i = new Intent().putExtra("title", "活动详情").putExtra("LoadingUrl", SERVER.link("mobile/activity.html?id=1"))
				.putExtra("rightTitle", "规则").putExtra("rightUrl", SERVER.link("mobile/activityRules.html"));
		PublicWebActivity web = start(PublicWebActivity.class, i);
		assertEquals(SERVER.link("mobile/activity.html?id=1"), loaded(web));
		TextView right = web.findViewById(R.id.tv_header_right);
		assertEquals("规则", right.getText().toString());
		click(right);
		// The right text opens a second PublicWebActivity on the rules link.
		PublicWebActivity rules = next(web, PublicWebActivity.class);
		assertEquals(SERVER.link("mobile/activityRules.html"), loaded(rules));
	}

	@Test
	public void aServerErrorMessageReachesTheUser() {
		// The server's message for an unknown product id is what the user sees as a toast.
		details("no-such-product");
		assertEquals("产品不存在", toast());
	}

	// ---- helpers ----

	static ProductDetailsActivity details(String comId) {
		// The product id is passed under the "LoanId" extra key.
		return start(ProductDetailsActivity.class, new Intent().putExtra("LoanId", comId));
	}

	/** Equal instalments: P·r·(1+r)^n / ((1+r)^n − 1) with r the monthly rate in percent, in whole yuan. */
	static String instalment(double amount, double ratePercent, int months) {
		// Worked for 10,000 over 12 months: r = 0.0168 and f = 1.0168¹² ≈ 1.2213.
		double r = ratePercent / 100, f = Math.pow(1 + r, months);
		// 168 · 1.2213 / 0.2213 ≈ 927.1, which rounds to 927 whole yuan.
		return String.valueOf(Math.round(amount * r * f / (f - 1)));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void setText(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
		// Settling after each change lets the screen's listeners run before the next assertion
		// reads the recomputed figures.
		settle();
	}

	static Dialog openCoupons(ProductDetailsActivity d) {
		click(d.findViewById(R.id.product_details_couponsTV));
		// The coupon dialog is the most recently shown dialog after the tap.
		return ShadowDialog.getLatestDialog();
	}

	static void chooseCoupon(ProductDetailsActivity d, int position) {
		Dialog dialog = openCoupons(d);
		ListView list = dialog.findViewById(R.id.dialog_couponsLV);
		// The row is built from the adapter with no convert view, and its item_couponLL is clicked
		// as a tap on that coupon would be.
		click(list.getAdapter().getView(position, null, list).findViewById(R.id.item_couponLL));
		// Choosing a coupon closes the dialog.
		assertFalse(dialog.isShowing());
	}

	static String loaded(Activity web) {
		// PublicWebActivity and TitleWebActivity both hold their WebView under public_web, so this
		// reads the last URL either one loaded.
		return shadowOf((WebView) web.findViewById(R.id.public_web)).getLastLoadedUrl();
	}
}
