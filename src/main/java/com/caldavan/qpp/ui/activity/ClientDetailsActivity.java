/*
 * Shows one customer's details. onCreate reads the customerId extra, finds the text views and
 * list, then requests the details from the server with the stored token. On success the callback
 * hands the result to setData, which fills four text views and sets a ClientDetailsAdapter over
 * the customer's borrow list. On failure the error message is shown as a toast.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.ManagerClientDetailsModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.adapter.ClientDetailsAdapter;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ClientDetailsActivity extends BaseHeaderBarActivity {

    private String customerId;
    private ListView client_DetailsLV;
    private TextView client_details_nameTV;
    private TextView client_details_mobileTV;
    private TextView client_details_creditLimitTV;
    private TextView client_details_haveUsedLimitTV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_details);
        setHeaderTitle("客户详情");

        customerId = getIntent().getStringExtra("customerId");

        // initView must run before getData, because the response goes to setData, which writes
        // straight into these views.
        initView();

        getData();

    }

    public void initView(){
        client_DetailsLV = (ListView) findViewById(R.id.client_DetailsLV);
        client_details_nameTV = (TextView) findViewById(R.id.client_details_nameTV);
        client_details_mobileTV = (TextView) findViewById(R.id.client_details_mobileTV);
        client_details_creditLimitTV = (TextView) findViewById(R.id.client_details_creditLimitTV);
        client_details_haveUsedLimitTV = (TextView) findViewById(R.id.client_details_haveUsedLimitTV);
    }


    private void getData() {
        try {
            // execute is asynchronous, so the surrounding try only catches failures while the
            // request is built and enqueued. Errors from the call itself reach onError instead.
            // tag(this) links the request to this activity so it can be cancelled by that tag.
            OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetManagerClientDetails))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("customerId", customerId)
                    .execute(new DialogCallback<LzyResponse<ManagerClientDetailsModel>>(getActivity()) {

                        @Override
                        public void onSuccess(LzyResponse<ManagerClientDetailsModel> responseData, Call call, Response response) {
                            setData(responseData.result);

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(getActivity(),e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(ManagerClientDetailsModel detailsModel){

        client_details_nameTV.setText(detailsModel.getCustName());
        client_details_mobileTV.setText(detailsModel.getCustMobile());
        client_details_creditLimitTV.setText(detailsModel.getCreditLimit());
        client_details_haveUsedLimitTV.setText(detailsModel.getHaveUsedLimit());

        // Each call to setData builds a new adapter that replaces any previous one on the list.
        ClientDetailsAdapter adapter = new ClientDetailsAdapter(detailsModel.getCustBorrowList(),getActivity());
        client_DetailsLV.setAdapter(adapter);

    }

    /**
     * Inside the anonymous callback, this refers to the callback itself. This helper supplies the
     * activity that DialogCallback and ShowToast need.
     */
    private Activity getActivity() {
        return ClientDetailsActivity.this;
    }
}
