/*
 * Shows a user's loan application records as rows with a product icon loaded by Universal Image
 * Loader, the product name, apply time, duration with a day or month unit, and amount. Rows are
 * recycled through a ViewHolder kept in the view tag. Each bind also wires two click targets. The
 * comment area opens CommentLoanActivity for a result, and the result area opens
 * LoanApplyResultActivity with the application's outcome, loan start date and amount.
 */
package com.caldavan.qpp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.model.ApplyRecordModel;
import com.caldavan.qpp.ui.activity.ApplyRecordActivity;
import com.caldavan.qpp.ui.activity.CommentLoanActivity;
import com.caldavan.qpp.ui.activity.LoanApplyResultActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ApplyRecordAdapter extends BaseAdapter {

    private List<ApplyRecordModel> mList;
    private LayoutInflater layoutInflater;
    private Context mContext;

    public ApplyRecordAdapter(Context context,List<ApplyRecordModel> list){
        this.mContext = context;
        this.mList = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // On first use of a row, each child is looked up once and cached in the holder stored
            // as the tag, so later binds of the recycled row skip findViewById.
            convertView = layoutInflater.inflate(R.layout.item_apply_record, null);
            viewHolder = new ViewHolder();
            viewHolder.productIcon = (ImageView) convertView.findViewById(R.id.product_icon);
            viewHolder.productName = (TextView) convertView.findViewById(R.id.product_name);
            viewHolder.applyTime = (TextView) convertView.findViewById(R.id.apply_time);
            viewHolder.applyDuration = (TextView) convertView.findViewById(R.id.apply_duration);
            viewHolder.applyMoney = (TextView) convertView.findViewById(R.id.apply_money);
            viewHolder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.comment_layout);
            viewHolder.resultLayout = (RelativeLayout) convertView.findViewById(R.id.result_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners created below capture this row's record; because
        // both listeners are replaced on every bind, a recycled row never launches with an earlier
        // record.
        final ApplyRecordModel model = mList.get(i);
        ImageLoader.getInstance().displayImage(model.getCommPicUrl(),viewHolder.productIcon);
        viewHolder.productName.setText(model.getComName());
        String amount = model.getAmount();
        try{
            // Strips ".00" for display, so "5000.00" shows as 5000元; replace removes every
            // occurrence in the string, not only a trailing one.
            if(!TextUtils.isEmpty(amount)){
                amount = amount.replace(".00","");
            }
        }catch (Exception e){

        }
        String unit;
        // interestType "0" gives the day unit 日, and any other value, including null, gives the
        // month unit 月, so a duration of 30 with type "0" reads 30日.
        if("0".equals(model.getInterestType())){
            unit = "日";
        }else{
            unit = "月";
        }
        viewHolder.applyTime.setText(model.getApplyTime());
        viewHolder.applyDuration.setText(model.getDuration()+unit);
        viewHolder.applyMoney.setText(amount+"元");

        // commentFlg "0" shows the comment entry; the else branch hides it again when a recycled
        // row last showed it.
        if("0".equals(model.getCommentFlg())){
            viewHolder.commentLayout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.commentLayout.setVisibility(View.GONE);
        }

        viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("applyId",model.getApplyId());
                intent.putExtra("comId",model.getComId());
                intent.putExtra("picUrl",model.getCommPicUrl());
                intent.setClass(mContext,CommentLoanActivity.class);
                ((ApplyRecordActivity)mContext).startActivityForResult(intent,1);
            }
        });

        viewHolder.resultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the model's unmodified amount, not the display string with ".00" stripped
                // that was built above.
                Intent intent = new Intent(mContext, LoanApplyResultActivity.class);
                intent.putExtra("applyResult",model.getApplyResult());
                intent.putExtra("applyTime",model.getLoanStartDate());
                intent.putExtra("amount",model.getAmount());
                mContext.startActivity(intent);
            }
        });

        
        
        return convertView;
    }

    class ViewHolder {
        ImageView productIcon;
        TextView productName;
        TextView applyTime;
        TextView applyDuration;
        TextView applyMoney;
        RelativeLayout resultLayout;
        RelativeLayout commentLayout;

        public ViewHolder() {

        }
    }
}
