/*
 * Shows the repayment plan of one loan, identified by the "loanId" extra. onCreate binds the
 * views, then getData sends a GET with the stored token and that id as borrowId. On success
 * SetData fills the loan fields, picks the repayment type text and, when there are repayment rows,
 * binds them through RepaymentAdapter. setListViewHeight then gives the list a fixed height that
 * fits every row, and the scroll view is moved back to the top.
 */
package com.caldavan.qpp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.RepaymentDetailsModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.adapter.RepaymentAdapter;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 还款计划
 */
public class RepaymentDetailsActivity extends BaseHeaderBarActivity {
    private ListView repayment_detailsLV;
    private ScrollView repayment_detailsSV;
    private TextView repayment_details_typeTV, repayment_details_nameTV, repayment_details_limitTV, repayment_details_amountTV, repayment_details_interest, repayment_details_interestTV;
    private String loanId;
    private RepaymentAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_details);
        setHeaderTitle("还款计划");
        // Read before getData, which sends it as borrowId.
        loanId=getIntent().getStringExtra("loanId");
        initView();
        getData();

    }

    public void initView() {
        repayment_detailsLV = (ListView) findViewById(R.id.repayment_detailsLV);
        repayment_detailsSV = (ScrollView) findViewById(R.id.repayment_detailsSV);
        repayment_details_typeTV = (TextView) findViewById(R.id.repayment_details_typeTV);
        repayment_details_nameTV = (TextView) findViewById(R.id.repayment_details_nameTV);
        repayment_details_limitTV = (TextView) findViewById(R.id.repayment_details_limitTV);
        repayment_details_interest = (TextView) findViewById(R.id.repayment_details_interest);
        repayment_details_amountTV = (TextView) findViewById(R.id.repayment_details_amountTV);
        repayment_details_interestTV = (TextView) findViewById(R.id.repayment_details_interestTV);

    }
    public void getData() {
        try {
            OkGo.<LzyResponse<RepaymentDetailsModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetRepaymentPlanList))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("borrowId", loanId)
                    .execute(new DialogCallback<LzyResponse<RepaymentDetailsModel>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<RepaymentDetailsModel> responseData, Call call, Response response) {
                            SetData(responseData.result);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Only a toast is shown; no fields are filled, so the views keep their
                            // layout defaults.
                            ShowToast.toastTime(RepaymentDetailsActivity.this, e.getMessage(), 3);
                        }
                    });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void SetData(RepaymentDetailsModel detailsModel){
        repayment_details_nameTV.setText(detailsModel.getLoanName());
        repayment_details_amountTV.setText(detailsModel.getLoanAmount());
        repayment_details_interestTV.setText(detailsModel.getInterestRates());
        repayment_details_limitTV.setText(detailsModel.getDuration());
        // "0".equals keeps a null rate type from throwing. "0" gives the daily-interest,
        // principal-at-maturity text; any other value, null included, gives the monthly text.
        if("0".equals(detailsModel.getLoanRateType())){
            repayment_details_typeTV.setText("按日付息，到期还本");
        }else{
            repayment_details_typeTV.setText("按月付息，到期还本");
        }
        // With no rows, neither the adapter nor the empty view is set, so the list keeps its
        // layout state.
        if(detailsModel.getUserRepayList().size()>0){
            adapter=new RepaymentAdapter(detailsModel.getUserRepayList(),this);
            ImageView emptyView=(ImageView)findViewById(R.id.empty_view);
            repayment_detailsLV.setEmptyView(emptyView);
            repayment_detailsLV.setAdapter(adapter);
            setListViewHeight(repayment_detailsLV);
        }
        // Filling the list can move the scroll position, so the view jumps to the top and then
        // settles at (0, 0).
        repayment_detailsSV.fullScroll(ScrollView.FOCUS_UP);
        repayment_detailsSV.smoothScrollTo(0, 0);
    }
    //设置listview的高度
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the height is left unchanged.
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            // Each row view is created fresh (convertView null) and measured with spec 0, which is
            // UNSPECIFIED, to get its natural height.
            for (int i = 0; i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The height is the rows plus one divider between each pair: three 100 px rows with 2
            // px dividers give 300 + 2 × 2 = 304. Math.max keeps an empty adapter from subtracting
            // a divider.
            params.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }
}
