/*
 * Binds LoanManagerListModel items to list rows, recycling inflated rows through a ViewHolder kept
 * in each view's tag. Every row shows an icon, the loan name and the mobile number. The repay flag
 * then picks between a settled layout, which shows the total borrowed amount, and a pending
 * layout, which shows the amount due now and the days to the due date. A negative day count is
 * shown as overdue, with the two leading characters and the last character styled by a
 * TextAppearanceSpan built from the held Context.
 */
package com.caldavan.qpp.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.caldavan.qpp.R;
import com.caldavan.qpp.model.LoanManagerListModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LoanManagerAdapter extends BaseAdapter {
    private List<LoanManagerListModel> list;
    private LayoutInflater layoutInflater;
    private Context context;

    public LoanManagerAdapter(List<LoanManagerListModel> list, Context
            context) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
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
            convertView = layoutInflater.inflate(R.layout.item_loan_manager,
                    null);
            viewHodler = new ViewHolder(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        // No DisplayImageOptions are passed, so the loader's default options apply to the icon.
        ImageLoader.getInstance().displayImage(list.get(position).getIcon(), viewHodler.icon);
        viewHodler.product_name_tv.setText(list.get(position).getLoanName());
        viewHodler.phone_tv.setText(list.get(position).getLoanMobile());
        // getRepayFlg() must not be null here because equals is called on it. Only "1" selects the
        // settled layout, which hides the day views without clearing their text.
        if (list.get(position).getRepayFlg().equals("1")) {
            viewHodler.tv_text_pay.setText("借款总额(元)");
            viewHodler.money_tv.setText(list.get(position).getLoanAmount());
            viewHodler.tv_already.setVisibility(View.VISIBLE);//已还清
            viewHodler.tv_date.setVisibility(View.GONE);
            viewHodler.day_tv.setVisibility(View.GONE);
        } else {
            // Every other flag is treated as still owing. All three status views get their
            // visibility set again because a recycled row may come from the settled layout.
            viewHodler.money_tv.setText(list.get(position).getShouldRepay());
            viewHodler.tv_already.setVisibility(View.GONE);
            viewHodler.tv_date.setVisibility(View.VISIBLE);
            viewHodler.day_tv.setVisibility(View.VISIBLE);
            viewHodler.tv_text_pay.setText("当期应还金额(元)");
            // If the repay day is not an integer, the raw string is shown and repadDay stays 0.
            // The non-negative branch below then writes the same raw string to day_tv and labels
            // it as days to the due date.
            int repadDay = 0;
            try {
                repadDay = Integer.valueOf(list.get(position).getRepayDay());
            } catch (Exception e) {
                viewHodler.day_tv.setText(list.get(position).getRepayDay());
            }
            // A negative count means overdue. Taking the string from index 1 drops the minus sign,
            // so -3 becomes "逾期3天". The spans cover indices 0 to 2 for the prefix and the final
            // character.
            if (repadDay < 0) {//逾期
                String repayDay = String.valueOf(repadDay);
                String day = repayDay.substring(1, repayDay.length());
                String str = "逾期" + day + "天";
                SpannableString spanableInfo = new SpannableString(str);
                spanableInfo.setSpan(new TextAppearanceSpan(context, R.style.style1), 0, 2
                        , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//"逾期"
                spanableInfo.setSpan(new TextAppearanceSpan(context, R.style.style1), str.length() - 1
                        , str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//"天"
                viewHodler.day_tv.setText(spanableInfo, TextView.BufferType.SPANNABLE);
                viewHodler.tv_date.setText("请尽快还款");
            } else {
                // Zero or a positive count is shown as given, for example "5" under the
                // days-to-due-date label.
                viewHodler.day_tv.setText(list.get(position).getRepayDay());
                viewHodler.tv_date.setText("距还款日(天)");
            }
        }
        return convertView;
    }

    class ViewHolder {
        PorterShapeImageView icon;
        TextView product_name_tv;
        TextView phone_tv;
        TextView money_tv;
        TextView day_tv;//剩余天数
        TextView tv_text_pay;
        TextView tv_date;//日期
        TextView tv_already;//已还清

        /**
         * Note that tv_text_pay is bound to the view id tv_date_should_pay.
         */
        public ViewHolder(View view) {
            icon = (PorterShapeImageView) view.findViewById(R.id.icon);
            product_name_tv = (TextView) view.findViewById(R.id.product_name_tv);
            phone_tv = (TextView) view.findViewById(R.id.phone_tv);
            money_tv = (TextView) view.findViewById(R.id.money_tv);
            day_tv = (TextView) view.findViewById(R.id.day_tv);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_text_pay = (TextView) view.findViewById(R.id.tv_date_should_pay);
            tv_already = (TextView) view.findViewById(R.id.tv_already);
        }
    }
}
