/*
 * Drives the personal-information hub through a logged-in session: saving name, ID card and work
 * type, the order of the save checks, and the rows that open screens other than section forms.
 * loggedIn() returns the server's User, so a test can seed its data map before openHub() and read
 * back what the app wrote there. Screens are started with tap(), and results go back to the hub
 * through returnResult() or receiveResult(), which is when the hub refreshes its completion
 * labels.
 */
package com.caldavan.qpp.info;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.BankCardAuthenticationActivity;
import com.caldavan.qpp.ui.activity.MyBankCardActivity;
import com.caldavan.qpp.ui.activity.OnlineShoppingCreditActivity;
import com.caldavan.qpp.ui.activity.OperatorVerificationActivity;
import com.caldavan.qpp.ui.activity.PersonalInfomationActivity;
import com.caldavan.qpp.ui.activity.PublicWebActivity;
import com.caldavan.qpp.ui.activity.UploadDocementsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import apiserver.User;

/** The profile hub: name, ID card and type, its completion labels and the rows that are not forms. */
public class ProfileHubTest extends InfoTestBase {

	@Test
	public void hubSavesNameIdCardAndTypeAndShowsThemNextTime() {
		// A fresh user starts on 自由职业 with the school row hidden and the credit row 未完成, so the
		// switch and save below are measured against those defaults.
		User u = loggedIn();
		PersonalInfomationActivity hub = openHub();
		assertEquals(u.mobile, text(hub, R.id.personal_infomation_mobile));
		assertEquals("自由职业", text(hub, R.id.work_type_tv));
		assertEquals("未完成", status(hub, R.id.personal_infomation_personal_credit_status));
		assertEquals(View.GONE, hub.findViewById(R.id.ll_personal_infomation_at_school_status).getVisibility());

		// Pressing ib_fragment_product_detail_left steps the work type to 企业主, which swaps the
		// rows: the business row appears and the service-conditions row hides.
		click(hub.findViewById(R.id.ib_fragment_product_detail_left));
		assertEquals("企业主", text(hub, R.id.work_type_tv));
		assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_personal_infomation_bussiness_situation_status).getVisibility());
		assertEquals(View.GONE, hub.findViewById(R.id.ll_personal_infomation_service_conditions_status).getVisibility());
		type(hub, R.id.personal_infomation_name, "张三");
		type(hub, R.id.personal_infomation_id_card, ID_CARD);
		click(hub.findViewById(R.id.right_layout));
		assertEquals("保存成功", toast());

		// A second hub instance shows the values came back from storage, not from the first
		// screen's fields.
		PersonalInfomationActivity again = openHub();
		assertEquals("张三", text(again, R.id.personal_infomation_name));
		assertEquals(ID_CARD, text(again, R.id.personal_infomation_id_card));
		assertEquals("企业主", text(again, R.id.work_type_tv));
	}

	@Test
	public void hubChecksNameAndIdCard() {
		// The save button checks in a fixed order (name, then whether an ID is present, then
		// whether it is valid), so each fix moves the toast on to the next rule.
		loggedIn();
		PersonalInfomationActivity hub = openHub();
		click(hub.findViewById(R.id.right_layout));
		assertEquals("请填写姓名", toast());
		type(hub, R.id.personal_infomation_name, "张三");
		click(hub.findViewById(R.id.right_layout));
		assertEquals("请填写身份证号码", toast());
		// This number passes the presence check but not the validity check, which gives the third
		// toast.
		type(hub, R.id.personal_infomation_id_card, "110105198506123011");
		click(hub.findViewById(R.id.right_layout));
		assertEquals("请填写正确的身份证号", toast());
	}

	@Test
	public void operatorAndOnlineShoppingShowTheAuthorizationsAndOpenTheirPages() {
		User u = loggedIn();
		// The flags are seeded on the user before the hub opens: "1" shows as 已授权 and "0" as 未授权,
		// as the shopping screen's two rows show.
		Map<String, Object> auth = new LinkedHashMap<>();
		auth.put("operatorFlg", "1");
		auth.put("taobaoFlg", "1");
		auth.put("jdFlg", "0");
		u.data.put("auth", auth);
		PersonalInfomationActivity hub = openHub();

		OperatorVerificationActivity op = tap(hub, R.id.ll_personal_infomation_operator_verification_status, OperatorVerificationActivity.class);
		// Authorization states load asynchronously, so the label is polled with waitFor rather
		// than read at once.
		assertTrue(waitFor(() -> "已授权".equals(text(op, R.id.operator_verification))));
		assertEquals(page("operator", u), openedLink(op, R.id.ll_operator_verification));

		OnlineShoppingCreditActivity shop = tap(hub, R.id.ll_personal_infomation_website_credit_status, OnlineShoppingCreditActivity.class);
		assertTrue(waitFor(() -> "已授权".equals(text(shop, R.id.taobao))));
		assertEquals("未授权", text(shop, R.id.jingdong));
		assertEquals(page("taobao", u), openedLink(shop, R.id.ll_taobao));
		assertEquals(page("jd", u), openedLink(shop, R.id.ll_jingdong));
	}

	/** The authorization page the stand-in serves for source. */
	private static String page(String source, User u) {
		// Puts the source name and session token into the query, so source "operator" ends in
		// source=operator&token= followed by the token. The result is compared exactly with the
		// started screen's extra.
		return SERVER.link("mobile/authorize.html?urlType=1&source=" + source + "&token=" + u.token);
	}

	/** Taps a row and returns the link of the web screen it starts. */
	private static String openedLink(Activity a, int id) {
		// Reads the LoadingUrl extra the web screen was started with, so the check covers the link
		// the row passed, not whatever page later loads.
		return tap(a, id, PublicWebActivity.class).getIntent().getStringExtra("LoadingUrl");
	}

	@Test
	public void documentsUploadFromThePickerAndTheRowIsDoneOnceTheIdCardImagesAreIn() throws Exception {
		User u = loggedIn();
		PersonalInfomationActivity hub = openHub();
		UploadDocementsActivity docs = tap(hub, R.id.ll_personal_infomation_upload_documents_status, UploadDocementsActivity.class);
		// A real 4x4 PNG in the cache directory is the picked image, so the uploaded bytes can be
		// compared with this file at the end.
		File png = new File(docs.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		int[][] slots = {{R.id.ll_according_to_the_positive_id, R.id.upload_frontIV},
				{R.id.ll_according_to_the_inpositive_id, R.id.upload_reverseIV},
				{R.id.ll_handheld_id_photos, R.id.upload_handheldIV}};
		for (int[] slot : slots) {
			click(docs.findViewById(slot[0]));
			// Each slot must start a pick intent for result. Answering it with the file's URI is
			// what triggers the upload, and the earlier drawable lets the wait detect that the
			// preview was replaced.
			Intent pick = shadowOf(docs).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			ImageView iv = docs.findViewById(slot[1]);
			android.graphics.drawable.Drawable before = iv.getDrawable();
			shadowOf(docs).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
			assertTrue(waitFor(() -> "上传成功".equals(toast()) && iv.getDrawable() != before));
			// Clearing the toast stops the next slot's wait from matching this slot's 上传成功.
			ShadowToast.reset();
		}
		// The user data stores a URL per picture; fetching the front image and comparing bytes
		// shows the file was uploaded unchanged.
		Map<?, ?> pictures = (Map<?, ?>) ((Map<?, ?>) u.data.get("info")).get("pictures");
		try (InputStream in = new URL((String) pictures.get("idCardFront")).openStream()) {
			assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
		}
		click(docs.findViewById(R.id.documents_backRL));
		returnResult(docs, hub);
		assertEquals("已完成", status(hub, R.id.personal_infomation_upload_documents_status));
	}

	@Test
	public void bankCardRowShowsTheBoundCardOrLeadsToBinding() {
		User u = loggedIn();
		PersonalInfomationActivity hub = openHub();
		// With no card bound, the row is 未完成 and the card screen shows its empty layout, whose add
		// button leads to binding.
		assertEquals("未完成", status(hub, R.id.personal_infomation_my_idcard_status));
		MyBankCardActivity none = tap(hub, R.id.ll_personal_infomation_my_idcard_status, MyBankCardActivity.class);
		assertEquals(View.VISIBLE, none.findViewById(R.id.no_card_layout).getVisibility());
		tap(none, R.id.add_card_btn, BankCardAuthenticationActivity.class);

		bindCard(u);
		// Even a cancelled result from the card screen makes the hub reload, which picks up the
		// card bindCard stored for the user.
		shadowOf(hub).receiveResult(new Intent(hub, MyBankCardActivity.class), Activity.RESULT_CANCELED, null);
		settle();
		assertEquals("已完成", status(hub, R.id.personal_infomation_my_idcard_status));
		MyBankCardActivity mine = tap(hub, R.id.ll_personal_infomation_my_idcard_status, MyBankCardActivity.class);
		// Once a card is bound, the hub passes cardFlg "1", and the card screen loads and shows
		// the card ending in 5667.
		assertEquals("1", mine.getIntent().getStringExtra("cardFlg"));
		assertTrue(waitFor(() -> text(mine, R.id.my_bank_cardTV).endsWith("5667")));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.card_layout).getVisibility());
	}

	@Test
	public void seeWhichLoansICanGetOpensClassifyWithMyLoans() {
		User u = loggedIn();
		application(u, "1505000000023758", "薪享贷", "1", "10000.00", "6", "0");
		PersonalInfomationActivity hub = openHub();
		// The check button finishes the hub, sets the my-loan preference and starts the main
		// screen. That intent is then handed to the launcher's main screen, which should land on
		// tab 1 listing the applied product.
		click(hub.findViewById(R.id.check_btn));
		assertTrue(hub.isFinishing());
		assertTrue(PreferenceCache.isMyLoan());
		Intent i = shadowOf(hub).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());

		launcher.newIntent(i);
		settle();
		MainActivity main = launcher.get();
		FragmentTabHost host = main.findViewById(android.R.id.tabhost);
		assertEquals(1, host.getCurrentTab());
		ListView list = main.findViewById(R.id.fragment_classifyLV);
		assertTrue(waitFor(() -> textOf(list).contains("薪享贷")));
	}
}
