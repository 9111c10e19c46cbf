/*
 * Edits the user's other contact, a relative's name and mobile number. onCreate binds the views
 * with ButterKnife, labels the header's right text as save, and loads any saved contact into the
 * two fields. Both save controls go through submitOtherContacts, which checks the input locally
 * and then posts it with the login token. Only a successful post sets RESULT_OK and closes the
 * screen. A failure toasts the error and leaves the input in place for another try.
 */
package com.caldavan.qpp.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.OtherContactsModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 其他联系人: a relative's name and mobile. The header's 保存 and the fast_start button both save;
 * RESULT_OK only after the server accepted it.
 */
public class OtherContactsActivity extends BaseHeaderBarActivity {

    @BindView(R.id.fast_start)
    Button fastStart;
    @BindView(R.id.input_mobile)
    EditText inputMobile;
    @BindView(R.id.relavite_name)
    EditText relaviteName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_contacts);
        // Binding also replaces the base listener of tv_header_right with onRightClicked.
        ButterKnife.bind(this);
        setHeaderTitle("其他联系人");
        setHeaderRightText("保存");
        setHeaderRightColor(R.color.white);
        // This must run after binding, because its callback writes into the bound EditText fields.
        getOtherContacts();
    }

    private void getOtherContacts() {
        try {
            OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetOtherContacts))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<OtherContactsModel>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<OtherContactsModel> responseData, Call call, Response response) {
                            // A null result leaves both fields empty for a first entry; otherwise
                            // the server's name and mobile prefill them.
                            if (responseData.result != null) {
                                relaviteName.setText(responseData.result.getRelativeName());
                                inputMobile.setText(responseData.result.getRelativeMobile());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(OtherContactsActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitOtherContacts() {
        // Both values are trimmed, so surrounding spaces are neither counted nor sent.
        String name = relaviteName.getText().toString().trim();
        String mobile = inputMobile.getText().toString().trim();
        // The name is checked before the mobile, and each failing check focuses its own field.
        if (StringUtil.isEmpty(name)) {
            ShowToast.toastTime(this, "请输入亲属姓名", 3);
            relaviteName.requestFocus();
            return;
        }
        // Only the length is checked. "13800000000" (11 characters) passes, "1380000000" (10)
        // fails, and the characters themselves are not tested.
        if (mobile.length() != 11) {
            ShowToast.toastTime(this, "请输入正确手机号", 3);
            inputMobile.requestFocus();
            return;
        }
        try {
            OkGo.post(UrlTools.getInterfaceUrl(UrlTools.SubmitOtherContacts))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("relativeName", name)
                    .params("relativeMobile", mobile)
                    .execute(new DialogCallback<LzyResponse<String>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                            // This runs only after the server accepted the save, so the caller
                            // sees RESULT_OK only for stored data.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // The screen stays open with the typed values, so the user can retry.
                            ShowToast.toastTime(OtherContactsActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.fast_start)
    public void onViewClicked() {
        submitOtherContacts();
    }

    /**
     * Bound to the header's right text, which reads 保存, so it saves exactly like the fast_start
     * button.
     */
    @OnClick(R.id.tv_header_right)
    public void onRightClicked() {
        submitOtherContacts();
    }
}
