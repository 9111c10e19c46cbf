/*
 * Edits a company's business-situation record and saves it back to the server. onCreate first
 * parses a JSON asset of choice tables into list. It then builds the address picker, whose
 * background thread parses an address XML asset and returns to the main thread to fill the wheels
 * and only then fetch the company record. The fetched record is shown by matching each stored id
 * against those tables and address lists. Each row opens a popup that writes both a visible label
 * and a hidden id field. The header's right-hand text posts every id plus the two typed amounts.
 */
package com.caldavan.qpp.ui.activity;

import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.caldavan.qpp.model.CityInfoModel;
import com.caldavan.qpp.model.CompanyInfoModel;
import com.caldavan.qpp.model.DistrictInfoModel;
import com.caldavan.qpp.model.JsonModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.ProvinceInfoModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.adapter.JsonAdapter;
import com.caldavan.qpp.ui.view.WheelView;
import com.caldavan.qpp.ui.widget.AddrXmlParser;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.Call;
import okhttp3.Response;

//企业经营情况
public class BusinessSituationActivity extends BaseHeaderBarActivity {
    @BindView(R.id.you_in_the_corporate_identity)
    TextView youInTheCorporateIdentity;
    /**
     * Looked up by hand in init rather than bound, because it belongs to the header bar; clicking
     * it runs changecompanyinfo.
     */
    private TextView tv_header_right;
    @BindView(R.id.ll_you_in_the_corporate_identity)
    LinearLayout llYouInTheCorporateIdentity;
    /**
     * Choice tables parsed by readAsset; each table entry has a display name and a value id. It
     * stays null if the asset cannot be read or parsed, and every popup and the record mapping
     * depend on it.
     */
    private JsonModel list;
    private Gson gson;
    private String text = "";
    private ImageView im;
    @BindView(R.id.your_shares_in_the_enterprise)
    TextView yourSharesInTheEnterprise;
    @BindView(R.id.ll_your_shares_in_the_enterprise)
    LinearLayout llYourSharesInTheEnterprise;
    @BindView(R.id.business_type)
    TextView businessType;
    @BindView(R.id.ll_business_type)
    LinearLayout llBusinessType;
    @BindView(R.id.management_of_the_company_industry)
    TextView managementOfTheCompanyIndustry;
    @BindView(R.id.ll_management_of_the_company_industry)
    LinearLayout llManagementOfTheCompanyIndustry;

    @BindView(R.id.ll_business_license_time)
    LinearLayout llBusinessLicenseTime;
    @BindView(R.id.enterprise_operating_life)
    TextView enterpriseOperatingLife;

    /**
     * Both amounts are sent exactly as typed, with no parsing or validation in this class.
     */
    @BindView(R.id.a_month_of_public_water)
    EditText aMonthOfPublicWater;
    @BindView(R.id.monthly_private_water_flow)
    EditText monthlyPrivateWaterFlow;
    @BindView(R.id.business_license_time)
    TextView businessLicenseTime;
    @BindView(R.id.ll_enterprise_operating_life)
    LinearLayout llEnterpriseOperatingLife;

    @BindView(R.id.the_enterprise_actual_business_location)
    TextView theEnterpriseActualBusinessLocation;
    @BindView(R.id.ll_the_enterprise_actual_business_location)
    LinearLayout llTheEnterpriseActualBusinessLocation;
    /**
     * Popup holding the three-wheel address picker, built once by initPopWindow and reused for
     * every opening.
     */
    private PopupWindow addrPopWindow;
    private View contentView;
    private WheelView mProvincePicker;
    private WheelView mCityPicker;
    private WheelView mCountyPicker;
    private LinearLayout boxBtnCancel;
    private LinearLayout boxBtnOk;
    /**
     * Names of the current wheel selections. They serve as keys into mCitisDatasMap and
     * mDistrictDatasMap, and each wheel listener compares against them to detect a real change.
     */
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName;
    /**
     * Filled on the background thread in readAddrDatas. isDataLoaded takes that method's return
     * value and is the only gate on opening the address popup.
     */
    protected ArrayList<String> mProvinceDatas;
    protected boolean isDataLoaded = false;
    private boolean isAddrChoosed = false;
    /**
     * Keyed by name, not id: province name to its city names, and city name to its district names.
     * Two cities with the same name therefore share one district entry, and the later put replaces
     * the earlier list.
     */
    protected Map<String, ArrayList<String>> mCitisDatasMap = new HashMap<String, ArrayList<String>>();
    protected Map<String, ArrayList<String>> mDistrictDatasMap = new HashMap<String, ArrayList<String>>();
    /**
     * Hold address ids, not names, taken either from the fetched record or from provinceId and
     * cityId when OK is pressed; these are what changecompanyinfo sends.
     */
    private String companyAddressCity;
    private String companyAddressProvince;
    private String companyRealAddress;
    /**
     * Parallel to the name lists: provinceId.get(p) and cityId.get(p).get(c) belong to the same
     * province p and city c as mProvinceDatas.get(p) and mCitisDatasMap.get(that name).get(c),
     * because readAddrDatas appends them in the same loop.
     */
    private List<String> provinceId = new ArrayList<>();
    private List<List<String>> cityId = new ArrayList<>();
    /**
     * Selected option ids. Each stays null until the fetched record matches a table entry or the
     * user picks from a popup, and is then posted as is.
     */
    private String personalShareId;
    private String personalStatusId;
    private String companyTypeId;
    private String businessId;
    private String licenseId;
    private String termId;
    /**
     * District zip codes per province, then per city, in the same index order as cityId.
     */
    private ArrayList<List<List<String>>> districtId = new ArrayList<>();
    /**
     * Wheel indexes. The province and city values are also written by getcompanyinfo when it
     * restores a saved address.
     */
    private int mCurrentProviceId = 0;
    private int mCurrentCityId = 0;
    private int mCurrentDistrictId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readAsset must run before initPopWindow. The thread started there ends by calling
        // getcompanyinfo, which scans list, so list has to be set already.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_situation);
        ButterKnife.bind(this);
        init();
        setHeaderTitle("企业经营情况");
        setHeaderRightText("保存");
        setHeaderRightColor(R.color.white);
        try {
            readAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        initPopWindow();
    }

    /**
     * GETs the saved company record with the session token and fills the form from it. It is
     * called only from the main-thread runnable posted after the address data load, so the address
     * lists already exist when the restore step indexes into them.
     */
    private void getcompanyinfo() {
        try {
            OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetCompanyInfo)).tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<CompanyInfoModel>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<CompanyInfoModel> responseData, Call call, Response response) {
                            // Each of these six loops scans one choice table for the entry whose
                            // value equals the record's id, then shows its name and keeps its
                            // value. If nothing matches, the label and id stay untouched; if
                            // several match, the last one wins.
                            for (int i = 0; i < list.getCOMPANY_POSITION().size(); i++) {
                                if (responseData.result.getPersonalStatusId().equals(list.getCOMPANY_POSITION().get(i).getValue())) {
                                    youInTheCorporateIdentity.setText(list.getCOMPANY_POSITION().get(i).getName());
                                    personalStatusId=list.getCOMPANY_POSITION().get(i).getValue();
                                }
                            }
                            for (int i = 0; i < list.getCOMPANY_SHARE().size(); i++) {
                                if (responseData.result.getPersonalShareId().equals(list.getCOMPANY_SHARE().get(i).getValue())) {
                                    yourSharesInTheEnterprise.setText(list.getCOMPANY_SHARE().get(i).getName());
                                    personalShareId=list.getCOMPANY_SHARE().get(i).getValue();
                                }
                            }
                            for (int i = 0; i < list.getCOMPANY_TYPE().size(); i++) {
                                if (responseData.result.getCompanyTypeId().equals(list.getCOMPANY_TYPE().get(i).getValue())) {
                                    businessType.setText(list.getCOMPANY_TYPE().get(i).getName());
                                    companyTypeId=list.getCOMPANY_TYPE().get(i).getValue();
                                }
                            }
                            for (int i = 0; i < list.getCOMPANY_BUSINESS().size(); i++) {
                                if (responseData.result.getBusinessId().equals(list.getCOMPANY_BUSINESS().get(i).getValue())) {
                                    managementOfTheCompanyIndustry.setText(list.getCOMPANY_BUSINESS().get(i).getName());
                                    businessId=list.getCOMPANY_BUSINESS().get(i).getValue();
                                }
                            }
                            for (int i = 0; i < list.getCOMPANY_LICENSE().size(); i++) {
                                if (responseData.result.getLicenseId().equals(list.getCOMPANY_LICENSE().get(i).getValue())) {
                                    businessLicenseTime.setText(list.getCOMPANY_LICENSE().get(i).getName());
                                    licenseId=list.getCOMPANY_LICENSE().get(i).getValue();
                                }
                            }
                            for (int i = 0; i < list.getCOMPANY_DURATION().size(); i++) {
                                if (responseData.result.getTermId().equals(list.getCOMPANY_DURATION().get(i).getValue())) {
                                    enterpriseOperatingLife.setText(list.getCOMPANY_DURATION().get(i).getName());
                                    termId=list.getCOMPANY_DURATION().get(i).getValue();
                                }
                            }
                            // The two amount fields are copied straight from the record without
                            // any lookup.
                            monthlyPrivateWaterFlow.setText(responseData.result.getPrivateJournal());
                            aMonthOfPublicWater.setText(responseData.result.getPublicJournal());
                            // Both ids are kept even when the label cannot be resolved below, so
                            // an unchanged save sends them back.
                            companyAddressProvince = responseData.result.getCompanyAddressProvince();
                            companyAddressCity = responseData.result.getCompanyAddressCity();
                            try {
                                // Restore runs only when both ids are non-empty. The province id
                                // is turned into a list index by subtracting one, so "3" selects
                                // index 2. A province id of "0" leaves the index as it was,
                                // initially 0.
                                if (!StringUtil.isEmpty(companyAddressProvince) && !StringUtil.isEmpty(companyAddressCity)) {
                                    if (Integer.parseInt(companyAddressProvince) != 0) {
                                        mCurrentProviceId = Integer.parseInt(companyAddressProvince) - 1;
                                    }
                                    String provinceText = mProvinceDatas.get(mCurrentProviceId);
                                    ArrayList<String> mCityData = mCitisDatasMap.get(provinceText);
                                    // Finds the city index by comparing the saved city id with
                                    // each id of that province. Example: ids ["101","102"] and
                                    // saved "102" give index 1. With no match the previous
                                    // mCurrentCityId is kept.
                                    for (int i=0;i<cityId.get(mCurrentProviceId).size();i++){
                                        if (companyAddressCity.equals(cityId.get(mCurrentProviceId).get(i))){
                                            mCurrentCityId=i;
                                        }
                                    }
                                    // Only the city name is shown. The wheels keep their own
                                    // selection, and that selection is what the OK button later
                                    // reads.
                                    String name = mCityData.get(mCurrentCityId);
                                    theEnterpriseActualBusinessLocation.setText(name);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // super runs first so DialogCallback's own error handling happens,
                            // then the exception message is shown as a toast.
                            super.onError(call, response, e);
                            ShowToast.toastTime(BusinessSituationActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            // Catches only failures while building or enqueuing the request; failures in the
            // callbacks are handled inside them.
            e.printStackTrace();
        }
    }

    private void init() {
        // The header's right-hand text, titled for saving in onCreate, becomes the save button.
        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changecompanyinfo();
            }
        });
    }

    /**
     * POSTs the token, every id field, both address ids and the two typed amounts. Fields never
     * loaded or picked are passed as null. On success it returns RESULT_OK to the starting
     * activity and closes this screen; on error it stays open.
     */
    private void changecompanyinfo() {
        try {
            OkGo.post(UrlTools.getInterfaceUrl(UrlTools.ChangeCompanyinfo)).tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("personalStatusId", personalStatusId)
                    .params("personalShareId", personalShareId)
                    .params("companyAddressProvince", companyAddressProvince)
                    .params("companyAddressCity", companyAddressCity)
                    .params("companyTypeId", companyTypeId)
                    .params("businessId", businessId)
                    .params("licenseId", licenseId)
                    .params("termId", termId)
                    .params("privateJournal", monthlyPrivateWaterFlow.getText().toString())
                    .params("publicJournal", aMonthOfPublicWater.getText().toString())
                    .execute(new DialogCallback<LzyResponse<String>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                            // setResult must come before finish so the result is delivered with
                            // the closing activity.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(BusinessSituationActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_you_in_the_corporate_identity, R.id.ll_your_shares_in_the_enterprise, R.id.ll_the_enterprise_actual_business_location, R.id.ll_business_type, R.id.ll_management_of_the_company_industry, R.id.ll_business_license_time, R.id.ll_enterprise_operating_life})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_you_in_the_corporate_identity://在企业中的身份
                ll_you_in_the_corporate_identity();
                break;
            case R.id.ll_your_shares_in_the_enterprise://在企业股份
                ll_your_shares_in_the_enterprise();
                break;
            case R.id.ll_the_enterprise_actual_business_location://企业实际经营地址
                // Hides the keyboard first, since one of the amount EditTexts may still hold focus
                // and would cover the bottom-anchored picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                // isDataLoaded is false both while the XML is still loading and after a failed
                // load, so both cases show the same toast.
                if (isDataLoaded) {
                    addrPopWindow.showAtLocation(view,
                            Gravity.BOTTOM, 0, 0);
                } else {
                    ShowToast.toastTime(this, "加载数据失败，请稍候再试！",
                            3);

                }
                break;
            case R.id.ll_business_type://企业类型
                ll_business_type();
                break;
            case R.id.ll_management_of_the_company_industry://企业所属行业
                ll_management_of_the_company_industry();
                break;
            case R.id.ll_business_license_time://营业执照经营期限
                ll_business_license_time();
                break;

            case R.id.ll_enterprise_operating_life://企业经营年限
                ll_enterprise_operating_life();
                break;
        }
    }

    /**
     * Lets the user pick the operating-life entry from the COMPANY_DURATION table. The other five
     * row methods build the same popup and differ only in the table and in the label and id field
     * they write. Each click inflates a new layout_choices view and a new PopupWindow, and nothing
     * keeps it once dismissed.
     */
    private void ll_enterprise_operating_life() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_choices, null);
        PopupWindow degree = new PopupWindow(view);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.ll_all);
        // ll_all is the layout root around the list, so a tap on the dimmed area outside the list
        // closes the popup without changing anything.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                degree.dismiss();
            }
        });
        // The second setBackgroundDrawable call replaces the first. The colour is ARGB: alpha
        // 0xb0, which is 176 of 255, over black, giving a dark translucent cover.
        degree.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        degree.setBackgroundDrawable(dw);
        // MATCH_PARENT in both directions makes the popup cover the whole window, which is what
        // makes the ll_all tap area surround the list.
        degree.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup receive the back key. Together with the background set above,
        // outside touches also dismiss it.
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The adapter shows the same list object that the click handler indexes, so a row position
        // is directly an index into that table.
        JsonAdapter adapter = new JsonAdapter(list.getCOMPANY_DURATION(), BusinessSituationActivity.this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Stores the name for display and the value for saving; only the value is sent by
                // changecompanyinfo.
                enterpriseOperatingLife.setText(list.getCOMPANY_DURATION().get(position).getName());
                termId = list.getCOMPANY_DURATION().get(position).getValue();
                degree.dismiss();
            }
        });
    }

    /**
     * Same popup pattern, using the COMPANY_LICENSE table and writing businessLicenseTime and
     * licenseId.
     */
    private void ll_business_license_time() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_choices, null);
        PopupWindow degree = new PopupWindow(view);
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
        degree.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        JsonAdapter adapter = new JsonAdapter(list.getCOMPANY_LICENSE(), BusinessSituationActivity.this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                businessLicenseTime.setText(list.getCOMPANY_LICENSE().get(position).getName());
                licenseId = list.getCOMPANY_LICENSE().get(position).getValue();
                degree.dismiss();
            }
        });
    }

    /**
     * Same popup pattern, using the COMPANY_BUSINESS table and writing
     * managementOfTheCompanyIndustry and businessId.
     */
    private void ll_management_of_the_company_industry() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_choices, null);
        PopupWindow degree = new PopupWindow(view);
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
        degree.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        JsonAdapter adapter = new JsonAdapter(list.getCOMPANY_BUSINESS(), BusinessSituationActivity.this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                managementOfTheCompanyIndustry.setText(list.getCOMPANY_BUSINESS().get(position).getName());
                businessId = list.getCOMPANY_BUSINESS().get(position).getValue();
                degree.dismiss();
            }
        });
    }

    /**
     * Same popup pattern, using the COMPANY_TYPE table and writing businessType and companyTypeId.
     */
    private void ll_business_type() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_choices, null);
        PopupWindow degree = new PopupWindow(view);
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
        degree.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        JsonAdapter adapter = new JsonAdapter(list.getCOMPANY_TYPE(), BusinessSituationActivity.this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                businessType.setText(list.getCOMPANY_TYPE().get(position).getName());
                companyTypeId = list.getCOMPANY_TYPE().get(position).getValue();
                degree.dismiss();
            }
        });
    }

    /**
     * Same popup pattern, using the COMPANY_SHARE table and writing yourSharesInTheEnterprise and
     * personalShareId.
     */
    private void ll_your_shares_in_the_enterprise() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_choices, null);
        PopupWindow degree = new PopupWindow(view);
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
        degree.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        JsonAdapter adapter = new JsonAdapter(list.getCOMPANY_SHARE(), BusinessSituationActivity.this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                yourSharesInTheEnterprise.setText(list.getCOMPANY_SHARE().get(position).getName());
                personalShareId = list.getCOMPANY_SHARE().get(position).getValue();
                degree.dismiss();
            }
        });
    }

    /**
     * Same popup pattern, using the COMPANY_POSITION table and writing youInTheCorporateIdentity
     * and personalStatusId.
     */
    private void ll_you_in_the_corporate_identity() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_choices, null);
        PopupWindow degree = new PopupWindow(view);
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
        degree.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        JsonAdapter adapter = new JsonAdapter(list.getCOMPANY_POSITION(), BusinessSituationActivity.this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                youInTheCorporateIdentity.setText(list.getCOMPANY_POSITION().get(position).getName());
                personalStatusId = list.getCOMPANY_POSITION().get(position).getValue();
                degree.dismiss();
            }
        });
    }

    /**
     * Loads the choice tables from the JSON asset into list using one buffer read. An IOException
     * from opening or reading reaches onCreate, while a JSON parse error is only logged here.
     */
    private void readAsset() throws IOException {
        gson = new Gson();

        InputStream in = getAssets().open("iloan_app_choices.json");
        // The buffer size comes from available(), and a single read call fills it; the whole
        // decoded text is then handed to Gson.
        int size = in.available();
        byte[] readdata = new byte[size];
        in.read(readdata);
        in.close();
        // Removes every carriage return and every space before parsing, including spaces inside
        // quoted names and values, so "A B" is stored as "AB".
        String result = new String(readdata, "utf-8").replaceAll("\r", "").replaceAll(" ", "");
        try {
            list = gson.fromJson(result.toString(), new TypeToken<JsonModel>() {
            }.getType());
            // list is already assigned before this line runs, so an exception here, such as a
            // missing EDUCATION_TYPE table, is logged but keeps the parsed tables.
            System.out.println(list.getEDUCATION_TYPE().get(0).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //地址
    private void initPopWindow() {
        // Builds the address popup and its three cascading wheels once. Province changes reset the
        // city and district wheels, and city changes reset the district wheel. It then starts the
        // background address load, whose main-thread continuation fills the wheels and triggers
        // getcompanyinfo.
        contentView = LayoutInflater.from(this)
                .inflate(R.layout.addr_picker, null);
        mProvincePicker = (WheelView) contentView.findViewById(R.id.province);
        mCityPicker = (WheelView) contentView.findViewById(R.id.city);
        mCountyPicker = (WheelView) contentView.findViewById(R.id.county);
        boxBtnCancel = (LinearLayout) contentView.findViewById(R.id.box_btn_cancel);
        boxBtnOk = (LinearLayout) contentView.findViewById(R.id.box_btn_ok);

        // The constructor's true argument makes the popup focusable; it spans the full width and
        // wraps its height.
        addrPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addrPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mProvincePicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // id is the province's index in mProvinceDatas. Nothing changes unless the name
                // differs from the current one.
                String provinceText = mProvinceDatas.get(id);
                // 不相同的情况下刷新城市和区县的数据
                if (!mCurrentProviceName.equals(provinceText)) {
                    // 刷新市的数据
                    mCurrentProviceName = provinceText;
                    // On a real change, the city wheel is reset to that province's cities at index
                    // 0 and the district wheel to the first city's districts. Example: picking
                    // province index 2 with cities [X, Y] sets city X and X's first district.
                    ArrayList<String> mCityData = mCitisDatasMap
                            .get(mCurrentProviceName);
                    mCityPicker.resetData(mCityData);
                    mCityPicker.setDefault(0);
                    // 刷新县区的数据
                    mCurrentCityName = mCityData.get(0);
                    ArrayList<String> mCountyData = mDistrictDatasMap
                            .get(mCurrentCityName);
                    mCountyPicker.resetData(mCountyData);
                    mCountyPicker.setDefault(0);
                    mCurrentDistrictName = mCountyData.get(0);

                    // Index fields follow the reset wheels: the new province index, with city and
                    // district back at 0.
                    mCurrentCityId = 0;
                    mCurrentProviceId = id;
                    mCurrentDistrictId = 0;
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        mCityPicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {

                // Reads cities by the current province name, so it depends on the province
                // listener having already updated mCurrentProviceName.
                ArrayList<String> mCityData = mCitisDatasMap
                        .get(mCurrentProviceName);
                String cityText = mCityData.get(id);
                if (!mCurrentCityName.equals(cityText)) {
                    mCurrentCityName = cityText;
                    ArrayList<String> mCountyData = mDistrictDatasMap
                            .get(mCurrentCityName);
                    mCountyPicker.resetData(mCountyData);
                    mCountyPicker.setDefault(0);
                    mCurrentDistrictName = mCountyData.get(0);

                    // Only the city and district indexes change here; the province index stays.
                    mCurrentCityId = id;
                    mCurrentDistrictId = 0;
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        mCountyPicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Districts are looked up by the current city name kept by the city listener.
                ArrayList<String> mCountyData = mDistrictDatasMap
                        .get(mCurrentCityName);
                String districtText = mCountyData.get(id);
                if (!mCurrentDistrictName.equals(districtText)) {
                    mCurrentDistrictName = districtText;

                    mCurrentDistrictId = id;
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        boxBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without touching the label or any address id, so the earlier selection
                // stays in effect.
                addrPopWindow.dismiss();
            }
        });
        boxBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the ids from the wheels' current getSelected positions rather than from
                // the mCurrent*Id fields. The same city id is stored in both companyRealAddress
                // and companyAddressCity, and the label shows only the city name.
                isAddrChoosed = true;
                theEnterpriseActualBusinessLocation.setText(mCurrentCityName);
                companyRealAddress = cityId.get(mProvincePicker.getSelected()).get(mCityPicker.getSelected());
                companyAddressCity = cityId.get(mProvincePicker.getSelected()).get(mCityPicker.getSelected());
                companyAddressProvince = provinceId.get(mProvincePicker.getSelected());
                addrPopWindow.dismiss();
            }
        });
        // XML parsing runs off the main thread. The wheels and views are then touched only inside
        // the runnable posted to the main looper.
        new Thread() {
            @Override
            public void run() {
                // Written on the background thread; the row click reads it on the main thread.
                isDataLoaded = readAddrDatas();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Starts all three wheels at index 0 and resets the current names to
                        // match, replacing the names readAddrDatas set while parsing.
                        mProvincePicker.setData(mProvinceDatas);
                        mProvincePicker.setDefault(0);
                        mCurrentProviceName = mProvinceDatas.get(0);
                        ArrayList<String> mCityData = mCitisDatasMap
                                .get(mCurrentProviceName);
                        mCityPicker.setData(mCityData);
                        mCityPicker.setDefault(0);
                        mCurrentCityName = mCityData.get(0);
                        ArrayList<String> mCountyData = mDistrictDatasMap
                                .get(mCurrentCityName);
                        mCountyPicker.setData(mCountyData);
                        mCountyPicker.setDefault(0);
                        mCurrentDistrictName = mCountyData.get(0);
                        // This is the only place getcompanyinfo is called, so the record is
                        // requested only after the address tables have been built and the wheels
                        // filled.
                        getcompanyinfo();
                    }
                });
            }
        }.start();

    }

    /**
     * Parses the address XML with AddrXmlParser into province models. It then flattens them into
     * name lists, name-keyed maps and parallel id lists. It returns true only if every step
     * completes; any Throwable is logged and gives false.
     */
    protected boolean readAddrDatas() {
        boolean initDataSucc;
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("address.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            AddrXmlParser handler = new AddrXmlParser();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceInfoModel> provinceList = handler.getDataList();
            // Seeds the current names from the first province, city and district; initPopWindow's
            // runnable sets them again afterwards.
            if (null != provinceList && !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList.get(0).getName();
                List<CityInfoModel> cityList = provinceList.get(0).getCityList();
                if (null != cityList && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    List<DistrictInfoModel> districtList = cityList.get(0)
                            .getDistrictList();
                    mCurrentDistrictName = districtList.get(0).getName();
                }
            }
            // Each outer iteration appends to provinceId, mProvinceDatas, cityId and districtId
            // together, which keeps index i pointing at the same province in all four. A failure
            // partway through leaves them partly filled and returns false. They are appended to
            // and never cleared.
            mProvinceDatas = new ArrayList<String>();
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                provinceId.add(provinceList.get(i).getId());
                mProvinceDatas.add(provinceList.get(i).getName());
                List<CityInfoModel> cityList = provinceList.get(i).getCityList();
                ArrayList<String> cityNames = new ArrayList<String>();
                List<String> cityId1 = new ArrayList<>();
                List<List<String>> districtIdc = new ArrayList<>();

                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityId1.add(cityList.get(j).getId());
                    cityNames.add(cityList.get(j).getName());// 市名字添加到集合里
                    List<DistrictInfoModel> districtList = cityList.get(j)
                            .getDistrictList();
                    ArrayList<String> distrinctNameArray = new ArrayList<String>();
                    DistrictInfoModel[] distrinctArray = new DistrictInfoModel[districtList
                            .size()];
                    List<String> districtId1 = new ArrayList<>();
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictInfoModel districtModel = new DistrictInfoModel(
                                districtList.get(k).getName(), districtList
                                .get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray.add(districtModel.getName());
                        districtId1.add(districtModel.getZipcode());

                    }
                    districtIdc.add(districtId1);
                    // The district list is stored under the city name, which is how the city and
                    // district wheels find it later.
                    mDistrictDatasMap.put(cityNames.get(j),
                            distrinctNameArray);
                }
                cityId.add(cityId1);
                districtId.add(districtIdc);
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
            // Reached only after every province has been processed; returning true allows the
            // address popup to open.
            initDataSucc = true;
        } catch (Throwable e) {
            e.printStackTrace();
            initDataSucc = false;
        }
        return initDataSucc;
    }
}
