/*
 * Shows and edits the user's personal profile: name, ID card number, an occupation type that
 * decides which sub-section rows are visible, and a finished/unfinished badge for each sub-section
 * as reported by the server. onCreate binds the views, sets up the title bar, then calls
 * personinfo("FirstGet"); its success callback applies the server's type through getDisplayStyle
 * and fills the fields and badges. The left and right arrows cycle the shared typeId through 1 to
 * 4 and redraw the rows, and the save action posts typeId, name and ID number. Most rows open a
 * sub-screen for a result, and onActivityResult fetches again with "Refresh", which updates badges
 * but keeps the type the user picked.
 */
package com.caldavan.qpp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.InformationModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.SoftInputUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心  Activity
 */
public class PersonalInfomationActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.personal_infomation_mobile)
    TextView personalInfomationMobile;
    /**
     * Editable ID card number; submitinformation refuses to save while it is empty.
     */
    @BindView(R.id.personal_infomation_id_card)
    EditText personalInfomationIdCard;
    @BindView(R.id.personal_infomation_name)
    EditText personalInfomationName;
    /**
     * Each ...Status TextView below is a badge whose text and color personinfo sets through
     * setFinishText or setUnfinishText from the matching server flag.
     */
    @BindView(R.id.personal_infomation_personal_credit_status)
    TextView personalInfomationPersonalCreditStatus;

    @BindView(R.id.personal_infomation_at_school_status)
    TextView personalInfomationAtSchoolStatus;
    @BindView(R.id.personal_infomation_family_and_living_conditions_status)
    TextView personalInfomationFamilyAndLivingConditionsStatus;
    @BindView(R.id.personal_infomation_other_concats_status)
    TextView personalInfomationOtherConcatsStatus;
    @BindView(R.id.personal_infomation_house_propertystatus)
    TextView personalInfomationHousePropertystatus;
    @BindView(R.id.personal_infomation_car_production_status)
    TextView personalInfomationCarProductionStatus;
    @BindView(R.id.personal_infomation_upload_documents_status)
    TextView personalInfomationUploadDocumentsStatus;
    @BindView(R.id.personal_infomation_my_idcard_status)
    TextView personalInfomationMyIdcardStatus;
    @BindView(R.id.personal_infomation_service_conditions_status)
    TextView personalInfomationServiceConditionsStatus;
    @BindView(R.id.personal_infomation_bussiness_situation_status)
    TextView personalInfomationBussinessSituationStatus;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    /**
     * The left and right image buttons step typeId backwards and forwards through the four
     * occupation types in onViewClicked.
     */
    @BindView(R.id.ll_fragment_product_detail_right)
    LinearLayout llFragmentProductDetailRight;
    @BindView(R.id.ib_fragment_product_detail_right)
    ImageButton ibFragmentProductDetailRight;
    @BindView(R.id.ll_fragment_product_detail_left)
    LinearLayout llFragmentProductDetailLeft;
    @BindView(R.id.ib_fragment_product_detail_left)
    ImageButton ibFragmentProductDetailLeft;
    /**
     * Clickable row containers; each opens a sub-screen in onViewClicked, and getDisplayStyle
     * shows or hides the school, work, business and car rows by occupation type.
     */
    @BindView(R.id.ll_personal_infomation_house_propertystatus)
    RelativeLayout llPersonalInfomationHousePropertystatus;
    @BindView(R.id.ll_personal_infomation_family_and_living_conditions_status)
    RelativeLayout llPersonalInfomationFamilyAndLivingConditionsStatus;
    @BindView(R.id.ll_personal_infomation_personal_credit_status)
    RelativeLayout llPersonalInfomationPersonalCreditStatus;
    @BindView(R.id.ll_personal_infomation_my_idcard_status)
    RelativeLayout llPersonalInfomationMyIdcardStatus;
    @BindView(R.id.ll_personal_infomation_car_production_status)
    RelativeLayout llPersonalInfomationCarProductionStatus;
    @BindView(R.id.ll_personal_infomation_operator_verification_status)
    RelativeLayout llPersonalInfomationOperatorVerificationStatus;
    @BindView(R.id.ll_personal_infomation_website_credit_status)
    RelativeLayout llPersonalInfomationWebsiteCreditStatus;
    @BindView(R.id.ll_personal_infomation_upload_documents_status)
    RelativeLayout llPersonalInfomationUploadDocumentsStatus;
    @BindView(R.id.ll_personal_infomation_at_school_status)
    RelativeLayout llPersonalInfomationAtSchoolStatus;
    @BindView(R.id.ll_personal_infomation_service_conditions_status)
    RelativeLayout llPersonalInfomationServiceConditionsStatus;
    @BindView(R.id.ll_personal_infomation_bussiness_situation_status)
    RelativeLayout llPersonalInfomationBussinessSituationStatus;
    @BindView(R.id.ll_personal_infomation_other_concats_status)
    RelativeLayout llPersonalInfomationOtherConcatsStatus;
    @BindView(R.id.check_btn)
    Button checkBtn;
    @BindView(R.id.personal_IDTV)
    TextView personalIDTV;
    @BindView(R.id.rl_imgs)
    RelativeLayout rlImgs;
    @BindView(R.id.image_iv)
    ImageView imageIv;
    @BindView(R.id.work_type_tv)
    TextView workTypeTv;
    /**
     * Looked up again in init by the same ids as imageIv and workTypeTv; getDisplayStyle writes
     * the icon and label through these, so they must be set before it runs.
     */
    private ImageView mImageIv;
    private TextView mWorkTypeTv;
    /**
     * Current occupation type, kept in the range 1 to 4; it starts at 1 until the first load
     * applies the server's value, and it is the value sent on save.
     */
    private int typeId = 1;
    private TextView right;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_infomation);
        ButterKnife.bind(this);
        // Runs after bind because init reads bound views, and before personinfo because the load
        // callback calls getDisplayStyle, which needs mImageIv and mWorkTypeTv.
        init();
        personinfo("FirstGet");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化
     */
    private void init() {
        title.setText("个人中心");
        rightText.setText("保存");
        rightText.setTextColor(getResources().getColor(R.color.colorThemeBlue));
        // Shows the save action in the title bar; its click reaches submitinformation through
        // onViewClicked.
        rightLayout.setVisibility(View.VISIBLE);
        mImageIv = findViewById(R.id.image_iv);
        mWorkTypeTv = findViewById(R.id.work_type_tv);
    }

    private void submitinformation() {
        // Hides the soft keyboard from the decor view's window when the input method reports
        // itself active, before the fields are checked.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if(isOpen) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        // Only emptiness is checked, name first and then ID number, and only the first missing
        // field is reported; text made only of spaces passes.
        if (personalInfomationName.getText().toString().isEmpty()) {
            ShowToast.toastTime(this, "请填写姓名", 3);
        } else if (personalInfomationIdCard.getText().toString().isEmpty()) {
            ShowToast.toastTime(this, "请填写身份证号码", 3);
        } else {
            try {
                // Sends the current typeId, which may differ from the loaded one if the arrows
                // were used; the request is tagged with this activity.
                PostRequest request = OkGo.post(UrlTools.getInterfaceUrl(UrlTools.SubmitInfomation)).tag(this)
                        .params("token", PreferenceCache.getToken())
                        .params("typeId",typeId)
                        .params("userName", personalInfomationName.getText().toString())
                        .params("idCard", personalInfomationIdCard.getText().toString());
                // On success a toast confirms and the string event "LOGIN_COMPLETE" is posted on
                // the default EventBus for any subscriber.
                request.execute(new DialogCallback<LzyResponse<String>>(this) {
                    @Override
                    public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                        ShowToast.toastTime(PersonalInfomationActivity.this, "保存成功", 3);
                        EventBus.getDefault().post("LOGIN_COMPLETE");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure, after the parent callback runs, the exception message is
                        // shown as a toast.
                        ShowToast.toastTime(PersonalInfomationActivity.this, e.getMessage(), 3);
                    }
                });
            } catch (Exception e) {
                // Errors thrown while building or starting the request are only printed; the user
                // sees nothing.
                e.printStackTrace();
            }
        }
    }


    /**
     * 根据不同职业显示不同的内容
     */
    private void getDisplayStyle(int type) {
        // Every branch also assigns typeId, so after a server-driven call the arrows continue from
        // the type on screen.
        switch (type) {
            // Type 1: school and business rows hidden, work and car rows shown.
            case 1:
                typeId = 1;
                mImageIv.setImageResource(R.mipmap.free_icon);
                mWorkTypeTv.setText("自由职业");
                llPersonalInfomationAtSchoolStatus.setVisibility(View.GONE);
                llPersonalInfomationServiceConditionsStatus.setVisibility(View.VISIBLE);
                llPersonalInfomationBussinessSituationStatus.setVisibility(View.GONE);
                llPersonalInfomationCarProductionStatus.setVisibility(View.VISIBLE);
                break;
            // Type 2: only the school row of these four is shown; work, business and car are
            // hidden.
            case 2:
                typeId = 2;
                mImageIv.setImageResource(R.mipmap.student_icon);
                mWorkTypeTv.setText("学生族");
                llPersonalInfomationAtSchoolStatus.setVisibility(View.VISIBLE);
                llPersonalInfomationServiceConditionsStatus.setVisibility(View.GONE);
                llPersonalInfomationBussinessSituationStatus.setVisibility(View.GONE);
                llPersonalInfomationCarProductionStatus.setVisibility(View.GONE);
                break;
            // Type 3 shows the same rows as type 1 and differs only in icon and label.
            case 3:
                typeId = 3;
                mImageIv.setImageResource(R.mipmap.employee_icon);
                mWorkTypeTv.setText("工薪族");
                llPersonalInfomationAtSchoolStatus.setVisibility(View.GONE);
                llPersonalInfomationServiceConditionsStatus.setVisibility(View.VISIBLE);
                llPersonalInfomationBussinessSituationStatus.setVisibility(View.GONE);
                llPersonalInfomationCarProductionStatus.setVisibility(View.VISIBLE);
                break;
            // Type 4: business and car rows shown, school and work rows hidden.
            case 4:
                typeId = 4;
                mImageIv.setImageResource(R.mipmap.company_icon);
                mWorkTypeTv.setText("企业主");
                llPersonalInfomationAtSchoolStatus.setVisibility(View.GONE);
                llPersonalInfomationBussinessSituationStatus.setVisibility(View.VISIBLE);
                llPersonalInfomationServiceConditionsStatus.setVisibility(View.GONE);
                llPersonalInfomationCarProductionStatus.setVisibility(View.VISIBLE);
                break;
            default:
                //默认值
                typeId = 1;
                mImageIv.setImageResource(R.mipmap.free_icon);
                mWorkTypeTv.setText("自由职业");
                llPersonalInfomationAtSchoolStatus.setVisibility(View.GONE);
                llPersonalInfomationServiceConditionsStatus.setVisibility(View.VISIBLE);
                llPersonalInfomationBussinessSituationStatus.setVisibility(View.GONE);
                llPersonalInfomationCarProductionStatus.setVisibility(View.VISIBLE);
                break;
        }

    }

    @OnClick({R.id.check_btn, R.id.ll_personal_infomation_personal_credit_status, R.id.ll_personal_infomation_service_conditions_status, R.id.ll_personal_infomation_at_school_status, R.id.ll_personal_infomation_bussiness_situation_status, R.id.ll_personal_infomation_family_and_living_conditions_status, R.id.ll_personal_infomation_other_concats_status, R.id.ll_personal_infomation_house_propertystatus, R.id.ll_personal_infomation_car_production_status, R.id.ll_personal_infomation_operator_verification_status, R.id.ll_personal_infomation_website_credit_status, R.id.ll_personal_infomation_upload_documents_status, R.id.ll_personal_infomation_my_idcard_status, R.id.ib_fragment_product_detail_left, R.id.ib_fragment_product_detail_right, R.id.back_layout, R.id.right_layout})
    public void onViewClicked(View view) {
        // Dispatches every click bound in the annotation above by view id.
        switch (view.getId()) {
            case R.id.check_btn:
                // Opens the main screen, stores the isMyLoan preference as true, then closes this
                // screen.
                startActivity(new Intent(this, MainActivity.class));
                PreferenceCache.putIsMyLoan(true);
                finish();
                break;

            /**
             * 跳转到个人信用
             */
            case R.id.ll_personal_infomation_personal_credit_status:
                // Rows opened with startActivityForResult all use request code 1; onActivityResult
                // ignores the code and reloads, so returning from any of them refreshes the
                // badges.
                Intent personalCredit = new Intent(PersonalInfomationActivity.this, PersonCreditActivity.class);
                startActivityForResult(personalCredit, 1);
                break;

            /**
             * 跳转到工作状况
             */
            case R.id.ll_personal_infomation_service_conditions_status:
                Intent workingSituation = new Intent(PersonalInfomationActivity.this, WorkingSituationActivity.class);
                startActivityForResult(workingSituation, 1);
                break;
            /**
             * 跳转到在校信息
             */
            case R.id.ll_personal_infomation_at_school_status:
                Intent atSchoolInfomation = new Intent(PersonalInfomationActivity.this, AtSchoolInfomationActivity.class);
                startActivityForResult(atSchoolInfomation, 1);
                break;
            /**
             * 跳转到经商状况
             */
            case R.id.ll_personal_infomation_bussiness_situation_status:
                Intent businessSituation = new Intent(PersonalInfomationActivity.this, BusinessSituationActivity.class);
                startActivityForResult(businessSituation, 1);
                break;
            /**
             * 跳转到家庭及居住状况
             */
            case R.id.ll_personal_infomation_family_and_living_conditions_status:
                Intent familyAndLivingConditions = new Intent(PersonalInfomationActivity.this, FamilyAndLivingConditionsActivity.class);
                startActivityForResult(familyAndLivingConditions, 1);
                break;
            /**
             * 跳转到其它联系人
             */
            case R.id.ll_personal_infomation_other_concats_status:
                Intent otherContacts = new Intent(PersonalInfomationActivity.this, OtherContactsActivity.class);
                startActivityForResult(otherContacts, 1);
                break;
            /**
             * 跳转到房产信息
             */
            case R.id.ll_personal_infomation_house_propertystatus:
                Intent houseProperty = new Intent(PersonalInfomationActivity.this, HousePropertyActivity.class);
                startActivityForResult(houseProperty, 1);
                break;
            /**
             * 跳转到车产信息
             */
            case R.id.ll_personal_infomation_car_production_status:
                Intent carPrudoction = new Intent(PersonalInfomationActivity.this, CarProductionActivity.class);
                startActivityForResult(carPrudoction, 1);
                break;
            /**
             * 跳转到运营商验证
             */
            case R.id.ll_personal_infomation_operator_verification_status:
                Intent operatiorVerification = new Intent(PersonalInfomationActivity.this, OperatorVerificationActivity.class);
                // Operator verification and online shopping credit are opened with plain
                // startActivity, so coming back from them does not trigger a reload.
                startActivity(operatiorVerification);
                break;
            /**
             * 跳转到网购信用
             */
            case R.id.ll_personal_infomation_website_credit_status:
                Intent webSiteCredit = new Intent(PersonalInfomationActivity.this, OnlineShoppingCreditActivity.class);
                startActivity(webSiteCredit);
                break;
            /**
             * 跳转到上传证件
             */
            case R.id.ll_personal_infomation_upload_documents_status:
                Intent upLoadDocuments = new Intent(PersonalInfomationActivity.this, UploadDocementsActivity.class);
                startActivityForResult(upLoadDocuments, 1);
                break;
            /**
             * 跳转到我的银行卡
             */
            case R.id.ll_personal_infomation_my_idcard_status:
                Intent myIdCard = new Intent(PersonalInfomationActivity.this, MyBankCardActivity.class);
                // The flag passed on is taken from the badge text, not from the server data:
                // exactly the finished text after trimming gives "1", any other text, including
                // whatever the layout shows before the first load finishes, gives "0".
                String s = personalInfomationMyIdcardStatus.getText().toString().trim();
                if ("已完成".equals(s))
                    s = "1";
                else
                    s = "0";
                myIdCard.putExtra("cardFlg", s);
                startActivityForResult(myIdCard, 1);
                break;

            /**
             * 往上点击切换默认职业类型（左）
             */
            case R.id.ib_fragment_product_detail_left:
                // Wraps backwards: 1 becomes 4, otherwise subtract one, so 3 becomes 2.
                if (typeId == 1) {
                    typeId = 4;
                } else {
                    typeId--;
                }
                getDisplayStyle(typeId);
                break;
            /**
             * 往下点击切换默认职业类型（右）
             */
            case R.id.ib_fragment_product_detail_right:
                // Wraps forwards: 4 becomes 1, otherwise add one, so 2 becomes 3.
                if (typeId == 4) {
                    typeId = 1;
                } else {
                    typeId++;
                }
                getDisplayStyle(typeId);
                break;
            /**
             * 返回键
             */
            case R.id.back_layout:
                // Hides the keyboard using the clicked view before closing, so it does not stay
                // open over the previous screen.
                SoftInputUtil.hideSoftKeyboard(view);
                finish();
                break;
            /**
             * 保存个人中心信息
             */
            case R.id.right_layout:
                submitinformation();
                break;
        }
    }

    //个人中心信息
    private void personinfo(final String flg) {
        // flg selects whether the server's occupation type is applied: only "FirstGet" does it,
        // and "Refresh" leaves typeId and the visible rows as the user set them, so an unsaved
        // arrow choice survives a trip to a sub-screen.
        try {
            GetRequest request = OkGo.get(UrlTools.getInterfaceUrl(UrlTools.PersonInfo)).tag(this)
                    .params("token", PreferenceCache.getToken());
            request.execute(new DialogCallback<LzyResponse<InformationModel>>(this) {
                @Override
                public void onSuccess(LzyResponse<InformationModel> responseData, Call call, Response response) {
                    if ("FirstGet".equals(flg))
                        getDisplayStyle(responseData.result.getTypeId());
                    // The mobile number comes from the local preference cache, not from the
                    // response.
                    personalInfomationMobile.setText(PreferenceCache.getUserMobile());
                    // Name and ID number are overwritten on each load, including a refresh, so
                    // unsaved edits in these two fields are replaced by the server's values.
                    personalInfomationName.setText(responseData.result.getUserName());
                    personalInfomationIdCard.setText(responseData.result.getIdCard());
                    personalInfomationName.requestFocus();
                    // Ten badges follow the same rule: a flag equal to "1" shows the finished
                    // style, any other value, such as "0", shows unfinished; badges are set even
                    // for rows the current type hides.
                    if (responseData.result.getCreditFlg().equals("1"))
                        setFinishText(personalInfomationPersonalCreditStatus);
                    else
                        setUnfinishText(personalInfomationPersonalCreditStatus);
                    if (responseData.result.getSchoolFlg().equals("1"))
                        setFinishText(personalInfomationAtSchoolStatus);
                    else
                        setUnfinishText(personalInfomationAtSchoolStatus);
                    if (responseData.result.getFamilyFlg().equals("1"))
                        setFinishText(personalInfomationFamilyAndLivingConditionsStatus);
                    else
                        setUnfinishText(personalInfomationFamilyAndLivingConditionsStatus);
                    if (responseData.result.getOtherFlg().equals("1"))
                        setFinishText(personalInfomationOtherConcatsStatus);
                    else
                        setUnfinishText(personalInfomationOtherConcatsStatus);
                    if (responseData.result.getHouseFlg().equals("1"))
                        setFinishText(personalInfomationHousePropertystatus);
                    else
                        setUnfinishText(personalInfomationHousePropertystatus);
                    if (responseData.result.getCarFlg().equals("1"))
                        setFinishText(personalInfomationCarProductionStatus);
                    else
                        setUnfinishText(personalInfomationCarProductionStatus);
                    if (responseData.result.getPicUploadFlg().equals("1"))
                        setFinishText(personalInfomationUploadDocumentsStatus);
                    else
                        setUnfinishText(personalInfomationUploadDocumentsStatus);
                    if (responseData.result.getBankCardFlg().equals("1"))
                        setFinishText(personalInfomationMyIdcardStatus);
                    else
                        setUnfinishText(personalInfomationMyIdcardStatus);
                    if (responseData.result.getWorkFlg().equals("1"))
                        setFinishText(personalInfomationServiceConditionsStatus);
                    else
                        setUnfinishText(personalInfomationServiceConditionsStatus);
                    if (responseData.result.getCompanyFlg().equals("1"))
                        setFinishText(personalInfomationBussinessSituationStatus);
                    else
                        setUnfinishText(personalInfomationBussinessSituationStatus);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Only the parent callback's handling runs; the fields and badges keep what
                    // they showed before.
                    super.onError(call, response, e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finished badge: the completed text in the theme orange; the bank card row later reads this
     * exact text back to build its flag.
     */
    public void setFinishText(TextView tv) {
        tv.setText("已完成");
        tv.setTextColor(getResources().getColor(R.color.colorThemeOrange));
    }

    /**
     * Unfinished badge: the not-completed text in the search hint color.
     */
    public void setUnfinishText(TextView tv) {
        tv.setText("未完成");
        tv.setTextColor(getResources().getColor(R.color.colorSearchHint));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after every return, whatever the request or result code, even a cancel, and uses
        // "Refresh" so the occupation type chosen on this screen is not reset.
        personinfo("Refresh");
    }

}
