/*
 * Shows the second page of the loan application's personal-information steps: one row per
 * information section, each with a status label, and a button to move on. The page reads a user
 * type from the launching intent and uses it to show or hide some rows. It then loads each
 * section's completion flags from the server and marks the matching labels done. Tapping a row
 * opens that section's screen. Screens started for a result mark their label done again when they
 * return RESULT_OK. The next button opens a finish screen whose RESULT_OK closes this page as
 * well.
 */
package com.caldavan.qpp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.InformationModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 完善个人信息第二页
 */
public class PerfectPersonInfomationSecondActivity extends BaseHeaderBarActivity {
    /**
     * Fields come in pairs: a TextView status label that setData and onActivityResult overwrite,
     * and the RelativeLayout row around it, which is both the click target and the view that
     * initView hides or shows.
     */
    @BindView(R.id.personal_infomation_personal_credit_status)
    TextView personalInfomationPersonalCreditStatus;//个人资信
    @BindView(R.id.ll_personal_infomation_personal_credit_status)
    RelativeLayout llPersonalInfomationPersonalCreditStatus;
    @BindView(R.id.personal_infomation_at_school_status)
    TextView personalInfomationAtSchoolStatus;//在校信息
    @BindView(R.id.ll_personal_infomation_at_school_status)
    RelativeLayout llPersonalInfomationAtSchoolStatus;
    @BindView(R.id.personal_infomation_family_and_living_conditions_status)
    TextView personalInfomationFamilyAndLivingConditionsStatus;//家庭成员与生活情况
    @BindView(R.id.ll_personal_infomation_family_and_living_conditions_status)
    RelativeLayout llPersonalInfomationFamilyAndLivingConditionsStatus;
    @BindView(R.id.personal_infomation_other_concats_status)
    TextView personalInfomationOtherConcatsStatus;//其他联系人
    @BindView(R.id.ll_personal_infomation_other_concats_status)
    RelativeLayout llPersonalInfomationOtherConcatsStatus;
    @BindView(R.id.personal_infomation_house_propertystatus)
    TextView personalInfomationHousePropertystatus;//房屋资信
    @BindView(R.id.ll_personal_infomation_house_propertystatus)
    RelativeLayout llPersonalInfomationHousePropertystatus;
    @BindView(R.id.personal_infomation_car_production_status)
    TextView personalInfomationCarProductionStatus;//车业信息
    @BindView(R.id.ll_personal_infomation_car_production_status)
    RelativeLayout llPersonalInfomationCarProductionStatus;
    @BindView(R.id.personal_infomation_operator_verification_status)
    TextView personalInfomationOperatorVerificationStatus;//运营商验证
    @BindView(R.id.ll_personal_infomation_operator_verification_status)
    RelativeLayout llPersonalInfomationOperatorVerificationStatus;
    @BindView(R.id.personal_infomation_website_credit_status)
    TextView personalInfomationWebsiteCreditStatus;//网购资信
    @BindView(R.id.ll_personal_infomation_website_credit_status)
    RelativeLayout llPersonalInfomationWebsiteCreditStatus;
    @BindView(R.id.personal_infomation_upload_documents_status)
    TextView personalInfomationUploadDocumentsStatus;//上传资料
    @BindView(R.id.ll_personal_infomation_upload_documents_status)
    RelativeLayout llPersonalInfomationUploadDocumentsStatus;
    @BindView(R.id.personal_infomation_my_idcard_status)
    TextView personalInfomationMyIdcardStatus;//我的银行卡
    @BindView(R.id.ll_personal_infomation_my_idcard_status)
    RelativeLayout llPersonalInfomationMyIdcardStatus;

    @BindView(R.id.personal_infomation_service_conditions_status)
    TextView personalInfomationServiceConditionsStatus;//工作现状
    @BindView(R.id.ll_personal_infomation_service_conditions_status)
    RelativeLayout llPersonalInfomationServiceConditionsStatus;

    @BindView(R.id.personal_infomation_bussiness_situation_status)
    TextView personalInfomationBussinessSituationStatus;//经营情况
    @BindView(R.id.ll_personal_infomation_bussiness_situation_status)
    RelativeLayout llPersonalInfomationBussinessSituationStatus;

    @BindView(R.id.personal_infomation_social_insurance_and_housing_fundstatus)
    TextView personalInfomationSocialInsuranceAndHousingFundstatus;//社保与公积金
    @BindView(R.id.ll_personal_infomation_social_insurance_and_housing_fundstatus)
    RelativeLayout llPersonalInfomationSocialInsuranceAndHousingFundstatus;



    @BindView(R.id.finish_infomation_second_next)
    Button finishInfomationSecondNext;//下一步

    /**
     * Holds the "typeId" intent extra; initView compares it to "1" through "4" to choose which
     * optional rows appear.
     */
    private String typeId;
    /**
     * Holds the last successful server response, so it stays null until getfinishinformation
     * succeeds; onViewClicked reads it to pass the bank card flag on.
     */
    private InformationModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_person_infomation_second);
        // Binding has to come before initView and setData, since both use the bound views.
        ButterKnife.bind(this);
        setHeaderTitle("申请贷款");
        // The type has to be read before initView runs, because initView calls equals on it.
        typeId = getIntent().getStringExtra("typeId");

        initView();
        // Starts the network load only once the rows are laid out; labels keep their layout text
        // until the response arrives.
        getfinishinformation();

    }

    /**
     * 根据用户类型显示或隐藏对应的资料项
     */
    private void initView() {
        // Each branch sets only some of the optional rows, and rows it does not touch keep their
        // layout visibility; a value outside "1" to "4" changes nothing. Example: typeId "3" shows
        // the operator verification, work status and social insurance rows and hides the school
        // and business rows. Typeid "2" shows the school and operator rows and hides work status,
        // business and social insurance.
        if (typeId.equals("1")) {
            llPersonalInfomationSocialInsuranceAndHousingFundstatus.setVisibility(View.GONE);
            llPersonalInfomationAtSchoolStatus.setVisibility(View.GONE);
            llPersonalInfomationServiceConditionsStatus.setVisibility(View.VISIBLE);
            llPersonalInfomationBussinessSituationStatus.setVisibility(View.GONE);
            llPersonalInfomationSocialInsuranceAndHousingFundstatus.setVisibility(View.GONE);
            llPersonalInfomationOperatorVerificationStatus.setVisibility(View.GONE);
        } else if (typeId.equals("2")) {
            llPersonalInfomationAtSchoolStatus.setVisibility(View.VISIBLE);
            llPersonalInfomationServiceConditionsStatus.setVisibility(View.GONE);
            llPersonalInfomationBussinessSituationStatus.setVisibility(View.GONE);
            llPersonalInfomationSocialInsuranceAndHousingFundstatus.setVisibility(View.GONE);
            llPersonalInfomationOperatorVerificationStatus.setVisibility(View.VISIBLE);
        } else if (typeId.equals("3")) {
            llPersonalInfomationOperatorVerificationStatus.setVisibility(View.VISIBLE);
            llPersonalInfomationAtSchoolStatus.setVisibility(View.GONE);
            llPersonalInfomationServiceConditionsStatus.setVisibility(View.VISIBLE);
            llPersonalInfomationBussinessSituationStatus.setVisibility(View.GONE);
            llPersonalInfomationSocialInsuranceAndHousingFundstatus.setVisibility(View.VISIBLE);
        } else if (typeId.equals("4")) {
            llPersonalInfomationOperatorVerificationStatus.setVisibility(View.VISIBLE);
            llPersonalInfomationAtSchoolStatus.setVisibility(View.GONE);
            llPersonalInfomationBussinessSituationStatus.setVisibility(View.VISIBLE);
            llPersonalInfomationServiceConditionsStatus.setVisibility(View.GONE);
            llPersonalInfomationSocialInsuranceAndHousingFundstatus.setVisibility(View.GONE);

        }

    }


    /**
     * ButterKnife sends clicks on every listed row and on the next button to this one method,
     * which picks the target screen by view id.
     */
    @OnClick({R.id.ll_personal_infomation_personal_credit_status, R.id.ll_personal_infomation_service_conditions_status,
            R.id.ll_personal_infomation_at_school_status, R.id.ll_personal_infomation_bussiness_situation_status,
            R.id.ll_personal_infomation_family_and_living_conditions_status,
            R.id.ll_personal_infomation_other_concats_status, R.id.ll_personal_infomation_house_propertystatus,
            R.id.ll_personal_infomation_car_production_status, R.id.ll_personal_infomation_operator_verification_status,
            R.id.ll_personal_infomation_website_credit_status, R.id.ll_personal_infomation_upload_documents_status,
            R.id.ll_personal_infomation_my_idcard_status, R.id.ll_personal_infomation_social_insurance_and_housing_fundstatus,
            R.id.finish_infomation_second_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This case falls through, so the social insurance row opens the same personal credit
            // screen under the same request code; a RESULT_OK from it updates the personal credit
            // label, not the social insurance label.
            case R.id.ll_personal_infomation_social_insurance_and_housing_fundstatus://社保与公积金，填在个人资信里
            case R.id.ll_personal_infomation_personal_credit_status://个人资信
                // Screens started for a result are those whose request codes onActivityResult
                // handles, so their labels can turn done as soon as they return.
                Intent personalCredit = new Intent(PerfectPersonInfomationSecondActivity.this, PersonCreditActivity.class);
                startActivityForResult(personalCredit, ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_PERSONAL);
                break;
            // This screen and the business, operator, online shopping and upload screens are
            // started without a result. Their labels change only through setData, which this file
            // calls once, from the request started in onCreate.
            case R.id.ll_personal_infomation_service_conditions_status://工作现状
                Intent workingSituation = new Intent(PerfectPersonInfomationSecondActivity.this, WorkingSituationActivity.class);
                startActivity(workingSituation);
                break;
            case R.id.ll_personal_infomation_at_school_status://在校信息
                Intent atSchoolInfomation = new Intent(PerfectPersonInfomationSecondActivity.this, AtSchoolInfomationActivity.class);
                startActivityForResult(atSchoolInfomation, ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_SCHOOL);
                break;
            case R.id.ll_personal_infomation_bussiness_situation_status://经营情况
                Intent businessSituation = new Intent(PerfectPersonInfomationSecondActivity.this, BusinessSituationActivity.class);
                startActivity(businessSituation);
                break;
            case R.id.ll_personal_infomation_family_and_living_conditions_status://家庭与生活情况
                Intent familyAndLivingConditions = new Intent(PerfectPersonInfomationSecondActivity.this, FamilyAndLivingConditionsActivity.class);
                startActivityForResult(familyAndLivingConditions, ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_FAMILY);
                break;
            case R.id.ll_personal_infomation_other_concats_status://其他联系人
                Intent otherContacts = new Intent(PerfectPersonInfomationSecondActivity.this, OtherContactsActivity.class);
                startActivityForResult(otherContacts, ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_OTHER);
                break;
            case R.id.ll_personal_infomation_house_propertystatus://房屋资信
                Intent houseProperty = new Intent(PerfectPersonInfomationSecondActivity.this, HousePropertyActivity.class);
                startActivityForResult(houseProperty, ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_HOUSE);
                break;
            case R.id.ll_personal_infomation_car_production_status://车业信息
                Intent carProduction = new Intent(PerfectPersonInfomationSecondActivity.this, CarProductionActivity.class);
                startActivityForResult(carProduction, ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_CAR);
                break;
            case R.id.ll_personal_infomation_operator_verification_status://运营商验证
                Intent operatorVerification = new Intent(PerfectPersonInfomationSecondActivity.this, OperatorVerificationActivity.class);
                startActivity(operatorVerification);
                break;
            case R.id.ll_personal_infomation_website_credit_status://网购资信
                Intent onlineShoppingCredit = new Intent(PerfectPersonInfomationSecondActivity.this, OnlineShoppingCreditActivity.class);
                startActivity(onlineShoppingCredit);
                break;
            case R.id.ll_personal_infomation_upload_documents_status://上传资料
                Intent uploadDocuments = new Intent(PerfectPersonInfomationSecondActivity.this, UploadDocementsActivity.class);
                startActivity(uploadDocuments);
                break;
            case R.id.ll_personal_infomation_my_idcard_status://我的银行卡
                Intent myBankCard = new Intent(PerfectPersonInfomationSecondActivity.this, MyBankCardActivity.class);
                // Sends the bank card flag from the loaded response, or null when the response has
                // not arrived or the request failed, so the card screen cannot depend on it being
                // set.
                myBankCard.putExtra("cardFlg", model == null ? null : model.getBankCardFlg());
                startActivityForResult(myBankCard, ExtraConfig.RequestCode.REQUEST_CODE_FOR_BANK_CARD);
                break;
            case R.id.finish_infomation_second_next://下一步
                Intent finishScreen = new Intent(PerfectPersonInfomationSecondActivity.this, PerfectInfomationFinishActivity.class);
                // The finish screen is the last step; its RESULT_OK closes this page too (see
                // onActivityResult).
                startActivityForResult(finishScreen, ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_FINISH);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each check below pairs one request code with one label and acts only on RESULT_OK; a
        // cancelled or failed return leaves the label as it was.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_PERSONAL && resultCode == RESULT_OK) {
            // Results reported back during this visit use a different label colour from the one
            // setData uses for status loaded from the server.
            personalInfomationPersonalCreditStatus.setText("已完成");
            personalInfomationPersonalCreditStatus.setTextColor(Color.parseColor("#eb6100"));
        }
        if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_SCHOOL && resultCode == RESULT_OK) {
            personalInfomationAtSchoolStatus.setText("已完成");
            personalInfomationAtSchoolStatus.setTextColor(Color.parseColor("#eb6100"));
        }
        if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_FAMILY && resultCode == RESULT_OK) {
            personalInfomationFamilyAndLivingConditionsStatus.setText("已完成");
            personalInfomationFamilyAndLivingConditionsStatus.setTextColor(Color.parseColor("#eb6100"));
        }
        if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_OTHER && resultCode == RESULT_OK) {
            personalInfomationOtherConcatsStatus.setText("已完成");
            personalInfomationOtherConcatsStatus.setTextColor(Color.parseColor("#eb6100"));
        }
        if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_HOUSE && resultCode == RESULT_OK) {
            personalInfomationHousePropertystatus.setText("已完成");
            personalInfomationHousePropertystatus.setTextColor(Color.parseColor("#eb6100"));
        }
        if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_CAR && resultCode == RESULT_OK) {
            personalInfomationCarProductionStatus.setText("已完成");
            personalInfomationCarProductionStatus.setTextColor(Color.parseColor("#eb6100"));
        }
        // The finish screen's success is passed on to whatever started this page, and this page
        // then closes.
        if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_FINISH && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();

        }
        // Matches the request code used when the bank card row is tapped.
        if (requestCode == ExtraConfig.RequestCode.REQUEST_CODE_FOR_BANK_CARD && resultCode == RESULT_OK) {//我的银行卡
            personalInfomationMyIdcardStatus.setText("已完成");
            personalInfomationMyIdcardStatus.setTextColor(Color.parseColor("#eb6100"));
        }
    }


    /**
     * Sends a GET to the interface address built by UrlTools, with the cached token as the "token"
     * parameter, and tags the request with this activity. The response is handled by a
     * DialogCallback bound to this activity. onSuccess stores the result in model and then fills
     * the labels.
     */
    private void getfinishinformation() {


        // The catch only covers exceptions raised while the request is built and enqueued; errors
        // from the network call itself arrive later in onError.
        try {
            OkGo.<LzyResponse<InformationModel>>get(UrlTools.getInterfaceUrl(UrlTools.FinishInfomationNext))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<InformationModel>>(PerfectPersonInfomationSecondActivity.this) {

                        @Override
                        public void onSuccess(LzyResponse<InformationModel> responseData, Call call, Response response) {

                            // The model is stored before setData runs, so a later tap on the bank
                            // card row can read its flag even if setData throws partway.
                            model = responseData.result;
                            setData(responseData.result);

                        }


                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Error handling is left to DialogCallback; model stays null and every
                            // label keeps its previous text.
                            super.onError(call, response, e);

                        }
                    });
        } catch (Exception e) {
            // A failure to build or enqueue the request is only printed, so the page stays open
            // with its default labels.
            e.printStackTrace();


        }

    }

    /**
     * Each flag is checked on its own, and only the exact string "1" marks its label done; any
     * other value leaves the label untouched and never resets it. Example: creditFlg "1" sets the
     * personal credit label to done in the server-status colour. If PersonCreditActivity later
     * returns RESULT_OK, onActivityResult recolours the same label with the other colour. Labels
     * are updated whether or not initView has hidden their rows.
     */
    public void setData(InformationModel model) {
        if (model.getCreditFlg().equals("1")) {//个人资信
            personalInfomationPersonalCreditStatus.setText("已完成");
            personalInfomationPersonalCreditStatus.setTextColor(Color.parseColor("#509ffe"));
        }
        if (model.getSchoolFlg().equals("1")) {//在校信息
            personalInfomationAtSchoolStatus.setText("已完成");
            personalInfomationAtSchoolStatus.setTextColor(Color.parseColor("#509ffe"));
        }
        if (model.getFamilyFlg().equals("1")) {//家庭与生活情况
            personalInfomationFamilyAndLivingConditionsStatus.setText("已完成");
            personalInfomationFamilyAndLivingConditionsStatus.setTextColor(Color.parseColor("#509ffe"));
        }
        if (model.getOtherFlg().equals("1")) {//其他联系人
            personalInfomationOtherConcatsStatus.setText("已完成");
            personalInfomationOtherConcatsStatus.setTextColor(Color.parseColor("#509ffe"));
        }
        if (model.getHouseFlg().equals("1")) {//房屋资信
            personalInfomationHousePropertystatus.setText("已完成");
            personalInfomationHousePropertystatus.setTextColor(Color.parseColor("#509ffe"));
        }
        if (model.getCarFlg().equals("1")) {//车业信息
            personalInfomationCarProductionStatus.setText("已完成");
            personalInfomationCarProductionStatus.setTextColor(Color.parseColor("#509ffe"));
        }
        // The operator row may be hidden for type "1" by initView, but its label is still updated
        // here.
        if (model.getOperatorFlg().equals("1")) {//运营商验证
            personalInfomationOperatorVerificationStatus.setText("已完成");
            personalInfomationOperatorVerificationStatus.setTextColor(Color.parseColor("#509ffe"));
        }
        if (model.getOnlineCreditFlg().equals("1")) {//网购资信
            personalInfomationWebsiteCreditStatus.setText("已完成");
            personalInfomationWebsiteCreditStatus.setTextColor(Color.parseColor("#509ffe"));
        }
        if (model.getPicUploadFlg().equals("1")) {//上传资料
            personalInfomationUploadDocumentsStatus.setText("已完成");
            personalInfomationUploadDocumentsStatus.setTextColor(Color.parseColor("#509ffe"));
        }
        // The same flag is passed to MyBankCardActivity as "cardFlg" when the bank card row is
        // tapped.
        if (model.getBankCardFlg().equals("1")) {//我的银行卡
            personalInfomationMyIdcardStatus.setText("已完成");
            personalInfomationMyIdcardStatus.setTextColor(Color.parseColor("#509ffe"));
        }
        if (model.getWorkFlg().equals("1")) {//工作现状
            personalInfomationServiceConditionsStatus.setText("已完成");
            personalInfomationServiceConditionsStatus.setTextColor(Color.parseColor("#509ffe"));
        }
        if (model.getCompanyFlg().equals("1")) {//经营情况
            personalInfomationBussinessSituationStatus.setText("已完成");
            personalInfomationBussinessSituationStatus.setTextColor(Color.parseColor("#509ffe"));
        }
        // The social insurance flag has its own label here, even though tapping that row opens the
        // personal credit screen.
        if (model.getSocialSecurityFlg().equals("1")) {//社保与公积金
            personalInfomationSocialInsuranceAndHousingFundstatus.setText("已完成");
            personalInfomationSocialInsuranceAndHousingFundstatus.setTextColor(Color.parseColor("#509ffe"));
        }

    }
}
