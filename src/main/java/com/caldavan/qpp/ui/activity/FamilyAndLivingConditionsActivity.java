/*
 * Edits the family and living form. onCreate parses the choice lists into list, then builds the
 * three-wheel address popup, whose data is parsed from address.xml on a worker thread. The main
 * thread fills the wheels and only then requests the saved form, so setData can map stored ids to
 * names. The choice popups and the address OK button each write both the visible text and an id
 * field, and the header's 保存 posts those id fields as they stand. Province and city ids are kept
 * in lists parallel to the wheel items, so a wheel position picks the id directly.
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
import android.widget.EditText;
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
import com.caldavan.qpp.model.FamilyAndLivingModel;
import com.caldavan.qpp.model.InformationModel;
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

/**
 * 家庭及居住情况: marital status, place of residence and address, housing type, length of residence
 * and domicile city. Choices come from iloan_app_choices.json (MARRIAGE, LIVE_TYPE, LIVE_DURATION),
 * the two cities from the address.xml wheels. The saved form is fetched once both are loaded.
 */
public class FamilyAndLivingConditionsActivity extends BaseHeaderBarActivity {

    @BindView(R.id.marital_status)
    TextView maritalStatus;
    @BindView(R.id.ll_marital_status)
    LinearLayout llMaritalStatus;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.detail_address)
    EditText detailAddress;
    @BindView(R.id.hosing_type)
    TextView hosingType;
    @BindView(R.id.ll_hosing_type)
    LinearLayout llHosingType;
    @BindView(R.id.length_of_residence)
    TextView lengthOfResidence;
    @BindView(R.id.ll_length_of_residence)
    LinearLayout llLengthOfResidence;
    @BindView(R.id.domicile_city)
    TextView domicileCity;
    @BindView(R.id.ll_domicile_city)
    LinearLayout llDomicileCity;

    /**
     * Parsed choice lists, which stay null if the JSON cannot be parsed. Both the choice popups
     * and setData read it.
     */
    private JsonModel list;
    private WheelView mProvincePicker;
    private WheelView mCityPicker;
    private WheelView mCountyPicker;
    private PopupWindow addrPopWindow;//地址，三级联动规则
    /**
     * Province names in file order; index i here matches provinceId.get(i) and cityId.get(i).
     */
    protected ArrayList<String> mProvinceDatas;//所有省
    protected String mCurrentProviceName;//当前省名称
    protected String mCurrentCityName;//当前市名称
    protected String mCurrentDistrictName;//当前区名称
    /**
     * Set from the worker thread's result; while it is false, showAddrPicker refuses to open the
     * popup.
     */
    protected boolean isDataLoaded = false;
    /**
     * Province name to its city names, in file order, so index j matches cityId.get(p).get(j).
     */
    protected Map<String, ArrayList<String>> mCitisDatasMap = new HashMap<>();
    /**
     * City name to its district names. It is read only to fill the third wheel; the district is
     * never saved.
     */
    protected Map<String, ArrayList<String>> mDistrictDatasMap = new HashMap<>();
    /**
     * Province ids by wheel position; these are the values posted as liveProvince or
     * domicileProvince.
     */
    private List<String> provinceId = new ArrayList<>();
    /**
     * cityId.get(p).get(c) is the id of city c in province p.
     */
    private List<List<String>> cityId = new ArrayList<>();
    private int position;//0为居住地;1为户籍所在地;
    /**
     * The id fields start empty and are posted as they stand, so a choice the user never touched
     * is sent as an empty string.
     */
    private String marriageId = "";
    private String liveTypeId = "";
    private String liveDurationId = "";
    private String liveProvince = "";
    private String liveCity = "";
    private String domicileProvince = "";
    private String domicileCityId = "";
    private TextView tv_header_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_and_living_conditions);
        ButterKnife.bind(this);
        init();
        setHeaderTitle("家庭及居住情况");
        setHeaderRightText("保存");
        setHeaderRightColor(R.color.white);
        // The choices are parsed before the address data, because setData reads both.
        try {
            readAsset();
        } catch (IOException e) {
            // An unreadable asset leaves list null; the address popup is still built below.
            e.printStackTrace();
        }
        // Built after readAsset, so list is already set by the time the saved form comes back and
        // setData reads it.
        initPopWindow();
    }

    private void init() {
        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFamilyInfo();
            }
        });
    }

    //保存家庭及居住情况
    private void changeFamilyInfo() {
        try {
            // Posts the stored id fields, not the texts shown; only the detail address is read
            // from its view at save time. No field is required before saving.
            OkGo.post(UrlTools.getInterfaceUrl(UrlTools.ChangeFamilyAndLiving))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("marriageId", marriageId)
                    .params("liveProvince", liveProvince)
                    .params("liveCity", liveCity)
                    .params("liveAddress", detailAddress.getText().toString())
                    .params("liveTypeId", liveTypeId)
                    .params("liveDurationId", liveDurationId)
                    .params("domicileProvince", domicileProvince)
                    .params("domicileCity", domicileCityId)
                    .execute(new DialogCallback<LzyResponse<String>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                            // Closes only after the server accepted the form, with RESULT_OK for
                            // the caller.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A failed save keeps the screen open with everything entered.
                            ShowToast.toastTime(FamilyAndLivingConditionsActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取家庭及居住情况
    private void getFamilyInfo() {
        try {
            OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetFamilyAndLiving))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<FamilyAndLivingModel>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<FamilyAndLivingModel> responseData, Call call, Response response) {
                            // A null result leaves the form blank, and the id fields keep their
                            // empty defaults.
                            if (responseData.result != null) {
                                setData(responseData.result);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(FamilyAndLivingConditionsActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_marital_status, R.id.ll_location, R.id.ll_hosing_type, R.id.ll_length_of_residence, R.id.ll_domicile_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_marital_status:
                // The third argument tells showChoices which id field receives the pick.
                showChoices(list.getMARRIAGE(), maritalStatus, 0);
                break;
            case R.id.ll_hosing_type:
                showChoices(list.getLIVE_TYPE(), hosingType, 1);
                break;
            case R.id.ll_length_of_residence:
                showChoices(list.getLIVE_DURATION(), lengthOfResidence, 2);
                break;
            case R.id.ll_location:
                // position tells the shared OK button which pair of fields to fill: 0 for
                // residence, 1 for domicile.
                position = 0;
                showAddrPicker(view);
                break;
            case R.id.ll_domicile_city:
                position = 1;
                showAddrPicker(view);
                break;
        }
    }

    private void showAddrPicker(View view) {
        // The keyboard is hidden first so that it does not cover the popup.
        if (getCurrentFocus() != null) {
            // The keyboard is hidden only when some view has focus, since the window token comes
            // from that view.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // The popup opens only after the worker thread parsed address.xml; otherwise a toast asks
        // the user to try later.
        if (isDataLoaded) {
            addrPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            ShowToast.toastTime(this, "加载数据失败，请稍候再试！", 3);
        }
    }

    /**
     * Copies the saved form into the screen; choice values are shown by name, provinces are
     * 1-based positions in address.xml and cities their city ids.
     */
    public void setData(FamilyAndLivingModel model) {
        // Each showChoice keeps the current id when the stored value is not in its list, so an
        // unknown value never replaces what the screen already holds.
        marriageId = showChoice(list.getMARRIAGE(), model.getMarriageId(), maritalStatus, marriageId);
        liveTypeId = showChoice(list.getLIVE_TYPE(), model.getLiveTypeId(), hosingType, liveTypeId);
        liveDurationId = showChoice(list.getLIVE_DURATION(), model.getLiveDurationId(), lengthOfResidence, liveDurationId);
        // The detail address is copied as stored, with no lookup.
        detailAddress.setText(model.getLiveAddress());
        // A non-null name means both stored ids resolved in address.xml, so they are copied.
        // Otherwise the label and the ids keep their current values.
        String city = cityName(model.getLiveProvince(), model.getLiveCity());
        if (city != null) {
            location.setText(city);
            liveProvince = model.getLiveProvince();
            liveCity = model.getLiveCity();
        }
        city = cityName(model.getDomicileProvince(), model.getDomicileCity());
        if (city != null) {
            domicileCity.setText(city);
            domicileProvince = model.getDomicileProvince();
            domicileCityId = model.getDomicileCity();
        }
    }

    private String showChoice(List<InformationModel> choices, String value, TextView tv, String old) {
        for (int i = 0; i < choices.size(); i++) {
            // Matched by value. A null stored value never matches, so the old id comes back and
            // the label stays. For example, with values "1" and "2", a stored "2" shows the second
            // name and returns "2", while a stored "9" returns old.
            if (choices.get(i).getValue().equals(value)) {
                tv.setText(choices.get(i).getName());
                return value;
            }
        }
        return old;
    }

    /**
     * The city name for a stored province (1-based index) and city id, or null when there is none.
     */
    private String cityName(String province, String city) {
        try {
            if (!StringUtil.isEmpty(province) && !StringUtil.isEmpty(city)) {
                // For example, province "3" gives p = 2, the third province. Its city ids in
                // cityId.get(2) are scanned, and the name at the matching index of that province's
                // city list is returned.
                int p = Integer.parseInt(province) - 1;
                ArrayList<String> mCityData = mCitisDatasMap.get(mProvinceDatas.get(p));
                for (int i = 0; i < cityId.get(p).size(); i++) {
                    if (city.equals(cityId.get(p).get(i))) {
                        return mCityData.get(i);
                    }
                }
            }
        } catch (Exception e) {
            // A non-numeric or out-of-range province, or address data that never loaded (null
            // lists), ends here, and the method returns null.
            e.printStackTrace();
        }
        // Also reached when either input is empty or no city id matches.
        return null;
    }

    /**
     * List popup (layout_choices) of one choice list. which: 0 marital status, 1 housing type,
     * 2 length of residence.
     */
    private void showChoices(final List<InformationModel> choices, final TextView tv, final int which) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_choices, null);
        // A new popup is built on every tap, and nothing keeps it after it is dismissed.
        final PopupWindow degree = new PopupWindow(view);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        RelativeLayout ll = (RelativeLayout) view.findViewById(R.id.ll_all);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping ll_all closes the popup without changing the label or the id.
                degree.dismiss();
            }
        });
        degree.setBackgroundDrawable(new BitmapDrawable());
        //设置背景色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The ColorDrawable replaces the BitmapDrawable set just above; its ARGB value is a partly
        // transparent black behind the list.
        degree.setBackgroundDrawable(dw);
        // Full-screen, so the backdrop covers the whole window.
        degree.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable and outside-touchable, so the popup takes touches and can be dismissed from
        // outside.
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        JsonAdapter adapter = new JsonAdapter(choices, this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name goes to the label and the value to the id field, so the two always come
                // from the same entry.
                tv.setText(choices.get(position).getName());
                String value = choices.get(position).getValue();
                // which picks the field: 0 marriageId, 1 liveTypeId, and any other value
                // liveDurationId.
                if (which == 0) {
                    marriageId = value;
                } else if (which == 1) {
                    liveTypeId = value;
                } else {
                    liveDurationId = value;
                }
                degree.dismiss();
            }
        });
    }

    private void readAsset() throws IOException {
        Gson gson = new Gson();
        // The whole asset is read into one byte array and decoded as UTF-8.
        InputStream in = getAssets().open("iloan_app_choices.json");
        int size = in.available();
        byte[] readdata = new byte[size];
        in.read(readdata);
        in.close();
        // Carriage returns and every space are stripped before Gson parses the text, so choice
        // names and values lose any spaces they had.
        String result = new String(readdata, "utf-8").replaceAll("\r", "").replaceAll(" ", "");
        try {
            list = gson.fromJson(result, new TypeToken<JsonModel>() {
            }.getType());
        } catch (Exception e) {
            // A parse error leaves list null.
            e.printStackTrace();
        }
    }

    /**
     * Builds the address picker once; its data is read on a worker thread and bound on the main
     * thread, which then requests the saved form.
     */
    private void initPopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.addr_picker, null);
        mProvincePicker = (WheelView) contentView.findViewById(R.id.province);
        mCityPicker = (WheelView) contentView.findViewById(R.id.city);
        mCountyPicker = (WheelView) contentView.findViewById(R.id.county);
        LinearLayout boxBtnCancel = (LinearLayout) contentView.findViewById(R.id.box_btn_cancel);
        LinearLayout boxBtnOk = (LinearLayout) contentView.findViewById(R.id.box_btn_ok);
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // it is shown.
        addrPopWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        addrPopWindow.setBackgroundDrawable(new BitmapDrawable());

        mProvincePicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // id is the wheel position, so the name is taken from mProvinceDatas at that
                // index.
                String provinceText = mProvinceDatas.get(id);
                // Only a real change of province resets the city and district wheels to their
                // first entries; selecting the same province again keeps them.
                if (!mCurrentProviceName.equals(provinceText)) {
                    mCurrentProviceName = provinceText;
                    ArrayList<String> mCityData = mCitisDatasMap.get(mCurrentProviceName);
                    mCityPicker.resetData(mCityData);
                    mCityPicker.setDefault(0);
                    // For example, moving to another province shows its first city and that city's
                    // first district.
                    mCurrentCityName = mCityData.get(0);
                    ArrayList<String> mDistrictData = mDistrictDatasMap.get(mCurrentCityName);
                    mCountyPicker.resetData(mDistrictData);
                    mCountyPicker.setDefault(0);
                    mCurrentDistrictName = mDistrictData.get(0);
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        mCityPicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // City names are looked up under mCurrentProviceName, which the province listener
                // and the initial load keep current.
                ArrayList<String> mCityData = mCitisDatasMap.get(mCurrentProviceName);
                String cityText = mCityData.get(id);
                if (!mCurrentCityName.equals(cityText)) {
                    mCurrentCityName = cityText;
                    ArrayList<String> mCountyData = mDistrictDatasMap.get(mCurrentCityName);
                    mCountyPicker.resetData(mCountyData);
                    mCountyPicker.setDefault(0);
                    mCurrentDistrictName = mCountyData.get(0);
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        mCountyPicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                ArrayList<String> mDistrictData = mDistrictDatasMap.get(mCurrentCityName);
                // The district is tracked only for the wheel; it is neither shown nor posted.
                mCurrentDistrictName = mDistrictData.get(id);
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
        boxBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the city name is shown; the ids come from the wheels' positions.
                String p = provinceId.get(mProvincePicker.getSelected());
                // Positions, not names, index the id lists: province index 4 with city index 1
                // gives provinceId.get(4) and cityId.get(4).get(1).
                String c = cityId.get(mProvincePicker.getSelected()).get(mCityPicker.getSelected());
                // position 0 fills the residence fields; any other value fills the domicile
                // fields.
                if (position == 0) {
                    location.setText(mCurrentCityName);
                    liveProvince = p;
                    liveCity = c;
                } else {
                    domicileCity.setText(mCurrentCityName);
                    domicileProvince = p;
                    domicileCityId = c;
                }
                addrPopWindow.dismiss();
            }
        });
        // address.xml is parsed off the main thread, and the wheels, being views, are filled only
        // in the runnable posted back to the main looper.
        new Thread() {
            public void run() {
                // Written on the worker thread before the post, so the runnable and later taps see
                // the final value.
                isDataLoaded = readAddrDatas();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed parse leaves the wheels empty and isDataLoaded false, so the
                        // address popup will not open.
                        if (isDataLoaded) {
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
                        }
                        // Called whether or not the address data loaded. cityName then returns
                        // null for every city, while the choices and the address text still fill
                        // in.
                        getFamilyInfo();
                    }
                });
            }
        }.start();
    }

    /**
     * 解析省市区的XML数据
     */
    protected boolean readAddrDatas() {
        // Stays false unless every step below finishes.
        boolean initDataSucc = false;
        AssetManager asset = this.getAssets();
        try {
            InputStream input = asset.open("address.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            AddrXmlParser handler = new AddrXmlParser();
            parser.parse(input, handler);
            input.close();
            // The parser's list is in file order, which fixes the wheel positions and the index
            // that cityName computes.
            List<ProvinceInfoModel> provinceList = handler.getDataList();
            mProvinceDatas = new ArrayList<>();
            for (int i = 0; i < provinceList.size(); i++) {
                // The id and the name are added at the same index, so wheel position i maps to
                // provinceId.get(i).
                provinceId.add(provinceList.get(i).getId());
                mProvinceDatas.add(provinceList.get(i).getName());
                List<CityInfoModel> cityList = provinceList.get(i).getCityList();
                ArrayList<String> cityNames = new ArrayList<>();
                List<String> cityId1 = new ArrayList<>();
                for (int j = 0; j < cityList.size(); j++) {
                    cityId1.add(cityList.get(j).getId());
                    cityNames.add(cityList.get(j).getName());
                    List<DistrictInfoModel> districtList = cityList.get(j).getDistrictList();
                    ArrayList<String> distrinctNameArray = new ArrayList<>();
                    for (int k = 0; k < districtList.size(); k++) {
                        distrinctNameArray.add(districtList.get(k).getName());
                    }
                    // Keyed by city name, so a city name that appears again under another province
                    // replaces the earlier district list.
                    mDistrictDatasMap.put(cityNames.get(j), distrinctNameArray);
                }
                // Added once per province, in the same order as mProvinceDatas.
                cityId.add(cityId1);
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
            initDataSucc = true;
        } catch (Throwable e) {
            // Any Throwable, including a malformed file, is caught here, so the method returns
            // false instead of crashing the worker thread.
            e.printStackTrace();
        }
        return initDataSucc;
    }
}
