/*
 * Shows and edits the user's car asset record: brand, new-car price, years of use, whether the car
 * has a loan and whether it is mortgaged. onCreate binds the views, hooks up the header's save
 * text, parses a local choices asset into list, then fetches the current record from the server.
 * setData turns the returned codes into display names using list. The brand and tenure pickers
 * store codes directly in carFlg and carDuration, while the two yes/no rows only change text,
 * which changecarinfo turns into flag codes before posting. readAsset must finish before
 * getcarinfo's response arrives and before any picker opens, since all of them read list.
 */
package com.caldavan.qpp.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.caldavan.qpp.model.CarModel;
import com.caldavan.qpp.model.JsonModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.adapter.JsonAdapter;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 车产页面
 */
public class CarProductionActivity extends BaseHeaderBarActivity {

    private TextView tv_header_right;
    private Gson gson;
    /**
     * Choice lists parsed from the asset, each entry pairing a display name with a code value.
     * Only readAsset sets it; setData and both list pickers read it.
     */
    private JsonModel list;
    private String text = "";
    /**
     * Holds the code sent to the server, not the brand name shown. It comes from a MY_CAR entry's
     * value, set by setData or the brand picker.
     */
    private String carFlg;   //  车品牌  外键在mycar
    private String carDuration;   //  使用年限  外键为CAR_DURATION
    /**
     * Both flags use "1" for 有, "2" for 无 and "0" for unset. changecarinfo recomputes them from
     * the row text on every save.
     */
    private String carInstallmentFlg;   //   有无贷款
    private String carMortgageFlg;   //  是否抵押


    @BindView(R.id.the_name_of_the_car)
    TextView theNameOfTheCar;
    @BindView(R.id.ll_the_name_of_the_car)
    LinearLayout llTheNameOfTheCar;
    @BindView(R.id.the_new_car_market)
    EditText theNewCarMarket;
    @BindView(R.id.tenure_of_use)
    TextView tenureOfUse;
    @BindView(R.id.ll_tenure_of_use)
    LinearLayout llTenureOfUse;
    @BindView(R.id.the_existence_of_mortgage)
    TextView theExistenceOfMortgage;
    @BindView(R.id.ll_the_existence_of_mortgage)
    LinearLayout llTheExistenceOfMortgage;
    @BindView(R.id.is_the_car_mortgaged_at_he_moment)
    TextView isTheCarMortgagedAtHeMoment;
    @BindView(R.id.ll_is_the_car_mortgaged_at_he_moment)
    LinearLayout llIsTheCarMortgagedAtHeMoment;

    private ImageView im;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_production);
        ButterKnife.bind(this);

        init();

        setHeaderRightText("保存");
        setHeaderTitle("车产");
        setHeaderRightColor(R.color.white);
        // An IOException here is only printed, so the page still loads but list can stay null.
        try {
            readAsset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after readAsset so that list is filled when setData resolves names. The request is
        // asynchronous, so setData runs later, and only on success.
        getcarinfo();
    }

    private void init() {
        // The save text is not one of the BindView fields, so it is looked up by id after
        // setContentView.
        tv_header_right = (TextView) findViewById(R.id.tv_header_right);
        tv_header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changecarinfo();
            }
        });
    }
//      修改车产

    private void changecarinfo() {

        // Maps the row text to a flag: 有 gives "1", 无 gives "2", and an empty row that only shows
        // the hint gives "0".
        if (theExistenceOfMortgage.getText().toString().equals("有")) {
            carInstallmentFlg = "1";
        } else if (theExistenceOfMortgage.getText().equals("无")) {
            carInstallmentFlg = "2";
        } else {
            carInstallmentFlg = "0";
        }

        if (isTheCarMortgagedAtHeMoment.getText().equals("有")) {
            carMortgageFlg = "1";
        } else if (isTheCarMortgagedAtHeMoment.getText().equals("无")) {
            carMortgageFlg = "2";
        } else {
            carMortgageFlg = "0";
        }

        try {
            // Sends the codes, not the names, with the price exactly as typed. carFlg and
            // carDuration are still null if neither setData nor a picker has set them.
            OkGo.post(UrlTools.getInterfaceUrl(UrlTools.ChangeCarInfo))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("carFlg", carFlg)
                    .params("carPrice", theNewCarMarket.getText().toString())
                    .params("carDuration", carDuration)
                    .params("carInstallmentFlg", carInstallmentFlg)
                    .params("carMortgageFlg", carMortgageFlg)
                    .execute(new DialogCallback<LzyResponse<String>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<String> responseData, Call call, Response response) {
                            // RESULT_OK tells the launching screen that the record changed. The
                            // page closes only on success, so a failed save leaves the edits on
                            // screen.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // The error text is the exception's message, shown through ShowToast
                            // with 3 as its time argument.
                            ShowToast.toastTime(CarProductionActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  获取车产
    private void getcarinfo() {

        try {
            OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetCarInfo))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<CarModel>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<CarModel> responseData, Call call, Response response) {
                            // result carries the CarModel inside the server's response wrapper.
                            setData(responseData.result);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(CarProductionActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the form from a server record, turning each code back into its name from list.
     * Requires list to be non-null.
     */
    public void setData(CarModel model) {
        theNewCarMarket.setText(model.getCarPrice());

        // Linear search of MY_CAR by code. For example, if the model's carFlg is "5" and an entry
        // has value "5", that entry's name is shown. With no match, the text and carFlg keep their
        // previous values; with duplicate values, the last match wins.
        for (int i = 0; i < list.getMY_CAR().size(); i++) {
            if (model.getCarFlg().equals(list.getMY_CAR().get(i).getValue())) {
                carFlg = list.getMY_CAR().get(i).getValue();
                theNameOfTheCar.setText(list.getMY_CAR().get(i).getName());
            }
        }

        // Same lookup for years of use, against CAR_DURATION.
        for (int i = 0; i < list.getCAR_DURATION().size(); i++) {
            if (model.getCarDuration().equals(list.getCAR_DURATION().get(i).getValue())) {
                carDuration = list.getCAR_DURATION().get(i).getValue();
                tenureOfUse.setText(list.getCAR_DURATION().get(i).getName());
            }
        }


        // Reverses the mapping in changecarinfo. Any code other than "1" or "2", including "0",
        // leaves the text unchanged and shows the 请选择 hint instead.
        if (model.getCarInstallmentFlg().equals("1")) {
            carInstallmentFlg = "1";
            theExistenceOfMortgage.setText("有");
        } else if (model.getCarInstallmentFlg().equals("2")) {
            carInstallmentFlg = "2";
            theExistenceOfMortgage.setText("无");
        } else {
            carInstallmentFlg = "0";
            theExistenceOfMortgage.setHint("请选择");
        }

        if (model.getCarMortgageFlg().equals("1")) {
            carMortgageFlg = "1";
            isTheCarMortgagedAtHeMoment.setText("有");
        } else if (model.getCarMortgageFlg().equals("2")) {
            carMortgageFlg = "2";
            isTheCarMortgagedAtHeMoment.setText("无");
        } else {
            carMortgageFlg = "0";
            isTheCarMortgagedAtHeMoment.setHint("请选择");
        }

    }


    /**
     * One handler for the four clickable rows; each row opens its own bottom popup.
     */
    @OnClick({R.id.ll_the_name_of_the_car, R.id.ll_tenure_of_use, R.id.ll_the_existence_of_mortgage, R.id.ll_is_the_car_mortgaged_at_he_moment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_the_name_of_the_car:
                ll_the_name_of_the_car();
                break;
            // The tenure row opens ll_the_new_car_market, which lists the CAR_DURATION entries.
            case R.id.ll_tenure_of_use:
                ll_the_new_car_market();
                break;
            case R.id.ll_the_existence_of_mortgage:
                ll_the_existence_of_mortgage();
                break;
            case R.id.ll_is_the_car_mortgaged_at_he_moment:
                ll_is_the_car_mortgaged_at_he_moment();
                break;
        }
    }

    //    车是否抵押
    private void ll_is_the_car_mortgaged_at_he_moment() {

        // Builds a new yes/no popup from layout_pop_selector on each tap. A choice only sets the
        // row text; changecarinfo derives carMortgageFlg from it at save time.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_selector, null);
        final PopupWindow education = new PopupWindow(view);
        // Tapping the popup's root area dismisses it, and so does the cancel button.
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
                isTheCarMortgagedAtHeMoment.setText("有");
                education.dismiss();
            }
        });

        Button no = (Button) view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTheCarMortgagedAtHeMoment.setText("无");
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

        // The later ColorDrawable replaces the BitmapDrawable, giving a semi-transparent black
        // background. A background, together with focusable and outside-touchable, lets outside
        // touches and the back key dismiss the popup.
        education.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable dw = new ColorDrawable(0xb0000000);//设置背景色
        education.setBackgroundDrawable(dw);//设置背景色
        // Full width and content height, shown at the bottom of the screen.
        education.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        education.setFocusable(true);
        education.setOutsideTouchable(true);
        education.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    //    车是否贷款
    private void ll_the_existence_of_mortgage() {
        // Same popup as the mortgage row, but it writes 有 or 无 into the loan row, which later
        // becomes carInstallmentFlg.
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
                theExistenceOfMortgage.setText("有");
                education.dismiss();
            }
        });

        Button no = (Button) view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                theExistenceOfMortgage.setText("无");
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
        ColorDrawable dw = new ColorDrawable(0xb0000000);//设置背景色
        education.setBackgroundDrawable(dw);//设置背景色
        education.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        education.setFocusable(true);
        education.setOutsideTouchable(true);
        education.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //    使用年限
    private void ll_the_new_car_market() {
        // List picker built from layout_choices and filled with CAR_DURATION. Unlike the yes/no
        // popups, it fills the whole window.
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
        ColorDrawable dw = new ColorDrawable(0xb0000000);//设置背景色
        degree.setBackgroundDrawable(dw);//设置背景色
        degree.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // The adapter and the click handler index the same list, so position i gives a matching
        // name and code.
        JsonAdapter adapter = new JsonAdapter(list.getCAR_DURATION(), this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Text and code are set together here, so the code sent on save follows the last
                // pick.
                tenureOfUse.setText(list.getCAR_DURATION().get(i).getName());
                carDuration = list.getCAR_DURATION().get(i).getValue();

                degree.dismiss();
            }
        });
    }

    //    汽车品牌
    private void ll_the_name_of_the_car() {
        // Same picker over MY_CAR for the brand; it stores the chosen entry's value in carFlg.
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
        ColorDrawable dw = new ColorDrawable(0xb0000000);//设置背景色
        degree.setBackgroundDrawable(dw);//设置背景色
        degree.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        degree.setFocusable(true);
        degree.setOutsideTouchable(true);
        degree.showAtLocation(view, Gravity.BOTTOM, 0, 0);


        JsonAdapter adapter = new JsonAdapter(list.getMY_CAR(), this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                theNameOfTheCar.setText(list.getMY_CAR().get(i).getName());
                carFlg = list.getMY_CAR().get(i).getValue();
                degree.dismiss();
            }
        });
    }


    /**
     * Reads the whole asset into a byte array sized by available(), decodes it as UTF-8 and parses
     * it into JsonModel.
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
        // inside string values such as names.
        result = result.replaceAll("\r", "");
        result = result.replaceAll(" ", "");
        // A parse failure is only printed and leaves list as it was. IO errors above propagate to
        // onCreate instead.
        try {
            Type type = new TypeToken<JsonModel>() {
            }.getType();
            list = gson.fromJson(result.toString(), type);
            System.out.println(list.getEDUCATION_TYPE().get(0).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
