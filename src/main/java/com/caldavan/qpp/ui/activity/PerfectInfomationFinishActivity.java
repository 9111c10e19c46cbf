/*
 * Final screen of the information steps. Its one button sets RESULT_OK and closes, so the activity
 * that started it for a result receives OK.
 */
package com.caldavan.qpp.ui.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;

public class PerfectInfomationFinishActivity extends BaseHeaderBarActivity {

    @BindView(R.id.finish_infomation_finish)
    Button finishInfomationFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_infomation_finish);
        ButterKnife.bind(this);
        setHeaderTitle("申请贷款");
    }

    @OnClick(R.id.finish_infomation_finish)
    public void onViewClicked() {
        // The result is set before finish so that it is delivered to the caller.
        setResult(RESULT_OK);
        finish();
    }
}
