/*
 * Signs a user in with a mobile number and password, and links out to registration and password
 * recovery. init wires every clickable view to onClick and restores the remembered number and
 * checkmark from PreferenceCache. onClick runs checkLogin on the inputs before getLogin posts the
 * credentials. A successful login stores the session in PreferenceCache, finishes the host
 * activity with RESULT_OK and posts a LOGIN_COMPLETE event. A successful registration started from
 * here also finishes the host with RESULT_OK.
 */
package com.caldavan.qpp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.ServerModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.BackPasswordActivity;
import com.caldavan.qpp.ui.activity.RegisteredActivity;
import com.caldavan.qpp.utils.Des;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PasswordLoginFragment extends Fragment implements View.OnClickListener{
    private static final int ON_LAYOUT_RES = R.layout.fragment_password_login;
    private View fragView;
    private LinearLayout password_rightLL;
    private TextView password_registerTV;
    private EditText fragment_passwordET,fragment_password_mobileET;
    private Button fragment_pwdLogin_button;
    private TextView fragment_password_backTV;
    private CheckBox fragment_password_hideCB;
    private ImageView fragment_password_selectIV;
    private LinearLayout fragment_password_selectLL;
    /**
     * Whether the mobile number should be remembered. It is loaded from the saved status in init,
     * flipped by the checkmark row, and written back only after a successful login.
     */
    private boolean selected=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragView = inflater.inflate(ON_LAYOUT_RES,null);
        init(fragView);
        return fragView;
    }

    void init(View view){
        password_rightLL = (LinearLayout)view.findViewById(R.id.password_rightLL);
        password_registerTV = ((TextView)view.findViewById(R.id.password_registerTV));
        fragment_passwordET = (EditText)view.findViewById(R.id.fragment_passwordET);
        fragment_pwdLogin_button = (Button)view.findViewById(R.id.fragment_pwdLogin_button);
        fragment_password_backTV = (TextView)view.findViewById(R.id.fragment_password_backTV);
        fragment_password_hideCB = (CheckBox)view.findViewById(R.id.fragment_password_hideCB);
        fragment_password_mobileET = (EditText)view.findViewById(R.id.fragment_password_mobileET);
        fragment_password_selectIV = (ImageView)view.findViewById(R.id.fragment_password_selectIV);
        fragment_password_selectLL = (LinearLayout)view.findViewById(R.id.fragment_password_selectLL);
        password_rightLL.setOnClickListener(this);
        password_registerTV.setOnClickListener(this);
        fragment_pwdLogin_button.setOnClickListener(this);
        fragment_password_backTV.setOnClickListener(this);
        fragment_password_selectLL.setOnClickListener(this);
        // The hide/show checkbox uses its own listener rather than onClick.
        fragment_password_hideCB.setOnCheckedChangeListener(checkBox_old);
        // With saving on, the number from the last successful login is prefilled. The password
        // field is never restored.
        selected= PreferenceCache.isSaveStatus();
        if (selected){
            fragment_password_mobileET.setText(PreferenceCache.getUserMobile());
            fragment_password_selectIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_login_select));
        }else {
            fragment_password_selectIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_login_unselect));

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.password_registerTV:
                Intent intent = new Intent(getActivity(), RegisteredActivity.class);
                // Started for a result so that onActivityResult can close this screen when
                // registration succeeds.
                startActivityForResult(intent,ExtraConfig.RequestCode.REQUEST_CODE_FOR_REGISTERED);
                break;
            case R.id.fragment_pwdLogin_button:
                // getLogin runs only once checkLogin passes. A failed check shows its own toast
                // and focuses the field at fault.
                if (checkLogin()){
                    getLogin();

                }

                break;
            case R.id.fragment_password_backTV:
                startActivity(new Intent(getActivity(),BackPasswordActivity.class));
                break;
            case R.id.fragment_password_selectLL:
                // Toggling changes only the icon and this field. The preference itself is written
                // in getLogin's success callback, so an abandoned login leaves the saved status
                // unchanged.
                selected=!selected;
                if (selected){
                    fragment_password_selectIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_login_select));
                }else {
                    fragment_password_selectIV.setImageDrawable(getResources().getDrawable(R.mipmap.icon_login_unselect));

                }
                break;
        }
    }

    /**
     * 网络数据库获取用户名和密码登录信息
     */
    private void getLogin(){
        try {
            // Each value is passed through Des.encode. The fixed type "1" differs from the "2"
            // that the quick-login screen sends, with a verification code, to the same endpoint.
            OkGo.<LzyResponse<ServerModel>>post(UrlTools.getInterfaceUrl(UrlTools.PasswordLogin))
                    .tag(this)
                    .params("userName", Des.encode(fragment_password_mobileET.getText().toString().trim()))
                    .params("passWord", Des.encode(fragment_passwordET.getText().toString().trim()))
                    .params("type",Des.encode("1"))
                    .execute(new DialogCallback<LzyResponse<ServerModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<ServerModel> responseData, Call call, Response response) {
                            // Session data is stored before the activity finishes and before
                            // LOGIN_COMPLETE is posted, so subscribers to the event already find
                            // the new token in PreferenceCache.
                            PreferenceCache.putUserMobile(fragment_password_mobileET.getText().toString().trim());
                            PreferenceCache.putToken(responseData.result.getToken().toString());
                            // The first-login flag is set to true on every successful login here,
                            // and the save status takes the current checkmark value.
                            PreferenceCache.putIsFirstLogin(true);
                            PreferenceCache.putSaveStatus(selected);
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
            // Exceptions thrown while building the request are only printed, and no message is
            // shown to the user.
            e.printStackTrace();
        }
    }


    /**
     * 数据请求之前操作
     */
    private boolean checkLogin(){
        // The checks run in order and stop at the first failure, which gets a toast and focus:
        // empty number, malformed number, then empty password.
        boolean result=false;
        if (StringUtil.isEmpty(fragment_password_mobileET.getText().toString().trim())){
            ShowToast.toastTime(getActivity(),"请输入手机号码",3);
            fragment_password_mobileET.requestFocus();

        }else if(!((fragment_password_mobileET.getText().toString().trim().length()==11)&&("1").equals(fragment_password_mobileET.getText().toString().trim().substring(0,1)))){
            // A number passes only with exactly 11 characters after trimming and a leading "1".
            // For example, "12345678901" passes and "1234567890" (10 characters) fails. The length
            // test comes first, so substring only ever sees an 11-character string.
            ShowToast.toastTime(getActivity(),"请输入正确手机号",3);
            fragment_password_mobileET.requestFocus();

        }else if(StringUtil.isEmpty(fragment_passwordET.getText().toString().trim())){
            ShowToast.toastTime(getActivity(),"请输入登录密码",3);
            fragment_passwordET.requestFocus();

        }else{
            result=true;
        }
        return result;
    }


    /**
     * 选择查看和隐藏密码操作
     */
    private CompoundButton.OnCheckedChangeListener checkBox_old = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked means show: the visible-password variation displays plain text, and
            // unchecked restores masking.
            if (fragment_password_hideCB.isChecked()) {
                fragment_passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Editable etable = fragment_passwordET.getText();
                // The cursor is placed after the last character so that typing continues at the
                // end after the switch.
                Selection.setSelection(etable, etable.length());
            } else {
                fragment_passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Editable etable = fragment_passwordET.getText();
                Selection.setSelection(etable, etable.length());
            }
        }

    };

    /**
     * 返回登录页面数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case ExtraConfig.RequestCode.REQUEST_CODE_FOR_REGISTERED:
                // Only a successful registration closes this screen, finishing the host with
                // RESULT_OK just as a password login does. Any other result leaves the login form
                // open.
                if (resultCode==Activity.RESULT_OK){
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled in onDestroy, so a login still in flight gets no callback once the fragment is
        // destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
