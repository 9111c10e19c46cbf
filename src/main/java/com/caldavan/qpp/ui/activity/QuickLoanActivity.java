/*
 * Shows a pull-to-refresh list of loan products of one type, and opens ProductDetailsActivity for
 * a tapped item. onCreate reads the TypeId extra, builds the views and fetches the first page.
 * After that, the PtrFrameLayout drives every fetch through getLoanList: pulling down reloads from
 * page 0, and pulling up appends the next page. pageNum is the shared paging cursor, reset only by
 * a refresh and advanced only by a successful response. The size of each response decides whether
 * pull-up stays enabled.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LoanModel;
import com.caldavan.qpp.model.LoanTypeModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.ui.adapter.LoanAdapter;
import com.caldavan.qpp.utils.NetUtil;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 闪电放款
 */
public class QuickLoanActivity extends BaseHeaderBarActivity {
    private PtrFrameLayout quick_loanFL;
    private ListView quick_loanLV;
    private RelativeLayout quick_loanRL;
    private LoanAdapter adapter;
    private List<LoanModel> loanList;
    /**
     * Type passed in by the launching screen; only the first load in onCreate sends it.
     */
    private String TypeId;
    /**
     * Page index sent with the next request; it starts at 0, so the first response replaces the
     * list rather than appending to it.
     */
    private int pageNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_loan);
        setHeaderTitle("闪电放款");
        TypeId = getIntent().getStringExtra("TypeId");
        initView();
        // The first load runs with pageNum 0 and empty money and sort filters.
        getLoanList(TypeId, "", "");
    }

    public void initView() {
        this.quick_loanLV = (ListView) findViewById(R.id.quick_loanLV);
        this.quick_loanFL = (PtrFrameLayout) findViewById(R.id.quick_loanFL);
        this.quick_loanRL = (RelativeLayout) findViewById(R.id.quick_loanRL);
        // The adapter gets this list once; afterwards it is only changed in place, followed by
        // notifyDataSetChanged, and never replaced.
        loanList = new ArrayList<>();
        adapter = new LoanAdapter(loanList, getActivity());
        ImageView emptyView = (ImageView) findViewById(R.id.empty_view);
        // The image shows whenever the adapter is empty, for example before the first response or
        // after an empty page 0.
        quick_loanLV.setEmptyView(emptyView);
        quick_loanLV.setAdapter(adapter);
        quick_loanLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                // No header views are added to this list, so the click position indexes loanList
                // directly.
                intent.putExtra("LoanId", loanList.get(position).getComId());
                startActivity(intent);
            }
        });
        initPullToRefresh();
    }

    public void initPullToRefresh() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(getActivity());
        quick_loanFL.setHeaderView(header);
        quick_loanFL.setFooterView(footer);
        quick_loanFL.addPtrUIHandler(header);
        quick_loanFL.addPtrUIHandler(footer);
        quick_loanFL.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                boolean result = false;
                // Load more is allowed only when the last adapter item is on screen and its bottom
                // edge fits inside the list height.
                if (quick_loanLV.getLastVisiblePosition() == quick_loanLV.getCount() - 1) {
                    // getChildAt counts only visible children, so the adapter position is shifted
                    // by the first visible one: with positions 5 to 9 visible in a 10-item list,
                    // child index 4 is the last item.
                    View bottomChildView = quick_loanLV.getChildAt(quick_loanLV.getLastVisiblePosition() - quick_loanLV.getFirstVisiblePosition());
                    if (bottomChildView != null) {
                        if (quick_loanLV.getHeight() >= bottomChildView.getBottom()) {
                            result = true;
                        } else {
                            result = false;
                        }
                    }
                }
                return result;
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean result = false;
                // Refresh is allowed only when item 0 is visible and sits flush with the top of
                // the list, so a pull from anywhere else is not taken as a refresh.
                if (quick_loanLV.getFirstVisiblePosition() == 0) {
                    View child0 = quick_loanLV.getChildAt(0);
                    if (child0 != null) {
                        if (child0.getTop() == 0) {
                            result = true;
                        } else {
                            result = false;
                        }
                    }
                }
                return result;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // A -1 state is treated as offline: the pull indicator is closed at once, a
                // net_error toast is shown and no request is made.
                if (NetUtil.getNetWorkState(getActivity()) == -1) {
                    quick_loanFL.refreshComplete();
                    ShowToast.toastTime(getActivity(), getActivity().getResources().getString(R.string.net_error), 3);
                } else {
                    // pageNum is not reset here, so it still holds the value advanced by the last
                    // success and the next page is fetched; the type sent is the fixed literal,
                    // not TypeId.
                    getLoanList("1504079374452501", "", "");//闪电放款
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (NetUtil.getNetWorkState(getActivity()) == -1) {
                    quick_loanFL.refreshComplete();
                    ShowToast.toastTime(getActivity(), getActivity().getResources().getString(R.string.net_error), 3);
                } else {
                    // Resetting to 0 makes onSuccess replace the list instead of appending to it.
                    pageNum = 0;
                    getLoanList("1504079374452501", "", "");//闪电放款
                }
            }
        });
    }

    /* *
     * method: 获取列表
     */
    private void getLoanList(String type, String money, String sort) {
        try {
            OkGo.<LzyResponse<LoanTypeModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetLoanList))     // 请求方式和请求url
                    .tag(this)
                    .params("type1", type)
                    .params("type2", "")
                    .params("applyMoney", money)
                    .params("sort", sort)
                    .params("pageNum", String.valueOf(pageNum))
                    .execute(new DialogCallback<LzyResponse<LoanTypeModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<LoanTypeModel> responseData, Call call, Response response) {
                            // Only a request started by a pull leaves the frame refreshing; the
                            // load from onCreate does not, hence the check.
                            if (quick_loanFL.isRefreshing()) {
                                quick_loanFL.refreshComplete();
                            }
                            if (responseData.result.getCommList().size() > 0) {
                                // The container is only ever made visible here and is never hidden
                                // again once any page has returned items.
                                quick_loanRL.setVisibility(View.VISIBLE);
                            }
                            if (pageNum == 0) {
                                loanList.clear();
                                loanList.addAll(responseData.result.getCommList());
                                adapter.notifyDataSetChanged();
                                // Page 0 replaces the whole list and scrolls back to the first
                                // row.
                                quick_loanLV.setSelection(0);
                            } else {
                                // Later pages append only non-empty results, so an empty tail page
                                // leaves the list untouched.
                                if (responseData.result.getCommList().size() > 0) {
                                    loanList.addAll(responseData.result.getCommList());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // A page shorter than 10 is taken as the last one and pull-up is
                            // switched off; for example, a page of 10 keeps Mode.BOTH, and a
                            // following page of 4 sets Mode.REFRESH until a refresh again returns
                            // 10 or more.
                            if (responseData.result.getCommList().size() < 10) {
                                quick_loanFL.setMode(PtrFrameLayout.Mode.REFRESH);
                            } else {
                                quick_loanFL.setMode(PtrFrameLayout.Mode.BOTH);
                            }

                            // Advanced only on success, e.g. from 0 to 1 after the first page, so
                            // after an error the same page is requested again on the next pull.
                            pageNum++;
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // The indicator is closed on failure too, so the frame does not stay
                            // in its refreshing state.
                            if (quick_loanFL.isRefreshing()) {
                                quick_loanFL.refreshComplete();
                            }
                            ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this, so the anonymous listeners and callbacks can reach the activity where this
     * would mean the inner object.
     */
    private Activity getActivity() {
        return this;
    }
}
