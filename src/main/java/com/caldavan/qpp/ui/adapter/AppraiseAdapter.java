/*
 * Renders reviews as rows showing the reviewer name, review time, a read-only star rating,
 * optional review text, apply time and amount, and a row of label chips. Rows are recycled via a
 * ViewHolder in the view tag, so each bind must reset whatever an earlier record set on the row.
 * The label chips are built at bind time as RadioButtons added to a RadioGroupEx, after clearing
 * the ones a recycled row still holds.
 */
package com.caldavan.qpp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.model.AppraiseModel;
import com.caldavan.qpp.ui.view.CustomRatingBar;
import com.caldavan.qpp.ui.view.RadioGroupEx;

import java.util.List;

public class AppraiseAdapter extends BaseAdapter {

    private List<AppraiseModel> chooseList;
    private LayoutInflater layoutInflater;
    private Context chooseContext;

    public AppraiseAdapter(List<AppraiseModel> projectList, Context context) {
        this.chooseList = projectList;
        this.layoutInflater = LayoutInflater.from(context);
        this.chooseContext = context;
    }

    @Override
    public int getCount() {
        return chooseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the AppraiseModel at that position.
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
            // The holder is created and tagged in the same branch that inflates, so every row
            // reaching the else branch already carries one.
            convertView = layoutInflater.inflate(R.layout.item_appraise_list, null);            viewHodler = new ViewHolder(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        viewHodler.item_appraise_userNameTV.setText(chooseList.get(position).getComEvaluateUserName());
        viewHodler.item_appraise_dataTV.setText(chooseList.get(position).getComEvaluateTime());
        // The rating bar is display-only, so touches are consumed
        viewHodler.item_appraise_appraiseRB.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // Both branches set integer marking and the star value from the level; only the zero-level
        // branch also makes the bar visible, so other levels keep whatever visibility the layout
        // or an earlier bind left on it.
        if (chooseList.get(position).getComEvaluateLevel() == 0) {
            viewHodler.item_appraise_appraiseRB.setVisibility(View.VISIBLE);
            viewHodler.item_appraise_appraiseRB.setIntegerMark(true);
            viewHodler.item_appraise_appraiseRB.setStarMark(chooseList.get(position).getComEvaluateLevel());
        } else {
            viewHodler.item_appraise_appraiseRB.setIntegerMark(true);
            viewHodler.item_appraise_appraiseRB.setStarMark(chooseList.get(position).getComEvaluateLevel());
        }

        // Null or empty content hides the text view; setting GONE or VISIBLE on each bind keeps a
        // recycled row from showing or hiding text according to an earlier record.
        if ("".equals(chooseList.get(position).getComEvaluateContent()) || chooseList.get(position).getComEvaluateContent() == null) {
            viewHodler.item_appraise_describeTV.setVisibility(View.GONE);
        } else {
            viewHodler.item_appraise_describeTV.setVisibility(View.VISIBLE);
            viewHodler.item_appraise_describeTV.setText(chooseList.get(position).getComEvaluateContent());
        }

        viewHodler.item_appraise_timeTV.setText("申请时间：" + chooseList.get(position).getComApplyTime());
        viewHodler.item_appraise_amountTV.setText("申请金额：" + chooseList.get(position).getComApplyAmount() + "元");

        // Clearing first is required, because a recycled row still holds the chips of its previous
        // record and without this the labels would pile up across binds.
        viewHodler.item_appraise_appraiseRG.removeAllViews();
        // Adds one chip per label in getComEvaluateList; an empty list leaves the group empty,
        // while a null list throws NullPointerException at size().
        for (int i = 0; i < chooseList.get(position).getComEvaluateList().size(); i++) {

            RadioButton tempButton = new RadioButton(chooseContext);
            Bitmap noBitmap = null;
            // A BitmapDrawable wrapping a null bitmap replaces the radio circle, so only the
            // background and the text show.
            tempButton.setButtonDrawable(new BitmapDrawable(noBitmap));
            tempButton.setBackgroundResource(R.drawable.comment_label_bg_select);
            tempButton.setTextColor(chooseContext.getResources().getColorStateList(R.color.white));
            tempButton.setText(chooseList.get(position).getComEvaluateList().get(i).getLabelName());
            // Padding here and the margins below are raw pixels, not dp, so chip spacing changes
            // with screen density.
            tempButton.setPadding(15, 10, 15, 10);

            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 10, 20, 10);
            tempButton.setGravity(Gravity.CENTER);
            // This plain color replaces the color state list set a few lines above.
            tempButton.setTextColor(chooseContext.getResources().getColor(R.color.white));
            viewHodler.item_appraise_appraiseRG.addView(tempButton, lp);
        }

        return convertView;
    }

    class ViewHolder {
        TextView item_appraise_dataTV;
        TextView item_appraise_timeTV;
        TextView item_appraise_amountTV;
        TextView item_appraise_describeTV;
        TextView item_appraise_userNameTV;
        RadioGroupEx item_appraise_appraiseRG;
        CustomRatingBar item_appraise_appraiseRB;

        public ViewHolder(View view) {
            this.item_appraise_timeTV = (TextView) view.findViewById(R.id.item_appraise_timeTV);
            this.item_appraise_dataTV = (TextView) view.findViewById(R.id.item_appraise_dataTV);
            this.item_appraise_amountTV = (TextView) view.findViewById(R.id.item_appraise_amountTV);
            this.item_appraise_describeTV = (TextView) view.findViewById(R.id.item_appraise_describeTV);
            this.item_appraise_userNameTV = (TextView) view.findViewById(R.id.item_appraise_userNameTV);
            this.item_appraise_appraiseRB = (CustomRatingBar) view.findViewById(R.id.item_appraise_appraiseRB);
            this.item_appraise_appraiseRG = (RadioGroupEx) view.findViewById(R.id.item_appraise_appraiseRG);
        }
    }
}
