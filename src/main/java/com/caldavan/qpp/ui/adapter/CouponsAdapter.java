/*
 * Shows coupons for a loan and lets the user pick at most one, reporting the pick back to
 * ProductDetailsActivity through its SelectedCoupons callback. The constructor clears every
 * selection, marks each coupon as met when the loan amount reaches its minimum, and then
 * preselects the given index. getView greys out unmet coupons and ignores taps on them. A tap on a
 * met, unselected coupon moves the single selection there and redraws the list. State lives in the
 * models' isSelected and isMeet fields, which are shared with the caller's list.
 */
package com.caldavan.qpp.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.model.CouponsModel;
import com.caldavan.qpp.ui.activity.ProductDetailsActivity;

import java.util.List;

public class CouponsAdapter extends BaseAdapter {

    private List<CouponsModel> chooseList;
    private LayoutInflater layoutInflater;
    private Context chooseContext;
    private ProductDetailsActivity.SelectedCoupons selectedCoupons;
    /**
     * Loan amount as a whole number, compared only in the constructor against each coupon's
     * minimum.
     */
    private int loanAmount;

    public CouponsAdapter(List<CouponsModel> projectList, int amount, int selected, Context context, ProductDetailsActivity.SelectedCoupons selectedCoupons) {
        this.chooseList = projectList;
        this.layoutInflater = LayoutInflater.from(context);
        this.chooseContext = context;
        this.selectedCoupons = selectedCoupons;
        this.loanAmount = amount;

        for (int i = 0; i < chooseList.size(); i++) {
            chooseList.get(i).setSelected(false);

            // lowAmount loses its commas and ".00" before parsing, so "1,000.00" becomes 1000; a
            // loanAmount of 800 then marks the coupon unmet, and 1000 marks it met. A value that
            // is still not an integer, such as "1,000.50", makes parseInt throw
            // NumberFormatException.
            if (loanAmount >= Integer.parseInt(chooseList.get(i).getLowAmount().replaceAll(",", "").replace(".00", ""))) {
                chooseList.get(i).isMeet = true;
            } else {
                chooseList.get(i).isMeet = false;
            }
        }

        // 999 and -1 both mean nothing is preselected; any other value must be a valid index or
        // get throws IndexOutOfBoundsException, and it is selected even when that coupon is unmet.
        if (selected == 999 || selected == -1) {

        } else {
            chooseList.get(selected).isSelected = true;
        }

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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHodler;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_coupons_list, null);
            viewHodler = new ViewHolder(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        // The tick icon is set from isSelected on every bind, so a recycled row matches its
        // current model.
        if (chooseList.get(position).isSelected) {
            viewHodler.item_coupon_selectIV.setImageDrawable(chooseContext.getResources().getDrawable(R.mipmap.icon_coupons_selected));
        } else {
            viewHodler.item_coupon_selectIV.setImageDrawable(chooseContext.getResources().getDrawable(R.mipmap.icon_coupons_unselected));
        }

        // 模型类中此处为名称 需在此处补全相应文字即可
        String couponName = chooseList.get(position).getCouponName() + " : ";
        // With the name "A" and rate 5 this builds "A : -5%", and the span below runs from index
        // 4, the name part's length, to 7, coloring only "-5%".
        String couponContent = couponName + "-" + chooseList.get(position).getRate() + "%";

        viewHodler.item_coupon_dateTV.setText("有效期至：" + chooseList.get(position).getValidDate());
        //字符串拼接最低贷款金额
        viewHodler.item_coupon_amountTV.setText("最低贷款金额：" + chooseList.get(position).getLowAmount() + "元");

        // 不符合
        if (!chooseList.get(position).isMeet) {

            SpannableStringBuilder styleMeet = new SpannableStringBuilder(couponContent);
            // The span's color overrides the view's text color over its range; for unmet coupons
            // both are the light color, so the whole row reads as disabled.
            styleMeet.setSpan(new ForegroundColorSpan(chooseContext.getResources().getColor(R.color.colorLightLoan)), couponName.length(), couponContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHodler.item_coupon_contentTV.setText(styleMeet);
            viewHodler.item_coupon_contentTV.setTextColor(chooseContext.getResources().getColor(R.color.colorLightLoan));
            viewHodler.item_coupon_dateTV.setTextColor(chooseContext.getResources().getColor(R.color.colorLightLoan));
            viewHodler.item_coupon_amountTV.setTextColor(chooseContext.getResources().getColor(R.color.colorLightLoan));
        } else {
            //符合

            SpannableStringBuilder styleNoMeet = new SpannableStringBuilder(couponContent);
            styleNoMeet.setSpan(new ForegroundColorSpan(chooseContext.getResources().getColor(R.color.colorThemeBrightRed)), couponName.length(), couponContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHodler.item_coupon_contentTV.setText(styleNoMeet);

            // For met coupons the span keeps the rate part bright red, while the rest of the
            // content and the date and amount lines turn dark.
            viewHodler.item_coupon_contentTV.setTextColor(chooseContext.getResources().getColor(R.color.colorDarkBlack));
            viewHodler.item_coupon_dateTV.setTextColor(chooseContext.getResources().getColor(R.color.colorDarkBlack));
            viewHodler.item_coupon_amountTV.setTextColor(chooseContext.getResources().getColor(R.color.colorDarkBlack));
        }

        // The divider shows under every row but the last, for example under rows 0 and 1 of a
        // three-item list.
        if (chooseList.size() != position + 1) {
            viewHodler.item_coupon_view.setVisibility(View.VISIBLE);
            viewHodler.item_coupon_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            viewHodler.item_coupon_view.setVisibility(View.GONE);
        }
        viewHodler.item_couponLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps on unmet coupons and on the coupon already selected do nothing, so a chosen
                // coupon can't be deselected from the list.
                if (chooseList.get(position).isMeet) {
                    boolean tempFlg = chooseList.get(position).isSelected;
                    if (!tempFlg) {
                        // Clearing every flag before setting one keeps at most one coupon
                        // selected; the callback then gets the position, and notifyDataSetChanged
                        // redraws the ticks.
                        for (int i = 0; i < chooseList.size(); i++) {
                            chooseList.get(i).isSelected = false;
                        }

                        chooseList.get(position).isSelected = true;
                        selectedCoupons.selected(position);
                        notifyDataSetChanged();
                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        View item_coupon_view;
        LinearLayout item_couponLL;
        TextView item_coupon_dateTV;
        TextView item_coupon_amountTV;
        ImageView item_coupon_selectIV;
        TextView item_coupon_contentTV;

        public ViewHolder(View view) {
            this.item_coupon_view = view.findViewById(R.id.item_coupon_view);
            this.item_couponLL = (LinearLayout) view.findViewById(R.id.item_couponLL);
            this.item_coupon_dateTV = (TextView) view.findViewById(R.id.item_coupon_dateTV);
            this.item_coupon_amountTV = (TextView) view.findViewById(R.id.item_coupon_amountTV);
            this.item_coupon_selectIV = (ImageView) view.findViewById(R.id.item_coupon_selectIV);
            this.item_coupon_contentTV = (TextView) view.findViewById(R.id.item_coupon_contentTV);
        }
    }
}
