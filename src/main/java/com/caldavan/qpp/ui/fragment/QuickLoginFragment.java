/*
 * Signs a user in with a mobile number and an SMS verification code, and links out to
 * registration. Tapping the code label runs getCode, which checks the number and requests a code.
 * On success, startCount starts a Timer whose ticks are posted to mHandler, so the label shows a
 * per-second countdown on the main thread and becomes tappable again at zero. The login button
 * runs checkLogin and then posts the number and code through getLogin. Pending requests and the
 * timer are cancelled in onDestroy.
 */
package com.caldavan.qpp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.callback.JsonCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.ServerModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.RegisteredActivity;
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

import org.greenrobot.eventbus.EventBus;

public class QuickLoginFragment extends Fragment implements View.OnClickListener,TextWatcher{
    private static final int MSG_SUCCESS = 1;//倒计时进行中
    private static final int MSG_FAILURE = 2;// 倒计时结束
    private static final int ON_LAYOUT_RES = R.layout.fragment_quick_login;
    private View fragView;
    private TextView fragment_quick_login_registeredTV;
    private EditText fragment_quick_login_mobileET,fragment_quick_login_codeET;
    /**
     * The Timer and task of the current countdown. Both are replaced by each startCount call, and
     * they are cancelled by mHandler when the count reaches zero or by onDestroy.
     */
    private Timer timer;
    private TimerTask timerTask;
    private Button fragment_quick_login_button;
    private TextView fragment_quick_login_codeTV;
    /**
     * Decremented on the Timer thread. startCount resets it to 120 before scheduling.
     */
    private int count = 120;//倒计时秒数
    /**
     * Receives countdown ticks from the Timer thread and applies them to the label on the thread
     * that created the fragment, because views must not be changed from the timer thread.
     */
    private Handler mHandler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:

                    fragment_quick_login_codeTV.setClickable(false);
                    // Shadows the field with the value copied into the message when the tick was
                    // sent, so a later decrement does not change what is displayed.
                    int count = (Integer) msg.obj;
                    fragment_quick_login_codeTV.setText(count + "'后重发");
                    break;

                case MSG_FAILURE:

                    fragment_quick_login_codeTV.setClickable(true);
                    fragment_quick_login_codeTV.setText("重新获取");
                    fragment_quick_login_codeTV.setFocusable(true);
                    // Stops further ticks. Otherwise the task would keep sending MSG_FAILURE every
                    // second while count goes negative.
                    timerTask.cancel();
                    timer.cancel();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragView = inflater.inflate(ON_LAYOUT_RES,null);
        init(fragView);
        return fragView;
    }
    void init(View view){
        fragment_quick_login_registeredTV = (TextView)view.findViewById(R.id.fragment_quick_login_registeredTV);
        fragment_quick_login_mobileET = (EditText)view.findViewById(R.id.fragment_quick_login_mobileET);
        fragment_quick_login_codeTV = (TextView)view.findViewById(R.id.fragment_quick_login_codeTV);
        fragment_quick_login_codeET = (EditText)view.findViewById(R.id.fragment_quick_login_codeET);
        fragment_quick_login_button = (Button)view.findViewById(R.id.fragment_quick_login_button);
        fragment_quick_login_button.setOnClickListener(this);
        fragment_quick_login_codeTV.setOnClickListener(this);
        fragment_quick_login_registeredTV.setOnClickListener(this);
        // Prefills the remembered number when saving is on. This screen reads the save status but
        // never writes it.
        if (PreferenceCache.isSaveStatus()){
            fragment_quick_login_mobileET.setText(PreferenceCache.getUserMobile());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fragment_quick_login_codeTV:
                // -1 表示当前无网络
                if (NetUtil.getNetWorkState(getActivity())!=-1){
                    // A tap while offline is silently ignored, with no toast and no request.
                    getCode();
                }

                break;
            case R.id.fragment_quick_login_button:
                if (checkLogin()){
                    getLogin();
                }
                break;
            case R.id.fragment_quick_login_registeredTV:
                Intent intent = new Intent(getActivity(), RegisteredActivity.class);
                startActivityForResult(intent,ExtraConfig.RequestCode.REQUEST_CODE_FOR_REGISTERED);
                break;
        }
    }

    /**
     * 网络数据库获取验证码登录信息
     */
    private void getLogin(){
        try {
            // Uses the same endpoint as the password login, but with type "2", an empty password
            // passed through Des.encode, and the typed code as verifyCode.
            OkGo.<LzyResponse<ServerModel>>post(UrlTools.getInterfaceUrl(UrlTools.PasswordLogin))
                    .tag(this)
                    .params("userName", Des.encode(fragment_quick_login_mobileET.getText().toString().trim()))
                    .params("passWord", Des.encode(""))
                    .params("type", Des.encode("2"))
                    .params("verifyCode", Des.encode(fragment_quick_login_codeET.getText().toString().trim()))
                    .execute(new DialogCallback<LzyResponse<ServerModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<ServerModel> responseData, Call call, Response response) {
                            // The number, token and first-login flag are stored before finishing
                            // with RESULT_OK and posting LOGIN_COMPLETE, so event subscribers see
                            // the new token. Unlike the password screen, the save status is left
                            // as it was.
                            PreferenceCache.putUserMobile(fragment_quick_login_mobileET.getText().toString().trim());
                            PreferenceCache.putToken(responseData.result.getToken().toString());
                            PreferenceCache.putIsFirstLogin(true);
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                            EventBus.getDefault().post("LOGIN_COMPLETE");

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
     * 从网络中获取验证码操作
     */
    private void getCode(){
        // Applies the same number checks as checkLogin, without the code test: empty number, then
        // 11 characters starting with "1". Either failure shows a toast, focuses the number field
        // and sends nothing.
        if (StringUtil.isEmpty(fragment_quick_login_mobileET.getText().toString().trim())){
            ShowToast.toastTime(getActivity(),"请输入手机号",3);
            fragment_quick_login_mobileET.requestFocus();

        }else if(!((fragment_quick_login_mobileET.getText().toString().trim().length()==11)&&("1").equals(fragment_quick_login_mobileET.getText().toString().trim().substring(0,1)))){
            ShowToast.toastTime(getActivity(),"请输入正确手机号",3);
            fragment_quick_login_mobileET.requestFocus();

        }  else{
            try {
                // The number and verifyType "02" are passed through Des.encode. JsonCallback is
                // used here rather than the DialogCallback used by the login request.
                OkGo.<LzyResponse<String>>get(UrlTools.getInterfaceUrl(UrlTools.GetPhoneVerifyCode))
                        .tag(this)
                        .params("mobile", Des.encode(fragment_quick_login_mobileET.getText().toString().trim()))
                        .params("verifyType", Des.encode("02"))
                        .execute(new JsonCallback<LzyResponse<String>>() {
                            @Override
                            public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                                // The countdown starts only after the server responds with
                                // success, and the server's message is shown. An error shows the
                                // exception message and starts no countdown.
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
     * 验证码倒计时的操作
     */
    public void startCount() {

        // A second tap before the first countdown ends replaces it rather than running beside it.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Reset before scheduling so that a restarted countdown begins again from 120 rather than
        // where the previous one stopped.
        count=120;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //if语句成立说明倒计时还未结束
                if (count > 0) {
                    // Ticks run on the Timer thread, so the value goes to mHandler in a Message
                    // instead of touching the label here.
                    Message message = new Message();
                    message.what = MSG_SUCCESS;
                    message.obj = count;
                    mHandler.sendMessage(message);
                } else {
                    //倒计时结束，通知恢复获取按钮
                    mHandler.sendEmptyMessage(MSG_FAILURE);

                }
                // Decremented after sending, so the first tick shows 120 and the last nonzero tick
                // shows 1. The tick that sees 0 sends MSG_FAILURE, about 120 seconds after the
                // start.
                count--;
            }
        };
        // No initial delay, then one tick every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 登录前数据判断操作
     */
    private boolean checkLogin(){
        // Runs the checks in order and stops at the first failure: empty number, malformed number,
        // then empty code. For example, "1234567890" fails the length test and focuses the number
        // field.
        boolean result=false;
        if (StringUtil.isEmpty(fragment_quick_login_mobileET.getText().toString().trim())){
            ShowToast.toastTime(getActivity(),"请输入手机号码",3);
            fragment_quick_login_mobileET.requestFocus();

        }else if(!((fragment_quick_login_mobileET.getText().toString().trim().length()==11)&&("1").equals(fragment_quick_login_mobileET.getText().toString().trim().substring(0,1)))){
            ShowToast.toastTime(getActivity(),"请输入正确手机号",3);
            fragment_quick_login_mobileET.requestFocus();

        }else if(StringUtil.isEmpty(fragment_quick_login_codeET.getText().toString().trim())){
            ShowToast.toastTime(getActivity(),"请输入验证码",3);
            fragment_quick_login_codeET.requestFocus();

        }else{
            result=true;
        }
        return result;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While the trimmed number is 11 characters and starts with "1", the code label is made
        // unclickable; otherwise it is made clickable.
        if ((fragment_quick_login_mobileET.getText().toString().trim().length()==11)&&("1").equals(fragment_quick_login_mobileET.getText().toString().trim().substring(0,1))){
            fragment_quick_login_codeTV.setClickable(false);

        }else{
            fragment_quick_login_codeTV.setClickable(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        // The timer is null if no code was ever requested. Cancelling it stops ticks that would
        // otherwise keep posting to mHandler after the fragment is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case ExtraConfig.RequestCode.REQUEST_CODE_FOR_REGISTERED:
                // A successful registration started from this screen also closes the host with
                // RESULT_OK, and any other result leaves the form open.
                if (resultCode==Activity.RESULT_OK){
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                break;
        }
    }
}
