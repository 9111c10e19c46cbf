/*
 * Exercises the launcher and browsing screens against the seeded test server: MainActivity's tabs,
 * the version-update dialog and its download check, the home page's banners, notices and hot list,
 * the Classify list's filter popup and paging, search, and the message centre link. Tests that
 * edit SERVER.seed() in place put the old values back in a finally block, so later tests see the
 * original seed. Expected values are computed from the same seed the server serves, using the
 * helpers at the end, which read list rows, look up products by name, id or category, and
 * synthesize pull gestures followed by settle().
 */
package com.caldavan.qpp.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.caldavan.qpp.AppTestBase;
import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.LoginActivity;
import com.caldavan.qpp.ui.activity.ProductDetailsActivity;
import com.caldavan.qpp.ui.activity.ProductMaterialActivity;
import com.caldavan.qpp.ui.activity.PublicWebActivity;
import com.caldavan.qpp.ui.activity.QuickLoanActivity;
import com.caldavan.qpp.ui.activity.SearchActivity;
import com.caldavan.qpp.ui.fragment.AccountFragment;
import com.caldavan.qpp.ui.fragment.ClassifyFragment;
import com.caldavan.qpp.ui.fragment.HomeFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The launcher's tabs, the update check, the home page, the Classify list and search. */
public class BrowseTest extends AppTestBase {

	/**
	 * Category ids compared against products' cateIds; QUICK is also passed as the TypeId and
	 * LoanId extras.
	 */
	static final String QUICK = "1504079374452501", CREDIT = "1501838873007367";

	@Test
	public void tappingTabsSwitchesFragmentsAndTappingClassifyAgainReloadsIt() {
		MainActivity main = launch();
		FragmentTabHost host = main.findViewById(android.R.id.tabhost);
		// Tab 1 is Classify, 2 is Account and 0 is Home, as the casts and instanceof checks below
		// show.
		click(host.getTabWidget().getChildTabViewAt(1));
		ClassifyFragment classify = (ClassifyFragment) current(main);
		ListView list = classify.getView().findViewById(R.id.fragment_classifyLV);
		// The first page of the Classify list holds ten products.
		assertEquals(10, list.getAdapter().getCount());
		list.setSelection(5);
		// Tapping the already-selected Classify tab again reloads the list, which moves the
		// selection from 5 back to 0.
		click(host.getTabWidget().getChildTabViewAt(1));
		assertEquals(0, list.getSelectedItemPosition());
		click(host.getTabWidget().getChildTabViewAt(2));
		assertTrue(current(main) instanceof AccountFragment);
		click(host.getTabWidget().getChildTabViewAt(0));
		assertTrue(current(main) instanceof HomeFragment);
	}

	@Test
	public void aNewServerVersionOffersTheUpdateAndItsDownloadIsCheckedBeforeInstalling() {
		// This seed object is edited in place; the finally block restores the old version.
		JsonObject version = SERVER.seed().getAsJsonObject("version");
		String was = version.get("android").getAsString();
		// A server version of 9.9 makes launch show the update dialog, whose title quotes it as
		// V9.9.
		version.addProperty("android", "9.9");
		try {
			MainActivity main = launch();
			Dialog dialog = updateDialog();
			assertTrue(dialog.isShowing());
			assertEquals("【V9.9更新提示】", ((TextView) dialog.findViewById(R.id.dialog_version_titleTV)).getText().toString());
			assertEquals(version.get("android_update_message").getAsString(),
					((TextView) dialog.findViewById(R.id.dialog_version_contentTV)).getText().toString());
			click(dialog.findViewById(R.id.dialog_version_updateRL));
			assertFalse(dialog.isShowing());
			// Tapping update closes the dialog and requests storage permission with code 100,
			// which the test then answers itself.
			assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);

			String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
			// Granting both permissions starts the download.
			main.onRequestPermissionsResult(100, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
			// The stand-in serves a page, not an APK signed like the app, so the check refuses it.
			assertTrue(waitFor(() -> "下载出错".equals(toast())));
			NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
			// A refused download posts no notification.
			assertEquals(0, shadowOf(nm).size());
			// A second try in the same screen downloads and checks again.
			ShadowToast.reset();
			main.onRequestPermissionsResult(100, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
			assertTrue(waitFor(() -> "下载出错".equals(toast())));
		} finally {
			// This runs even when an assertion fails, so other tests keep the seeded version.
			version.addProperty("android", was);
		}
	}

	@Test
	public void theSameVersionShowsNoDialog() {
		launch();
		// With the seeded version unchanged, no shown dialog contains the version title view.
		assertEquals(null, updateDialog());
	}

	@Test
	public void homeShowsBannersNoticesShortcutsAndHotListAndPullRefreshes() {
		// A phone starts in touch mode, where a list that loads can take focus and scroll the page.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		MainActivity main = launch();
		View home = current(main).getView();
		PagerAdapter banners = ((android.support.v4.view.ViewPager) home.findViewById(R.id.home_pagerHeader)).getAdapter();
		// The banner pager holds one page per seeded banner.
		assertEquals(SERVER.seed().getAsJsonArray("banners").size(), banners.getCount());
		TextView notice = home.findViewById(R.id.home_messageATV);
		assertEquals(View.VISIBLE, notice.getVisibility());
		ListView hot = home.findViewById(R.id.home_loanLV);
		// Counts the seeded products flagged hot; the home list must show exactly that many.
		int hotCount = 0;
		for (JsonElement p : SERVER.seed().getAsJsonArray("products")) {
			if (p.getAsJsonObject().get("hot").getAsBoolean()) hotCount++;
		}
		assertEquals(hotCount, hot.getAdapter().getCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_home_moreRL).getVisibility());
		// Before login, the message icon is icon_message.
		assertEquals(R.mipmap.icon_message, iconOf(home.findViewById(R.id.home_messageIV)));

		// Logged in, a pull reloads the page for the user, whose welcome message is unread.
		loggedIn();
		// A 600-pixel downward drag on the refresh frame reloads the page for the now logged-in
		// user.
		pullDown(home.findViewById(R.id.fragment_homePF));
		// The reload is asynchronous, so the icon change is polled.
		assertTrue(waitFor(() -> iconOf(home.findViewById(R.id.home_messageIV)) == R.mipmap.icon_unmessage));

		// Clicking the first hot row starts product details with that product's comId as LoanId.
		// The id is mapped back to a name and compared with the row's name.
		hot.performItemClick(hot.getChildAt(0), 0, 0);
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(names(hot).get(0), productName(i.getStringExtra("LoanId")));

		// The notice on show opens its product (notices name the product they are about).
		click(notice);
		i = shadowOf(main).getNextStartedActivity();
		// The notice's text must contain the name of the product it opened.
		assertTrue(textOf(notice).contains(productName(i.getStringExtra("LoanId"))));
	}

	@Test
	public void eachBannerLinkOpensItsScreen() {
		MainActivity main = launch();
		PagerAdapter banners = ((android.support.v4.view.ViewPager) current(main).getView().findViewById(R.id.home_pagerHeader)).getAdapter();
		// The seeded banners 0, 1 and 2 link to a web page, a product and the quick loan list, in
		// that order.
		String[] expected = {PublicWebActivity.class.getName(), ProductDetailsActivity.class.getName(), QuickLoanActivity.class.getName()};
		for (int p = 0; p < 3; p++) {
			// instantiateItem builds each banner page into a throwaway container, so every page
			// can be clicked without scrolling the pager.
			FrameLayout box = new FrameLayout(main);
			View page = (View) banners.instantiateItem(box, p);
			click(page.findViewById(R.id.banner_img));
			Intent i = shadowOf(main).getNextStartedActivity();
			assertEquals(expected[p], i.getComponent().getClassName());
			if (p == 0) {
				assertEquals("活动详情", i.getStringExtra("title"));
				assertEquals(SERVER.link("mobile/activity.html?urlType=1&id=1"), i.getStringExtra("LoadingUrl"));
			} else if (p == 1) {
				assertEquals("1505000000000001", i.getStringExtra("LoanId"));
			} else {
				assertEquals(QUICK, i.getStringExtra("TypeId"));
			}
		}
	}

	@Test
	public void categoryAndAmountShortcutsOpenTheClassifyTabFiltered() {
		MainActivity main = launch();
		View home = current(main).getView();
		// The credit shortcut switches to the Classify tab filtered by CREDIT. The results are
		// compared as sets, so row order is not checked.
		click(home.findViewById(R.id.home_loan_creditLL));
		ClassifyFragment classify = (ClassifyFragment) current(main);
		ListView list = classify.getView().findViewById(R.id.fragment_classifyLV);
		assertEquals(productsIn(CREDIT), new java.util.TreeSet<>(names(list)));

		FragmentTabHost host = main.findViewById(android.R.id.tabhost);
		click(host.getTabWidget().getChildTabViewAt(0));
		// The home view captured earlier is reused after switching back to tab 0.
		click(home.findViewById(R.id.home_money_fourthLL));
		assertTrue(current(main) instanceof ClassifyFragment);
		// Bucket "4" is 50,000 and up: the first page holds ten products that reach it.
		List<String> shown = names(list);
		assertEquals(10, shown.size());
		for (String n : shown) {
			// amount() strips the commas from comMaxAmount: 50,000 becomes 50000.0, which passes.
			assertTrue(n, amount(product(n), "comMaxAmount") >= 50000);
		}
	}

	@Test
	public void quickPayoutButtonListsTheQuickLoanProducts() {
		MainActivity main = launch();
		click(current(main).getView().findViewById(R.id.home_money_sixthRL));
		// next() returns the QuickLoanActivity that the button started.
		QuickLoanActivity quick = next(main, QuickLoanActivity.class);
		ListView list = quick.findViewById(R.id.quick_loanLV);
		// The quick loan list holds exactly the seeded products in category QUICK.
		assertEquals(productsIn(QUICK), new java.util.TreeSet<>(names(list)));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent i = shadowOf(quick).getNextStartedActivity();
		assertEquals(names(list).get(0), productName(i.getStringExtra("LoanId")));
	}

	@Test
	public void filterPopupSortsAndFiltersTheList() {
		MainActivity main = launch();
		FragmentTabHost host = main.findViewById(android.R.id.tabhost);
		click(host.getTabWidget().getChildTabViewAt(1));
		View classify = current(main).getView();
		click(classify.findViewById(R.id.default_collation));
		// The filter menu is a PopupWindow, found as the application's latest one.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View menu = popup.getContentView();
		// pick() clicks grid cells by their label: type 信用贷款 (credit loan) and sort 利率最低 (lowest
		// rate).
		pick(menu.findViewById(R.id.type_grid_view), "信用贷款");
		pick(menu.findViewById(R.id.sort_grid_view), "利率最低");
		click(menu.findViewById(R.id.confirm_btn));
		assertFalse(popup.isShowing());
		ListView list = classify.findViewById(R.id.fragment_classifyLV);
		List<String> shown = names(list);
		assertEquals(productsIn(CREDIT), new java.util.TreeSet<>(shown));
		// Reads each shown product's seeded interestRates and checks that the list is already in
		// ascending order.
		List<Double> rates = new ArrayList<>();
		for (String n : shown) rates.add(product(n).get("interestRates").getAsDouble());
		List<Double> sorted = new ArrayList<>(rates);
		java.util.Collections.sort(sorted);
		assertEquals(sorted, rates);

		// Reset clears every choice: the whole catalogue comes back, first page of ten.
		click(classify.findViewById(R.id.default_collation));
		// The same menu view is reused, so reset and confirm are clicked on it.
		click(menu.findViewById(R.id.reset_btn));
		click(menu.findViewById(R.id.confirm_btn));
		assertEquals(10, list.getAdapter().getCount());
	}

	@Test
	public void theListPagesTenAtATimeAndStopsAtTheLastPage() {
		MainActivity main = launch();
		FragmentTabHost host = main.findViewById(android.R.id.tabhost);
		click(host.getTabWidget().getChildTabViewAt(1));
		View classify = current(main).getView();
		ListView list = classify.findViewById(R.id.fragment_classifyLV);
		View frame = classify.findViewById(R.id.ptr_frame);
		// These assertions need more than 20 seeded products, all reached by the third page. For
		// example, with 25 products the counts go 10, then 20, then 25.
		int all = SERVER.seed().getAsJsonArray("products").size();
		assertEquals(10, list.getAdapter().getCount());
		// pullUp scrolls to the last row first, so the upward drag acts as load-more rather than a
		// scroll.
		pullUp(frame, list);
		assertEquals(20, list.getAdapter().getCount());
		pullUp(frame, list);
		assertEquals(all, list.getAdapter().getCount());
		// No product repeats across pages.
		assertEquals(all, new java.util.HashSet<>(names(list)).size());
		// Fewer than ten came back: no more load-more, and a pull refresh starts again at page 0.
		pullUp(frame, list);
		assertEquals(all, list.getAdapter().getCount());
		// Scrolling back to the top lets the downward drag act as a refresh, which returns the
		// list to its first page of ten.
		list.setSelection(0);
		settle();
		pullDown(frame);
		assertEquals(10, list.getAdapter().getCount());
	}

	@Test
	public void searchByTypedKeywordAndByHotKeyword() {
		MainActivity main = launch();
		click(current(main).getView().findViewById(R.id.home_searchET));
		SearchActivity search = next(main, SearchActivity.class);
		View hot = search.findViewById(R.id.seach_radio_group);
		String first = SERVER.seed().getAsJsonArray("hotKeywords").get(0).getAsString();
		RadioButton word = null;
		// Among the touchable views, the RadioButton labelled with the first seeded hot keyword is
		// picked.
		for (View v : hot.getTouchables()) {
			if (v instanceof RadioButton && first.equals(((RadioButton) v).getText().toString())) word = (RadioButton) v;
		}
		assertNotNull(word);
		// Tapping a hot keyword fills the search box and shows results straight away.
		click(word);
		ListView results = search.findViewById(R.id.search_resultLV);
		assertTrue(results.isShown());
		assertEquals(first, ((EditText) search.findViewById(R.id.keyword)).getText().toString());
		assertFalse(names(results).isEmpty());

		EditText keyword = search.findViewById(R.id.keyword);
		keyword.setText("车");
		// Once text is typed, the cancel label reads 搜索 (search).
		assertEquals("搜索", ((TextView) search.findViewById(R.id.search_cancelTV)).getText().toString());
		// Simulates the keyboard's search key.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		List<String> shown = names(results);
		assertFalse(shown.isEmpty());
		for (String n : shown) {
			JsonObject p = product(n);
			// Each result must mention 车 in its name, ad text or categories, or carry the category
			// id 1503016681398312.
			assertTrue(n, (n + p.get("prodAd").getAsString() + p.get("cateIds")).contains("车") || p.get("cateIds").toString().contains("1503016681398312"));
		}
		results.performItemClick(results.getChildAt(0), 0, 0);
		assertEquals(shown.get(0), productName(shadowOf(search).getNextStartedActivity().getStringExtra("LoanId")));

		// With the box empty, the same button cancels and finishes the screen.
		keyword.setText("");
		click(search.findViewById(R.id.search_cancelTV));
		assertTrue(search.isFinishing());
	}

	@Test
	public void messageIconAsksForLoginWithoutATokenElseOpensTheMessageCentre() {
		MainActivity main = launch();
		View home = current(main).getView();
		click(home.findViewById(R.id.home_messageIV));
		// Without a token, the message icon starts the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		String token = loggedIn().token;
		click(home.findViewById(R.id.home_messageIV));
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(PublicWebActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("消息中心", i.getStringExtra("title"));
		assertEquals(2, i.getIntExtra("Question", 0));
		// The message centre URL carries the token as an extra query parameter.
		assertEquals(SERVER.link("mobile/message.html?urlType=1") + "&token=" + token, i.getStringExtra("LoadingUrl"));

		// An expired token is dropped and the user is sent to log in.
		PreferenceCache.putToken("no-such-token");
		click(home.findViewById(R.id.home_messageIV));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The server rejects the unknown token, so the client resets it to an empty string before
		// opening login.
		assertEquals("", PreferenceCache.getToken());
	}

	@Test
	public void offlineTheHomePageSaysTheNetworkIsDown() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, launch shows the net_error toast, the hot list stays empty and
		// no update dialog appears.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = launch();
		assertEquals(main.getString(R.string.net_error), toast());
		assertEquals(0, ((ListView) current(main).getView().findViewById(R.id.home_loanLV)).getCount());
		assertEquals(null, updateDialog());
	}

	@Test
	public void aReloadWithoutBannersEmptiesTheBannerPager() {
		MainActivity main = launch();
		ViewPager pager = current(main).getView().findViewById(R.id.home_pagerHeader);
		// The banners are swapped for an empty array and restored in the finally block.
		JsonArray banners = SERVER.seed().remove("banners").getAsJsonArray();
		SERVER.seed().add("banners", new JsonArray());
		try {
			// Posting the string 03 on the default EventBus triggers the reload this test checks.
			EventBus.getDefault().post("03");
			settle();
			// The pager is measured at a fixed 480 by 200 before its adapter count is read.
			pager.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
			assertEquals(0, pager.getAdapter().getCount());
		} finally {
			SERVER.seed().add("banners", banners);
		}
	}

	@Test
	public void aRecreatedSearchScreenSearchesIntoTheResultListItShows() {
		// The search screen is set up, then recreated. It must then hold exactly two fragments,
		// and searchProducts must fill the result list that is actually on screen.
		ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
		settle();
		c.recreate();
		settle();
		SearchActivity search = c.get();
		assertEquals(2, search.getSupportFragmentManager().getFragments().size());
		search.searchProducts("车");
		settle();
		ListView results = search.findViewById(R.id.search_resultLV);
		assertTrue(results.isShown());
		assertFalse(names(results).isEmpty());
	}

	@Test
	public void aFailureWithoutAMessageIsToastedOnEachBrowsingScreen() throws IOException {
		// Inside failingWithoutMessage, launch and then the Classify tab in both my-loans modes
		// must each toast 请求失败 (request failed).
		failingWithoutMessage(() -> {
			MainActivity main = launch();
			assertEquals("请求失败", toast());
			FragmentTabHost host = main.findViewById(android.R.id.tabhost);
			for (boolean myLoans : new boolean[] {false, true}) {
				PreferenceCache.putIsMyLoan(myLoans);
				// Resetting toasts before each visit means only that visit's toast is checked.
				ShadowToast.reset();
				host.setCurrentTab(1);
				settle();
				assertEquals("请求失败", toast());
				host.setCurrentTab(0);
				settle();
			}
		});
		Context app = RuntimeEnvironment.getApplication();
		// The other screens are started with the extras they read, using QUICK as every id.
		eachToastsAFailureWithoutMessage(new Intent(app, SearchActivity.class),
				new Intent(app, ProductDetailsActivity.class).putExtra("LoanId", QUICK),
				new Intent(app, ProductMaterialActivity.class).putExtra("loanId", QUICK),
				new Intent(app, QuickLoanActivity.class).putExtra("TypeId", QUICK));
	}

	// ---- helpers ----

	static MainActivity launch() {
		// setup() runs create, start and resume; settle() then lets the startup requests finish.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	static Dialog updateDialog() {
		// The update dialog is recognised by containing the version title view; the result is null
		// if no such dialog was shown.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.findViewById(R.id.dialog_version_titleTV) != null) return d;
		}
		return null;
	}

	static Fragment current(MainActivity main) {
		// The fragment currently in the tab host's content frame.
		return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	static int iconOf(View v) {
		Drawable d = ((ImageView) v).getDrawable();
		// The resource id the drawable was created from, so icons can be compared with R.mipmap
		// ids.
		return shadowOf(d).getCreatedFromResId();
	}

	/** The product names a list shows, read from its rows. */
	static List<String> names(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built fresh from the adapter with no convert view, so rows that are not
			// laid out on screen are read as well.
			View row = list.getAdapter().getView(i, null, list);
			out.add(((TextView) row.findViewById(R.id.item_loan_nameTV)).getText().toString());
		}
		return out;
	}

	/**
	 * Looks up a seeded product by comName; an unknown name fails the test.
	 */
	static JsonObject product(String name) {
		for (JsonElement e : SERVER.seed().getAsJsonArray("products")) {
			if (name.equals(e.getAsJsonObject().get("comName").getAsString())) return e.getAsJsonObject();
		}
		throw new AssertionError("no product " + name);
	}

	/**
	 * Maps a comId back to its comName, or returns null if no product has that id.
	 */
	static String productName(String comId) {
		for (JsonElement e : SERVER.seed().getAsJsonArray("products")) {
			if (comId.equals(e.getAsJsonObject().get("comId").getAsString())) return e.getAsJsonObject().get("comName").getAsString();
		}
		return null;
	}

	static java.util.TreeSet<String> productsIn(String cateId) {
		java.util.TreeSet<String> out = new java.util.TreeSet<>();
		for (JsonElement e : SERVER.seed().getAsJsonArray("products")) {
			// cateIds is matched as serialized JSON text. The id is wrapped in quotes so that it
			// can't match inside a longer id.
			if (e.getAsJsonObject().get("cateIds").toString().contains("\"" + cateId + "\"")) {
				out.add(e.getAsJsonObject().get("comName").getAsString());
			}
		}
		return out;
	}

	static double amount(JsonObject p, String k) {
		// The value is read as text and its commas are removed, so 50,000 gives 50000.0; a
		// non-numeric value throws.
		return Double.parseDouble(p.get(k).getAsString().replace(",", ""));
	}

	static void pick(GridView grid, String label) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each cell is built from the adapter, and the first whose text equals the label is
			// clicked; no match fails the test.
			View cell = grid.getAdapter().getView(i, null, grid);
			if (textOf(cell).equals(label)) {
				grid.performItemClick(cell, i, i);
				settle();
				return;
			}
		}
		throw new AssertionError("no cell " + label);
	}

	static void pullDown(View frame) {
		// Drags from y 50 to y 650, pulling the frame down by 600 pixels.
		drag(frame, 50, 50 + 600);
	}

	static void pullUp(View frame, ListView list) {
		list.setSelection(list.getCount() - 1);
		settle();
		// Drags from y 600 to 0, an upward drag of 600 pixels made while the list shows its last
		// row.
		drag(frame, 600, 0);
	}

	static void drag(View frame, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		// Ten MOVE events 10 ms apart, each a tenth of the way further. For 50 to 650 they land at
		// 110, 170 and so on up to 650, followed by UP at 120 ms.
		for (int s = 1; s <= 10; s++) {
			frame.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * s / 10, 0));
		}
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
		settle();
	}
}
