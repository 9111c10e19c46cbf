/*
 * Runs the first step of a loan application. The user confirms a name and an ID card number, and
 * the stored mobile number is shown alongside. onCreate binds the views, reads the loan extras and
 * fetches the user's saved details, which fill both fields and set typeId. The next button checks
 * that both fields are non-empty, then posts them with the token and typeId. On success the second
 * step, PerfectPersonInformationSecondActivity, opens for a result. typeId links the steps: only
 * the fetch response sets it, and both the submit and the second step read it.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.FinishInformationModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class PerfectPersonalInformationActivity extends BaseHeaderBarActivity {
    @BindView(R.id.finish_information_phone)
    TextView finishInformationPhone;
    @BindView(R.id.finish_infomation_name)
    EditText finishInfomationName;
    @BindView(R.id.personal_infomation_id_card)
    EditText personalInfomationIdCard;
    @BindView(R.id.finish_infomation_next)
    Button finishInfomationNext;
    private String loanId;
    private String comName;
    private String interestRates;
    private String interestType;
    private String duration;
    private String applyAmount;
    private String oidTenantId;
    /**
     * Set only in the fetch callback. It stays null if that response has not arrived or carried no
     * value.
     */
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_personal_information);
        // Must come after setContentView, because binding looks the annotated views up in the
        // content view. Any of the fields used below would otherwise be missing.
        ButterKnife.bind(this);
        setHeaderTitle("申请贷款");
        // getStringExtra returns null for any extra the caller did not put in the Intent.
        loanId = getIntent().getStringExtra("loanId");
        comName = getIntent().getStringExtra("comName");
        interestRates = getIntent().getStringExtra("interestRates");
        interestType = getIntent().getStringExtra("interestType");
        duration = getIntent().getStringExtra("duration");
        applyAmount = getIntent().getStringExtra("applyAmount");
        oidTenantId = getIntent().getStringExtra("oidTenantId");
        initView();
        // Runs after initView, so the phone number shows even while the request is pending or if
        // it fails.
        getinfomation();
    }

    private void getinfomation() {
        try {
            // Asynchronous GET authenticated only by the cached token. Its result comes back on
            // the callback below, not as a return value.
            OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetFinishInfomation))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<FinishInformationModel>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<FinishInformationModel> responseData, Call call, Response response) {
                            // Overwrites anything the user has already typed with the server's
                            // values.
                            finishInfomationName.setText(responseData.result.getUserName());
                            personalInfomationIdCard.setText(responseData.result.getIdCard());
                            // Kept for the submit request and for the Intent to the second step.
                            typeId = responseData.result.getTypeId();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                            // Server or network failures surface only as a toast of the exception
                            // message. The fields keep whatever they held.
                            ShowToast.toastTime(PerfectPersonalInformationActivity.this, e.getMessage(), 3);

                        }
                    });
        } catch (Exception e) {
            // This catch only covers exceptions thrown while building or dispatching the request.
            // Failed responses arrive in onError instead.
            e.printStackTrace();
        }
    }

    private void initView() {
        finishInformationPhone.setText(PreferenceCache.getUserMobile());
    }

    @OnClick(R.id.finish_infomation_next)
    public void onViewClicked() {

        //判断2个输入框是否输入，是则下一步提交资料
        if (checkInformation()) {
            // Reached only when both trimmed fields are non-empty.
            sunmitinfomation();
        }
    }

    /**
     * Sends the trimmed name and ID card number. A blank typeId goes out as whatever the fetch
     * left, which may be null.
     */
    private void sunmitinfomation() {
        try {
            OkGo.post(UrlTools.getInterfaceUrl(UrlTools.SubmitInformation))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("typeId", typeId)
                    .params("userName", finishInfomationName.getText().toString().trim())
                    .params("idCard", personalInfomationIdCard.getText().toString().trim())
                    .execute(new DialogCallback<LzyResponse<String>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                            // The response body is not read. Any success moves on to the second
                            // step with the same typeId.
                            Intent intent = new Intent(PerfectPersonalInformationActivity.this, PerfectPersonInformationSecondActivity.class);
                            intent.putExtra("typeId", typeId);
                            // This request code is what onActivityResult matches to close this
                            // screen after the second step succeeds.
                            startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_NEXT);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                            ShowToast.toastTime(PerfectPersonalInformationActivity.this, e.getMessage(), 3);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chains the outcome back to whoever started this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //完善信息第二部分完成后，返回成功结果并关闭
        if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_NEXT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();


        } else if (requestCode == 1) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /*检查信息填写情况*/
    private boolean checkInformation() {
        // Checks the name first and then the ID card number, so only the first empty field gets a
        // toast and focus. For example, with both empty, only the name prompt appears.
        boolean isRegister = false;

        //没输入提示
        if (StringUtil.isEmpty(finishInfomationName.getText().toString().trim())) {
            ShowToast.toastTime(getActivity(), "请填写姓名", 3);
            finishInfomationName.requestFocus();
        } else if (StringUtil.isEmpty(personalInfomationIdCard.getText().toString().trim())) {
            ShowToast.toastTime(getActivity(), "请填写身份证号码", 3);
            personalInfomationIdCard.requestFocus();
        } else {
            isRegister = true;
        }
        return isRegister;
    }

    /**
     * Returns this activity where an Activity is expected, as in the toasts above.
     */
    private Activity getActivity() {
        return this;
    }
}
