/*
 * "My customers" screen under a header bar titled "我的客户": it fetches the client summary with the
 * stored token, then shows the customer count, the borrowed amount and a list of borrowing
 * records. Tapping a row opens ClientDetailsActivity with that record's customerId. Views are
 * looked up before the request is sent, and the list and its click listener are only set once data
 * has arrived.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.ManagerBorrowModel;
import com.caldavan.qpp.model.ManagerClientModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.adapter.ManagerClientAdapter;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ManagerClientActivity extends BaseHeaderBarActivity {

    //我的客户人数
    private TextView manager_clientTV;
    //我的客户列表
    private ListView manager_clientLV;
    //借款金额
    private TextView manager_client_amountTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_client);
        // The header title is set after setContentView. It is the only header setting changed
        // here.
        setHeaderTitle("我的客户");

        initView();
        // Runs after initView, since the success callback writes into the views it finds.
        getData();
    }

    /**
     * 获取控件
     */
    public void initView() {
        //我的客户人数
        manager_clientTV = findViewById(R.id.manager_clientTV);
        //我的客户列表
        manager_clientLV = findViewById(R.id.manager_clientLV);
        //借款金额
        manager_client_amountTV = findViewById(R.id.manager_client_amountTV);
    }

    /**
     * 获取数据
     */
    private void getData() {
        try {
            // The request is tagged with this activity and sends the token. Errors run the
            // superclass handler, then toast the exception message.
            OkGo.<LzyResponse<ManagerClientModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetManagerClient)).tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<ManagerClientModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<ManagerClientModel> responseData, Call call, Response response) {
                            setData(responseData.result);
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
     * 设置数据的显示
     */
    public void setData(final ManagerClientModel clientModel) {
        //我的客户人数
        manager_clientTV.setText(clientModel.getBorrowCustomerCnt());
        //借款金额
        manager_client_amountTV.setText(clientModel.getBorrowAmount());

        // A new adapter is built over the returned list on each response, replacing any previous
        // one.
        ManagerClientAdapter adapter = new ManagerClientAdapter(clientModel.getCstBorrowList(), getActivity());
        manager_clientLV.setAdapter(adapter);

        // The listener is set alongside the adapter and captures the same final clientModel, so a
        // row position always indexes the list that row came from.
        manager_clientLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ClientDetailsActivity.class);
                // The record's customerId goes to the detail screen under the "customerId" key.
                ManagerBorrowModel borrowModel = clientModel.getCstBorrowList().get(position);
                intent.putExtra("customerId", borrowModel.getCustomerId());
                startActivity(intent);
            }
        });
    }

    /**
     * Returns this activity instance, used as the context for the callback, the adapter and the
     * detail screen intent.
     */
    private Activity getActivity() {
        return ManagerClientActivity.this;
    }
}
