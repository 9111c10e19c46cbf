/*
 * Feeds RepaymentAdapter hand-built instalment rows and checks the status text it renders, both
 * for fresh row views and for a view recycled from another instalment. Runs under Robolectric with
 * a bare Application, so no server or launcher is involved.
 */
package com.caldavan.qpp.manage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.model.RepaymentDetailsModel;
import com.caldavan.qpp.ui.adapter.RepaymentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The unpaid instalment's status line: days left, due today, or days overdue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepaymentRowTest {

	@Test
	public void unpaidInstalmentCountsDownUntilItsDayThenCountsOverdueDays() {
		RepaymentDetailsModel plan = new RepaymentDetailsModel();
		List<RepaymentDetailsModel.RepayList> rows = new ArrayList<>();
		for (String days : new String[] {"5", "0", "-2"}) {
			// RepayList is an inner class, so each row is created through the plan instance.
			RepaymentDetailsModel.RepayList row = plan.new RepayList();
			// Every row has flag 3 so only dayNums varies: zero still uses the days-left wording,
			// and a negative count shows as its absolute value with the overdue wording.
			row.setRepayFlg("3");
			row.setDayNums(days);
			rows.add(row);
		}
		RepaymentAdapter adapter = new RepaymentAdapter(rows, RuntimeEnvironment.getApplication());
		String[] expected = {"距离还款日5天", "距离还款日0天", "已逾期2天"};
		for (int i = 0; i < 3; i++) {
			TextView status = adapter.getView(i, null, null).findViewById(R.id.item_repayment_typeTV);
			assertEquals(expected[i], status.getText().toString());
		}
	}

	@Test
	public void aRowRecycledFromAPaidInstalmentShowsTheAmountPaid() {
		RepaymentDetailsModel plan = new RepaymentDetailsModel();
		List<RepaymentDetailsModel.RepayList> rows = new ArrayList<>();
		for (String flag : new String[] {"1", "2"}) {
			RepaymentDetailsModel.RepayList row = plan.new RepayList();
			row.setRepayFlg(flag);
			row.setRepayAmountTotalYes("300.00");
			rows.add(row);
		}
		RepaymentAdapter adapter = new RepaymentAdapter(rows, RuntimeEnvironment.getApplication());
		// Row 0's view is passed as the convert view for row 1, so the adapter must restore what
		// the first flag hid or changed.
		View reused = adapter.getView(1, adapter.getView(0, null, null), null);
		TextView status = reused.findViewById(R.id.item_repayment_typeTV);
		assertEquals(View.VISIBLE, status.getVisibility());
		assertEquals("已还金额 300.00元", status.getText().toString());
		assertEquals(View.GONE, reused.findViewById(R.id.item_repayment_typeIV).getVisibility());
	}
}
