/*
 * Takes the card data and the reserved phone from the launching intent, shows the phone, and
 * drives two requests. The code button asks for an SMS code and starts a 120-second countdown. The
 * submit button checks the code locally and then posts it with the intent values to bind the card.
 * The countdown runs on a Timer thread and reaches the button only through mHandler, whose
 * messages the main thread handles. onDestroy stops the timer and drops any pending messages, so
 * nothing touches the views after the screen closes.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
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
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.Des;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Step 2 of binding a bank card: an SMS code to the reserved phone, then the binding itself.
 * On success "01" is posted (MyAmountActivity reloads) and RESULT_OK closes step 1 too.
 */
public class BackCardAuthenticationSecondActivity extends BaseHeaderBarActivity {
    /** verifyType of getPhoneVerifyCode for binding a bank card. */
    private static final String VERIFY_TYPE_BANK = "04";

    /**
     * Shows the phone from the intent; the user cannot edit it here.
     */
    private TextView back_card_phone;
    private EditText back_card_code;
    private Button back_card_get_code, back_card_submit;
    /**
     * Read once from the intent extras in onCreate, and any missing extra stays null. phone also
     * gates getCode, and the rest are sent only by bindBankCard.
     */
    private String bankNumber, bankId, userName, userIdCard, phone, oidAccountBindBankId;
    /**
     * Seconds left in the countdown. It is decremented on the Timer thread and reset to 120 by
     * startCount.
     */
    private int count = 120;
    private Timer timer;
    /**
     * Kept so that MSG_FAILURE can cancel the task that sent it.
     */
    private TimerTask timerTask;
    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILURE = 2;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views, which the TimerTask may not.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    // Disabled again on every tick, so the button stays unclickable for the whole
                    // countdown.
                    back_card_get_code.setClickable(false);
                    // The seconds value that the TimerTask boxed into msg.obj.
                    int count = (int) msg.obj;
                    back_card_get_code.setText(count + "'后重发");
                    break;
                case MSG_FAILURE:
                    back_card_get_code.setClickable(true);
                    back_card_get_code.setText("重新获取");
                    // Stops further ticks; the next startCount builds a new Timer and task.
                    timerTask.cancel();
                    timer.cancel();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_card_authentication_second);
        setHeaderTitle("银行卡");
        bankNumber = getIntent().getStringExtra("BankNumber");
        bankId = getIntent().getStringExtra("BankId");
        userName = getIntent().getStringExtra("UserName");
        userIdCard = getIntent().getStringExtra("UserIdCard");
        phone = getIntent().getStringExtra("Phone");
        oidAccountBindBankId = getIntent().getStringExtra("oidAccountBindBankId");
        initView();
    }

    public void initView() {
        back_card_phone = (TextView) findViewById(R.id.back_card_phone);
        back_card_code = (EditText) findViewById(R.id.back_card_code);
        back_card_get_code = (Button) findViewById(R.id.back_card_get_code);
        back_card_submit = (Button) findViewById(R.id.back_card_submit);
        back_card_phone.setText(phone);
        // The activity itself is the listener, and onClick tells the two buttons apart by id.
        back_card_get_code.setOnClickListener(this);
        back_card_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click before this screen's own buttons are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_card_get_code:
                getCode();
                break;
            case R.id.back_card_submit:
                // Trimmed before the checks and before it is sent, so surrounding spaces do not
                // count toward the length.
                String code = back_card_code.getText().toString().trim();
                if (StringUtil.isEmpty(code)) {
                    ShowToast.toastTime(getActivity(), "请输入验证码", 3);
                    back_card_code.requestFocus();
                } else if (code.length() != 6) {
                    // The only format rule is exactly six characters; digits are not checked.
                    ShowToast.toastTime(getActivity(), "验证码不正确", 3);
                    back_card_code.requestFocus();
                } else {
                    bindBankCard(code);
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Without a reserved phone from the intent, no request is sent and no countdown starts.
        if (StringUtil.isEmpty(phone)) {
            ShowToast.toastTime(getActivity(), "获取不到预留手机号", 3);
            return;
        }
        try {
            OkGo.<LzyResponse<String>>get(UrlTools.getInterfaceUrl(UrlTools.GetPhoneVerifyCode))
                    .tag(this)
                    .params("mobile", Des.encode(phone))
                    .params("verifyType", Des.encode(VERIFY_TYPE_BANK))
                    .execute(new JsonCallback<LzyResponse<String>>() {
                        @Override
                        public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                            // The countdown starts only after a success response, so a failed
                            // request leaves the button as it was.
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

    /**
     * 绑定银行卡
     */
    private void bindBankCard(String code) {
        try {
            // Sends the intent values together with the entered code in one post.
            OkGo.<LzyResponse<String>>post(UrlTools.getInterfaceUrl(UrlTools.BindBankCard))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("bankNo", bankNumber)
                    .params("bankId", bankId)
                    .params("name", userName)
                    .params("idCard", userIdCard)
                    .params("mobile", phone)
                    .params("verifyCode", code)
                    .params("oidAccountBindBankId", oidAccountBindBankId)
                    .execute(new DialogCallback<LzyResponse<String>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                            ShowToast.toastTime(getActivity(), "绑定成功", 3);
                            // Posted before finish, so any subscriber can reload even though this
                            // screen closes right away.
                            EventBus.getDefault().post(ExtraConfig.EventCode.EVENT_BANK_CARD_AUTH_COMPELTE);
                            // RESULT_OK tells the caller that the binding went through.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // On error the form stays open, so the user can fix the code or
                            // request a new one.
                            ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCount() {
        // Any earlier Timer is cancelled first, so two tasks never decrement the same count.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        count = 120;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // count is read before it is decremented, so the ticks carry 120, 119 … 1. The
                // 121st tick, about 120 s after the start, finds 0 and sends MSG_FAILURE, which
                // re-enables the button and cancels the timer.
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
        // The first tick runs at once and the next ones every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the Timer thread so it cannot keep posting after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        // Drops ticks that were already queued but not yet handled.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Gives the anonymous callbacks a short way to reach this activity as an Activity.
     */
    private Activity getActivity() {
        return this;
    }
}
