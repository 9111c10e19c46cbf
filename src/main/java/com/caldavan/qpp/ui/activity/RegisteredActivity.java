/*
 * Runs the first step of registration: the user enters a phone number, asks for an SMS code, then
 * submits the code for checking by the server. Requesting a code starts a 120-second countdown on
 * the code button. A Timer thread drives the countdown by posting ticks to mHandler, and only
 * mHandler updates the views. A verified code opens RegisteredSecondActivity for a result. When
 * that screen reports RESULT_OK, this one passes RESULT_OK back and finishes, so the flow closes
 * together.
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
 * 注册
 */
public class RegisteredActivity extends BaseHeaderBarActivity {
    private EditText registered_mobileET, registered_codeET;
    private TextView registered_codeTV;
    private Button registered_button;
    /**
     * Seconds left in the countdown; startCount resets it to 120, and the Timer thread decrements
     * it after each tick.
     */
    private int count = 120;
    private Timer timer;
    private TimerTask timerTask;
    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILURE = 2;
    /**
     * Created during construction on the main thread with the no-argument constructor, so
     * handleMessage runs on that thread's looper; the Timer thread only sends messages and never
     * touches views itself.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    registered_codeTV.setClickable(false);
                    // This local shadows the field and holds the value boxed into the message at
                    // send time, so the later count-- on the Timer thread does not change what is
                    // shown.
                    int count = (int) msg.obj;
                    registered_codeTV.setText(count + "'后重发");
                    break;
                case MSG_FAILURE:
                    // When the count runs out, the button is re-enabled and both timer objects are
                    // cancelled, so no more ticks arrive.
                    registered_codeTV.setClickable(true);
                    registered_codeTV.setText("重新获取");
                    registered_codeTV.setFocusable(true);
                    timerTask.cancel();
                    timer.cancel();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        setHeaderTitle("注册");
        initView();
    }

    public void initView() {
        registered_button = (Button) findViewById(R.id.registered_button);
        registered_codeET = (EditText) findViewById(R.id.registered_codeET);
        registered_codeTV = (TextView) findViewById(R.id.registered_codeTV);
        registered_mobileET = (EditText) findViewById(R.id.registered_mobileET);
        registered_codeTV.setOnClickListener(this);
        registered_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.registered_codeTV:
                // Without a network the click does nothing; no toast is shown on this path.
                if (NetUtil.getNetWorkState(getActivity()) != -1) {
                    getCode();
                }
                break;
            case R.id.registered_button:
                //把界面信息传递到下个界面
                if (checkRegistered()) {
                    // The server check runs only after every local check passes; a failing local
                    // check has already shown its own toast.
                    checkCode();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        if (StringUtil.isEmpty(registered_mobileET.getText().toString().trim())) {
            ShowToast.toastTime(getActivity(),"请输入手机号",3);
            registered_mobileET.requestFocus();
        } else {
            String phone = registered_mobileET.getText().toString().trim();
            // The number must be exactly 11 characters and start with '1': for example,
            // 12345678901 passes, while 2345678901 (10 characters) and 21234567890 both fail.
            if (phone.length() != 11 || !"1".equals(phone.substring(0, 1))) {
                ShowToast.toastTime(getActivity(),"请输入正确手机号",3);
                registered_mobileET.requestFocus();
            } else {
                try {
                    // The mobile number is sent through Des.encode, not as typed.
                    OkGo.<LzyResponse<String>>get(UrlTools.getInterfaceUrl(UrlTools.GetCode))     // 请求方式和请求url
                            .tag(this)
                            .params("mobile", Des.encode(registered_mobileET.getText().toString().trim()))
                            .execute(new JsonCallback<LzyResponse<String>>() {
                                @Override
                                public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                                    // The countdown starts only after the server accepts the
                                    // request, so a failed request leaves the button clickable.
                                    startCount();
                                    ShowToast.toastTime(getActivity(),responseData.message.toString(),3);
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    ShowToast.toastTime(getActivity(),e.getMessage(),3);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 验证验证码
     */
    private void checkCode() {
        try {
            // Both phone and code go through Des.encode, and codeType "regist" marks this as a
            // registration check.
            OkGo.<LzyResponse<String>>get(UrlTools.getInterfaceUrl(UrlTools.CheckCode))     // 请求方式和请求url
                    .tag(this)
                    .params("phoneNumber", Des.encode(registered_mobileET.getText().toString().trim()))
                    .params("verifyCode", Des.encode(registered_codeET.getText().toString().trim()))
                    .params("codeType", "regist")
                    .execute(new DialogCallback<LzyResponse<String>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                            Intent intent = new Intent(getActivity(), RegisteredSecondActivity.class);
                            // The next screen receives the plain trimmed number, not the encoded
                            // form.
                            intent.putExtra("mobile", registered_mobileET.getText().toString().trim());
                            // Started for a result so that onActivityResult can close this screen
                            // when registration completes.
                            startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_REGISTERED);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(getActivity(),e.getMessage(),3);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否已填写
     */
    private boolean checkRegistered() {
        boolean flag = false;
        String mobile = registered_mobileET.getText().toString().trim();
        // Checks run in order and stop at the first failure, which shows a toast and focuses the
        // offending field; only the length of the number is checked here, not the leading '1' that
        // getCode requires.
        if (StringUtil.isEmpty(mobile)) {
            ShowToast.toastTime(getActivity(),"请输入手机号",3);
            registered_mobileET.requestFocus();
        } else if (mobile.length() != 11) {
            ShowToast.toastTime(getActivity(),"手机号码不正确",3);
            registered_mobileET.requestFocus();
        } else {
            String code = registered_codeET.getText().toString().trim();
            if (StringUtil.isEmpty(code)) {
                ShowToast.toastTime(getActivity(),"请输入验证码",3);
                registered_codeET.requestFocus();
            } else {
                // The code must be exactly 6 characters after trimming.
                if (code.length() != 6) {
                    ShowToast.toastTime(getActivity(),"验证码不正确",3);
                    registered_codeET.requestFocus();
                } else {
                    flag = true;
                }
            }
        }
        return flag;
    }

    public void startCount() {
        // A second request before the first countdown ends replaces it rather than running beside it.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Resetting here means a repeat request always restarts the countdown from 120.
        count = 120;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Values from 120 down to 1 are shown; the tick that finds 0 sends MSG_FAILURE
                // instead, and the decrement after it leaves count at -1.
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
        // The first tick fires at once and then every 1000 ms, so 120 shows immediately, 1 shows
        // after about 119 s, and the button resets after about 120 s.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so it does not keep posting ticks after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the second step closes this screen; any other result
        // leaves the user here to try again.
        if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_REGISTERED && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Returns this for use inside the anonymous callbacks, where this refers to the callback
     * object.
     */
    private Activity getActivity() {
        return this;
    }
}
