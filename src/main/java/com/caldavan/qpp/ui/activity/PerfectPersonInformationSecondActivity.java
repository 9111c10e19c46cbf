/*
 * Runs the second step of a loan application, where the user answers a set of credit questions and
 * sends them to the server. On create it parses the option lists for education, credit record and
 * loan use from a JSON asset into list. It then fetches the user's saved answers and fills the
 * rows, turning server ids into option names through that list. Each row opens a popup: list rows
 * store the picked entry's value at once, while yes/no rows only change the row's text. On submit,
 * personcreit turns those texts back into codes and posts every answer; on success it opens the
 * finish screen and closes when that screen reports RESULT_OK.
 */
package com.caldavan.qpp.ui.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.caldavan.qpp.base.ExtraConfig;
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
 * 申请贷款
 */

public class PerfectPersonInformationSecondActivity extends BaseHeaderBarActivity {

    /**
     * Option lists parsed from the asset by readAsset. The server fill-in and all three list
     * popups read it, so it must be loaded before either runs; it stays null if the asset cannot
     * be opened or parsed.
     */
    private JsonModel list;
    @BindView(R.id.degree_of_education)
    TextView degreeOfEducation;
    @BindView(R.id.credit_card)
    TextView creditCard;
    @BindView(R.id.within_two_years_of_credit_records)
    TextView withinTwoYearsOfCreditRecords;
    @BindView(R.id.record_of_the_success_of_the_loan)
    TextView recordOfTheSuccessOfTheLoan;
    @BindView(R.id.whether_the_real_name_of_taobao_no)
    TextView whetherTheRealNameOfTaobaoNo;
    @BindView(R.id.for_half_a_year_to_pay_the_provident_fund)
    TextView forHalfAYearToPayTheProvidentFund;
    @BindView(R.id.for_half_a_year_to_pay_social_security)
    TextView forHalfAYearToPaySocialSecurity;
    @BindView(R.id.intended_use_of_the_oan)
    TextView intendedUseOfTheOan;
    @BindView(R.id.ll_whether_the_real_name_of_taobao_no)
    LinearLayout llWhetherTheRealNameOfTaobaoNo;
    @BindView(R.id.finish_infomation_second_next)
    Button finishInfomationSecondNext;
    @BindView(R.id.ll_degree_of_education)
    LinearLayout llDegreeOfEducation;
    @BindView(R.id.ll_credit_card)
    LinearLayout llCreditCard;
    @BindView(R.id.ll_within_two_years_of_credit_records)
    LinearLayout llWithinTwoYearsOfCreditRecords;
    @BindView(R.id.ll_record_of_the_success_of_the_loan)
    LinearLayout llRecordOfTheSuccessOfTheLoan;
    @BindView(R.id.ll_for_half_a_year_to_pay_the_provident_fund)
    LinearLayout llForHalfAYearToPayTheProvidentFund;
    @BindView(R.id.ll_for_half_a_year_to_pay_social_security)
    LinearLayout llForHalfAYearToPaySocialSecurity;
    @BindView(R.id.ll_intended_use_of_the_oan)
    LinearLayout llIntendedUseOfTheOan;
    /**
     * Created in readAsset and used only there, to parse the asset into list.
     */
    private Gson gson;
    private String text = "";
    /**
     * ed and twiyears start empty and change only when the server response matches an option or
     * the user picks one, so a submit before either sends an empty educationId or labelId. creit
     * is overwritten in personcreit before every post.
     */
    private String ed = "";
    private String creit = "";
    private String twiyears = "";
    /**
     * These four flags stay null until personcreit derives them from the row texts just before
     * posting.
     */
    private String sucessrecord;
    private String taobao;
    private String socialSecurityFlg;
    private String accumulationFundFlg;
    /**
     * Value of the chosen loan-use entry. It is null until the server response matches a LOAN_USE
     * entry or the user picks one in the loan-use popup, and is sent as loanUseId as it stands.
     */
    private String loanUseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the @BindView fields resolve to its
        // views; binding also connects onViewClicked to the listed ids.
        setContentView(R.layout.activity_perfect_person_information_second);
        ButterKnife.bind(this);
        setHeaderTitle("申请贷款");
        init();
        try {
            // Order matters: list must be filled before getpersoncreit's response arrives, because
            // the success handler maps server ids to names through it. An IOException from opening
            // the asset is only printed, so the screen still opens with list unset.
            readAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Asynchronous: the rows keep their layout defaults until the saved answers come back.
        getpersoncreit();
    }

    /**
     * Header text view found by id rather than bound; tapping it submits the form.
     */
    private TextView tv_header_right;

    private void init() {
        tv_header_right = ((TextView) findViewById(R.id.tv_header_right));
        tv_header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same submit path as the finish button in onViewClicked.
                personcreit();
            }
        });
    }

    /**
     * Fetches the stored answers for the current token and writes them into the rows. Each
     * list-backed row scans its option list and, where the value is equal, shows that option's
     * name and keeps its value. With no match, the text and stored value stay as they were; with
     * several matches the last one wins, because the loop does not stop early.
     */
    private void getpersoncreit() {
        try {
            // tag(this) marks the request with this activity, so OkGo can cancel it by that tag;
            // the token from PreferenceCache identifies the user to the server.
            GetRequest request = OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetPersonCreait))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    ;
            request.execute(new DialogCallback<LzyResponse<PersonCreditModel>>(PerfectPersonInformationSecondActivity.this) {
                @Override
                public void onSuccess(LzyResponse<PersonCreditModel> responseData, Call call, Response response) {
                    // Example: if the result's educationId equals the value of some EDUCATION_TYPE
                    // entry, the row shows that entry's name and ed takes its value, which
                    // personcreit later sends back as educationId.
                    for (int i = 0; i < list.getEDUCATION_TYPE().size(); i++) {
                        if (responseData.result.getEducationId().equals(list.getEDUCATION_TYPE().get(i).getValue())) {
                            degreeOfEducation.setText(list.getEDUCATION_TYPE().get(i).getName());
                            ed = list.getEDUCATION_TYPE().get(i).getValue();
                        }
                    }
                    // "1": 有, "2": 无, otherwise unselected
                    if (responseData.result.getCreditCardFlg().equals("1")) {
                        creditCard.setText("有");
                    } else if (responseData.result.getCreditCardFlg().equals("2")) {
                        creditCard.setText("无");
                    } else {
                        creditCard.setHint("请选择");
                    }
                    // Same lookup against CREDIT_RECORD; the matched value goes into twiyears and
                    // is sent as labelId.
                    for (int i = 0; i < list.getCREDIT_RECORD().size(); i++) {
                        if (responseData.result.getLabelId().equals(list.getCREDIT_RECORD().get(i).getValue())) {
                            withinTwoYearsOfCreditRecords.setText(list.getCREDIT_RECORD().get(i).getName());
                            twiyears = list.getCREDIT_RECORD().get(i).getValue();
                        }
                    }
                    // Successful-loan row; submit reads the label back into successLoanFlg.
                    if (responseData.result.getSuccessLoanFlg().equals("1")) {
                        recordOfTheSuccessOfTheLoan.setText("有");
                    } else if (responseData.result.getSuccessLoanFlg().equals("2")) {
                        recordOfTheSuccessOfTheLoan.setText("无");
                    } else {
                        recordOfTheSuccessOfTheLoan.setHint("请选择");
                    }
                    // Real-name row, read back into taobaoFlg on submit.
                    if (responseData.result.getTaobaoFlg().equals("1")) {
                        whetherTheRealNameOfTaobaoNo.setText("有");
                    } else if (responseData.result.getTaobaoFlg().equals("2")) {
                        whetherTheRealNameOfTaobaoNo.setText("无");
                    } else {
                        whetherTheRealNameOfTaobaoNo.setHint("请选择");
                    }
                    // Provident fund row, driven by getAccumulationFundFlg and sent back as
                    // accumulationFundFlg.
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
                    // Social security row, sent back as socialSecurityFlg.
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
                    // Sets the loan-use label and also loanUseId from the matching LOAN_USE entry.
                    // If nothing matches, loanUseId keeps its earlier value, which is null on
                    // first load.
                    for (int i = 0; i < list.getLOAN_USE().size(); i++) {
                        if (responseData.result.getLoanUseId().equals(list.getLOAN_USE().get(i).getValue())) {
                            intendedUseOfTheOan.setText(list.getLOAN_USE().get(i).getName());
                            loanUseId = list.getLOAN_USE().get(i).getValue();
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ShowToast.toastTime(PerfectPersonInformationSecondActivity.this, e.getMessage(), 3);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request are only printed; no
            // request is then made.
            e.printStackTrace();
        }
    }

    /**
     * Submits the form. The yes/no rows keep no stored code, so their codes are rebuilt here from
     * the shown text on each call. The list rows send ed, twiyears and loanUseId as last set by
     * the server fill-in or a popup pick. Example: a credit card row showing 无 and a loan-record
     * row on its hint give creditCardFlg "2" and successLoanFlg "0".
     */
    private void personcreit() {
        // "0": 请选择, "1": 有, "2": 无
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
            // All eight answers and the token go in one POST to the PersonCreait endpoint, tagged
            // with this activity like the fetch.
            PostRequest request = OkGo.post(UrlTools.getInterfaceUrl(UrlTools.PersonCreait))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("educationId", ed)
                    .params("creditCardFlg", creit)
                    .params("labelId", twiyears)
                    .params("successLoanFlg", sucessrecord)
                    .params("taobaoFlg", taobao)
                    .params("socialSecurityFlg", socialSecurityFlg)
                    .params("accumulationFundFlg", accumulationFundFlg)
                    .params("loanUseId", loanUseId)
            ;
            request.execute(new DialogCallback<LzyResponse<String>>(PerfectPersonInformationSecondActivity.this) {
                @Override
                public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                    // onActivityResult closes this screen when the finish screen reports RESULT_OK.
                    Intent intent = new Intent(PerfectPersonInformationSecondActivity.this, PerfectInfomationFinishActivity.class);
                    startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_FINISH);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ShowToast.toastTime(PerfectPersonInformationSecondActivity.this, e.getMessage(), 3);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.finish_infomation_second_next, R.id.ll_degree_of_education, R.id.ll_credit_card, R.id.ll_within_two_years_of_credit_records,
            R.id.ll_record_of_the_success_of_the_loan,
            R.id.ll_whether_the_real_name_of_taobao_no,
            R.id.ll_for_half_a_year_to_pay_the_provident_fund,
            R.id.ll_for_half_a_year_to_pay_social_security,
            R.id.ll_intended_use_of_the_oan})
    public void onViewClicked(View view) {
        // The finish button submits. Education, two-year credit record and loan use open list
        // popups; the other five rows open yes/no popups.
        switch (view.getId()) {
            case R.id.finish_infomation_second_next://完成  并提交
                personcreit();
                break;
            case R.id.ll_degree_of_education://学历
                initdegrees();
                break;
            case R.id.ll_credit_card://是否有信用卡
                initedupop();
                break;
            case R.id.ll_within_two_years_of_credit_records://两年内的信用卡记录
                inittwoyear();
                break;
            case R.id.ll_record_of_the_success_of_the_loan://曾成功借款记录
                initloanrecord();
                break;
            case R.id.ll_whether_the_real_name_of_taobao_no://淘宝报告是否是实名
                inittaobao();
                break;
            case R.id.ll_for_half_a_year_to_pay_the_provident_fund://是否连续6个月缴纳公积金
                initedupoppaytheprovidentfund();
                break;
            case R.id.ll_for_half_a_year_to_pay_social_security://是否连续6个月缴纳社保
                ll_for_half_a_year_to_pay_social_security();
                break;
            case R.id.ll_intended_use_of_the_oan://借款用途
                ll_intended_use_of_the_oan();
                break;
        }
    }

    /**
     * Loan-use picker: a full-screen list popup over LOAN_USE. Picking an entry sets the row text
     * and loanUseId at once and closes it; tapping the ll_all backdrop closes it with no change.
     */
    private void ll_intended_use_of_the_oan() {
        View view = LayoutInflater.from(PerfectPersonInformationSecondActivity.this).inflate(R.layout.layout_choices, null);
        final PopupWindow degree = new PopupWindow(view);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.ll_all);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                degree.dismiss();
            }
        });
        // A PopupWindow dismisses on outside touches only when it has a background drawable, so
        // setOutsideTouchable below relies on these lines; the ColorDrawable replaces the
        // BitmapDrawable set just before.
        degree.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        degree.setBackgroundDrawable(dw);
        // MATCH_PARENT in both directions makes this popup cover the whole window, so taps beside
        // the list land on the ll_all backdrop and dismiss it.
        degree.setWindowLayoutMode(MATCH_PARENT, MATCH_PARENT);
        // Focusable lets the popup take key events, so the back key closes it before the activity
        // sees it.
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The adapter and the click handler index the same LOAN_USE list, so a tapped position
        // maps straight to its entry.
        final JsonAdapter adapter = new JsonAdapter(list.getLOAN_USE(), PerfectPersonInformationSecondActivity.this);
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
     * Social security yes/no popup. Yes and no write 有 or 无 into the row and close it; cancel and
     * the re_all backdrop close it with no change. No code is stored here: personcreit derives
     * socialSecurityFlg from this text at submit.
     */
    private void ll_for_half_a_year_to_pay_social_security() {
        View view = LayoutInflater.from(PerfectPersonInformationSecondActivity.this).inflate(R.layout.layout_pop_selector, null);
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
        // WRAP_CONTENT height keeps the selector at its own height, and Gravity.BOTTOM places it
        // at the bottom of the window.
        education.setWindowLayoutMode(MATCH_PARENT, WRAP_CONTENT);
        education.setFocusable(true);
        education.setOutsideTouchable(true);
        education.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same yes/no popup and wiring as the social security one, writing into the provident fund row
     * that becomes accumulationFundFlg.
     */
    private void initedupoppaytheprovidentfund() {
        View view = LayoutInflater.from(PerfectPersonInformationSecondActivity.this).inflate(R.layout.layout_pop_selector, null);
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
        education.setWindowLayoutMode(MATCH_PARENT, WRAP_CONTENT);
        education.setFocusable(true);
        education.setOutsideTouchable(true);
        education.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same yes/no popup for the real-name row, whose text becomes taobaoFlg on submit.
     */
    private void inittaobao() {
        View view = LayoutInflater.from(PerfectPersonInformationSecondActivity.this).inflate(R.layout.layout_pop_selector, null);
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
        education.setWindowLayoutMode(MATCH_PARENT, WRAP_CONTENT);
        education.setFocusable(true);
        education.setOutsideTouchable(true);
        education.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //两年内的信用卡记录
    private void inittwoyear() {
        // Same full-screen list popup as loan use, backed by CREDIT_RECORD; a pick sets twiyears,
        // which is sent as labelId.
        View view = LayoutInflater.from(PerfectPersonInformationSecondActivity.this).inflate(R.layout.layout_choices, null);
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
        degree.setWindowLayoutMode(MATCH_PARENT, MATCH_PARENT);
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        final JsonAdapter adapter = new JsonAdapter(list.getCREDIT_RECORD(), PerfectPersonInformationSecondActivity.this);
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

    //学历
    private void initdegrees() {
        // List popup over EDUCATION_TYPE; a pick sets ed, which is sent as educationId.
        View view = LayoutInflater.from(PerfectPersonInformationSecondActivity.this).inflate(R.layout.layout_choices, null);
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
        degree.setWindowLayoutMode(MATCH_PARENT, MATCH_PARENT);
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        final JsonAdapter adapter = new JsonAdapter(list.getEDUCATION_TYPE(), PerfectPersonInformationSecondActivity.this);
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

    //曾成功借款记录
    private void initloanrecord() {
        // Yes/no popup for the successful-loan row, read back into successLoanFlg on submit.
        View view = LayoutInflater.from(PerfectPersonInformationSecondActivity.this).inflate(R.layout.layout_pop_selector, null);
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
        education.setWindowLayoutMode(MATCH_PARENT, WRAP_CONTENT);
        education.setFocusable(true);
        education.setOutsideTouchable(true);
        education.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //是否有信用卡
    private void initedupop() {
        // Yes/no popup for the credit card row, whose text becomes creditCardFlg on submit.
        View view = LayoutInflater.from(PerfectPersonInformationSecondActivity.this).inflate(R.layout.layout_pop_selector, null);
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
        education.setWindowLayoutMode(MATCH_PARENT, WRAP_CONTENT);
        education.setFocusable(true);
        education.setOutsideTouchable(true);
        education.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reads the whole asset into memory and parses it into list. The buffer size comes from
     * available(), one read call fills it, and the bytes are then decoded as UTF-8.
     */
    private void readAsset() throws IOException {
        gson = new Gson();
        InputStream in = getAssets().open("iloan_app_choices.json");
        int size = in.available();
        byte[] readdata = new byte[size];
        in.read(readdata);
        in.close();
        String result = new String(readdata, "utf-8");
        // Carriage returns and every space are stripped before parsing, which also removes spaces
        // inside quoted option names.
        result = result.replaceAll("\r", "");
        result = result.replaceAll(" ", "");
        // Parse errors are caught and printed, leaving list unset. The println reads the first
        // education entry, so a null result or an empty EDUCATION_TYPE also ends in this catch.
        try {
            list = gson.fromJson(result.toString(), new TypeToken<JsonModel>() {
            }.getType());
            System.out.println(list.getEDUCATION_TYPE().get(0).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the finish screen is passed up to this screen's
        // caller, and this screen closes. Any other result keeps it open for edits.
        switch (requestCode) {
            case ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT_FINISH:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
}
