/*
 * Shows, edits and saves one user's house-property record. onCreate binds the views, wires the
 * header's right-hand text as the save action, parses a JSON asset of option lists into list, and
 * then calls initPopWindow. initPopWindow builds a three-wheel address picker and parses an
 * address XML asset on a worker thread. When that parse finishes, it fills the wheels on the main
 * thread and only then fetches the saved record, so setData can map server codes back onto option
 * labels and address tables. Popups write labels and codes into shared fields, and
 * changehourseinfo POSTs those fields and closes the screen on success.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.caldavan.qpp.model.DistrictInfoModel;
import com.caldavan.qpp.model.HourseModel;
import com.caldavan.qpp.model.InformationModel;
import com.caldavan.qpp.model.JsonModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.ProvinceInfoModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.adapter.JsonAdapter1;
import com.caldavan.qpp.ui.view.WheelView;
import com.caldavan.qpp.ui.widget.AddrXmlParser;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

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

public class HousePropertyActivity extends BaseHeaderBarActivity {

    @BindView(R.id.estate_by_name)
    TextView estateByName;
    @BindView(R.id.ll_estate_by_name)
    LinearLayout llEstateByName;
    @BindView(R.id.property_type)
    TextView propertyType;
    @BindView(R.id.ll_property_type)
    LinearLayout llPropertyType;
    @BindView(R.id.current_market_value_of_house_property)
    EditText currentMarketValueOfHouseProperty;
    @BindView(R.id.property_location)
    TextView propertyLocation;
    @BindView(R.id.ll_property_location)
    LinearLayout llPropertyLocation;
    @BindView(R.id.at_present_the_housing_mortgage)
    TextView atPresentTheHousingMortgage;
    @BindView(R.id.ll_at_present_the_housing_mortgage)
    LinearLayout llAtPresentTheHousingMortgage;
    @BindView(R.id.is_the_house_mortgaged)
    TextView isTheHouseMortgaged;
    @BindView(R.id.ll_is_the_house_mortgaged)
    LinearLayout llIsTheHouseMortgaged;
    private ImageView im;
    /**
     * Option lists parsed from the JSON asset by readAsset. This stays null if the asset cannot be
     * read or parsed, and every list popup and setData read from it.
     */
    private JsonModel list;
    private LinearLayout boxBtnCancel;
    private LinearLayout boxBtnOk;
    private WheelView mProvincePicker;
    private WheelView mCityPicker;
    private WheelView mCountyPicker;
    private Gson gson;
    private PopupWindow addrPopWindow;//地址，三级联动规则
    protected ArrayList<String> mProvinceDatas;//所有省
    protected String mCurrentProviceName;//当前省名称
    protected String mCurrentCityName;//当前市名称
    protected String mCurrentDistrictName;//当前区名称
    private View contentView;
    private String text = "";
    /**
     * Written on the worker thread with the result of readAddrDatas. The address popup is shown
     * only when this is true.
     */
    protected boolean isDataLoaded = false;
    private boolean isAddrChoosed = false;
    /**
     * City names keyed by province name only. Two provinces with the same name would share the
     * entry written last.
     */
    protected Map<String, ArrayList<String>> mCitisDatasMap = new HashMap<>();
    /**
     * District names keyed by city name only, so a city name that appears under two provinces
     * keeps only the last district list written.
     */
    protected Map<String, ArrayList<String>> mDistrictDatasMap = new HashMap<>();
    /**
     * Province ids held at the same index as the matching name in mProvinceDatas. readAddrDatas
     * appends to this list and never clears it.
     */
    private List<String> provinceId = new ArrayList<>();
    /**
     * City ids: cityId.get(p).get(c) pairs with the c-th name in mCitisDatasMap for province p.
     */
    private List<List<String>> cityId = new ArrayList<>();
    /**
     * District zip codes indexed as [province][city][district], parallel to the name tables.
     */
    private ArrayList<List<List<String>>> districtId = new ArrayList<>();
    /**
     * Loan flag code. "1" means yes, "2" means no, and "0" is sent when neither label is shown.
     */
    private String houseInstallmentFlg;
    /**
     * Mortgage flag code, using the same "1"/"2"/"0" scheme as houseInstallmentFlg.
     */
    private String houseMortgageFlg;
    /**
     * Index into mProvinceDatas. The province wheel sets it, and setData derives it from the
     * server's province code.
     */
    private int mCurrentProviceId = 0;
    private int mCurrentCityId = 0;
    private int mCurrentDistrictId = 0;
    /**
     * Option value code of the chosen estate-name entry, sent as houseFlg. It stays empty until a
     * choice is made or setData finds a matching option.
     */
    private String hoursename = "";
    /**
     * Province id sent on save. Only the picker's OK button fills it; setData updates the location
     * label but not this field.
     */
    private String ProvinceId = "";
    /**
     * City id sent on save. Like ProvinceId, it is filled only by the picker's OK button and is
     * otherwise an empty string.
     */
    private String CityId = "";
    /**
     * Property-type code sent as houseType. It stays null until a type is picked or setData finds
     * a match.
     */
    private String hoursetype;
    private TextView tv_header_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_property);
        ButterKnife.bind(this);
        init();
        setHeaderTitle("房产");
        setHeaderRightText("保存");
        setHeaderRightColor(R.color.white);
        try {
            // An IOException is only logged, which leaves list null for the popups and setData.
            readAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        initPopWindow();

    }

    /**
     * Finds the header's right-hand text view by id and makes it trigger the save.
     */
    private void init() {
        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changehourseinfo();
            }
        });
    }

    /**
     * The yes/no popups only change label text, so the flag codes are rebuilt from the visible
     * labels here. For example, the label "有" gives "1", "无" gives "2", and an empty label showing
     * only its hint gives "0".
     */
    private void changehourseinfo() {
        if (atPresentTheHousingMortgage.getText().toString().equals("有")) {
            houseInstallmentFlg = "1";
        } else if (atPresentTheHousingMortgage.getText().toString().equals("无")) {
            houseInstallmentFlg = "2";
        } else {
            houseInstallmentFlg = "0";
        }
        if (isTheHouseMortgaged.getText().toString().equals("有")) {
            houseMortgageFlg = "1";
        } else if (isTheHouseMortgaged.getText().equals("无")) {
            houseMortgageFlg = "2";
        } else {
            houseMortgageFlg = "0";
        }
        //保存房产
        try {
            // Posts the current codes together with the raw text of the price field. The price is
            // sent exactly as typed, with no parsing.
            PostRequest request = OkGo.post(UrlTools.getInterfaceUrl(UrlTools.ChangeHourseInfo))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("houseFlg", hoursename)
                    .params("houseProvince", ProvinceId)
                    .params("houseCity", CityId)
                    .params("houseType", hoursetype)
                    .params("housePrice", currentMarketValueOfHouseProperty.getText().toString())
                    .params("houseInstallmentFlg", houseInstallmentFlg)
                    .params("houseMortgageFlg", houseMortgageFlg);
            request.execute(new DialogCallback<LzyResponse<String>>(this) {
                @Override
                public void onSuccess(LzyResponse<String> responseData, Call call, Response
                        response) {
                    // Reports RESULT_OK to the launching activity and closes the screen.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Shows the exception's message in a toast. The failure does not change any
                    // stored field.
                    ShowToast.toastTime(HousePropertyActivity.this, e.getMessage(), 3);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the saved record with the stored token. It is called only from the address loader's
     * main-thread callback, so the address tables already exist when setData runs.
     */
    private void gethourseinfo() {
        try {
            GetRequest request = OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetHosrseInfo))
                    .tag(this)
                    .params("token", PreferenceCache.getToken());
            request.execute(new DialogCallback<LzyResponse<HourseModel>>(this) {
                @Override
                public void onSuccess(LzyResponse<HourseModel> responseData, Call call, Response
                        response) {
                    setData(responseData.result);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ShowToast.toastTime(HousePropertyActivity.this, e.getMessage(), 3);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Routes taps on the five form rows to their pickers.
     */
    @OnClick({R.id.ll_estate_by_name, R.id.ll_property_location, R.id.ll_property_type, R.id.ll_at_present_the_housing_mortgage, R.id.ll_is_the_house_mortgaged})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.ll_estate_by_name:
                initestatebynamepop();
                break;
            case R.id.ll_property_location:
                // Hides the soft keyboard first, since the price field may hold focus and the
                // address popup opens at the bottom of the screen.
                final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // This is false until the worker thread has parsed the address XML, and it stays
                // false if that parse failed.
                if (isDataLoaded) {
                    addrPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    ShowToast.toastTime(HousePropertyActivity.this, "加载数据失败，请稍候再试！", 3);
                }
                break;
            case R.id.ll_property_type:
                inithousetype();
                break;
            case R.id.ll_at_present_the_housing_mortgage:
                ll_at_present_the_housing_mortgage();
                break;
            case R.id.ll_is_the_house_mortgaged:
                ll_is_the_house_mortgaged();
                break;
        }
    }

    /**
     * Matches each server code against the option values. The loops do not break, so if several
     * entries share a value, the last one sets both the label and the code.
     */
    public void setData(HourseModel hourseModel) {
        //住宅性质
        for (int i = 0; i < list.getMY_HOUSE().size(); i++) {
            if (hourseModel.getHouseFlg().equals(list.getMY_HOUSE().get(i).getValue())) {
                hoursename = list.getMY_HOUSE().get(i).getValue();
                estateByName.setText(list.getMY_HOUSE().get(i).getName());
            }
        }
        //物业类型
        for (int i = 0; i < list.getMY_HOUSE().size(); i++) {
            if (hourseModel.getHouseType().equals(list.getMY_HOUSE().get(i).getValue())) {
                hoursetype = list.getMY_HOUSE().get(i).getValue();
                propertyType.setText(list.getMY_HOUSE().get(i).getName());
            }
        }
        //是否有贷款
        if (hourseModel.getHouseInstallmentFlg().equals("1")) {
            houseInstallmentFlg = "1";
            atPresentTheHousingMortgage.setText("有");
        } else if (hourseModel.getHouseInstallmentFlg().equals("2")) {
            houseInstallmentFlg = "2";
            atPresentTheHousingMortgage.setText("无");
        } else {
            atPresentTheHousingMortgage.setHint("请选择");
        }
        //有无抵押
        if (hourseModel.getHouseMortgageFlg().equals("1")) {
            houseMortgageFlg = "1";
            isTheHouseMortgaged.setText("有");
        } else if (hourseModel.getHouseMortgageFlg().equals("2")) {
            houseMortgageFlg = "2";
            isTheHouseMortgaged.setText("无");
        } else {
            isTheHouseMortgaged.setHint("请选择");
        }
        currentMarketValueOfHouseProperty.setText(hourseModel.getHousePrice());

        //地址
        try {
            // The location is restored only when both the city and the province codes are
            // non-empty. A province code p other than 0 becomes table index p-1; for example, "3"
            // selects mProvinceDatas index 2. A code of "0" keeps the current index.
            if (!StringUtil.isEmpty(hourseModel.getHouseCity())&&!StringUtil.isEmpty(hourseModel.getHouseProvince())){
                if (Integer.parseInt(hourseModel.getHouseProvince())!=0){
                    mCurrentProviceId = (Integer.parseInt(hourseModel.getHouseProvince())-1);
                }
                String provinceText = mProvinceDatas.get(mCurrentProviceId);
                ArrayList<String> mCityData = mCitisDatasMap.get(provinceText);
                // Scans that province's city ids for the server's city id. If none match,
                // mCurrentCityId keeps its previous value, which starts at 0.
                for (int i = 0; i < cityId.get(mCurrentProviceId).size(); i++) {
                    if (hourseModel.getHouseCity().equals(cityId.get(mCurrentProviceId).get(i))) {
                        mCurrentCityId = i;
                    }
                }
                String city = mCityData.get(mCurrentCityId);
                // Only the city name is shown, the same way the picker's OK button fills this
                // label.
                propertyLocation.setText(city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }




    }

    /**
     * Builds a fresh yes/no popup on each tap. The buttons only set the label text;
     * changehourseinfo turns that text into houseMortgageFlg at save time.
     */
    private void ll_is_the_house_mortgaged() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_selector, null);
        final PopupWindow education = new PopupWindow(view);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.re_all);
        //点击旁边的区域关闭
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
                isTheHouseMortgaged.setText("有");
                education.dismiss();
            }
        });
        Button no = (Button) view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTheHouseMortgaged.setText("无");
                education.dismiss();
            }
        });
        //取消
        Button canlce = (Button) view.findViewById(R.id.picture_selector_cancel_btn);
        canlce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education.dismiss();
            }
        });
        // The second setBackgroundDrawable call replaces this one. A popup needs a non-null
        // background for outside touches to dismiss it on older platform versions.
        education.setBackgroundDrawable(new BitmapDrawable());
        //设置背景色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        education.setBackgroundDrawable(dw);
        // The popup is as wide as the screen and as tall as its content.
        education.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        education.setFocusable(true);
        education.setOutsideTouchable(true);
        education.showAtLocation(view, Gravity.BOTTOM, 0, 0);


    }

    /**
     * Yes/no popup for the loan row, built the same way as the mortgage popup. The buttons write
     * only atPresentTheHousingMortgage's text.
     */
    private void ll_at_present_the_housing_mortgage() {
        //弹出是否有贷款以及抵押
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_selector, null);
        final PopupWindow education = new PopupWindow(view);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.re_all);
        //点击旁边的区域关闭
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
                atPresentTheHousingMortgage.setText("有");
                education.dismiss();
            }
        });
        Button no = (Button) view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                atPresentTheHousingMortgage.setText("无");
                education.dismiss();
            }
        });
        //取消
        Button canlce = (Button) view.findViewById(R.id.picture_selector_cancel_btn);
        canlce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education.dismiss();
            }
        });
        education.setBackgroundDrawable(new BitmapDrawable());
        //设置背景色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        education.setBackgroundDrawable(dw);
        education.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        education.setFocusable(true);
        education.setOutsideTouchable(true);
        education.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens a full-screen list of list.getMY_HOUSE() options. Tapping an entry shows its name and
     * stores its value code in hoursetype, which is sent as houseType.
     */
    private void inithousetype() {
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
        //设置背景色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        degree.setBackgroundDrawable(dw);
        degree.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // A new adapter is built on every open from the same option list, so changes to list show
        // up the next time the popup opens.
        JsonAdapter1 adapter1 = new JsonAdapter1(list.getMY_HOUSE(), this);
        lv.setAdapter(adapter1);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                propertyType.setText(list.getMY_HOUSE().get(position).getName());
                hoursetype = list.getMY_HOUSE().get(position).getValue();
                degree.dismiss();
            }
        });
    }

    /**
     * Same list popup as inithousetype over the same option list, but a tap writes the estate-name
     * label and hoursename.
     */
    private void initestatebynamepop() {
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
        //设置背景色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        degree.setBackgroundDrawable(dw);
        degree.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        JsonAdapter1 adapter1 = new JsonAdapter1(list.getMY_HOUSE(), this);
        lv.setAdapter(adapter1);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                estateByName.setText(list.getMY_HOUSE().get(position).getName());
                hoursename = list.getMY_HOUSE().get(position).getValue();
                degree.dismiss();
            }
        });

    }

    /**
     * Reads the whole options asset into one buffer sized by available(), then parses it into
     * JsonModel. Gson is created here and kept in the gson field.
     */
    private void readAsset() throws IOException {
        gson = new Gson();
        InputStream in = getAssets().open("iloan_app_choices.json");
        int size = in.available();
        byte[] readdata = new byte[size];
        in.read(readdata);
        in.close();
        // Removes every carriage return and every space before parsing. This also removes spaces
        // inside option names and values.
        String result = new String(readdata, "utf-8").replaceAll("\r", "").replaceAll(" ", "");
        try {
            // A parse failure is only logged, so list stays null.
            list = gson.fromJson(result.toString(), new TypeToken<JsonModel>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds the address picker popup once, wires its three wheels and two buttons, and starts the
     * worker that loads the address data.
     */
    private void initPopWindow() {

        contentView = LayoutInflater.from(this).inflate(R.layout.addr_picker, null);
        mProvincePicker = (WheelView) contentView.findViewById(R.id.province);
        mCityPicker = (WheelView) contentView.findViewById(R.id.city);
        mCountyPicker = (WheelView) contentView.findViewById(R.id.county);
        boxBtnCancel = (LinearLayout) contentView.findViewById(R.id.box_btn_cancel);
        boxBtnOk = (LinearLayout) contentView.findViewById(R.id.box_btn_ok);
        // The fourth argument makes the popup focusable, so it takes touch and key events while it
        // is shown.
        addrPopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        addrPopWindow.setBackgroundDrawable(new BitmapDrawable());

        //添加监听器
        mProvincePicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                String provinceText = mProvinceDatas.get(id);
                // Settling on the same province changes nothing, which keeps the current city and
                // district choices.
                if (mCurrentProviceName.equals(provinceText)) {
                } else {
                    mCurrentProviceName = provinceText;
                    ArrayList<String> mCityData = mCitisDatasMap.get(mCurrentProviceName);
                    mCityPicker.resetData(mCityData);
                    mCityPicker.setDefault(0);
                    mCurrentCityName = mCityData.get(0);
                    ArrayList<String> mDistrictData = mDistrictDatasMap.get(mCurrentCityName);
                    mCountyPicker.resetData(mDistrictData);
                    mCountyPicker.setDefault(0);
                    mCurrentDistrictName = mDistrictData.get(0);
                    // The city and district indices go back to 0 to match the reset wheels.
                    mCurrentCityId = 0;
                    mCurrentProviceId = id;
                    mCurrentDistrictId = 0;
                }
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        // Looks up the current province's city list by name and treats id as an index into it. A
        // city change resets the district wheel to its first entry.
        mCityPicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                ArrayList<String> mCityData = mCitisDatasMap.get(mCurrentProviceName);
                String cityText = mCityData.get(id);
                if (mCurrentCityName.equals(cityText)) {
                } else {
                    mCurrentCityName = cityText;
                    ArrayList<String> mCountyData = mDistrictDatasMap.get(mCurrentCityName);
                    mCountyPicker.resetData(mCountyData);
                    mCountyPicker.setDefault(0);
                    mCurrentDistrictName = mCountyData.get(0);
                    mCurrentCityId = id;
                    mCurrentDistrictId = 0;
                }

            }

            @Override
            public void selecting(int id, String text) {

            }

        });

        // The district choice depends on mCurrentCityName, which the city listener keeps in step
        // with the city wheel.
        mCountyPicker.setOnSelectListener(new WheelView.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                ArrayList<String> mDistrictData = mDistrictDatasMap.get(mCurrentCityName);
                String districtText = mDistrictData.get(id);
                if (mCurrentDistrictName.equals(districtText)) {
                } else {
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
                addrPopWindow.dismiss();
            }
        });
        // Marks an address as chosen and reads the ids from the wheels' current selections rather
        // than from mCurrent*Id. For example, province wheel 1 and city wheel 2 give
        // provinceId.get(1) and cityId.get(1).get(2).
        boxBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAddrChoosed = true;
                String addr = mCurrentProviceName + mCurrentCityName;
                // The district is appended to addr unless its name is "其他".
                if (!mCurrentDistrictName.equals("其他"))
                    addr += mCurrentDistrictName;
                // The label shows only the city name, as setData does when restoring.
                propertyLocation.setText(mCurrentCityName);
                ProvinceId = provinceId.get(mProvincePicker.getSelected());
                CityId = cityId.get(mProvincePicker.getSelected()).get(mCityPicker.getSelected());
                addrPopWindow.dismiss();
            }
        });
        // Parses the XML off the main thread, then posts to the main looper, because wheels and
        // views may only be changed on the UI thread.
        new Thread() {
            public void run() {
                isDataLoaded = readAddrDatas();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Starts all three wheels at index 0 and sets the current names to match.
                        // This assumes the first province and its first city each have at least
                        // one entry.
                        mProvincePicker.setData(mProvinceDatas);
                        mProvincePicker.setDefault(0);
                        mCurrentProviceName = mProvinceDatas.get(0);
                        ArrayList<String> mCityData = mCitisDatasMap.get(mCurrentProviceName);
                        mCityPicker.setData(mCityData);
                        mCityPicker.setDefault(0);
                        mCurrentCityName = mCityData.get(0);
                        ArrayList<String> mDistrictData = mDistrictDatasMap.get(mCurrentCityName);
                        mCountyPicker.setData(mDistrictData);
                        mCountyPicker.setDefault(0);
                        mCurrentDistrictName = mDistrictData.get(0);
                        //进入编辑页面购买房产请求完数据在请求房产的信息
                        gethourseinfo();
                    }
                });

            }
        }.start();
    }

    /**
     * 解析省市区的XML数据
     */

    protected boolean readAddrDatas() {
        // Parses the address asset with a SAX parser and AddrXmlParser, then fills the name maps
        // and the parallel id tables. It returns true only when every loop finishes. Any Throwable
        // is logged and yields false, and tables filled before the failure stay as they are.
        boolean initDataSucc = false;
        AssetManager asset = this.getAssets();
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
            mProvinceDatas = new ArrayList<>();
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                provinceId.add(provinceList.get(i).getId());
                mProvinceDatas.add(provinceList.get(i).getName());
                List<CityInfoModel> cityList = provinceList.get(i).getCityList();
                ArrayList<String> cityNames = new ArrayList<>();
                List<String> cityId1 = new ArrayList<>();
                List<List<String>> districtIdc = new ArrayList<>();
                // City ids and names grow in step, so position j in cityId1 matches position j in
                // cityNames.
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityId1.add(cityList.get(j).getId());
                    cityNames.add(cityList.get(j).getName());
                    List<DistrictInfoModel> districtList = cityList.get(j).getDistrictList();
                    ArrayList<String> distrinctNameArray = new ArrayList<>();
                    DistrictInfoModel[] distrinctArray = new DistrictInfoModel[districtList.size()];
                    List<String> districtId1 = new ArrayList<>();
                    // District names and zip codes are appended in step for each district k.
                    for (int k = 0; k < districtList.size(); k++) {// 遍历市下面所有区/县的数据
                        DistrictInfoModel districtModel = new DistrictInfoModel(districtList.get(k).getName(),
                                districtList.get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray.add(districtModel.getName());
                        // Zip codes, not ids, make up the district id table.
                        districtId1.add(districtModel.getZipcode());
                    }
                    districtIdc.add(districtId1);
                    // District names are stored under the city's name.
                    mDistrictDatasMap.put(cityNames.get(j), distrinctNameArray);
                }
                cityId.add(cityId1);
                districtId.add(districtIdc);
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
            initDataSucc = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return initDataSucc;
    }

}
