/*
 * Checks the screens that gather a borrower's profile: the wizard opened from a product's details,
 * the loan questionnaire and the checklist of profile sections. Each test signs in and reaches a
 * screen through the launcher or by starting it with the extras it expects. It fills fields with
 * InfoTestBase's pickers and follows each screen the taps start. Results travel back up the chain
 * through returnResult, innermost screen first. Server-side state is read from the User the
 * sign-in returned.
 */
package com.caldavan.qpp.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.CheckMyLoanActivity;
import com.caldavan.qpp.ui.activity.PerfectInfomationFinishActivity;
import com.caldavan.qpp.ui.activity.PerfectPersonInfomationSecondActivity;
import com.caldavan.qpp.ui.activity.PerfectPersonInformationSecondActivity;
import com.caldavan.qpp.ui.activity.PerfectPersonalInformationActivity;
import com.caldavan.qpp.ui.activity.PersonCreditActivity;
import com.caldavan.qpp.ui.activity.ProductDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import apiserver.User;

/** The apply-with-profile wizard from a product's details, the loan questionnaire and the section checklist. */
public class ApplyWizardTest extends InfoTestBase {

	/** The launcher's home list, tapped on the product named, as the user opens its details. */
	private static ProductDetailsActivity details(String name) {
		// The launcher is built fresh, then the test waits until its home list holds at least one
		// product.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView hot = main.findViewById(R.id.home_loanLV);
		assertTrue(waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0));
		int pick = -1;
		// Rows are scanned in order, and the scan stops at the first whose text contains the name.
		for (int i = 0; i < hot.getAdapter().getCount() && pick < 0; i++) {
			if (textOf(hot.getAdapter().getView(i, null, hot)).contains(name)) pick = i;
		}
		assertTrue(name + " is not on the home page", pick >= 0);
		// performItemClick on the found row, with its position as both position and id, fires the
		// list's item listener as a tap would.
		hot.performItemClick(hot.getAdapter().getView(pick, null, hot), pick, pick);
		ProductDetailsActivity d = next(main, ProductDetailsActivity.class);
		// The details load asynchronously, so the test waits until the name field shows the chosen
		// product.
		assertTrue(waitFor(() -> name.equals(text(d, R.id.product_details_nameTV))));
		return d;
	}

	@Test
	public void wizardFromTheDetailsFillsNameIdCardAndCreditThenTheProductCanBeApplied() {
		User u = loggedIn();
		ProductDetailsActivity d = details("薪享贷");
		// Before the profile is filled, the details show the fill-in button.
		assertEquals(View.VISIBLE, d.findViewById(R.id.product_details_personal_button).getVisibility());
		PerfectPersonalInformationActivity step1 = tap(d, R.id.product_details_personal_button, PerfectPersonalInformationActivity.class);
		// Step one prefills the phone with the signed-in mobile.
		assertEquals(PreferenceCache.getUserMobile(), text(step1, R.id.finish_information_phone));
		type(step1, R.id.finish_infomation_name, "张三");
		type(step1, R.id.personal_infomation_id_card, ID_CARD);
		PerfectPersonInformationSecondActivity step2 = tap(step1, R.id.finish_infomation_next, PerfectPersonInformationSecondActivity.class);
		// Step two is started with typeId "1".
		assertEquals("1", step2.getIntent().getStringExtra("typeId"));
		choose(step2, R.id.ll_degree_of_education, 2);
		answer(step2, R.id.ll_credit_card, true);
		choose(step2, R.id.ll_intended_use_of_the_oan, 0);
		answer(step2, R.id.ll_for_half_a_year_to_pay_the_provident_fund, true);
		answer(step2, R.id.ll_for_half_a_year_to_pay_social_security, false);
		PerfectInfomationFinishActivity done = tap(step2, R.id.finish_infomation_second_next, PerfectInfomationFinishActivity.class);
		// The credit answers land in the user's info.credit: yes is stored as "1", no as "2".
		Map<?, ?> credit = (Map<?, ?>) ((Map<?, ?>) u.data.get("info")).get("credit");
		assertEquals("1", credit.get("accumulationFundFlg"));
		assertEquals("2", credit.get("socialSecurityFlg"));
		click(done.findViewById(R.id.finish_infomation_finish));
		// Results pass back innermost first: finish screen to step two, step two to step one, step
		// one to the details.
		returnResult(done, step2);
		returnResult(step2, step1);
		returnResult(step1, d);
		// Once the chain returns, the details show the apply button and hide the fill-in button.
		assertTrue(waitFor(() -> d.findViewById(R.id.product_details_button).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, d.findViewById(R.id.product_details_personal_button).getVisibility());
	}

	@Test
	public void wizardNeedsNameAndIdCard() {
		loggedIn();
		PerfectPersonalInformationActivity step1 = start(PerfectPersonalInformationActivity.class,
				new Intent().putExtra("loanId", "1505000000023758"));
		// Step one checks in order that the name is present, the ID card is present, then the ID
		// card's format, with one toast for each failure.
		click(step1.findViewById(R.id.finish_infomation_next));
		assertEquals("请填写姓名", toast());
		type(step1, R.id.finish_infomation_name, "张三");
		click(step1.findViewById(R.id.finish_infomation_next));
		assertEquals("请填写身份证号码", toast());
		type(step1, R.id.personal_infomation_id_card, "12345");
		click(step1.findViewById(R.id.finish_infomation_next));
		assertEquals("请填写正确的身份证号", toast());
		// None of the failed attempts starts step two.
		assertEquals(null, shadowOf(step1).getNextStartedActivity());
	}

	@Test
	public void checkMyLoanSubmitsTheAnswersAndOpensMyLoans() {
		User u = loggedIn();
		CheckMyLoanActivity f = start(CheckMyLoanActivity.class, new Intent());
		// The questionnaire is ready once the signed-in mobile appears.
		assertTrue(waitFor(() -> u.mobile.equals(text(f, R.id.personal_mobile))));
		assertEquals("自由职业", text(f, R.id.type));
		// The type starts at 自由职业, and two taps on the right arrow move it to 工薪族.
		click(f.findViewById(R.id.arrow_right));
		click(f.findViewById(R.id.arrow_right));
		assertEquals("工薪族", text(f, R.id.type));
		type(f, R.id.personal_name, "李四");
		type(f, R.id.personal_id_card, ID_CARD);
		type(f, R.id.monthly_income_et, "9000");
		answer(f, R.id.credit_card_layout, true);
		// Province 1, city 0 in address.xml order shows 上海市.
		pickCity(f, R.id.your_city_layout, 1, 0);
		assertEquals("上海市", text(f, R.id.your_city_tv));
		choose(f, R.id.car_info_layout, 1);
		click(f.findViewById(R.id.check_btn));
		// Submitting finishes the questionnaire, sets the my-loan flag and opens MainActivity.
		assertTrue(f.isFinishing());
		assertTrue(PreferenceCache.isMyLoan());
		assertEquals(MainActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());

		// Reopening loads the saved answers back into the fields, including the yes answer shown
		// as 有.
		CheckMyLoanActivity again = start(CheckMyLoanActivity.class, new Intent());
		assertTrue(waitFor(() -> "李四".equals(text(again, R.id.personal_name))));
		assertEquals("工薪族", text(again, R.id.type));
		assertEquals(ID_CARD, text(again, R.id.personal_id_card));
		assertEquals("9000", text(again, R.id.monthly_income_et));
		assertEquals("有", text(again, R.id.credit_card_tv));
	}

	@Test
	public void checklistShowsTheFlagsOpensTheFormsAndFinishes() {
		User u = loggedIn();
		// An auth map with operatorFlg "1" shows operator verification as done on the checklist.
		Map<String, Object> auth = new LinkedHashMap<>();
		auth.put("operatorFlg", "1");
		u.data.put("auth", auth);
		PerfectPersonInfomationSecondActivity list = start(PerfectPersonInfomationSecondActivity.class,
				new Intent().putExtra("typeId", "2"));
		// With typeId "2", the at-school row is visible.
		assertTrue(waitFor(() -> "已完成".equals(text(list, R.id.personal_infomation_operator_verification_status))));
		assertEquals(View.VISIBLE, list.findViewById(R.id.ll_personal_infomation_at_school_status).getVisibility());
		// The credit section stays not done until the form below is saved.
		assertTrue(!"已完成".equals(text(list, R.id.personal_infomation_personal_credit_status)));

		PersonCreditActivity credit = tap(list, R.id.ll_personal_infomation_personal_credit_status, PersonCreditActivity.class);
		choose(credit, R.id.ll_degree_of_education, 1);
		// Saving finishes the credit form, and its returned result marks the credit row done.
		save(credit);
		returnResult(credit, list);
		assertEquals("已完成", text(list, R.id.personal_infomation_personal_credit_status));

		PerfectInfomationFinishActivity done = tap(list, R.id.finish_infomation_second_next, PerfectInfomationFinishActivity.class);
		click(done.findViewById(R.id.finish_infomation_finish));
		returnResult(done, list);
		// Returning from the finish screen also finishes the checklist.
		assertTrue(list.isFinishing());
	}

	@Test
	public void theChecklistsSocialInsuranceRowOpensTheCreditForm() {
		loggedIn();
		PerfectPersonInfomationSecondActivity list = start(PerfectPersonInfomationSecondActivity.class,
				new Intent().putExtra("typeId", "3"));
		// With typeId "3", the social insurance row opens the credit form.
		tap(list, R.id.ll_personal_infomation_social_insurance_and_housing_fundstatus, PersonCreditActivity.class);
	}
}
