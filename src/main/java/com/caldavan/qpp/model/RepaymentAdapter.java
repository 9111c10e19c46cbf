/*
 * Turns a list of RepaymentDetailsModel.RepayList entries into rows. getCount takes the row count
 * from the backing list. getView inflates item_repayment_details_list only when no row is
 * available for reuse, and caches the row's five views in a ViewHolder set as its tag. It then
 * fills the date, principal and interest text and picks the status display from repayFlg. The list
 * reference is kept rather than copied, so changes to it appear once the widget is asked to
 * redraw.
 */
package com.caldavan.qpp.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavan.qpp.R;

import java.util.List;

public class RepaymentAdapter extends BaseAdapter {

    private List<RepaymentDetailsModel.RepayList> chooseList;

    private LayoutInflater layoutInflater;

    private Context chooseContext;

    /**
     * The list must be non-null, because getCount calls size on it directly.
     */
    public RepaymentAdapter(List<RepaymentDetailsModel.RepayList> projectList, Context context) {
        chooseList = projectList;
        layoutInflater = LayoutInflater.from(context);
        this.chooseContext = context;
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            // A null convertView means there is no row to reuse, so a new one is inflated and its
            // holder attached as the tag. Later calls read the holder back instead of repeating
            // findViewById.
            convertView = layoutInflater.inflate(R.layout.item_repayment_details_list, null);
            viewHodler = new ViewHolder(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        viewHodler.item_repayment_dateTV.setText(chooseList.get(position).getRepayDate());
        viewHodler.item_repayment_amountTV.setText("本金  " + chooseList.get(position).getRepayCaptal() + "元");
        viewHodler.item_repayment_interestTV.setText("利息    " + chooseList.get(position).getRepayInterest() + "元");
        // 复用的行可能保留上一项的显示状态
        viewHodler.item_repayment_typeTV.setVisibility(View.VISIBLE);
        viewHodler.item_repayment_typeIV.setVisibility(View.GONE);
        // A repayFlg of "1" hides the text and shows the image, "2" shows the paid amount in the
        // text, and "3" shows a fixed text. Any other value, including null, leaves the text
        // visible with whatever it last held, because only visibility is reset above.
        if ("1".equals(chooseList.get(position).getRepayFlg())) {
            viewHodler.item_repayment_typeTV.setVisibility(View.GONE);
            viewHodler.item_repayment_typeIV.setVisibility(View.VISIBLE);
        } else if ("2".equals(chooseList.get(position).getRepayFlg())) {
            viewHodler.item_repayment_typeTV.setText("已还金额 " + chooseList.get(position).getRepayAmountTotalYes() + "元");
        } else if ("3".equals(chooseList.get(position).getRepayFlg())) {
            viewHodler.item_repayment_typeTV.setText("未还");
        }
        return convertView;
    }

    class ViewHolder {

        ImageView item_repayment_typeIV;
        TextView item_repayment_typeTV;
        TextView item_repayment_dateTV;
        TextView item_repayment_amountTV;
        TextView item_repayment_interestTV;

        public ViewHolder(View v) {
            item_repayment_typeIV = (ImageView) v.findViewById(R.id.item_repayment_typeIV);
            item_repayment_typeTV = (TextView) v.findViewById(R.id.item_repayment_typeTV);
            item_repayment_dateTV = (TextView) v.findViewById(R.id.item_repayment_dateTV);
            item_repayment_amountTV = (TextView) v.findViewById(R.id.item_repayment_amountTV);
            item_repayment_interestTV = (TextView) v.findViewById(R.id.item_repayment_interestTV);
        }
    }

}
