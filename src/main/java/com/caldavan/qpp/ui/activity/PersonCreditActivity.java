/*
 * Shows and edits a person's credit profile as eight rows: five are answered yes/no and three are
 * picked from lists read from a bundled JSON asset. onCreate loads that asset into list, then
 * requests the saved profile and turns each server code into a row label. The list rows keep their
 * chosen code in ed, twiyears and loanUseId. The yes/no rows keep their state only as the row text
 * "有" or "无", which personcreit turns back into "1", "2" or "0" when the header's right-hand text
 * is tapped. A successful save returns RESULT_OK to the caller and closes the screen.
 */
package com.caldavan.qpp.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.InformationModel;
import com.caldavan.qpp.model.JsonModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.PersonCreditModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.adapter.JsonAdapter;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Each row pairs a TextView that shows the current answer with a LinearLayout. The layout is bound
 * in onViewClicked as the tap target that opens that row's picker.
 */
public class PersonCreditActivity extends BaseHeaderBarActivity {

    @BindView(R.id.degree_of_education)
    TextView degreeOfEducation;
    @BindView(R.id.ll_degree_of_education)
    LinearLayout llDegreeOfEducation;
    @BindView(R.id.credit_card)
    TextView creditCard;
    @BindView(R.id.ll_credit_card)
    LinearLayout llCreditCard;
    @BindView(R.id.within_two_years_of_credit_records)
    TextView withinTwoYearsOfCreditRecords;
    @BindView(R.id.ll_within_two_years_of_credit_records)
    LinearLayout llWithinTwoYearsOfCreditRecords;
    @BindView(R.id.record_of_the_success_of_the_loan)
    TextView recordOfTheSuccessOfTheLoan;
    @BindView(R.id.ll_record_of_the_success_of_the_loan)
    LinearLayout llRecordOfTheSuccessOfTheLoan;
    @BindView(R.id.whether_the_real_name_of_taobao_no)
    TextView whetherTheRealNameOfTaobaoNo;
    @BindView(R.id.ll_whether_the_real_name_of_taobao_no)
    LinearLayout llWhetherTheRealNameOfTaobaoNo;
    @BindView(R.id.for_half_a_year_to_pay_the_provident_fund)
    TextView forHalfAYearToPayTheProvidentFund;
    @BindView(R.id.ll_for_half_a_year_to_pay_the_provident_fund)
    LinearLayout llForHalfAYearToPayTheProvidentFund;
    @BindView(R.id.for_half_a_year_to_pay_social_security)
    TextView forHalfAYearToPaySocialSecurity;
    @BindView(R.id.ll_for_half_a_year_to_pay_social_security)
    LinearLayout llForHalfAYearToPaySocialSecurity;
    @BindView(R.id.intended_use_of_the_oan)
    TextView intendedUseOfTheOan;
    @BindView(R.id.ll_intended_use_of_the_oan)
    LinearLayout llIntendedUseOfTheOan;
    /**
     * Choice tables parsed by readAsset. The three lookups in getpersoncreit and the three list
     * pickers all read from it, so it must be set before any of them runs.
     */
    private JsonModel list;
    private Gson gson;
    private String text = "";
    /**
     * ed and twiyears hold the codes sent as educationId and labelId. They stay empty strings
     * until a matching server value or a picker choice sets them, and are sent exactly as they
     * are.
     */
    private String ed = "";
    /**
     * creit, sucessrecord, taobao, socialSecurityFlg and accumulationFundFlg are all rewritten
     * from the row texts at the start of each personcreit call. The text-to-code mapping there
     * alone decides what is sent for those five rows.
     */
    private String creit = "";
    private String twiyears = "";
    private String sucessrecord;
    private String taobao;
    private String socialSecurityFlg;
    private String accumulationFundFlg;
    /**
     * Stays null until the load finds a matching loan use or the loan-use picker sets it. It is
     * passed to the save request as it stands.
     */
    private String loanUseId;
    /**
     * Header-bar text view that acts as the save button. init attaches the click that calls
     * personcreit.
     */
    private TextView tv_header_right;

    /**
     * ButterKnife.bind runs before the request is started, so the response callbacks can write to
     * the bound row views. readAsset runs synchronously before getpersoncreit, so list is already
     * parsed when the response is mapped through it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_credit);
        ButterKnife.bind(this);
        setHeaderTitle("个人资信");
        setHeaderRightText("保存");
        setHeaderRightColor(R.color.white);
        init();
        // An IOException from opening or reading the asset is only printed. In that case list
        // stays null and the profile is still requested.
        try {
            readAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        getpersoncreit();
    }

    /**
     * Makes the header's right text the save action. The eight bound rows get their clicks from
     * onViewClicked instead.
     */
    private void init() {
        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personcreit();
            }
        });
    }

    /**
     * 获取个人资信
     */
    private void getpersoncreit() {
        try {
            // The stored token goes as a request parameter, and the request is tagged with this
            // activity.
            GetRequest getRequest = OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetPersonCreait)).tag(this);
            getRequest.params("token", PreferenceCache.getToken());
            // On success each code in the result becomes a row label. Three rows are matched by
            // value against list. The yes/no rows read "1" as 有 and "2" as 无; any other flag
            // leaves the text as it was and only sets the hint 请选择.
            getRequest.execute(new DialogCallback<LzyResponse<PersonCreditModel>>(this) {
                @Override
                public void onSuccess(LzyResponse<PersonCreditModel> responseData, Call call, Response response) {


                    // Scans every education entry without breaking, so if two entries share a
                    // value the last one wins. With no match, the label and ed keep their earlier
                    // values; on a fresh screen ed is still "". Example: a result educationId
                    // equal to the second entry's value shows that entry's name and copies its
                    // value into ed.
                    for (int i = 0; i < list.getEDUCATION_TYPE().size(); i++) {
                        if (responseData.result.getEducationId().equals(list.getEDUCATION_TYPE().get(i).getValue())) {
                            degreeOfEducation.setText(list.getEDUCATION_TYPE().get(i).getName());
                            ed = list.getEDUCATION_TYPE().get(i).getValue();
                        }
                    }
                    // Worked case: a stored creditCardFlg of "0" matches neither branch. Only the
                    // hint is set, so unless the layout text is already 有 or 无, saving without a
                    // new choice sends "0" again.
                    if (responseData.result.getCreditCardFlg().equals("1")) {
                        creditCard.setText("有");
                    } else if (responseData.result.getCreditCardFlg().equals("2")) {
                        creditCard.setText("无");
                    } else {
                        creditCard.setHint("请选择");
                    }

                    // Same lookup against CREDIT_RECORD, matched on labelId. The matched value
                    // goes into twiyears so an untouched row saves the code it loaded with.
                    for (int j = 0; j < list.getCREDIT_RECORD().size(); j++) {
                        if (responseData.result.getLabelId().equals(list.getCREDIT_RECORD().get(j).getValue())) {
                            withinTwoYearsOfCreditRecords.setText(list.getCREDIT_RECORD().get(j).getName());
                            twiyears = list.getCREDIT_RECORD().get(j).getValue();
                        }
                    }
                    // successLoanFlg uses the same yes/no mapping. This row keeps no separate code
                    // field, so its text alone becomes sucessrecord on save.
                    if (responseData.result.getSuccessLoanFlg().equals("1")) {
                        recordOfTheSuccessOfTheLoan.setText("有");
                    } else if (responseData.result.getSuccessLoanFlg().equals("2")) {
                        recordOfTheSuccessOfTheLoan.setText("无");
                    } else {
                        recordOfTheSuccessOfTheLoan.setHint("请选择");
                    }
                    // taobaoFlg follows the same mapping. As with every yes/no row, the displayed
                    // character is the only state carried to personcreit.
                    if (responseData.result.getTaobaoFlg().equals("1")) {
                        whetherTheRealNameOfTaobaoNo.setText("有");
                    } else if (responseData.result.getTaobaoFlg().equals("2")) {
                        whetherTheRealNameOfTaobaoNo.setText("无");
                    } else {
                        whetherTheRealNameOfTaobaoNo.setHint("请选择");
                    }
                    // The provident-fund row shows accumulationFundFlg and the social-security row
                    // shows socialSecurityFlg. personcreit reads them back in the same pairing,
                    // so changing one side means changing the other.
                    if (responseData.result.getAccumulationFundFlg().equals("1")) {
                        forHalfAYearToPayTheProvidentFund.setText("有");
                    } else if (responseData.result.getAccumulationFundFlg().equals("2")) {
                        forHalfAYearToPayTheProvidentFund.setText("无");
                    } else {
                        forHalfAYearToPayTheProvidentFund.setHint("请选择");
                    }
                    if (responseData.result.getAccumulationFundFlg().equals("1")) {
                        forHalfAYearToPayTheProvidentFund.setText("有");
                    } else if (responseData.result.getAccumulationFundFlg().equals("2")) {
                        forHalfAYearToPayTheProvidentFund.setText("无");
                    } else {
                        forHalfAYearToPayTheProvidentFund.setHint("请选择");
                    }
                    // socialSecurityFlg drives the social-security row. Later passes apply the
                    // same mapping and give the same text.
                    if (responseData.result.getSocialSecurityFlg().equals("1")) {
                        forHalfAYearToPaySocialSecurity.setText("有");
                    } else if (responseData.result.getSocialSecurityFlg().equals("2")) {
                        forHalfAYearToPaySocialSecurity.setText("无");
                    } else {
                        forHalfAYearToPaySocialSecurity.setHint("请选择");
                    }
                    for (int i = 0; i < list.getLOAN_USE().size(); i++) {
                        if (responseData.result.getLoanUseId().equals(list.getLOAN_USE().get(i).getValue())) {
                            intendedUseOfTheOan.setText(list.getLOAN_USE().get(i).getName());
                        }
                    }
                    if (responseData.result.getSocialSecurityFlg().equals("1")) {
                        forHalfAYearToPaySocialSecurity.setText("有");
                    } else if (responseData.result.getSocialSecurityFlg().equals("2")) {
                        forHalfAYearToPaySocialSecurity.setText("无");
                    } else {
                        forHalfAYearToPaySocialSecurity.setHint("请选择");
                    }


                    // This pass over LOAN_USE also copies the matched value into loanUseId. With
                    // no match, loanUseId keeps its earlier value (null on a fresh screen) and the
                    // label is left unchanged.
                    for (int i = 0; i < list.getLOAN_USE().size(); i++) {
                        if (responseData.result.getLoanUseId().equals(list.getLOAN_USE().get(i).getValue())) {
                            intendedUseOfTheOan.setText(list.getLOAN_USE().get(i).getName());
                            loanUseId = list.getLOAN_USE().get(i).getValue();
                        }
                    }
                }

                // After the base handling, the exception message is shown as a toast. The rows and
                // the code fields then keep their start values, so a later save sends those.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ShowToast.toastTime(PersonCreditActivity.this, e.getMessage(), 3);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request are printed and never reach
            // the user.
            e.printStackTrace();
        }
    }

    /**
     * 提交个人资信信息
     */
    private void personcreit() {

        // Reverse of the load mapping: 有 becomes "1", 无 becomes "2", and any other text, including
        // an empty row showing only its hint, becomes "0". The comparison is on the exact text, so
        // a row label must be exactly one of these characters to count as an answer.
        if (creditCard.getText().equals("有")) {
            creit = "1";
        } else if (creditCard.getText().equals("无")) {
            creit = "2";
        } else {
            creit = "0";
        }
        if (recordOfTheSuccessOfTheLoan.getText().equals("有")) {
            sucessrecord = "1";
        } else if (recordOfTheSuccessOfTheLoan.getText().equals("无")) {
            sucessrecord = "2";
        } else {
            sucessrecord = "0";
        }
        if (whetherTheRealNameOfTaobaoNo.getText().equals("有")) {
            taobao = "1";
        } else if (whetherTheRealNameOfTaobaoNo.getText().equals("无")) {
            taobao = "2";
        } else {
            taobao = "0";
        }
        // This uses the same pairing as on load: the provident-fund row feeds accumulationFundFlg
        // and the social-security row feeds socialSecurityFlg.
        if (forHalfAYearToPayTheProvidentFund.getText().equals("有")) {
            accumulationFundFlg = "1";
        } else if (forHalfAYearToPayTheProvidentFund.getText().equals("无")) {
            accumulationFundFlg = "2";
        } else {
            accumulationFundFlg = "0";
        }
        if (forHalfAYearToPaySocialSecurity.getText().equals("有")) {
            socialSecurityFlg = "1";
        } else if (forHalfAYearToPaySocialSecurity.getText().equals("无")) {
            socialSecurityFlg = "2";
        } else {
            socialSecurityFlg = "0";
        }
        try {
            // The codes go as request parameters together with the token. ed, twiyears and
            // loanUseId are sent as last set by the load or a picker; the other five are the
            // values just computed above.
            PostRequest postRequest = OkGo.post(UrlTools.getInterfaceUrl(UrlTools.PersonCreait)).tag(this);
            postRequest.params("token", PreferenceCache.getToken())
                    .params("educationId", ed)
                    .params("creditCardFlg", creit)
                    .params("labelId", twiyears)
                    .params("successLoanFlg", sucessrecord)
                    .params("taobaoFlg", taobao)
                    .params("socialSecurityFlg", socialSecurityFlg)
                    .params("accumulationFundFlg", accumulationFundFlg)
                    .params("loanUseId", loanUseId);
            // On success the caller gets RESULT_OK and the screen closes. On error it stays open
            // with the user's choices still in the rows and fields, and the header text still
            // triggers a new save.
            postRequest.execute(new DialogCallback<LzyResponse<String>>(this) {
                @Override
                public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ShowToast.toastTime(PersonCreditActivity.this, e.getMessage(), 3);

                }
            });
        } catch (Exception e) {
            // Failures while building the request are only printed, and the screen stays open.
            e.printStackTrace();
        }
    }

    /**
     * One ButterKnife handler serves all eight row containers and picks the picker by view id. A
     * row needs its id both in this annotation and in the switch below to open anything.
     */
    @OnClick({R.id.ll_degree_of_education, R.id.ll_credit_card, R.id.ll_within_two_years_of_credit_records, R.id.ll_record_of_the_success_of_the_loan, R.id.ll_whether_the_real_name_of_taobao_no, R.id.ll_for_half_a_year_to_pay_the_provident_fund, R.id.ll_for_half_a_year_to_pay_social_security, R.id.ll_intended_use_of_the_oan})
    public void onViewClicked(View view) {
        // The credit-card row opens initedupop. The provident-fund and social-security rows each
        // open their own yes/no sheet, so each writes only its own TextView.
        switch (view.getId()) {
            case R.id.ll_degree_of_education:
                initdegrees();
                break;
            case R.id.ll_credit_card:
                initedupop();
                break;
            case R.id.ll_within_two_years_of_credit_records:
                inittwoyear();
                break;
            case R.id.ll_record_of_the_success_of_the_loan:
                initloanrecord();
                break;
            case R.id.ll_whether_the_real_name_of_taobao_no:
                inittaobao();
                break;
            case R.id.ll_for_half_a_year_to_pay_the_provident_fund:
                initedupoppaytheprovidentfund();
                break;
            case R.id.ll_for_half_a_year_to_pay_social_security:
                ll_for_half_a_year_to_pay_social_security();
                break;
            case R.id.ll_intended_use_of_the_oan:
                ll_intended_use_of_the_oan();
                break;
        }
    }

    /**
     * Full-screen list picker over LOAN_USE. Choosing an item sets the label and loanUseId and
     * closes the popup. Tapping the ll_all backdrop closes it with nothing changed.
     */
    private void ll_intended_use_of_the_oan() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_choices, null);
        final PopupWindow degree = new PopupWindow(view);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.ll_all);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                degree.dismiss();
            }
        });
        // A PopupWindow dismisses on outside touches and back only when it has a background
        // drawable, at least on older platform versions. The ColorDrawable set next is the one in
        // effect.
        degree.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        degree.setBackgroundDrawable(dw);
        // The window is built without a size, so setWindowLayoutMode supplies one. Full width and
        // height let the choices layout cover the whole screen.
        degree.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key events, letting back close it before any choice is
        // made.
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The adapter gets the same LOAN_USE list that the click handler indexes, so the clicked
        // position picks that entry.
        final JsonAdapter adapter = new JsonAdapter(list.getLOAN_USE(), this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intendedUseOfTheOan.setText(list.getLOAN_USE().get(position).getName());
                loanUseId = list.getLOAN_USE().get(position).getValue();
                degree.dismiss();
            }
        });
    }

    /**
     * This yes/no sheet is for the social-security row, whose text later becomes
     * socialSecurityFlg.
     */
    private void ll_for_half_a_year_to_pay_social_security() {
        // Bottom sheet from layout_pop_selector. yes writes 有 and no writes 无 into the row; cancel
        // and the re_all backdrop close it unchanged.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_selector, null);
        final PopupWindow education = new PopupWindow(view);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.re_all);

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education.dismiss();
            }
        });
        Button yes = (Button) view.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forHalfAYearToPaySocialSecurity.setText("有");
                education.dismiss();
            }
        });
        Button no = (Button) view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forHalfAYearToPaySocialSecurity.setText("无");
                education.dismiss();
            }
        });
        Button canlce = (Button) view.findViewById(R.id.picture_selector_cancel_btn);
        canlce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education.dismiss();
            }
        });

        education.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        education.setBackgroundDrawable(dw);
        // Full width but content height, so this yes/no sheet sits as a strip at the bottom. The
        // list pickers, by contrast, fill the screen.
        education.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        education.setFocusable(true);
        education.setOutsideTouchable(true);
        education.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * This yes/no sheet is for the provident-fund row, whose text later becomes accumulationFundFlg.
     */
    private void initedupoppaytheprovidentfund() {
        // Same sheet and wiring as the social-security one, but every choice writes to
        // forHalfAYearToPayTheProvidentFund only.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_selector, null);
        final PopupWindow education = new PopupWindow(view);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.re_all);

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education.dismiss();
            }
        });
        Button yes = (Button) view.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forHalfAYearToPayTheProvidentFund.setText("有");
                education.dismiss();
            }
        });
        Button no = (Button) view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forHalfAYearToPayTheProvidentFund.setText("无");
                education.dismiss();
            }
        });
        Button canlce = (Button) view.findViewById(R.id.picture_selector_cancel_btn);
        canlce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education.dismiss();
            }
        });

        education.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        education.setBackgroundDrawable(dw);
        education.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        education.setFocusable(true);
        education.setOutsideTouchable(true);
        education.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Yes/no sheet for the row whose text personcreit maps to taobaoFlg. No code field is kept;
     * the chosen character is the only state.
     */
    private void inittaobao() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_selector, null);
        final PopupWindow education = new PopupWindow(view);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.re_all);

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education.dismiss();
            }
        });
        Button yes = (Button) view.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whetherTheRealNameOfTaobaoNo.setText("有");
                education.dismiss();
            }
        });
        Button no = (Button) view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whetherTheRealNameOfTaobaoNo.setText("无");
                education.dismiss();
            }
        });
        Button canlce = (Button) view.findViewById(R.id.picture_selector_cancel_btn);
        canlce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education.dismiss();
            }
        });

        education.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        education.setBackgroundDrawable(dw);
        education.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        education.setFocusable(true);
        education.setOutsideTouchable(true);
        education.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * List picker over CREDIT_RECORD. A choice replaces both the label and twiyears, so after a
     * pick the saved labelId matches the shown name.
     */
    private void inittwoyear() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_choices, null);
        final PopupWindow degree = new PopupWindow(view);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.ll_all);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                degree.dismiss();
            }
        });
        degree.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        degree.setBackgroundDrawable(dw);
        degree.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        final JsonAdapter adapter = new JsonAdapter(list.getCREDIT_RECORD(), this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                withinTwoYearsOfCreditRecords.setText(list.getCREDIT_RECORD().get(position).getName());
                twiyears = list.getCREDIT_RECORD().get(position).getValue();
                degree.dismiss();
            }
        });

    }


    /**
     * List picker over EDUCATION_TYPE. A choice sets the label and ed, which personcreit sends as
     * educationId.
     */
    private void initdegrees() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_choices, null);
        final PopupWindow degree = new PopupWindow(view);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.ll_all);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                degree.dismiss();
            }
        });
        degree.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        degree.setBackgroundDrawable(dw);
        degree.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        final JsonAdapter adapter = new JsonAdapter(list.getEDUCATION_TYPE(), this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                degreeOfEducation.setText(list.getEDUCATION_TYPE().get(position).getName());
                ed = list.getEDUCATION_TYPE().get(position).getValue();
                degree.dismiss();
            }
        });

    }

    /**
     * Yes/no sheet for the successful-loan row. Its text becomes successLoanFlg "1", "2" or "0" on
     * save.
     */
    private void initloanrecord() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_selector, null);
        final PopupWindow education = new PopupWindow(view);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.re_all);

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education.dismiss();
            }
        });
        Button yes = (Button) view.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordOfTheSuccessOfTheLoan.setText("有");
                education.dismiss();
            }
        });
        Button no = (Button) view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordOfTheSuccessOfTheLoan.setText("无");
                education.dismiss();
            }
        });
        Button canlce = (Button) view.findViewById(R.id.picture_selector_cancel_btn);
        canlce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education.dismiss();
            }
        });

        education.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        education.setBackgroundDrawable(dw);
        education.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        education.setFocusable(true);
        education.setOutsideTouchable(true);
        education.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Yes/no sheet opened by ll_credit_card. 有 or 无 in creditCard becomes creditCardFlg "1" or "2"
     * on save.
     */
    private void initedupop() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_selector, null);
        final PopupWindow education = new PopupWindow(view);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.re_all);

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education.dismiss();
            }
        });
        Button yes = (Button) view.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditCard.setText("有");
                education.dismiss();
            }
        });
        Button no = (Button) view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditCard.setText("无");
                education.dismiss();
            }
        });
        Button canlce = (Button) view.findViewById(R.id.picture_selector_cancel_btn);
        canlce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education.dismiss();
            }
        });

        education.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        education.setBackgroundDrawable(dw);
        education.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        education.setFocusable(true);
        education.setOutsideTouchable(true);
        education.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reads iloan_app_choices.json from the app assets into list. The stream is read into a buffer
     * sized by available(), decoded as UTF-8, and stripped of characters before Gson parses it.
     * onCreate calls it and prints any IOException thrown here.
     */
    private void readAsset() throws IOException {
        gson = new Gson();
        InputStream in = getAssets().open("iloan_app_choices.json");
        int size = in.available();
        byte[] readdata = new byte[size];
        in.read(readdata);
        in.close();
        String result = new String(readdata, "utf-8");
        // replaceAll takes a regular expression, but both patterns here are single literal
        // characters. Removing every space also removes spaces inside JSON string values, so names
        // are shown without them.
        result = result.replaceAll("\r", "").replaceAll(" ", "");
        // A parse failure is printed and leaves list null. The println reads the first education
        // name, so an empty EDUCATION_TYPE list also lands in this catch, but list stays set.
        try {
            list = gson.fromJson(result.toString(), new TypeToken<JsonModel>() {
            }.getType());
            System.out.println(list.getEDUCATION_TYPE().get(0).getName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
