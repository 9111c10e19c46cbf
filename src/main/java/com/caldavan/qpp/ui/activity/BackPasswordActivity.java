/*
 * Runs password recovery in two steps. Tapping the code text, after a network check, validates the
 * mobile and requests an SMS code, and a success starts a 120-second countdown. The button
 * validates the mobile and the code, asks the server to verify the code, and on success opens
 * SetNewPasswordActivity for the same mobile. When that screen returns RESULT_OK, this one passes
 * it up and closes. The countdown Timer posts to mHandler, which updates the code text on the main
 * thread; onDestroy stops both.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.callback.JsonCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.utils.Des;
import com.caldavan.qpp.utils.NetUtil;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 找回密码: mobile and SMS code, then SetNewPasswordActivity sets the new password.
 */
public class BackPasswordActivity extends BaseHeaderBarActivity {
    /** verifyType of getPhoneVerifyCode and codeType of checkVerifyCode for a password reset. */
    private static final String VERIFY_TYPE_RESET = "03";
    /**
     * Sent as-is in checkCode, whereas the verifyType above is Des-encoded before it is sent.
     */
    private static final String CODE_TYPE_RESET = "resetPwd";

    private EditText back_password_mobileET, back_password_codeET;
    /**
     * The code text is the button for requesting a code, and it also shows the countdown.
     */
    private TextView back_password_codeTV;
    private Button back_password_button;
    /**
     * Remaining seconds, decremented by the Timer thread and reset to 120 by startCount.
     */
    private int count = 120;
    private Timer timer;
    private TimerTask timerTask;
    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILURE = 2;
    /**
     * Created on the main thread during construction, so view updates from the Timer pass through
     * here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    // Disabled again on every tick; only MSG_FAILURE makes it clickable again.
                    back_password_codeTV.setClickable(false);
                    int count = (int) msg.obj;
                    back_password_codeTV.setText(count + "'后重发");
                    break;
                case MSG_FAILURE:
                    back_password_codeTV.setClickable(true);
                    back_password_codeTV.setText("重新获取");
                    // Also made focusable again when the countdown ends.
                    back_password_codeTV.setFocusable(true);
                    // Both are cancelled so no further ticks arrive; the next startCount creates
                    // fresh ones.
                    timerTask.cancel();
                    timer.cancel();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_password);
        setHeaderTitle("找回密码");
        initView();
    }

    public void initView() {
        back_password_mobileET = (EditText) findViewById(R.id.back_password_mobileET);
        back_password_codeET = (EditText) findViewById(R.id.back_password_codeET);
        back_password_codeTV = (TextView) findViewById(R.id.back_password_codeTV);
        back_password_button = (Button) findViewById(R.id.back_password_button);
        back_password_codeTV.setOnClickListener(this);
        back_password_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_password_codeTV:
                // When NetUtil reports -1 the tap does nothing, with no toast; any other state
                // goes on to getCode.
                if (NetUtil.getNetWorkState(getActivity()) != -1) {
                    getCode();
                }
                break;
            case R.id.back_password_button:
                if (checkInput()) {
                    // The server check runs only after the local checks pass.
                    checkCode();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String phone = back_password_mobileET.getText().toString().trim();
        // The mobile must be 11 characters and start with 1. For example, 12345678901 passes,
        // while 23456789012 or a 10-digit number is rejected before any request.
        if (StringUtil.isEmpty(phone)) {
            ShowToast.toastTime(getActivity(), "请输入手机号", 3);
            back_password_mobileET.requestFocus();
        } else if (phone.length() != 11 || !"1".equals(phone.substring(0, 1))) {
            ShowToast.toastTime(getActivity(), "请输入正确手机号", 3);
            back_password_mobileET.requestFocus();
        } else {
            try {
                OkGo.<LzyResponse<String>>get(UrlTools.getInterfaceUrl(UrlTools.GetPhoneVerifyCode))
                        .tag(this)
                        .params("mobile", Des.encode(phone))
                        .params("verifyType", Des.encode(VERIFY_TYPE_RESET))
                        .execute(new JsonCallback<LzyResponse<String>>() {
                            @Override
                            public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                                // The countdown starts only on a success response, so a failed
                                // request sends the user straight back to tapping again.
                                startCount();
                                ShowToast.toastTime(getActivity(), responseData.message.toString(), 3);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 验证验证码
     */
    private void checkCode() {
        // Captured as final, so the callback forwards the mobile that was verified even if the
        // field is edited while the request runs.
        final String mobile = back_password_mobileET.getText().toString().trim();
        try {
            OkGo.<LzyResponse<String>>get(UrlTools.getInterfaceUrl(UrlTools.CheckCode))
                    .tag(this)
                    .params("phoneNumber", Des.encode(mobile))
                    .params("verifyCode", Des.encode(back_password_codeET.getText().toString().trim()))
                    .params("codeType", CODE_TYPE_RESET)
                    .execute(new DialogCallback<LzyResponse<String>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                            // title and position are fixed extras for this flow, and mobile is the
                            // number just verified.
                            Intent intent = new Intent(getActivity(), SetNewPasswordActivity.class);
                            intent.putExtra("title", "设置新密码");
                            intent.putExtra("position", "backPassword");
                            intent.putExtra("mobile", mobile);
                            // Started for result, so its RESULT_OK comes back to onActivityResult
                            // under REQUEST_CODE_FOR_BACK_PASSWORD.
                            startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_BACK_PASSWORD);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A rejected code keeps this screen open with its input, so the user
                            // can retry.
                            ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否已填写
     */
    private boolean checkInput() {
        String mobile = back_password_mobileET.getText().toString().trim();
        String code = back_password_codeET.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            ShowToast.toastTime(getActivity(), "请输入手机号", 3);
            back_password_mobileET.requestFocus();
        } else if (mobile.length() != 11) {
            // Only the length is checked here, not the leading 1 that getCode requires.
            ShowToast.toastTime(getActivity(), "手机号码不正确", 3);
            back_password_mobileET.requestFocus();
        } else if (StringUtil.isEmpty(code)) {
            ShowToast.toastTime(getActivity(), "请输入验证码", 3);
            back_password_codeET.requestFocus();
        } else if (code.length() != 6) {
            ShowToast.toastTime(getActivity(), "验证码不正确", 3);
            back_password_codeET.requestFocus();
        } else {
            // Each failed check toasts, focuses the faulty field and falls through to return
            // false; the checks run in order, so only the first problem is reported.
            return true;
        }
        return false;
    }

    public void startCount() {
        if (timer != null) {
            timer.cancel();
        }
        // Any previous Timer has just been cancelled, so only one countdown decrements count.
        timer = new Timer();
        count = 120;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // count is read before it is decremented, so the text runs from 120 down to 1. The
                // tick after that finds 0 and ends the countdown.
                if (count > 0) {
                    Message message = new Message();
                    message.what = MSG_SUCCESS;
                    message.obj = count;
                    mHandler.sendMessage(message);
                } else {
                    mHandler.sendEmptyMessage(MSG_FAILURE);
                }
                count--;
            }
        };
        // The first tick runs at once, then one every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new password is set: back to the login screen.
        if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_BACK_PASSWORD && resultCode == RESULT_OK) {
            // RESULT_OK is forwarded so the caller knows the password was reset.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the Timer thread before the screen goes away.
        if (timer != null) {
            timer.cancel();
        }
        // Removes ticks that are queued but not yet handled, so none reach the views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Lets the anonymous callbacks refer to this activity as an Activity.
     */
    private Activity getActivity() {
        return this;
    }
}
