/*
 * Confirmation screen with two buttons. The close button just finishes the activity. The detail
 * button opens ApplyRecordActivity and then finishes this one.
 */
package com.caldavan.qpp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseActivity;

public class ApplyLoanSuccessActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_loan_success);
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.detail_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ApplyLoanSuccessActivity.this, ApplyRecordActivity.class);
                startActivity(intent);
                // Finishing after startActivity takes this screen off the back stack, so Back from
                // the record list does not return here.
                finish();
            }
        });
    }
}
