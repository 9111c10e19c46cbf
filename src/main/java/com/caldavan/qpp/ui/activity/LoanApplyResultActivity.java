/*
 * Shows the outcome of a loan application from three intent extras: a status code, an amount and a
 * time. initView picks the icon, headline and detail text from the status, and sets whether the
 * time line is visible.
 */
package com.caldavan.qpp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;

public class LoanApplyResultActivity extends BaseHeaderBarActivity {

    private ImageView apply_resultIV;
    private TextView apply_result_statusTV,apply_result_contentTV,
            apply_result_contentsTV;
    /**
     * All three are read from intent extras and may be null. Comparing as "0".equals(status) keeps
     * a null status from throwing.
     */
    private String status,amount,time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_apply_result);
        setHeaderTitle("贷款结果");
        status = getIntent().getStringExtra("applyResult");
        amount = getIntent().getStringExtra("amount");
        time = getIntent().getStringExtra("applyTime");
        initView();
    }
    public void initView(){
        apply_resultIV = (ImageView)findViewById(R.id.apply_resultIV);
        apply_result_statusTV = (TextView)findViewById(R.id.apply_result_statusTV);
        apply_result_contentTV= (TextView)findViewById(R.id.apply_result_contentTV);
        apply_result_contentsTV= (TextView)findViewById(R.id.apply_result_contentsTV);
        // "0" means under review, "1" approved, "2" paid out and "3" failed. Any other value sets
        // no text or icon here, so the layout's defaults stay.
        if("0".equals(status)){
            apply_resultIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_apply_result));
            apply_result_statusTV.setText("审核中");
            apply_result_contentTV.setText("您的贷款正在审核中，请耐心等待！");
            apply_result_contentsTV.setVisibility(View.GONE);

        }else if("1".equals(status)){
            apply_resultIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_apply_succeed));
            apply_result_statusTV.setText("审核成功");
            // The amount is inserted as received, so "5000" shows as "获批金额：5000元".
            apply_result_contentTV.setText("获批金额：" + amount + "元");
            apply_result_contentsTV.setText("发放时间："+time );
            // The time text is set but hidden for "1"; only status "2" makes the time line
            // visible.
            apply_result_contentsTV.setVisibility(View.GONE);

        }else if("2".equals(status)){
            apply_resultIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_apply_succeed));
            apply_result_statusTV.setText("放款成功");
            apply_result_contentTV.setText("获批金额：" + amount + "元");
            apply_result_contentsTV.setText("发放时间："+time );
            apply_result_contentsTV.setVisibility(View.VISIBLE);

        }else if("3".equals(status)){
            apply_resultIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_apply_failure));
            apply_result_statusTV.setText("审核失败");
            apply_result_contentTV.setText("对不起,您的贷款申请失败!");
            // The failure case also fills the time text, then hides it.
            apply_result_contentsTV.setText("发放时间："+time );
            apply_result_contentsTV.setVisibility(View.GONE);
        }
    }
}
