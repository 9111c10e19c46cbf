/*
 * Shows a loan product's details and lets the user apply for it. The product id from the launching
 * Intent is used to fetch a chart image, a list of application conditions and a list of reference
 * materials. The user can either submit an application directly or go on to a personal-information
 * screen. onCreate copies every Intent extra into fields before initView and getMaterial run,
 * because the button choice and both requests depend on them. Both action buttons need a stored
 * token first, and when login or the information screen returns RESULT_OK this screen passes
 * RESULT_OK back and closes.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LoanSuccessModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.MaterialModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.adapter.MaterialAdapter;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import okhttp3.Call;
import okhttp3.Response;

public class ProductMaterialActivity extends BaseHeaderBarActivity {

    private ListView product_materialLV,product_material_conditionLV;
    private ImageView product_materialIV;
    /**
     * Product values copied from the Intent extras; they are forwarded unchanged to the submit
     * request or to the personal-information screen, and any missing extra stays null.
     */
    private String comId,comName,interestRates,interestType,duration,applyAmount,oidTenantId,Iphone;
    private Button product_material_button,product_material_personal_button;
    /**产品图片 配置**/
    private ImageLoader mImageLoader;
    /**
     * Set by getImage only when the fetched model has a chart, so these stay null otherwise.
     */
    private DisplayImageOptions options;
    /**
     * The Intent extra "button", 0 when absent; a value of 1 shows the personal-information button
     * instead of the direct-submit button.
     */
    private int button;
    private RelativeLayout product_material_promptRL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_material);
        setHeaderTitle("产品详情");
        button=getIntent().getIntExtra("button",0);
        comId=getIntent().getStringExtra("loanId");
        comName=getIntent().getStringExtra("comName");
        interestRates=getIntent().getStringExtra("interestRates");
        interestType=getIntent().getStringExtra("interestType");
        duration=getIntent().getStringExtra("duration");
        applyAmount=getIntent().getStringExtra("applyAmount");
        oidTenantId=getIntent().getStringExtra("oidTenantId");
        Iphone=getIntent().getStringExtra("Iphone");
        // initView reads Iphone and button, so the extras must already be loaded here.
        initView();
        getMaterial();
    }

    public void initView(){

        product_materialLV=(ListView)findViewById(R.id.product_materialLV);
        product_materialIV=(ImageView)findViewById(R.id.product_materialIV);
        product_material_button=(Button) findViewById(R.id.product_material_button);
        product_material_promptRL=(RelativeLayout) findViewById(R.id.product_material_promptRL);
        product_material_conditionLV=(ListView) findViewById(R.id.product_material_conditionLV);
        product_material_personal_button=(Button)findViewById(R.id.product_material_personal_button);

        // When Iphone is "0", exactly one of the two action buttons is shown, chosen by button;
        // any other value, including null, shows the prompt layout and leaves the buttons'
        // visibility untouched.
        if("0".equals(Iphone)){
            if (button==1){
                product_material_personal_button.setVisibility(View.VISIBLE);
                product_material_button.setVisibility(View.GONE);
            }else{
                product_material_personal_button.setVisibility(View.GONE);
                product_material_button.setVisibility(View.VISIBLE);
            }
        }else{
            product_material_promptRL.setVisibility(View.VISIBLE);
        }
        // The activity itself is the listener, and onClick dispatches on the view id after the
        // base class handles its own views.
        product_material_button.setOnClickListener(this);
        product_material_personal_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()){
            case R.id.product_material_button:
                // An empty stored token sends the user to login instead of submitting; a
                // successful login then closes this screen through onActivityResult rather than
                // retrying the submit.
                if (StringUtil.isEmpty(PreferenceCache.getToken())) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_LOGIN);
                } else {
                    getSubmitApplication();
                }
                break;
            case R.id.product_material_personal_button:
                if (StringUtil.isEmpty(PreferenceCache.getToken())) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_LOGIN);
                }else{
                    // Forwards the same product values so the next screen can complete the
                    // application; its RESULT_OK comes back under REQUEST_CODE_FOR_PERFECT.
                    intent = new Intent(getActivity(), PerfectPersonalInformationActivity.class);
                    intent.putExtra("loanId", comId);
                    intent.putExtra("comName", comName);
                    intent.putExtra("interestRates",interestRates);
                    intent.putExtra("interestType",interestType);
                    intent.putExtra("duration",duration);
                    intent.putExtra("applyAmount",applyAmount);
                    intent.putExtra("oidTenantId",oidTenantId);
                    startActivityForResult(intent,ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed information screen and a successful login both end this screen with
        // RESULT_OK; any other result, such as a cancelled login, keeps it open.
        if (requestCode==ExtraConfig.RequestCode.REQUEST_CODE_FOR_PERFECT&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }else if(requestCode==ExtraConfig.RequestCode.REQUEST_CODE_FOR_LOGIN&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    private void getMaterial() {
        try {
            // The GET request is tagged with this activity, so OkGo can cancel it by that tag, and
            // it sends only the product id as comId.
            OkGo.<LzyResponse<MaterialModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetMaterial))
                    .tag(this)
                    .params("comId",comId)
                    .execute(new DialogCallback<LzyResponse<MaterialModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<MaterialModel> responseData, Call call, Response response) {
                            // Hands the parsed model to SetData, which fills the image and both
                            // lists.
                            SetData(responseData.result);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // After the base callback's own error handling, the exception message
                            // is shown as a toast.
                            ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the chart only when its URL is non-empty and non-null, creating the loader and options
     * at that point. The conditions list and the reference-material list each get their own
     * MaterialAdapter and are then expanded to full height.
     */
    public void SetData(MaterialModel materialModel){

        if (!"".equals(materialModel.getChart())&&materialModel.getChart()!=null){
            getImage();
            mImageLoader.displayImage(materialModel.getChart(), product_materialIV, options);
        }

        MaterialAdapter materialAdapter=new MaterialAdapter(materialModel.getApplyConditionList(),getActivity());
        product_material_conditionLV.setAdapter(materialAdapter);
        // Must run after setAdapter, because setListViewHeight reads the adapter back from the
        // list and does nothing without one.
        setListViewHeight(product_material_conditionLV);

        MaterialAdapter adapter=new MaterialAdapter(materialModel.getReferenceMaterialList(),getActivity());
        product_materialLV.setAdapter(adapter);
        setListViewHeight(product_materialLV);
    }

    /**
     * Fixes a ListView's height to the sum of its rows' measured heights plus one divider between
     * each pair of rows, so every row shows without the list scrolling. For example, three rows of
     * 120 px with 2 px dividers give 360 + 2 × 2 = 364 px. A null adapter leaves the height
     * unchanged, and an empty adapter gives 0 because Math.max keeps the divider count from going
     * negative.
     */
    public void setListViewHeight(ListView mListView) {
        ListAdapter mListAdapter = mListView.getAdapter();
        if (mListAdapter != null) {
            int mListViewHeigh = 0;
            int len = mListAdapter.getCount();
            for (int i = 0; i < len; i++) {
                View mView = mListAdapter.getView(i, null, mListView);
                // Measuring with 0, 0 (unspecified in both directions) lets each freshly built row
                // report its natural size, which is what gets summed.
                mView.measure(0, 0);
                mListViewHeigh += mView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
            layoutParams.height = mListViewHeigh + mListView.getDividerHeight() * Math.max(0, mListAdapter.getCount() - 1);
            mListView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 提交申请
     */
    private void getSubmitApplication() {
        try {
            // Posts the stored token together with every product value from the Intent. On success
            // it opens a web screen at the returned tenant URL, titled with the tenant name, and
            // leaves this screen open.
            OkGo.<LzyResponse<LoanSuccessModel>>post(UrlTools.getInterfaceUrl(UrlTools.SubmitApplication))
                    .tag(this).params("token", PreferenceCache.getToken()).params("comId", comId)
                    .params("comName",comName)
                    .params("interestRates", interestRates)
                    .params("interestType", interestType)
                    .params("duration",duration)
                    .params("applyAmount",applyAmount)
                    .params("oidTenantId",oidTenantId)
                    .execute(new DialogCallback<LzyResponse<LoanSuccessModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<LoanSuccessModel> responseData, Call call, Response response) {
                            Intent intent = new Intent(getActivity(), TitleWebActivity.class);
                            String url=responseData.result.getTentantUrl();
                            String title=responseData.result.getTentantName();
                            intent.putExtra("LoadingUrl", url);
                            intent.putExtra("title",title);
                            startActivity(intent);
                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the shared ImageLoader singleton and builds display options that show the same
     * placeholder while loading, for an empty URI and on failure. The options also cache in memory
     * and on disk, decode as RGB_565 and apply no scaling.
     */
    public void getImage(){
        mImageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.icon_banner_empty)
                .showImageForEmptyUri(R.mipmap.icon_banner_empty)
                .showImageOnFail(R.mipmap.icon_banner_empty)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .build();
    }

    /**
     * Returns this activity, for use inside the anonymous callbacks where this refers to the
     * callback.
     */
    private Activity getActivity(){
        return this;
    }

}
