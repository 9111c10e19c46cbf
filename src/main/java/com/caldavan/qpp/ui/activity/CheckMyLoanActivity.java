/*
 * Collects a user's loan profile under one of four occupation types and posts it to the server.
 * The profile holds identity, residence and work city, yes/no answers for housing fund, social
 * security and credit card, and a car status. On creation it builds a three-wheel
 * province/city/district picker and reads the car options from a bundled JSON asset. A background
 * thread parses a bundled address XML; back on the main thread the wheels are filled and the saved
 * profile is fetched, and setData maps its codes onto the parsed lists for display. Popups and
 * buttons write into shared flag and id fields, which submitInformation sends as request
 * parameters.
 */
package com.caldavan.qpp.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.caldavan.qpp.MainActivity;
import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.CityInfoModel;
import com.caldavan.qpp.model.DistrictInfoModel;
import com.caldavan.qpp.model.JsonModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.MyLoanInformation;
import com.caldavan.qpp.model.ProvinceInfoModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.adapter.JsonAdapter;
import com.caldavan.qpp.ui.view.WheelView;
import com.caldavan.qpp.ui.widget.AddrXmlParser;
import com.caldavan.qpp.ui.widget.ClearEditText;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.SoftInputUtil;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.Call;
import okhttp3.Response;

/**
 * ButterKnife fills the bound views in onCreate. The plain fields below them are set by the
 * address parse, the server response or the user's picks, and are read when the form is submitted.
 */
public class CheckMyLoanActivity extends BaseActivity {
    @BindView(R.id.arrow_left)
    ImageView arrowLeft;
    @BindView(R.id.arrow_right)
    ImageView arrowRight;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.portrait)
    ImageView portrait;
    @BindView(R.id.personal_mobile)
    TextView personalMobile;
    @BindView(R.id.social_security_layout)
    LinearLayout socialSecurityLayout;
    @BindView(R.id.credit_card_layout)
    LinearLayout creditCardLayout;
    @BindView(R.id.house_fund_layout)
    LinearLayout houseFundLayout;
    @BindView(R.id.school_date_layout)
    LinearLayout schoolDateLayout;
    @BindView(R.id.company_location_layout)
    LinearLayout companyLocationLayout;
    @BindView(R.id.monthly_income_layout)
    LinearLayout monthlyIncomeLayout;
    @BindView(R.id.your_city_layout)
    LinearLayout yourCityLayout;
    @BindView(R.id.check_btn)
    Button checkBtn;
    @BindView(R.id.house_fund_tv)
    TextView houseFundTv;
    @BindView(R.id.social_security_tv)
    TextView socialSecurityTv;
    @BindView(R.id.credit_card_tv)
    TextView creditCardTv;
    @BindView(R.id.personal_id_card)
    ClearEditText personalIdCard;
    @BindView(R.id.personal_name)
    ClearEditText personalName;
    @BindView(R.id.monthly_income_et)
    EditText monthlyIncomeEt;
    @BindView(R.id.your_city_tv)
    TextView yourCityTv;
    @BindView(R.id.school_date_tv)
    TextView schoolDateTv;
    @BindView(R.id.company_location_tv)
    TextView companyLocationTv;
    @BindView(R.id.school_name_layout)
    LinearLayout schoolNameLayout;
    @BindView(R.id.school_name_et)
    EditText schoolNameEt;
    @BindView(R.id.car_info_layout)
    LinearLayout carInfoLayout;
    @BindView(R.id.car_info_tv)
    TextView carInfoTv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    /**
     * One popup serves both the residence and the work-address fields; position decides which
     * field its OK button writes.
     */
    private PopupWindow addrPopWindow;
    private View contentView;
    private WheelView mProvincePicker;
    private WheelView mCityPicker;
    private WheelView mCountyPicker;
    private LinearLayout boxBtnCancel;
    private LinearLayout boxBtnOk;
    /**
     * Names currently shown on the three wheels; the select listeners compare against them so a
     * wheel that settles on the same entry does not reset the wheels below it.
     */
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName;
    /**
     * Province names in XML order, so an index here is also the province wheel index and the outer
     * index into provinceId, cityId and districtId.
     */
    protected ArrayList<String> mProvinceDatas;
    /**
     * Written by the parsing thread and read on the main thread when an address row is tapped; it
     * stays false if the parse threw, and the address popup then shows a toast instead.
     */
    protected boolean isDataLoaded = false;
    /**
     * Province name to its city names. Because the key is the name, a later province with the same
     * name replaces the earlier entry.
     */
    protected Map<String, ArrayList<String>> mCitisDatasMap = new HashMap<String, ArrayList<String>>();
    /**
     * City name to its district names, keyed by name only, so two cities with the same name in
     * different provinces share whichever list was stored last.
     */
    protected Map<String, ArrayList<String>> mDistrictDatasMap = new HashMap<String, ArrayList<String>>();
    /**
     * Server codes kept parallel to the name lists: provinceId.get(p), cityId.get(p).get(c) and
     * districtId.get(p).get(c).get(d) line up with the p-th province, its c-th city and that
     * city's d-th district.
     */
    private List<String> provinceId = new ArrayList<>();
    private List<List<String>> cityId = new ArrayList<>();
    private ArrayList<List<List<String>>> districtId = new ArrayList<>();
    /**
     * Wheel indexes updated by the listeners; setData also uses the province and city ones as
     * scratch indexes when turning saved codes back into labels.
     */
    private int mCurrentProviceId = 0;
    private int mCurrentCityId = 0;
    private int mCurrentDistrictId = 0;
    /**
     * Choice lists parsed from the JSON asset; it stays null if the asset could not be read or
     * parsed.
     */
    private JsonModel jsonModel;
    private int position;//0为居住地;1为工作地;
    /**
     * After switchType runs this is 1 to 4, because 0 wraps to 4 and 5 wraps to 1; it is sent as
     * the typeId parameter.
     */
    private int typeId = 1;
    /**
     * Server codes for the residence and work city and province, filled from the saved profile or
     * the address popup and sent unchanged on submit.
     */
    private String yourCityId = "";
    private String yourProvinceId = "";
    private String locationCityId = "";
    private String locationProvinceId = "";
    //判断信息的维度
    private String creditCardFlg = "0";
    private String carFlg = "0";
    private String socialSecurityFlg = "0";
    private String accumulationFundFlg = "0";
    //上学时间
    private String joinSchoolDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. initPopWindow must create the wheels before the background thread posts
        // data into them. readJsonFile must fill jsonModel before setData matches the car flag.
        // The saved record is requested when the address load is done.
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks the annotated
        // ids up in the inflated layout.
        setContentView(R.layout.activity_check_my_loan);
        ButterKnife.bind(this);
        title.setText("看看我能贷哪些产品");
        initPopWindow();
        readJsonFile();
        readAddressInfo();

    }

    /**
     * On IOException the stack trace is printed and jsonModel stays null, while the screen still
     * opens.
     */
    public void readJsonFile(){
        try {
            readAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The XML parse runs on its own thread so asset reading does not block the UI. Widget updates
     * are posted to the main looper because views may only be touched from that thread.
     */
    public void readAddressInfo() {
        new Thread() {

            @Override
            public void run() {
                // Assigned before the post, so the flag is set by the time the posted block or any
                // later click reads it.
                isDataLoaded = readAddrDatas();
                new Handler(Looper.getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        mProvincePicker.setData(mProvinceDatas);
                        mProvincePicker.setDefault(0);
                        // The default names are taken from index 0, matching setDefault(0), so the
                        // first listener event compares against what is actually shown.
                        mCurrentProviceName = mProvinceDatas.get(0);
                        ArrayList<String> mCityData = mCitisDatasMap.get(mCurrentProviceName);
                        mCityPicker.setData(mCityData);
                        mCityPicker.setDefault(0);
                        mCurrentCityName = mCityData.get(0);
                        ArrayList<String> mDistrictData = mDistrictDatasMap.get(mCurrentCityName);
                        mCountyPicker.setData(mDistrictData);
                        mCountyPicker.setDefault(0);
                        mCurrentDistrictName = mDistrictData.get(0);
                        // The saved record is requested once the lists are loaded, so that its
                        // addresses can be mapped onto them.
                        getInfomation();
                    }
                });
            }
        }.start();
    }

    //Popup的View以及省市区的对应的数据的选择监听
    private void initPopWindow() {
        // Inflated once and reused for every address pick, so the wheels keep their last position
        // between openings.
        contentView = LayoutInflater.from(this).inflate(R.layout.addr_picker, null);
        mProvincePicker = (WheelView) contentView.findViewById(R.id.province);
        mCityPicker = (WheelView) contentView.findViewById(R.id.city);
        mCountyPicker = (WheelView) contentView.findViewById(R.id.county);
        boxBtnCancel = (LinearLayout) contentView.findViewById(R.id.box_btn_cancel);
        boxBtnOk = (LinearLayout) contentView.findViewById(R.id.box_btn_ok);

        // The last argument makes the popup focusable, so it takes touch and key input, and the
        // back key closes it.
        addrPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is what lets a PopupWindow close on an outside touch on older
        // platform versions.
        addrPopWindow.setBackgroundDrawable(new BitmapDrawable());
        //省市区的数据选择监听
        mProvincePicker.setOnSelectListener(new WheelView.OnSelectListener() {

            // Runs when the province wheel stops. If the province changed, the city wheel is
            // refilled with that province's cities and the district wheel with its first city's
            // districts, both reset to index 0. Example: moving from index 0 to 3 shows the cities
            // of province 3 with the first one selected.
            @Override
            public void endSelect(int id, String text) {
                String provinceText = mProvinceDatas.get(id);
                if (!mCurrentProviceName.equals(provinceText)) {
                    mCurrentProviceName = provinceText;
                    ArrayList<String> mCityData = mCitisDatasMap.get(mCurrentProviceName);
                    mCityPicker.resetData(mCityData);
                    mCityPicker.setDefault(0);
                    mCurrentCityName = mCityData.get(0);
                    ArrayList<String> mDistrictData = mDistrictDatasMap.get(mCurrentCityName);
                    mCountyPicker.resetData(mDistrictData);
                    mCountyPicker.setDefault(0);
                    mCurrentDistrictName = mDistrictData.get(0);
                    mCurrentCityId = 0;
                    mCurrentProviceId = id;
                    mCurrentDistrictId = 0;
                }
            }

            // Nothing happens while the wheel is still scrolling; only the settled value is used.
            @Override
            public void selecting(int id, String text) {

            }
        });

        mCityPicker.setOnSelectListener(new WheelView.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                // The city list is looked up through the current province name, so id is an index
                // within that province's cities.
                ArrayList<String> mCityData = mCitisDatasMap.get(mCurrentProviceName);
                String cityText = mCityData.get(id);
                if (!mCurrentCityName.equals(cityText)) {
                    mCurrentCityName = cityText;
                    ArrayList<String> mDistrictData = mDistrictDatasMap.get(mCurrentCityName);
                    mCountyPicker.resetData(mDistrictData);
                    mCountyPicker.setDefault(0);
                    mCurrentDistrictName = mDistrictData.get(0);
                    // The district index resets to 0 along with the refilled district wheel, so
                    // the index always points into the list being shown.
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
                // The district list comes from the current city name, so id indexes that city's
                // districts.
                ArrayList<String> mDistrictData = mDistrictDatasMap.get(mCurrentCityName);
                String districtText = mDistrictData.get(id);
                if (!mCurrentDistrictName.equals(districtText)) {
                    mCurrentDistrictName = districtText;
                    mCurrentDistrictId = id;
                }
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // Cancel closes the popup without writing anything, so the previous label and codes stay
        // as they were.
        boxBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addrPopWindow.dismiss();
            }
        });
        // The codes are read from the wheels' selected positions rather than the tracked indexes.
        // Example: province wheel at 2 and city wheel at 5 give cityId.get(2).get(5) and
        // provinceId.get(2). Only the city name is shown, and no district code is kept.
        boxBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 writes the residence fields and any other value writes the work-address
                // fields; onViewClicked sets position just before opening the popup.
                if (position == 0) {
                    yourCityTv.setText(mCurrentCityName);
                    yourCityId = cityId.get(mProvincePicker.getSelected()).get(mCityPicker.getSelected());
                    yourProvinceId = provinceId.get(mProvincePicker.getSelected());
                } else {
                    companyLocationTv.setText(mCurrentCityName);
                    locationCityId = cityId.get(mProvincePicker.getSelected()).get(mCityPicker.getSelected());
                    locationProvinceId = provinceId.get(mProvincePicker.getSelected());

                }
                addrPopWindow.dismiss();

            }
        });
    }

    /**
     * Fetches the saved profile with the stored token. The request is tagged with this activity so
     * it can be grouped by that tag.
     */
    public void getInfomation() {
        OkGo.<LzyResponse<MyLoanInformation>>get(UrlTools.getInterfaceUrl(UrlTools.GetLoanInfo))
                .tag(this)
                .params("token", PreferenceCache.getToken())
                .execute(new DialogCallback<LzyResponse<MyLoanInformation>>(this) {
                    @Override
                    public void onSuccess(LzyResponse<MyLoanInformation> loanResponse, Call call, Response response) {
                        MyLoanInformation information = loanResponse.result;
                        // A response with no result shows a retry toast and leaves every field at
                        // its default.
                        if (information != null) {
                            setData(information);
                        } else {
                            ShowToast.toastTime(CheckMyLoanActivity.this, "获取数据失败,请重试", 3);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's error handling runs first, then the exception text
                        // is shown to the user.
                        super.onError(call, response, e);
                        ShowToast.toastTime(CheckMyLoanActivity.this, e.toString(), 3);
                    }
                });
    }

    //设置从接口拿到的数据
    public void setData(MyLoanInformation information) {
        // Type ids 0 to 4 are passed through, and switchType turns 0 into 4; anything else falls
        // back to 1. Example: a saved type of 7 shows the type-1 layout.
        if (information.getTypeId() >= 0 && information.getTypeId() <= 4) {
            switchType(information.getTypeId());
        } else {
            switchType(1);
        }
        // Text fields are copied directly from the response; school date and name are filled even
        // when the current type hides those rows.
        personalMobile.setText(information.getMobile());
        personalIdCard.setText(information.getIdCard());
        personalName.setText(information.getUserName());
        monthlyIncomeEt.setText(information.getIncome());
        schoolNameEt.setText(information.getSchoolName());
        schoolDateTv.setText(information.getJoinSchoolDate());
        //各项信息的回显:

        if (!StringUtil.isEmpty(information.getAccumulationFundFlg())) {
            // Only a non-empty flag replaces the default "0". A value other than "1" or "2" is
            // stored and submitted again but leaves the label unchanged.
            accumulationFundFlg = information.getAccumulationFundFlg();
            if (accumulationFundFlg.equals("1")) {
                houseFundTv.setText("有");
            } else if (accumulationFundFlg.equals("2")) {
                houseFundTv.setText("无");
            }
        }
        if (!StringUtil.isEmpty(information.getSocialSecurityFlg())) {
            socialSecurityFlg = information.getSocialSecurityFlg();
            if (socialSecurityFlg.equals("1")) {
                socialSecurityTv.setText("有");
            } else if (socialSecurityFlg.equals("2")) {
                socialSecurityTv.setText("无");
            }
        }
        if (!StringUtil.isEmpty(information.getCreditCardFlg())) {
            creditCardFlg = information.getCreditCardFlg();
            if (creditCardFlg.equals("1")) {
                creditCardTv.setText("有");
            } else if (creditCardFlg.equals("2")) {
                creditCardTv.setText("无");
            }
        }
        // The codes are stored as received even if no label is found below, so an unchanged form
        // sends them back as they came.
        yourCityId = information.getCity();
        yourProvinceId = information.getProvince();
        locationCityId = information.getCompanyAddressCity();
        locationProvinceId = information.getCompanyAddressProvince();
        // Any exception here, whether a non-numeric code, an index outside the lists or a missing
        // entry, is caught and printed. The rest of the block is then skipped, including the car
        // label.
        try {
            if (!StringUtil.isEmpty(locationCityId) && !StringUtil.isEmpty(locationProvinceId)) {
                // The province code is turned into a list index by subtracting 1, so "3" selects
                // index 2. A code of "0" leaves the index at its current value.
                if (Integer.parseInt(information.getCompanyAddressProvince()) != 0) {
                    mCurrentProviceId = Integer.parseInt(information.getCompanyAddressProvince()) - 1;
                }
                String provinceText = mProvinceDatas.get(mCurrentProviceId);
                ArrayList<String> companyCityData = mCitisDatasMap.get(provinceText);
                // Linear scan of that province's city codes; the last matching index wins. If
                // nothing matches, mCurrentCityId keeps its earlier value and that city's name is
                // shown.
                for (int i = 0; i < cityId.get(mCurrentProviceId).size(); i++) {
                    if (information.getCompanyAddressCity().equals(cityId.get(mCurrentProviceId).get(i))) {
                        mCurrentCityId = i;
                    }
                }
                companyLocationTv.setText(companyCityData.get(mCurrentCityId));

            }
            // Same lookup for the residence. It reuses the scratch indexes the company block just
            // set, so the residence values are the ones left in them afterwards.
            if (!StringUtil.isEmpty(yourProvinceId) && !StringUtil.isEmpty(yourCityId)) {
                if (Integer.parseInt(information.getProvince()) != 0) {
                    mCurrentProviceId = Integer.parseInt(information.getProvince()) - 1;
                }
                ArrayList<String> mCityData = mCitisDatasMap.get(mProvinceDatas.get(mCurrentProviceId));
                for (int i = 0; i < cityId.get(mCurrentProviceId).size(); i++) {
                    if (information.getCity().equals(cityId.get(mCurrentProviceId).get(i))) {
                        mCurrentCityId = i;
                    }
                }
                yourCityTv.setText(mCityData.get(mCurrentCityId));

            }
            // The car label is taken from the MY_CAR entry whose value equals the saved car flag;
            // with no match, carFlg and the label keep their previous values.
            for (int i = 0; i < jsonModel.getMY_CAR().size(); i++) {
                if (information.getCarFlg().equals(jsonModel.getMY_CAR().get(i).getValue())) {
                    carFlg = jsonModel.getMY_CAR().get(i).getValue();
                    carInfoTv.setText(jsonModel.getMY_CAR().get(i).getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交我的信息
    public void submitInformation() {
        // Sends every field whatever the current type, so values in hidden rows are sent as well.
        // The area is always an empty string, and the school date is read from its label text.
        OkGo.<LzyResponse<String>>post(UrlTools.getInterfaceUrl(UrlTools.SubmitLoanInfo))
                .tag(this)
                .params("token", PreferenceCache.getToken())
                .params("typeId", typeId)
                .params("userName", personalName.getText().toString())
                .params("idCard", personalIdCard.getText().toString())
                .params("province", yourProvinceId)
                .params("city", yourCityId)
                .params("area", "")
                .params("creditCardFlg", creditCardFlg)
                .params("schoolName", schoolNameEt.getText().toString())
                .params("joinSchoolDate", schoolDateTv.getText().toString())
                .params("carFlg", carFlg)
                .params("socialSecurityFlg", socialSecurityFlg)
                .params("accumulationFundFlg", accumulationFundFlg)
                .params("income", monthlyIncomeEt.getText().toString())
                .params("companyAddressProvince", locationProvinceId)
                .params("companyAddressCity", locationCityId)
                .execute(new DialogCallback<LzyResponse<String>>(this) {
                    @Override
                    public void onSuccess(LzyResponse<String> responseStr, Call call, Response response) {
                        // On success the main screen is opened, a stored preference marks the loan
                        // profile as filled, and this activity finishes so back does not return to
                        // it.
                        startActivity(new Intent(CheckMyLoanActivity.this, MainActivity.class));
                        PreferenceCache.putIsMyLoan(true);
                        finish();
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ShowToast.toastTime(CheckMyLoanActivity.this, e.toString(), 3);
                    }
                });
    }

    /**
     * ButterKnife routes clicks on all the listed ids to this one method, and the switch tells
     * them apart.
     */
    @OnClick({R.id.check_btn, R.id.arrow_left, R.id.arrow_right, R.id.house_fund_layout, R.id.social_security_layout, R.id.credit_card_layout,
            R.id.your_city_layout, R.id.school_date_layout, R.id.company_location_layout, R.id.car_info_layout,R.id.back_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_btn:
                submitInformation();
                break;
            case R.id.arrow_left:
                // From type 1 this passes 0, which switchType shows as type 4.
                switchType(typeId - 1);
                break;
            case R.id.arrow_right:
                // From type 4 this passes 5, which switchType shows as type 1, so the arrows cycle
                // through the four types.
                switchType(typeId + 1);
                break;
            case R.id.house_fund_layout:
                houseFundLayoutClick();
                break;
            case R.id.social_security_layout:
                socialSecurityLayoutClick();
                break;
            case R.id.credit_card_layout:
                creditCardLayoutClick();
                break;
            case R.id.your_city_layout:
                // position is set before the popup opens so that its OK button writes the
                // residence fields.
                position = 0;
                // The keyboard is hidden first so it does not cover the popup, which opens at the
                // bottom of the screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // If the address parse has not finished or has failed, a toast is shown instead of
                // an empty picker.
                if (isDataLoaded) {
                    addrPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    ShowToast.toastTime(this, "加载数据失败，请稍候再试！", 3);
                }
                break;
            case R.id.school_date_layout:
                schoolDateLayoutClick();
                break;
            case R.id.company_location_layout:
                // position 1 makes the shared popup's OK button write the work-address fields.
                position = 1;
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (isDataLoaded) {
                    addrPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    ShowToast.toastTime(this, "加载数据失败，请稍候再试！", 3);
                }
                break;
            case R.id.car_info_layout:
                carInfoLayoutClick();
                break;
            case R.id.back_layout:
                // The keyboard is closed before finishing so it does not stay up over the previous
                // screen.
                SoftInputUtil.hideSoftKeyboard(view);
                finish();
                break;
        }
    }

    //切换各个维度下的信息
    public void switchType(int id) {
        // typeId is set before the switch, so for 0 and 5 the nested call overwrites it with 4 or
        // 1. Values outside 0 to 5 change typeId but no view.
        typeId = id;
        switch (id) {
            case 0:
                switchType(4);
                break;
            case 1:
                // Each concrete type sets all seven optional rows to visible or gone, so no row
                // from the previous type stays on screen. The credit card and residence rows are
                // never toggled.
                type.setText("自由职业");
                portrait.setImageResource(R.mipmap.free_icon);
                socialSecurityLayout.setVisibility(View.VISIBLE);
                houseFundLayout.setVisibility(View.VISIBLE);
                monthlyIncomeLayout.setVisibility(View.VISIBLE);
                schoolDateLayout.setVisibility(View.GONE);
                schoolNameLayout.setVisibility(View.GONE);
                companyLocationLayout.setVisibility(View.GONE);
                carInfoLayout.setVisibility(View.GONE);
                break;
            case 2:
                type.setText("学生族");
                portrait.setImageResource(R.mipmap.student_icon);
                schoolDateLayout.setVisibility(View.VISIBLE);
                schoolNameLayout.setVisibility(View.VISIBLE);
                companyLocationLayout.setVisibility(View.GONE);
                socialSecurityLayout.setVisibility(View.GONE);
                houseFundLayout.setVisibility(View.GONE);
                monthlyIncomeLayout.setVisibility(View.GONE);
                carInfoLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                type.setText("工薪族");
                portrait.setImageResource(R.mipmap.employee_icon);
                socialSecurityLayout.setVisibility(View.VISIBLE);
                houseFundLayout.setVisibility(View.VISIBLE);
                monthlyIncomeLayout.setVisibility(View.VISIBLE);
                schoolDateLayout.setVisibility(View.GONE);
                schoolNameLayout.setVisibility(View.GONE);
                companyLocationLayout.setVisibility(View.GONE);
                carInfoLayout.setVisibility(View.GONE);
                break;
            case 4:
                type.setText("企业族");
                portrait.setImageResource(R.mipmap.company_icon);
                socialSecurityLayout.setVisibility(View.GONE);
                houseFundLayout.setVisibility(View.GONE);
                monthlyIncomeLayout.setVisibility(View.GONE);
                schoolDateLayout.setVisibility(View.GONE);
                schoolNameLayout.setVisibility(View.GONE);
                companyLocationLayout.setVisibility(View.VISIBLE);
                carInfoLayout.setVisibility(View.GONE);
                break;
            case 5:
                switchType(1);
                break;
        }
    }

    //公积金评估选择器
    private void houseFundLayoutClick() {
        // A new popup is built on each tap from the shared yes/no layout and is not kept after it
        // closes.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_selector, null);
        final PopupWindow popupWindow = new PopupWindow(view);
        // Tapping the dimmed area around the buttons closes the popup without changing the flag.
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.re_all);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        Button yes = (Button) view.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" is the code submitted for 有 and "2" for 无, the same values setData reads
                // back.
                accumulationFundFlg = "1";
                houseFundTv.setText("有");
                popupWindow.dismiss();
            }
        });
        Button no = (Button) view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accumulationFundFlg = "2";
                houseFundTv.setText("无");
                popupWindow.dismiss();
            }
        });
        Button canlce = (Button) view.findViewById(R.id.picture_selector_cancel_btn);
        canlce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The second setBackgroundDrawable replaces the first, so the popup ends up with a
        // translucent black backdrop.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        // Full width and content height, so the selector spans the bottom of the screen.
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Together with focusable, an outside touch or the back key closes the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //社保评估选择器
    private void socialSecurityLayoutClick() {
        // Same popup pattern as the housing-fund picker, but it writes socialSecurityFlg and its
        // label.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_selector, null);
        final PopupWindow popupWindow = new PopupWindow(view);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.re_all);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        Button yes = (Button) view.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialSecurityFlg = "1";
                socialSecurityTv.setText("有");
                popupWindow.dismiss();
            }
        });
        Button no = (Button) view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialSecurityFlg = "2";
                socialSecurityTv.setText("无");
                popupWindow.dismiss();
            }
        });
        Button canlce = (Button) view.findViewById(R.id.picture_selector_cancel_btn);
        canlce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //信用卡评估选择器
    private void creditCardLayoutClick() {
        // Same popup pattern again, writing creditCardFlg and its label.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_selector, null);
        final PopupWindow popupWindow = new PopupWindow(view);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.re_all);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        Button yes = (Button) view.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditCardFlg = "1";
                creditCardTv.setText("有");
                popupWindow.dismiss();
            }
        });
        Button no = (Button) view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditCardFlg = "2";
                creditCardTv.setText("无");
                popupWindow.dismiss();
            }
        });
        Button canlce = (Button) view.findViewById(R.id.picture_selector_cancel_btn);
        canlce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //日历选择器
    public void schoolDateLayoutClick() {
        // The dialog opens on today's date; c1 is then reused to hold the date the user picked.
        final Calendar c1 = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(CheckMyLoanActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c1.set(year, monthOfYear, dayOfMonth);
                Calendar c = Calendar.getInstance();
                // A date after the current moment is rejected with a toast, and the earlier label
                // is kept.
                if (c1.after(c)) {
                    ShowToast.toastTime(CheckMyLoanActivity.this, "入学时间不能超过当前日期", 3);
                } else {
                    // The label text is what submitInformation sends as joinSchoolDate.
                    schoolDateTv.setText(DateFormat.format("yyy/MM/dd", c1));
                    joinSchoolDate = (String) DateFormat.format("yyy/MM/dd", c1);
                }

            }

        }, c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    //车产评估选择器
    private void carInfoLayoutClick() {
        // A new list popup is built on each tap and filled from MY_CAR, so its rows follow the
        // order of the JSON asset.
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
        // Unlike the yes/no selectors, this popup fills the whole screen so the list and its
        // backdrop cover everything.
        degree.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The adapter is attached after the popup is shown; the list fills once the adapter is
        // set.
        JsonAdapter adapter = new JsonAdapter(jsonModel.getMY_CAR(), CheckMyLoanActivity.this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                carInfoTv.setText(jsonModel.getMY_CAR().get(position).getName());
                carFlg = jsonModel.getMY_CAR().get(position).getValue();
                degree.dismiss();
            }
        });
    }

    //读取省市区数据
    protected boolean readAddrDatas() {
        // Runs on the parsing thread and returns true only if the whole parse and the building of
        // every list finish without throwing.
        AssetManager asset = this.getAssets();
        InputStream input;
        boolean loaded = false;
        try {
            input = asset.open("address.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            AddrXmlParser handler = new AddrXmlParser();
            // The SAX handler collects the province, city and district models while the stream is
            // parsed.
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceInfoModel> provinceList = handler.getDataList();
            // 初始化默认选中的省、市、区
            if (provinceList != null && !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList.get(0).getName();
                List<CityInfoModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    List<DistrictInfoModel> districtList = cityList.get(0).getDistrictList();
                    mCurrentDistrictName = districtList.get(0).getName();
                }
            }
            // mProvinceDatas is created fresh, but provinceId, cityId and districtId are only
            // appended to, so they match it index for index only when this method runs once.
            mProvinceDatas = new ArrayList<>();
            // For each province, the code and name are added at the same index, and its cities'
            // codes and names are added at the same inner index.
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                provinceId.add(provinceList.get(i).getId());
                mProvinceDatas.add(provinceList.get(i).getName());
                List<CityInfoModel> cityList = provinceList.get(i).getCityList();
                ArrayList<String> cityNames = new ArrayList<>();
                List<String> cityId1 = new ArrayList<>();
                List<List<String>> districtIdc = new ArrayList<>();
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityId1.add(cityList.get(j).getId());
                    cityNames.add(cityList.get(j).getName());
                    List<DistrictInfoModel> districtList = cityList.get(j).getDistrictList();
                    ArrayList<String> distrinctNameArray = new ArrayList<>();
                    DistrictInfoModel[] distrinctArray = new DistrictInfoModel[districtList.size()];
                    List<String> districtId1 = new ArrayList<>();
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictInfoModel districtModel = new DistrictInfoModel(districtList.get(k).getName(),
                                districtList.get(k).getZipcode());
                        // 区/县对应的邮编，保存到districtId1
                        districtId1.add(districtModel.getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray.add(districtModel.getName());
                    }
                    districtIdc.add(districtId1);
                    // 市-区/县的数据，保存到mDistrictDatasMap
                    mDistrictDatasMap.put(cityNames.get(j), distrinctNameArray);
                }
                cityId.add(cityId1);
                districtId.add(districtIdc);
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
            loaded = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return loaded;
    }


    private void readAsset() throws IOException {
        Gson gson = new Gson();
        // Reads the JSON asset of choice lists into a single buffer.
        InputStream in = getAssets().open("iloan_app_choices.json");
        int size = in.available();
        byte[] readdata = new byte[size];
        in.read(readdata);
        in.close();
        // Carriage returns and every space are stripped before parsing, including spaces inside
        // string values, so a name "A B" in the asset is shown as "AB".
        String s = new String(readdata, "utf-8").replaceAll("\r", "").replaceAll(" ", "");
        try {
            // A parse failure is printed and leaves jsonModel null.
            jsonModel = gson.fromJson(s.toString(), new TypeToken<JsonModel>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
