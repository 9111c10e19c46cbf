/*
 * Covers the application records screen and its three entries (the apply flow's success screen,
 * the account tab and the points screen), the result page, the review form with its checks and
 * label tabs, and reviews shown on a product. application() seeds a record on the user and returns
 * the stored map, so tests read its star, labels and commentFlg after a submit. Screens are
 * followed with next() after a click, and list rows are read once laid out through row().
 */
package com.caldavan.qpp.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavan.qpp.AppTestBase;
import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.ui.activity.ApplyLoanSuccessActivity;
import com.caldavan.qpp.ui.activity.ApplyRecordActivity;
import com.caldavan.qpp.ui.activity.CommentLoanActivity;
import com.caldavan.qpp.ui.activity.IntegralActivity;
import com.caldavan.qpp.ui.activity.LoanApplyResultActivity;
import com.caldavan.qpp.ui.activity.ProductDetailsActivity;
import com.caldavan.qpp.ui.view.CustomRatingBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.User;

/**
 * Application records (申请记录) from their three entries, an application's result, reviewing a
 * loan with the form's checks, and reading a product's reviews.
 */
public class ApplyRecordTest extends AppTestBase {
	static final String SHANJIE = "1505000000000001"; // 闪借宝: daily, 500-5000 元, 7-30 日, no partner page

	/** MainActivity on the "我的" tab, once the account of the stored token has loaded. */
	static MainActivity accountTab() {
		// setup() runs the full lifecycle, and settle() then drains queued work so the tab host is
		// ready before the tab switch.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		// Tab 2 is the account tab. Its greeting starting with 你好 is used as the sign that the
		// stored token's account has loaded.
		assertTrue(waitFor(() -> main.findViewById(R.id.name_tv) != null
				&& ((TextView) main.findViewById(R.id.name_tv)).getText().toString().startsWith("你好")));
		return main;
	}

	/** Row i of the list, as shown once laid out. */
	static View row(ListView lv, int i) {
		// ListView children exist only after layout, so the wait keeps getChildAt from returning
		// null for a row not yet laid out.
		assertTrue(waitFor(() -> lv.getChildCount() > i));
		return lv.getChildAt(i);
	}

	@Test
	public void applyingThenDetailsOnTheSuccessScreenOpensTheRecords() {
		loggedIn();
		// 3000 and 14 fall inside the 500-5000 and 7-30 ranges noted on SHANJIE, so the apply
		// request goes through.
		Intent i = new Intent().putExtra("LoanId", SHANJIE);
		ProductDetailsActivity details = start(ProductDetailsActivity.class, i);
		((EditText) details.findViewById(R.id.product_details_money_scopeET)).setText("3000");
		((EditText) details.findViewById(R.id.product_details_day_scopeET)).setText("14");
		click(details.findViewById(R.id.product_details_button));
		// The apply request is asynchronous. The started screen is only peeked here, so next() can
		// still take it.
		assertTrue(waitFor(() -> shadowOf(details).peekNextStartedActivity() != null));
		ApplyLoanSuccessActivity success = next(details, ApplyLoanSuccessActivity.class);
		click(success.findViewById(R.id.detail_btn));
		// The details button finishes the success screen and opens the records, whose first row
		// repeats the amount and term just applied.
		assertTrue(success.isFinishing());
		ApplyRecordActivity records = next(success, ApplyRecordActivity.class);
		String text = textOf(row(records.findViewById(R.id.apply_recordLV), 0));
		assertTrue(text, text.contains("闪借宝") && text.contains("14日") && text.contains("3000元"));
	}

	@Test
	public void accountTabShowsTheRecordsNewestFirst() {
		User u = loggedIn();
		// Two records are seeded and the later one is expected in row 0, so the list is newest
		// first.
		application(u, SHANJIE, "闪借宝", "0", "800.00", "7", "3");
		application(u, "1505000000047515", "诚信分期", "1", "6000.00", "6", "0");
		MainActivity main = accountTab();
		click(main.findViewById(R.id.user_quota_layout));
		ApplyRecordActivity records = next(main, ApplyRecordActivity.class);
		ListView lv = records.findViewById(R.id.apply_recordLV);
		assertEquals(2, lv.getAdapter().getCount());
		View first = row(lv, 0);
		assertEquals("诚信分期", ((TextView) first.findViewById(R.id.product_name)).getText().toString());
		assertEquals("2024-05-01 09:30:00", ((TextView) first.findViewById(R.id.apply_time)).getText().toString());
		assertEquals("6月", ((TextView) first.findViewById(R.id.apply_duration)).getText().toString());
		// The stored "6000.00" is shown as 6000元 and the term 6 as 6月.
		assertEquals("6000元", ((TextView) first.findViewById(R.id.apply_money)).getText().toString());
		assertTrue(textOf(row(lv, 1)).contains("800元"));
		assertEquals(View.VISIBLE, first.findViewById(R.id.comment_layout).getVisibility());
	}

	@Test
	public void pointsScreenCommentEntryOpensTheRecords() {
		User u = loggedIn();
		application(u, SHANJIE, "闪借宝", "0", "1000.00", "10", "0");
		MainActivity main = accountTab();
		// The points screen has its own comment entry, which leads to the same records list.
		click(main.findViewById(R.id.point_layout));
		IntegralActivity points = next(main, IntegralActivity.class);
		click(points.findViewById(R.id.comment_layout));
		ApplyRecordActivity records = next(points, ApplyRecordActivity.class);
		assertTrue(textOf(row(records.findViewById(R.id.apply_recordLV), 0)).contains("1000元"));
	}

	@Test
	public void resultEntryShowsTheApplicationsState() {
		User u = loggedIn();
		application(u, SHANJIE, "闪借宝", "0", "2000.00", "7", "2");
		ApplyRecordActivity records = start(ApplyRecordActivity.class, null);
		// The result entry sits inside the row, so it is looked up on the laid-out row view.
		click(row(records.findViewById(R.id.apply_recordLV), 0).findViewById(R.id.result_layout));
		LoanApplyResultActivity result = next(records, LoanApplyResultActivity.class);
		String text = textOf(result);
		assertTrue(text, text.contains("贷款结果") && text.contains("放款成功") && text.contains("获批金额：2000.00元")
				&& text.contains("发放时间：2024-05-02"));
	}

	@Test
	public void reviewIsSubmittedAndTheRecordsReloadWithoutTheCommentEntry() {
		User u = loggedIn();
		Map<String, Object> a = application(u, SHANJIE, "闪借宝", "0", "1500.00", "7", "2");
		ApplyRecordActivity records = start(ApplyRecordActivity.class, null);
		ListView lv = records.findViewById(R.id.apply_recordLV);
		click(row(lv, 0).findViewById(R.id.comment_layout));
		// The review screen is started for result with request code 1. Its intent is kept so the
		// result can be fed back to the records later.
		Intent sent = shadowOf(records).peekNextStartedActivityForResult().intent;
		assertEquals(1, shadowOf(records).peekNextStartedActivityForResult().requestCode);
		CommentLoanActivity comment = next(records, CommentLoanActivity.class);
		assertTrue(textOf(comment).contains("评价"));
		// Four stars and the labels at positions 0 and 2 are stored as star 4 and labels [放款快,
		// 利息低].
		touchStars(comment, 4);
		label(comment, 0);
		label(comment, 2);
		((EditText) comment.findViewById(R.id.comment_et)).setText("审核很快");
		// The counter shows typed length against the 140-character limit; 审核很快 is 4 characters.
		assertEquals("4/140", ((TextView) comment.findViewById(R.id.tip_text)).getText().toString());
		click(comment.findViewById(R.id.submit_btn));
		assertTrue(waitFor(() -> "评价已提交".equals(toast())));
		assertEquals(4, a.get("star"));
		assertEquals("[放款快, 利息低]", String.valueOf(a.get("labels")));
		// The review screen finishes after a delay, so the main looper is advanced one second
		// before checking it finished with RESULT_OK.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(comment.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
		// Handing RESULT_OK back makes the records reload, and the reviewed record's row then
		// hides its comment entry.
		shadowOf(records).receiveResult(sent, Activity.RESULT_OK, null);
		assertTrue(waitFor(() -> lv.getChildCount() > 0
				&& lv.getChildAt(0).findViewById(R.id.comment_layout).getVisibility() == View.GONE));
	}

	@Test
	public void reviewFormRejectsMissingDataTextStarsAndLabels() {
		User u = loggedIn();
		Map<String, Object> a = application(u, SHANJIE, "闪借宝", "0", "1500.00", "7", "2");
		// Without an applyId extra, submitting reports 数据有误,请重试.
		CommentLoanActivity noExtras = start(CommentLoanActivity.class, new Intent().putExtra("comId", SHANJIE));
		((EditText) noExtras.findViewById(R.id.comment_et)).setText("好");
		click(noExtras.findViewById(R.id.submit_btn));
		assertEquals("数据有误,请重试", toast());

		Intent i = new Intent().putExtra("applyId", (String) a.get("applyId")).putExtra("comId", SHANJIE);
		CommentLoanActivity comment = start(CommentLoanActivity.class, i);
		EditText et = comment.findViewById(R.id.comment_et);
		// Checks run in order (comment text, then star rating, then labels), and each toast names
		// the first piece missing.
		click(comment.findViewById(R.id.submit_btn));
		assertEquals("请填写评论", toast());
		et.setText("还行");
		// A touch just left of the first star sets zero stars.
		touchStars(comment, 0);
		click(comment.findViewById(R.id.submit_btn));
		assertEquals("请评价星级", toast());
		touchStars(comment, 3);
		click(comment.findViewById(R.id.submit_btn));
		assertEquals("请选择评价标签", toast());
		// A label of the good tab is dropped when the bad tab is chosen.
		label(comment, 1);
		click(comment.findViewById(R.id.complaints_layout));
		click(comment.findViewById(R.id.submit_btn));
		assertEquals("请选择评价标签", toast());
		StringBuilder longText = new StringBuilder();
		// 141 characters exceed the limit: the form toasts, trims the text to 140 and shows
		// 140/140.
		for (int n = 0; n < 141; n++) longText.append('字');
		et.setText(longText);
		assertEquals("超出字数限制", toast());
		assertEquals(140, et.getText().length());
		assertEquals("140/140", ((TextView) comment.findViewById(R.id.tip_text)).getText().toString());
		// None of the refused submissions marked the record as reviewed, and the form stays open.
		assertEquals("0", a.get("commentFlg"));
		assertFalse(comment.isFinishing());
	}

	@Test
	public void aReviewIsSentWhenTheServerHasNoComplaintLabels() {
		User u = loggedIn();
		Map<String, Object> a = application(u, SHANJIE, "闪借宝", "0", "1500.00", "7", "2");
		// The seed JSON is edited in place, so the removed bad labels are put back in finally to
		// keep other tests' seed intact.
		JsonObject labels = SERVER.seed().getAsJsonObject("evaluateLabels");
		JsonArray bad = labels.remove("badLabelList").getAsJsonArray();
		labels.add("badLabelList", new JsonArray());
		try {
			CommentLoanActivity comment = start(CommentLoanActivity.class,
					new Intent().putExtra("applyId", (String) a.get("applyId")).putExtra("comId", SHANJIE));
			label(comment, 0);
			((EditText) comment.findViewById(R.id.comment_et)).setText("很快");
			click(comment.findViewById(R.id.submit_btn));
			assertTrue(waitFor(() -> "评价已提交".equals(toast())));
			// With an empty bad-label list, one good label goes through and is the only label
			// stored.
			assertEquals("[放款快]", String.valueOf(a.get("labels")));
		} finally {
			labels.add("badLabelList", bad);
		}
	}

	@Test
	public void withoutLabelsTheReviewTabsStillSwitch() throws IOException {
		// Even with requests failing without a message, tapping each tab still shows its
		// underline.
		failingWithoutMessage(() -> {
			CommentLoanActivity comment = start(CommentLoanActivity.class, new Intent().putExtra("comId", SHANJIE));
			click(comment.findViewById(R.id.complaints_layout));
			assertEquals(View.VISIBLE, comment.findViewById(R.id.complaints_line).getVisibility());
			click(comment.findViewById(R.id.suport_layout));
			assertEquals(View.VISIBLE, comment.findViewById(R.id.suport_line).getVisibility());
		});
	}

	@Test
	public void productDetailsListTheReviewsLeftOnIt() {
		User u = loggedIn();
		Map<String, Object> a = application(u, "1505000000150462", "学子助梦贷", "1", "900.00", "3", "2");
		// Setting the comment fields on the stored record makes it appear as a review of the
		// product. The star is an int, the same type the submit test reads back.
		a.put("commentFlg", "1");
		a.put("star", 2);
		a.put("content", "额度有点低");
		List<String> labels = new ArrayList<>();
		labels.add("额度低");
		a.put("labels", labels);
		a.put("commentTime", "2099-01-01 08:00:00");
		ProductDetailsActivity details = start(ProductDetailsActivity.class,
				new Intent().putExtra("LoanId", "1505000000150462"));
		ListView lv = details.findViewById(R.id.product_details_appraiseLV);
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0));
		// The adapter builds the view directly, so the check does not depend on the list having
		// laid out a row.
		View review = lv.getAdapter().getView(0, null, lv);
		String text = textOf(review);
		assertTrue(text, text.contains("额度有点低") && text.contains("申请金额：900.00元") && text.contains("额度低")
				&& text.contains("2099-01-01 08:00:00"));
		assertEquals(2f, ((CustomRatingBar) review.findViewById(R.id.item_appraise_appraiseRB)).getStarMark(), 0f);
	}

	/** Touches the rating bar where the given number of stars ends. */
	private static void touchStars(CommentLoanActivity comment, int stars) {
		CustomRatingBar bar = comment.findViewById(R.id.rating_bar);
		// Each star is taken as 26 dp wide. The touch x is the left padding plus stars times that
		// width, minus one pixel to stay inside the last star; at density 1 with 4 stars that is
		// padding + 103.
		float step = 26 * bar.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getPaddingLeft() + step * stars - 1, 5, 0);
		bar.dispatchTouchEvent(up);
		// The bar's own mark must match, so a change in star width or touch handling fails here
		// rather than at submit.
		assertEquals(stars, (int) bar.getStarMark());
	}

	/** Taps the label cell at the given position of the shown tab. */
	private static void label(CommentLoanActivity comment, int position) {
		GridView grid = comment.findViewById(R.id.grid_view);
		// Grid cells exist only after layout, so the wait comes before indexing the child.
		assertTrue(waitFor(() -> grid.getChildCount() > position));
		click(grid.getChildAt(position).findViewById(R.id.item_comment_labelTV));
	}
}
