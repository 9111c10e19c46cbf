/*
 * Second registration step: takes the mobile number passed in by the previous screen, asks for a
 * password and an optional invite code, and posts them to the registration interface. At start it
 * reads a bundled JSON asset into jsonModel and keeps its APP_REGIST_SOURCE list, whose third
 * entry is sent as the registration source. A successful response saves the mobile, token and
 * first-login flag, posts LOGIN_COMPLETE on EventBus and opens RegisteredSuccessActivity for a
 * result. When that screen returns, this one reports RESULT_OK and closes. A checkbox switches the
 * password between plain and hidden text.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.InformationModel;
import com.caldavan.qpp.model.JsonModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.ServerModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.Des;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 */
public class RegisteredSecondActivity extends BaseHeaderBarActivity {
    private Button registered_second_button;
    private LinearLayout password_rightLL;
    private TextView register_second_protocolTV;
    private EditText registered_second_invite_codeET;
    private EditText register_second_passwordET;
    private CheckBox registered_password_hideCB;
    /**
     * Mobile number from the launching intent's "mobile" extra; it is encoded for the request and
     * saved to PreferenceCache on success.
     */
    private String mobile;
    /**
     * Replaced in initView by the list parsed from the asset; the empty list only exists before
     * that.
     */
    private List<InformationModel> ThirdPartyList = new ArrayList<>();
    private JsonModel jsonModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_second);
        setHeaderTitle("注册");
        mobile = getIntent().getStringExtra("mobile");
        initView();

    }

    public void initView() {
        //读取本地assets的json文件
        try {
            // readAsset must run before the next line reads jsonModel; an IOException here is only
            // printed.
            readAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //获取第三方列表信息
        ThirdPartyList = jsonModel.getAPP_REGIST_SOURCE();
        password_rightLL = (LinearLayout) findViewById(R.id.password_rightLL);
        registered_second_button = (Button) findViewById(R.id.registered_second_button);
        registered_password_hideCB = (CheckBox) findViewById(R.id.registered_password_hideCB);
        register_second_passwordET = (EditText) findViewById(R.id.register_second_passwordET);
        register_second_protocolTV = (TextView) findViewById(R.id.register_second_protocolTV);
        registered_second_invite_codeET = (EditText) findViewById(R.id.registered_second_invite_codeET);

        // Clicks go to this activity's onClick, which acts only on the submit button and the
        // protocol text.
        password_rightLL.setOnClickListener(this);
        registered_second_button.setOnClickListener(this);
        register_second_protocolTV.setOnClickListener(this);
        registered_password_hideCB.setOnCheckedChangeListener(checkBox_new);

        String protocol = "点击完成即代表您同意《注册服务协议》";
        SpannableStringBuilder builder = new SpannableStringBuilder(protocol);
        // Colours from index 10, the 《 mark, to the end of the string, so only 《注册服务协议》 turns
        // theme blue and the leading sentence keeps the default colour.
        ForegroundColorSpan protocol_blue = new ForegroundColorSpan(getResources().getColor(R.color.colorThemeBlue));
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        builder.setSpan(protocol_blue, 10, protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        register_second_protocolTV.setText(builder);
    }

    /**
     * 点击监听事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.registered_second_button://注册成功
                getRegistered();
                break;
            case R.id.register_second_protocolTV://注册协议
                Intent intent = new Intent(getActivity(), PublicWebActivity.class);
                intent.putExtra("title", "注册服务协议");
                // The agreement page comes from UrlTools.H5MEIYU with urlType=1 appended as a
                // query parameter.
                intent.putExtra("LoadingUrl", UrlTools.H5MEIYU + "serviceAgrement.html" + "?urlType=1");
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * 注册
     */
    private void getRegistered() {
        String password = register_second_passwordET.getText().toString().trim();
        // The trimmed password must have at least six characters: "12345" is rejected, while "
        // 123456 " trims to six and passes. On rejection focus goes back to the password field and
        // no request is sent.
        if (StringUtil.isEmpty(password) || password.length() < 6) {
            ShowToast.toastTime(getActivity(), "请输入登录密码至少为六位数", 3);
            register_second_passwordET.requestFocus();
        } else {
            try {
                // Phone and password go through Des.encode, the invite code is sent trimmed and
                // may be empty, and source is the value of the third APP_REGIST_SOURCE entry. Any
                // exception thrown while building or sending the request is caught below and only
                // printed.
                OkGo.<LzyResponse<ServerModel>>post(UrlTools.getInterfaceUrl(UrlTools.GetRegistered))
                        .tag(this)
                        .params("phoneNumber", Des.encode(mobile))
                        .params("passWord", Des.encode(register_second_passwordET.getText().toString().trim()))
                        .params("inviteCode", registered_second_invite_codeET.getText().toString().trim())
                        .params("source", ThirdPartyList.get(2).getValue())
                        .execute(new DialogCallback<LzyResponse<ServerModel>>(getActivity()) {
                            @Override
                            public void onSuccess(LzyResponse<ServerModel> responseData, Call call, Response response) {
                                // The session is stored before the EventBus post, so subscribers
                                // reacting to LOGIN_COMPLETE can already read the new token and
                                // mobile.
                                PreferenceCache.putUserMobile(mobile);
                                PreferenceCache.putToken(responseData.result.getToken().toString());
                                PreferenceCache.putIsFirstLogin(true);
                                EventBus.getDefault().post("LOGIN_COMPLETE");
                                Intent intent = new Intent(getActivity(), RegisteredSuccessActivity.class);
                                // Started for a result so that onActivityResult can close this
                                // screen once the success page returns.
                                startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_REGISTERED_SUCCESS);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                // After the base handling the exception message is toasted, and
                                // the form stays open for another attempt.
                                ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 显示登录密码
     */
    private CheckBox.OnCheckedChangeListener checkBox_new = new CheckBox.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // checkbox状态改变的时候触发。

            // 第二个参数就是当前checkbox状态。选中的时候true，没选中的时候false。
            if (registered_password_hideCB.isChecked()) {
                // 换成文本形式。
                register_second_passwordET
                        .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Editable etable = register_second_passwordET.getText();
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text in both branches.
                Selection.setSelection(etable, etable.length());

            } else {
                // 换成密文形式。
                register_second_passwordET.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Editable etable = register_second_passwordET.getText();
                Selection.setSelection(etable, etable.length());

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the success screen counts: this screen always reports RESULT_OK to
        // its own caller and finishes.
        if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_REGISTERED_SUCCESS) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Loads iloan_app_choices.json in a single read into a buffer sized by available(), decodes it
     * as UTF-8, strips carriage returns and spaces, and parses the result into jsonModel.
     */
    private void readAsset() throws IOException {
        Gson gson = new Gson();
        InputStream in = getActivity().getAssets().open("iloan_app_choices.json");
        int size = in.available();
        byte[] readdata = new byte[size];
        in.read(readdata);
        in.close();
        // byte[] 转换成String
        String s = new String(readdata, "utf-8");
        //过滤掉json中带有的空格解析不了的问题
        String data = s.replaceAll("\r", "").replaceAll(" ", "");
        // Because every space was removed, spaces inside JSON string values are gone too, not only
        // those between tokens. A parse failure is only printed and leaves jsonModel as it was.
        try {
            jsonModel = gson.fromJson(data.toString(), new TypeToken<JsonModel>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Lets anonymous callbacks reach this activity as their Context.
     */
    private Activity getActivity() {
        return RegisteredSecondActivity.this;
    }

}
