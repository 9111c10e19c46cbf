/*
 * Shows the products found for a keyword in a list inside a pull-to-refresh frame, loading them
 * one page at a time. getLoanList may be called before the view exists: it stores the keyword, and
 * onViewCreated starts the request once the views are built. requestLoanList sends the keyword and
 * pageNum. On success, page 0 replaces the list and later pages are appended, the frame's mode is
 * switched to refresh-only when a short page marks the end, and pageNum moves forward. The list,
 * its adapter and the click handler all share loanList, and requests tagged with the fragment are
 * cancelled when the view is destroyed.
 */
package com.caldavan.qpp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LoanModel;
import com.caldavan.qpp.model.LoanTypeModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.ui.activity.ProductDetailsActivity;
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
 * 搜索结果: the products matching the keyword, 10 a page, pull to refresh and load more.
 */
public class SearchResultFragment extends Fragment {

    /**
     * Frame around the list. Its mode, set after every answer, decides whether pulling up to load
     * more is offered.
     */
    private PtrFrameLayout search_resultPF;
    private ListView search_resultLV;
    private ImageView emptyView;
    private LoanAdapter adapter;
    /**
     * Owned by the fragment and handed to the adapter as is, so it is always changed in place and
     * followed by notifyDataSetChanged. Item clicks index into it by position.
     */
    private List<LoanModel> loanList = new ArrayList<>();
    /**
     * Stays null until getLoanList is called; onViewCreated uses null to mean no search is
     * waiting.
     */
    private String keyword;
    /**
     * Page the next request asks for. It is reset to 0 by a new search or a refresh and
     * incremented only in onSuccess, so after a failed request the next load-more asks for the
     * same page again.
     */
    private int pageNum = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A search asked for before the view existed is run now.
        if (keyword != null) {
            getLoanList(keyword);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment, so no answer reaches the callbacks
        // after the list and frame views are gone.
        OkGo.getInstance().cancelTag(this);
    }

    public void initViews(View view) {
        search_resultPF = (PtrFrameLayout) view.findViewById(R.id.search_resultPF);
        search_resultLV = (ListView) view.findViewById(R.id.search_resultLV);
        emptyView = (ImageView) view.findViewById(R.id.empty_view);
        // The empty image is shown only after a search has answered.
        emptyView.setVisibility(View.GONE);
        adapter = new LoanAdapter(loanList, getActivity());
        search_resultLV.setAdapter(adapter);
        search_resultLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                // The row position indexes loanList directly; the product's comId is passed under
                // the "LoanId" extra.
                intent.putExtra("LoanId", loanList.get(position).getComId());
                startActivity(intent);
            }
        });
        initPullToRefresh();
    }

    public void initPullToRefresh() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(getActivity());
        search_resultPF.setHeaderView(header);
        search_resultPF.setFooterView(footer);
        // Header and footer are also registered as UI handlers so that they follow the pull state.
        search_resultPF.addPtrUIHandler(header);
        search_resultPF.addPtrUIHandler(footer);
        search_resultPF.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                boolean result = false;
                // Load-more is allowed only when the last visible row is the adapter's last item
                // and that row's bottom lies within the list height, i.e. the list is scrolled
                // fully to its end. For example, with a list 800px high and a last row ending at
                // 790px the answer is true. If that row view cannot be found the answer stays
                // false.
                if (search_resultLV.getLastVisiblePosition() == search_resultLV.getCount() - 1) {
                    View bottomChildView = search_resultLV.getChildAt(search_resultLV.getLastVisiblePosition() - search_resultLV.getFirstVisiblePosition());
                    if (bottomChildView != null) {
                        result = search_resultLV.getHeight() >= bottomChildView.getBottom();
                    }
                }
                return result;
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean result = false;
                // Refresh is allowed only when the first row is showing and its top touches the
                // list's top edge, so a pull down in the middle of the list scrolls instead.
                if (search_resultLV.getFirstVisiblePosition() == 0) {
                    View child0 = search_resultLV.getChildAt(0);
                    if (child0 != null) {
                        result = child0.getTop() == 0;
                    }
                }
                return result;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // When the network state is -1 no request is sent; the pull is ended at once so
                // the footer does not stay open, and the net_error text is shown.
                if (NetUtil.getNetWorkState(getActivity()) == -1) {
                    search_resultPF.refreshComplete();
                    ShowToast.toastTime(getActivity(), getActivity().getResources().getString(R.string.net_error), 3);
                } else {
                    requestLoanList();
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (NetUtil.getNetWorkState(getActivity()) == -1) {
                    search_resultPF.refreshComplete();
                    ShowToast.toastTime(getActivity(), getActivity().getResources().getString(R.string.net_error), 3);
                } else {
                    // A refresh restarts at page 0 so that onSuccess replaces the list instead of
                    // appending to it.
                    pageNum = 0;
                    requestLoanList();
                }
            }
        });
    }

    /**
     * Starts a new search for the keyword from page 0.
     */
    public void getLoanList(String keyword) {
        // The keyword is stored before the view check so that onViewCreated can run it later.
        this.keyword = keyword;
        pageNum = 0;
        // A null list view means initViews has not run yet; the request is left to onViewCreated.
        if (search_resultLV == null) {
            return;
        }
        requestLoanList();
    }

    private void requestLoanList() {
        try {
            // Tagged with the fragment for cancelTag in onDestroyView. The filter parameters go
            // out empty, so only keyword and pageNum narrow the result.
            OkGo.<LzyResponse<LoanTypeModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetLoanList))
                    .tag(this)
                    .params("type1", "")
                    .params("type2", "")
                    .params("applyMoney", "")
                    .params("sort", "")
                    .params("keyword", keyword)
                    .params("pageNum", String.valueOf(pageNum))
                    .execute(new DialogCallback<LzyResponse<LoanTypeModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<LoanTypeModel> responseData, Call call, Response response) {
                            // Ends the header or footer animation when this answer came from a
                            // pull.
                            if (search_resultPF.isRefreshing()) {
                                search_resultPF.refreshComplete();
                            }
                            // Page 0 replaces the rows and jumps back to the top. From then on the
                            // ListView shows emptyView whenever the adapter has no rows.
                            if (pageNum == 0) {
                                loanList.clear();
                                loanList.addAll(responseData.result.getCommList());
                                adapter.notifyDataSetChanged();
                                search_resultLV.setSelection(0);
                                search_resultLV.setEmptyView(emptyView);
                            } else {
                                // On later pages an empty answer leaves the list and adapter
                                // untouched.
                                if (responseData.result.getCommList().size() > 0) {
                                    loanList.addAll(responseData.result.getCommList());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // A page of fewer than 10 rows is taken as the last one and load-more
                            // is turned off. For example, 7 rows gives REFRESH, while exactly 10
                            // keeps BOTH, and a following empty page then gives REFRESH.
                            if (responseData.result.getCommList().size() < 10) {
                                search_resultPF.setMode(PtrFrameLayout.Mode.REFRESH);
                            } else {
                                search_resultPF.setMode(PtrFrameLayout.Mode.BOTH);
                            }
                            // Incremented after every successful answer, including an empty page.
                            pageNum++;
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The DialogCallback handling runs first. pageNum and the list are
                            // left as they were.
                            super.onError(call, response, e);
                            if (search_resultPF.isRefreshing()) {
                                search_resultPF.refreshComplete();
                            }
                            ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            // An exception while building or sending the request is only printed.
            e.printStackTrace();
        }
    }
}
