/*
 * Loan summary screen: it fetches the user's loan data from the server using the stored token,
 * then shows the totals, a six-bar chart of recent repayments and a list of loans sized to its
 * full height. onCreate binds the views and hands the shared repaymentList to the adapter, then
 * calls getData. On success, getData's callback passes the result to setData. setData refills
 * repaymentList in place, tells the adapter it changed and measures the list height again. Any
 * exception inside setData, such as a number that fails to parse, is caught and reported with a
 * toast.
 */
package com.caldavan.qpp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LoanManagerListModel;
import com.caldavan.qpp.model.LoanManagerModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.RecentRepaymentModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.adapter.LoanManagerAdapter;
import com.caldavan.qpp.ui.view.BarChartView;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LoanManagerActivity extends BaseActivity {
    @BindView(R.id.total_money_tv)
    TextView totalMoneyTv;
    @BindView(R.id.total_count_tv)
    TextView totalCountTv;
    @BindView(R.id.max_y_tv)
    TextView maxYTv;
    @BindView(R.id.middle_y_tv)
    TextView middleYTv;
    @BindView(R.id.min_y_tv)
    TextView minYTv;
    @BindView(R.id.bar_view1)
    BarChartView barView1;
    @BindView(R.id.bar_view2)
    BarChartView barView2;
    @BindView(R.id.bar_view3)
    BarChartView barView3;
    @BindView(R.id.bar_view4)
    BarChartView barView4;
    @BindView(R.id.bar_view5)
    BarChartView barView5;
    @BindView(R.id.bar_view6)
    BarChartView barView6;
    @BindView(R.id.month1)
    TextView month1;
    @BindView(R.id.month2)
    TextView month2;
    @BindView(R.id.month3)
    TextView month3;
    @BindView(R.id.month4)
    TextView month4;
    @BindView(R.id.month5)
    TextView month5;
    @BindView(R.id.month6)
    TextView month6;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    /**
     * The adapter keeps this one list instance. setData clears and refills it rather than
     * replacing it, so the adapter and the item click handler both index the same rows.
     */
    List<LoanManagerListModel> repaymentList = new ArrayList<>();
    LoanManagerAdapter managerAdapter;
    @BindView(R.id.btn_prev)
    RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_manager);
        ButterKnife.bind(this);

        managerAdapter = new LoanManagerAdapter(repaymentList, this);
        // The ListView shows this image whenever the adapter count is zero: before the first
        // response arrives, or when the server sends no loans.
        ImageView empty_view = (ImageView) findViewById(R.id.empty_view);
        listView.setEmptyView(empty_view);
        listView.setAdapter(managerAdapter);
        // Runs while the list is still empty. With 0 rows the height is 0 + divider × max(0, -1) =
        // 0, and setData measures it again once rows arrive.
        setListViewHeight(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.setClass(LoanManagerActivity.this,RepaymentDetailsActivity.class);
                // The position indexes repaymentList directly, which is valid because the adapter
                // was built on that same list.
                intent.putExtra("loanId",repaymentList.get(position).getBorrowId());
                startActivity(intent);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getData();
    }

    public void getData() {
        try {
            // The request is tagged with this activity and carries the token as a query parameter.
            // On error the superclass handler runs first, then the exception message is toasted.
            OkGo.<LzyResponse<LoanManagerModel>>get(UrlTools.getInterfaceUrl(UrlTools.LoanSteward)).tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<LoanManagerModel>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<LoanManagerModel> responseData, Call call, Response response) {
                            setData(responseData.result);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(LoanManagerActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            // This only catches failures while building or sending the request. Network and
            // response errors arrive in onError instead.
            e.printStackTrace();
        }

    }

    public void setData(LoanManagerModel model) {
        try {
            // A null result hides only the top section. The totals and the list keep whatever they
            // showed before.
            if (model == null) {
                topLayout.setVisibility(View.GONE);
            } else {
                totalMoneyTv.setText(model.getAmount());
                totalCountTv.setText(model.getCount());
                // The rows are replaced only when the server list is non-empty. A null or empty
                // list leaves the previous rows on screen.
                if (model.getRepaymentList() != null && model.getRepaymentList().size() > 0) {
                    repaymentList.clear();
                    repaymentList.addAll(model.getRepaymentList());
                    managerAdapter.notifyDataSetChanged();
                    setListViewHeight(listView);
                }

                if (model.getRecentlyList() == null || model.getRecentlyList().size() == 0 || TextUtils.isEmpty(model.getMaxRepayMoney())) {
                    topLayout.setVisibility(View.GONE);

                } else {
                    // Integer.valueOf throws on a non-integer string such as "7.5", and the catch
                    // below turns that into the toast. Integer division gives labels like max "5"
                    // → "5k", "2k", "0k".
                    int yMax = Integer.valueOf(model.getMaxRepayMoney());
                    int yMiddle = yMax / 2;
                    //设置Y轴
                    maxYTv.setText(yMax + "k");
                    middleYTv.setText(yMiddle + "k");
                    minYTv.setText("0k");
                    //计算出最大值最终数字
                    int maxTotal = yMax * 1000;
                    if (model.getRecentlyList() != null) {
                        // Only indexes 0 to 5 match a case, so entries past six are ignored. With
                        // fewer than six entries, the later bars and month labels keep their
                        // earlier state.
                        for (int i = 0; i < model.getRecentlyList().size(); i++) {
                            RecentRepaymentModel rModel = model.getRecentlyList().get(i);
                            switch (i) {
                                case 0:
                                    month1.setText(rModel.getShouldRepayDay());
                                    // Arguments are the repay money, the capital and a ceiling of
                                    // max × 1050, e.g. "8" gives 8400.0, with the money string
                                    // passed again as text. Each parse here can throw into the
                                    // catch below.
                                    barView1.setData(Float.valueOf(rModel.getShouldRepayMoney()), Float.valueOf(rModel.getShouldRepayCapital()), Float.valueOf(model.getMaxRepayMoney()) * 1050, rModel.getShouldRepayMoney());
                                    break;
                                case 1:
                                    month2.setText(rModel.getShouldRepayDay());
                                    barView2.setData(Float.valueOf(rModel.getShouldRepayMoney()), Float.valueOf(rModel.getShouldRepayCapital()), Float.valueOf(model.getMaxRepayMoney()) * 1050, rModel.getShouldRepayMoney());
                                    break;
                                case 2:
                                    month3.setText(rModel.getShouldRepayDay());
                                    barView3.setData(Float.valueOf(rModel.getShouldRepayMoney()), Float.valueOf(rModel.getShouldRepayCapital()), Float.valueOf(model.getMaxRepayMoney()) * 1050, rModel.getShouldRepayMoney());
                                    break;
                                case 3:
                                    month4.setText(rModel.getShouldRepayDay());
                                    barView4.setData(Float.valueOf(rModel.getShouldRepayMoney()), Float.valueOf(rModel.getShouldRepayCapital()), Float.valueOf(model.getMaxRepayMoney()) * 1050, rModel.getShouldRepayMoney());
                                    break;
                                case 4:
                                    month5.setText(rModel.getShouldRepayDay());
                                    barView5.setData(Float.valueOf(rModel.getShouldRepayMoney()), Float.valueOf(rModel.getShouldRepayCapital()), Float.valueOf(model.getMaxRepayMoney()) * 1050, rModel.getShouldRepayMoney());
                                    break;
                                case 5:
                                    month6.setText(rModel.getShouldRepayDay());
                                    barView6.setData(Float.valueOf(rModel.getShouldRepayMoney()), Float.valueOf(rModel.getShouldRepayCapital()), Float.valueOf(model.getMaxRepayMoney()) * 1050, rModel.getShouldRepayMoney());
                                    break;
                            }
                        }
                    }

                }


            }
        } catch (Exception e) {
            // Any view updates that ran before the exception stay on screen, and the user sees a
            // generic retry message.
            e.printStackTrace();
            ShowToast.showToast("数据有误，请重试", this);
        }

    }

    /**
     * 根据所有列表项的高度重新计算listview的高度。
     */
    public void setListViewHeight(ListView listview) {
        // A null adapter leaves the height untouched. Otherwise each row is inflated fresh (no
        // convertView) and measured with unspecified specs, and the dividers between rows are
        // added: e.g. 3 rows of 120px with a 2px divider give 360 + 2 × 2 = 364.
        ListAdapter listAdapter = listview.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                View listItem = listAdapter.getView(i, null, listview);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listview.getLayoutParams();
            params.height = totalHeight + (listview.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            listview.setLayoutParams(params);
        }
    }


}
