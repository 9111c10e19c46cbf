/*
 * Walks each section form the hub opens: fill it with choose, answer, type or pickCity, save it,
 * return the result to the hub and expect the row to turn 已完成, then reopen the form and expect the
 * saved values back. Choices are made by list index, so each reopen assertion pins the label that
 * index stands for. Some tests read the user's data map to check the stored codes. The last test
 * makes requests fail without a message and expects every screen's load or save to toast anyway.
 */
package com.caldavan.qpp.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.caldavan.qpp.R;
import com.caldavan.qpp.ui.activity.AtSchoolInfomationActivity;
import com.caldavan.qpp.ui.activity.BusinessSituationActivity;
import com.caldavan.qpp.ui.activity.CarProductionActivity;
import com.caldavan.qpp.ui.activity.FamilyAndLivingConditionsActivity;
import com.caldavan.qpp.ui.activity.HousePropertyActivity;
import com.caldavan.qpp.ui.activity.MyBankCardActivity;
import com.caldavan.qpp.ui.activity.OnlineShoppingCreditActivity;
import com.caldavan.qpp.ui.activity.OperatorVerificationActivity;
import com.caldavan.qpp.ui.activity.OtherContactsActivity;
import com.caldavan.qpp.ui.activity.PerfectPersonInformationSecondActivity;
import com.caldavan.qpp.ui.activity.PerfectPersonalInformationActivity;
import com.caldavan.qpp.ui.activity.PersonCreditActivity;
import com.caldavan.qpp.ui.activity.PersonalInfomationActivity;
import com.caldavan.qpp.ui.activity.UploadDocementsActivity;
import com.caldavan.qpp.ui.activity.WorkingSituationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import apiserver.User;

/** Each section form from its hub row: load, pick, save, back to the hub marked 已完成, and reopened with what was saved. */
public class SectionFormsTest extends InfoTestBase {

	/** Saves the form with the header's 保存, hands its result to the hub and checks the row's label. */
	private static void saveAndReturn(Activity form, PersonalInfomationActivity hub, int statusId) {
		// Order matters: the form must finish with its result before returnResult hands it to the
		// hub, and the hub only relabels the row on receiving that result.
		save(form);
		returnResult(form, hub);
		assertEquals("已完成", status(hub, statusId));
	}

	@Test
	public void personalCredit() {
		User u = loggedIn();
		PersonalInfomationActivity hub = openHub();
		PersonCreditActivity f = tap(hub, R.id.ll_personal_infomation_personal_credit_status, PersonCreditActivity.class);
		choose(f, R.id.ll_degree_of_education, 3);
		answer(f, R.id.ll_credit_card, true);
		choose(f, R.id.ll_within_two_years_of_credit_records, 1);
		answer(f, R.id.ll_record_of_the_success_of_the_loan, false);
		answer(f, R.id.ll_whether_the_real_name_of_taobao_no, true);
		answer(f, R.id.ll_for_half_a_year_to_pay_the_provident_fund, true);
		answer(f, R.id.ll_for_half_a_year_to_pay_social_security, false);
		choose(f, R.id.ll_intended_use_of_the_oan, 1);
		saveAndReturn(f, hub, R.id.personal_infomation_personal_credit_status);
		// answer(true) is stored as "1" and answer(false) as "2": the provident-fund row was
		// answered true and the social-security row false.
		Map<?, ?> credit = (Map<?, ?>) ((Map<?, ?>) u.data.get("info")).get("credit");
		assertEquals("1", credit.get("accumulationFundFlg"));
		assertEquals("2", credit.get("socialSecurityFlg"));

		PersonCreditActivity again = tap(hub, R.id.ll_personal_infomation_personal_credit_status, PersonCreditActivity.class);
		// Reopened forms fetch their saved values asynchronously, so the first field is awaited
		// and the rest are then read directly.
		assertTrue(waitFor(() -> "本科".equals(text(again, R.id.degree_of_education))));
		assertEquals("有", text(again, R.id.credit_card));
		assertEquals("信用良好", text(again, R.id.within_two_years_of_credit_records));
		assertEquals("无", text(again, R.id.record_of_the_success_of_the_loan));
		assertEquals("有", text(again, R.id.whether_the_real_name_of_taobao_no));
		assertEquals("有", text(again, R.id.for_half_a_year_to_pay_the_provident_fund));
		assertEquals("无", text(again, R.id.for_half_a_year_to_pay_social_security));
		assertEquals("装修", text(again, R.id.intended_use_of_the_oan));
	}

	@Test
	public void workIncome() {
		loggedIn();
		PersonalInfomationActivity hub = openHub();
		WorkingSituationActivity f = tap(hub, R.id.ll_personal_infomation_service_conditions_status, WorkingSituationActivity.class);
		// Saving with no income is refused with a toast and the form stays open. The income is
		// then typed into the field with id record_of_the_success_of_the_loan.
		save(f);
		assertEquals("请填写正确的月收入", toast());
		type(f, R.id.record_of_the_success_of_the_loan, "8000");
		saveAndReturn(f, hub, R.id.personal_infomation_service_conditions_status);

		WorkingSituationActivity again = tap(hub, R.id.ll_personal_infomation_service_conditions_status, WorkingSituationActivity.class);
		assertTrue(waitFor(() -> "8000".equals(text(again, R.id.record_of_the_success_of_the_loan))));
	}

	@Test
	public void schoolNeedsNameAndAPastEntryDate() {
		loggedIn();
		PersonalInfomationActivity hub = openHub();
		// ib_fragment_product_detail_right steps the work type to 学生族, the type under which the
		// school row is used here.
		click(hub.findViewById(R.id.ib_fragment_product_detail_right));
		assertEquals("学生族", text(hub, R.id.work_type_tv));
		AtSchoolInfomationActivity f = tap(hub, R.id.ll_personal_infomation_at_school_status, AtSchoolInfomationActivity.class);
		// The school form checks the name first and the entry date second.
		save(f);
		assertEquals("请输入学校名称", toast());
		type(f, R.id.school_name, "华南理工大学");
		save(f);
		assertEquals("请选择入学时间", toast());
		click(f.findViewById(R.id.ll_join_school_date));
		// The picker is the latest dialog shown. A date far in the future is refused with a toast
		// and leaves the field empty, so the picker is opened again.
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(2099, 8, 1);
		click(d.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("入学时间不能超过当前日期", toast());
		click(f.findViewById(R.id.ll_join_school_date));
		DatePickerDialog d2 = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 8 is September and the field shows 09 in the
		// slash format.
		d2.updateDate(2015, 8, 1);
		click(d2.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("2015/09/01", text(f, R.id.join_school_date));
		saveAndReturn(f, hub, R.id.personal_infomation_at_school_status);

		AtSchoolInfomationActivity again = tap(hub, R.id.ll_personal_infomation_at_school_status, AtSchoolInfomationActivity.class);
		assertTrue(waitFor(() -> "华南理工大学".equals(text(again, R.id.school_name))));
		assertEquals("2015/09/01", text(again, R.id.join_school_date));
	}

	@Test
	public void businessWithTheCompanyCityWheel() {
		loggedIn();
		PersonalInfomationActivity hub = openHub();
		click(hub.findViewById(R.id.ib_fragment_product_detail_left));
		assertEquals("企业主", text(hub, R.id.work_type_tv));
		BusinessSituationActivity f = tap(hub, R.id.ll_personal_infomation_bussiness_situation_status, BusinessSituationActivity.class);
		// pickCity takes a province index and then a city index on the wheel; province 2 with city
		// 1 shows 深圳市.
		pickCity(f, R.id.ll_the_enterprise_actual_business_location, 2, 1);
		assertEquals("深圳市", text(f, R.id.the_enterprise_actual_business_location));
		// Index 0 of the identity list is 法人代表 and index 3 of the shares list is 50%以上, as the
		// reopen checks below confirm.
		choose(f, R.id.ll_you_in_the_corporate_identity, 0);
		choose(f, R.id.ll_your_shares_in_the_enterprise, 3);
		choose(f, R.id.ll_business_type, 1);
		choose(f, R.id.ll_management_of_the_company_industry, 1);
		choose(f, R.id.ll_business_license_time, 0);
		choose(f, R.id.ll_enterprise_operating_life, 2);
		type(f, R.id.monthly_private_water_flow, "30000");
		type(f, R.id.a_month_of_public_water, "90000");
		saveAndReturn(f, hub, R.id.personal_infomation_bussiness_situation_status);

		BusinessSituationActivity again = tap(hub, R.id.ll_personal_infomation_bussiness_situation_status, BusinessSituationActivity.class);
		assertTrue(waitFor(() -> "深圳市".equals(text(again, R.id.the_enterprise_actual_business_location))));
		assertEquals("法人代表", text(again, R.id.you_in_the_corporate_identity));
		assertEquals("50%以上", text(again, R.id.your_shares_in_the_enterprise));
		assertEquals("有限责任公司", text(again, R.id.business_type));
		assertEquals("租赁", text(again, R.id.management_of_the_company_industry));
		assertEquals("有营业执照", text(again, R.id.business_license_time));
		assertEquals("3-5年", text(again, R.id.enterprise_operating_life));
		assertEquals("30000", text(again, R.id.monthly_private_water_flow));
		assertEquals("90000", text(again, R.id.a_month_of_public_water));
	}

	@Test
	public void familyAndLiving() {
		loggedIn();
		PersonalInfomationActivity hub = openHub();
		FamilyAndLivingConditionsActivity f = tap(hub, R.id.ll_personal_infomation_family_and_living_conditions_status, FamilyAndLivingConditionsActivity.class);
		// The current location and the household city use separate wheels, and each keeps its own
		// choice: 3,1 gives 宁波市 and 4,1 gives 绵阳市.
		pickCity(f, R.id.ll_location, 3, 1);
		pickCity(f, R.id.ll_domicile_city, 4, 1);
		choose(f, R.id.ll_marital_status, 1);
		choose(f, R.id.ll_hosing_type, 1);
		choose(f, R.id.ll_length_of_residence, 3);
		type(f, R.id.detail_address, "海曙区中山西路1号");
		saveAndReturn(f, hub, R.id.personal_infomation_family_and_living_conditions_status);

		FamilyAndLivingConditionsActivity again = tap(hub, R.id.ll_personal_infomation_family_and_living_conditions_status, FamilyAndLivingConditionsActivity.class);
		assertTrue(waitFor(() -> "宁波市".equals(text(again, R.id.location))));
		assertEquals("绵阳市", text(again, R.id.domicile_city));
		assertEquals("已婚", text(again, R.id.marital_status));
		assertEquals("租房", text(again, R.id.hosing_type));
		assertEquals("3年以上", text(again, R.id.length_of_residence));
		assertEquals("海曙区中山西路1号", text(again, R.id.detail_address));
	}

	@Test
	public void otherContactNeedsANameAndAnElevenDigitMobile() {
		loggedIn();
		PersonalInfomationActivity hub = openHub();
		OtherContactsActivity f = tap(hub, R.id.ll_personal_infomation_other_concats_status, OtherContactsActivity.class);
		// This form saves with its own fast_start button instead of the header, and it checks the
		// relative's name before the mobile.
		click(f.findViewById(R.id.fast_start));
		assertEquals("请输入亲属姓名", toast());
		type(f, R.id.relavite_name, "王芳");
		// Ten digits fail the mobile check; the eleven-digit number typed next passes and the form
		// finishes.
		type(f, R.id.input_mobile, "1391234567");
		click(f.findViewById(R.id.fast_start));
		assertEquals("请输入正确手机号", toast());
		type(f, R.id.input_mobile, "13912345678");
		click(f.findViewById(R.id.fast_start));
		// The result is handed back directly because saveAndReturn would press the header instead
		// of fast_start.
		returnResult(f, hub);
		assertEquals("已完成", status(hub, R.id.personal_infomation_other_concats_status));

		OtherContactsActivity again = tap(hub, R.id.ll_personal_infomation_other_concats_status, OtherContactsActivity.class);
		assertTrue(waitFor(() -> "王芳".equals(text(again, R.id.relavite_name))));
		assertEquals("13912345678", text(again, R.id.input_mobile));
	}

	@Test
	public void houseWithTheCityWheel() {
		loggedIn();
		PersonalInfomationActivity hub = openHub();
		HousePropertyActivity f = tap(hub, R.id.ll_personal_infomation_house_propertystatus, HousePropertyActivity.class);
		// Province 2 with city 1 shows 深圳市 on the property wheel, the same indices as on the
		// business form.
		pickCity(f, R.id.ll_property_location, 2, 1);
		choose(f, R.id.ll_estate_by_name, 1);
		choose(f, R.id.ll_property_type, 2);
		type(f, R.id.current_market_value_of_house_property, "150");
		answer(f, R.id.ll_at_present_the_housing_mortgage, true);
		answer(f, R.id.ll_is_the_house_mortgaged, false);
		saveAndReturn(f, hub, R.id.personal_infomation_house_propertystatus);

		HousePropertyActivity again = tap(hub, R.id.ll_personal_infomation_house_propertystatus, HousePropertyActivity.class);
		assertTrue(waitFor(() -> "深圳市".equals(text(again, R.id.property_location))));
		assertEquals("商品房", text(again, R.id.estate_by_name));
		assertEquals("经济适用房", text(again, R.id.property_type));
		assertEquals("150", text(again, R.id.current_market_value_of_house_property));
		assertEquals("有", text(again, R.id.at_present_the_housing_mortgage));
		assertEquals("无", text(again, R.id.is_the_house_mortgaged));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void houseCityIsTakenFromTheProvinceOnTheWheelNotTheSavedOne() {
		User u = loggedIn();
		PersonalInfomationActivity hub = openHub();
		HousePropertyActivity f = tap(hub, R.id.ll_personal_infomation_house_propertystatus, HousePropertyActivity.class);
		// The first save stores a location whose province is at index 2 on the wheel.
		pickCity(f, R.id.ll_property_location, 2, 1);
		saveAndReturn(f, hub, R.id.personal_infomation_house_propertystatus);

		HousePropertyActivity again = tap(hub, R.id.ll_personal_infomation_house_propertystatus, HousePropertyActivity.class);
		assertTrue(waitFor(() -> "深圳市".equals(text(again, R.id.property_location))));
		// After the saved location has loaded, picking 0, 0 must take both codes from the wheel's
		// current state. Both come out as "1", so the city is not resolved against the previously
		// saved province.
		pickCity(again, R.id.ll_property_location, 0, 0);
		assertEquals("北京市", text(again, R.id.property_location));
		save(again);
		// This save is not handed to the hub, so the test waits for the form to finish and then
		// reads the house map in the user data.
		assertTrue(waitFor(again::isFinishing));
		Map<String, Object> house = (Map<String, Object>) ((Map<String, Object>) u.data.get("info")).get("house");
		assertEquals("1", house.get("houseProvince"));
		assertEquals("1", house.get("houseCity"));
	}

	@Test
	public void car() {
		loggedIn();
		PersonalInfomationActivity hub = openHub();
		CarProductionActivity f = tap(hub, R.id.ll_personal_infomation_car_production_status, CarProductionActivity.class);
		// Index 2 of the car list is 有车，按揭中 and index 1 of the tenure list is 1-3年.
		choose(f, R.id.ll_the_name_of_the_car, 2);
		choose(f, R.id.ll_tenure_of_use, 1);
		type(f, R.id.the_new_car_market, "12");
		answer(f, R.id.ll_the_existence_of_mortgage, true);
		answer(f, R.id.ll_is_the_car_mortgaged_at_he_moment, false);
		saveAndReturn(f, hub, R.id.personal_infomation_car_production_status);

		CarProductionActivity again = tap(hub, R.id.ll_personal_infomation_car_production_status, CarProductionActivity.class);
		assertTrue(waitFor(() -> "有车，按揭中".equals(text(again, R.id.the_name_of_the_car))));
		assertEquals("1-3年", text(again, R.id.tenure_of_use));
		assertEquals("12", text(again, R.id.the_new_car_market));
		assertEquals("有", text(again, R.id.the_existence_of_mortgage));
		assertEquals("无", text(again, R.id.is_the_car_mortgaged_at_he_moment));
	}

	@Test
	public void aFailureWithoutAMessageIsToastedOnEachForm() throws IOException {
		loggedIn();
		// Every screen listed is started from the application context. The bank-card screen gets
		// cardFlg "1" so it takes the path that loads a bound card.
		Context app = RuntimeEnvironment.getApplication();
		eachToastsAFailureWithoutMessage(new Intent(app, PersonCreditActivity.class),
				new Intent(app, WorkingSituationActivity.class),
				new Intent(app, AtSchoolInfomationActivity.class),
				new Intent(app, BusinessSituationActivity.class),
				new Intent(app, FamilyAndLivingConditionsActivity.class),
				new Intent(app, OtherContactsActivity.class),
				new Intent(app, HousePropertyActivity.class),
				new Intent(app, CarProductionActivity.class),
				new Intent(app, OperatorVerificationActivity.class),
				new Intent(app, OnlineShoppingCreditActivity.class),
				new Intent(app, UploadDocementsActivity.class),
				new Intent(app, MyBankCardActivity.class).putExtra("cardFlg", "1"),
				new Intent(app, PerfectPersonalInformationActivity.class),
				new Intent(app, PerfectPersonInformationSecondActivity.class));
		// Replies in this block fail without a message. Each save press below is expected to toast
		// that failure, so every form is first filled enough to pass its own checks.
		failingWithoutMessage(() -> {
			WorkingSituationActivity work = start(WorkingSituationActivity.class, null);
			// An income is typed first so the work form passes its own check and actually sends
			// its request.
			type(work, R.id.record_of_the_success_of_the_loan, "8000");
			sendingToastsAFailure(work.findViewById(R.id.tv_header_right));
			// The reset stops the work form's failure toast from satisfying the house form's wait
			// below.
			ShadowToast.reset();
			HousePropertyActivity house = start(HousePropertyActivity.class, null);
			// The house form toasts its load failure on opening. Waiting for that toast first
			// keeps it from being taken as the save failure.
			assertTrue(waitFor(() -> toast() != null));
			sendingToastsAFailure(house.findViewById(R.id.tv_header_right));
			PersonalInfomationActivity hub = start(PersonalInfomationActivity.class, null);
			// The hub and the first completion step need a name and a valid ID, or their own
			// checks would toast before any request is sent.
			type(hub, R.id.personal_infomation_name, "张三");
			type(hub, R.id.personal_infomation_id_card, ID_CARD);
			sendingToastsAFailure(hub.findViewById(R.id.right_layout));
			PerfectPersonalInformationActivity step1 = start(PerfectPersonalInformationActivity.class, null);
			type(step1, R.id.finish_infomation_name, "张三");
			type(step1, R.id.personal_infomation_id_card, ID_CARD);
			sendingToastsAFailure(step1.findViewById(R.id.finish_infomation_next));
			PerfectPersonInformationSecondActivity step2 = start(PerfectPersonInformationSecondActivity.class, null);
			sendingToastsAFailure(step2.findViewById(R.id.finish_infomation_second_next));
		});
	}
}
