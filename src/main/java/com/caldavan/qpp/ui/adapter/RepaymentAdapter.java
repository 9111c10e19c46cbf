/*
 * Lists RepaymentDetailsModel.RepayList entries, one row per instalment, reusing inflated rows
 * through a ViewHolder kept in the view's tag. Each row shows the due date, the instalment number
 * out of the total, and the total amount due. The repay flag then picks a status: an image for
 * flag "1", the amount already repaid for "2", or a countdown or overdue day count for "3".
 */
package com.caldavan.qpp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.model.RepaymentDetailsModel;

import java.util.List;

/**
 * @describe：还款列表Adapter<br>
 */
public class RepaymentAdapter extends BaseAdapter {
    private List<RepaymentDetailsModel.RepayList> chooseList;
    private LayoutInflater layoutInflater;
    private Context chooseContext;

    public RepaymentAdapter(List<RepaymentDetailsModel.RepayList> projectList, Context context) {
        this.chooseList = projectList;
        layoutInflater = LayoutInflater.from(context);
        this.chooseContext = context;
    }

    @Override
    public int getCount() {
        // The caller's list is held by reference, so the count follows it.
        return chooseList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        // Inflates only when no recycled view is offered; the tag then carries the holder so later
        // reuse skips the lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_repayment_details_list,
                    null);
            viewHodler = new ViewHolder(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        viewHodler.item_repayment_dateTV.setText(chooseList.get(position).getRepayDate());
        // For example, instalment 3 of 12 shows "期数  3/12".
        viewHodler.item_repayment_amountTV.setText("期数  " + chooseList.get(position).getRepayCnt() + "/" + chooseList.get(position).getPreidCount());
        viewHodler.item_repayment_interestTV.setText("还款金额  " + chooseList.get(position).getRepayAmountTotal() + "元");
        // The flags are compared as strings, so "1", "2" and "3" each select one status. A row
        // starts with the type text shown and the image hidden, as a recycled row may have them
        // the other way round; any other flag value leaves the text as it is.
        viewHodler.item_repayment_typeTV.setVisibility(View.VISIBLE);
        viewHodler.item_repayment_typeIV.setVisibility(View.GONE);
        if ("1".equals(chooseList.get(position).getRepayFlg())) {
            viewHodler.item_repayment_typeTV.setVisibility(View.GONE);
            viewHodler.item_repayment_typeIV.setVisibility(View.VISIBLE);
        } else if ("2".equals(chooseList.get(position).getRepayFlg())) {
            viewHodler.item_repayment_typeTV.setText("已还金额 " + chooseList.get(position).getRepayAmountTotalYes() + "元");
        } else if ("3".equals(chooseList.get(position).getRepayFlg())) {
            // getDayNums() must give text that Integer.parseInt accepts, such as "5" or "-2"; any
            // other text throws NumberFormatException out of getView.
            int dayNnums = Integer.parseInt(chooseList.get(position).getDayNums().toString());
            // A value of 0 or more counts down to the due date. For example, 5 gives "距离还款日5天".
            if (dayNnums >= 0) {
                viewHodler.item_repayment_typeTV.setText("距离还款日" + dayNnums + "天");
            } else {
                // The overdue count comes from the original string with its first character, the
                // minus sign, removed, so "-4" becomes "已逾期4天".
                String dayNums = chooseList.get(position).getDayNums().toString();
                String day = dayNums.substring(1, dayNums.length());
                viewHodler.item_repayment_typeTV.setText("已逾期" + day + "天");
            }
        }
        return convertView;
    }


    /**
     * Holds the five child views of one row so that rebinding avoids repeated findViewById calls.
     */
    class ViewHolder {
        ImageView item_repayment_typeIV;
        TextView item_repayment_typeTV;
        TextView item_repayment_dateTV;
        TextView item_repayment_amountTV;
        TextView item_repayment_interestTV;

        public ViewHolder(View view) {
            item_repayment_typeIV = (ImageView) view.findViewById(R.id.item_repayment_typeIV);
            item_repayment_typeTV = (TextView) view.findViewById(R.id.item_repayment_typeTV);
            item_repayment_dateTV = (TextView) view.findViewById(R.id.item_repayment_dateTV);
            item_repayment_amountTV = (TextView) view.findViewById(R.id.item_repayment_amountTV);
            item_repayment_interestTV = (TextView) view.findViewById(R.id.item_repayment_interestTV);
        }
    }

}
