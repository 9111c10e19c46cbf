/*
 * Account-manager screen: it fetches the manager's details with the stored token and fills in the
 * name, phone, customer count (with a "人" suffix) and borrowed amount (with a "元" suffix). The
 * client and rewards rows open their own screens, and back finishes with RESULT_OK. initView must
 * run before getData, because the success callback writes straight into the views it looks up.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.ManagerModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ManagerActivity extends BaseActivity implements View.OnClickListener {

    //经理姓名
    private TextView manager_nameTV;
    //经理电话
    private TextView manager_mobileTV;
    //我的客户人数
    private TextView manager_clientTV;
    //借款金额
    private TextView manager_amountTV;

    //返回
    private RelativeLayout manager_backRL;
    //我的客户
    private RelativeLayout manager_clientRL;
    //我的奖励
    private RelativeLayout manager_rewardsRL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager);

        // setData needs these view references, so they must be looked up before any response can
        // arrive.
        initView();

        getData();
    }


    /**
     * 获取控件
     */
    public void initView() {
        //经理姓名
        manager_nameTV = findViewById(R.id.manager_nameTV);
        //经理电话
        manager_mobileTV = findViewById(R.id.manager_mobileTV);
        //我的客户人数
        manager_clientTV = findViewById(R.id.manager_clientTV);
        //借款金额
        manager_amountTV = findViewById(R.id.manager_amountTV);

        //返回
        manager_backRL = findViewById(R.id.manager_backRL);
        //我的客户布局
        manager_clientRL = findViewById(R.id.manager_clientRL);
        //我的奖励布局
        manager_rewardsRL = findViewById(R.id.manager_rewardsRL);

        //返回
        manager_backRL.setOnClickListener(this);
        //我的客户布局
        manager_clientRL.setOnClickListener(this);
        //我的奖励布局
        manager_rewardsRL.setOnClickListener(this);
    }


    /**
     * 点击监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.manager_backRL:
                // The result code lets whoever opened this screen tell a normal back exit apart.
                setResult(RESULT_OK);
                finish();
                break;
            //我的客户
            case R.id.manager_clientRL:
                // Each tap starts a new screen without closing this one, so back returns here.
                startActivity(new Intent(this, ManagerClientActivity.class));
                break;
            //我的奖励
            case R.id.manager_rewardsRL:
                startActivity(new Intent(this, ManagerRewardsActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        try {
            // The request is tagged with this activity, and DialogCallback receives the activity
            // as its context.
            OkGo.<LzyResponse<ManagerModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetManager)).tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<ManagerModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<ManagerModel> responseData, Call call, Response response) {
                            // setData reads the model's fields without a null check, so it expects
                            // a non-null result. Numeric fields are turned into text by string
                            // concatenation with the unit suffix.
                            setData(responseData.result);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // The error text comes from the exception's message, shown after the
                            // superclass handler has run.
                            ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置数据的显示
     */
    public void setData(ManagerModel managerModel) {
        //经理名称显示
        manager_nameTV.setText(managerModel.getManagerName());
        //经理电话显示
        manager_mobileTV.setText(managerModel.getManagerMobile());
        //我的客户人数
        manager_clientTV.setText(managerModel.getCustomerCount() + "人");
        //借款金额
        manager_amountTV.setText(managerModel.getBorrowAmount() + "元");
    }

    /**
     * Returns this activity instance, used as the context for the callback and the toast.
     */
    private Activity getActivity() {
        return ManagerActivity.this;
    }
}
