/*
 * Confirmation screen shown after registration succeeds. The confirm button and the header back
 * control both set RESULT_OK and finish, so whichever one is tapped, the registration screen that
 * started this one receives its result and closes as well.
 */
package com.caldavan.qpp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseActivity;

/**
 * 注册 注册成功
 */
public class RegisteredSuccessActivity extends BaseActivity implements View.OnClickListener{

    private  Button  registered_success_button;
    /**
     * Header back control; it is treated as completion, not as a cancel.
     */
    private  RelativeLayout btn_prev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_success);
        initView();
    }


    public void initView() {
        registered_success_button = (Button) findViewById(R.id.registered_success_button);
        registered_success_button.setOnClickListener(this);

        btn_prev = (RelativeLayout) findViewById(R.id.btn_prev);
        btn_prev.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.registered_success_button:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_prev:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }

    }
}
