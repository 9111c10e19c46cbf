/*
 * Displays account records fetched with type "E" in a list, with an image in place of the list
 * while it has no rows. On the first onCreateView the layout is inflated, an adapter is bound to a
 * shared list, and one GET request is started. The success callback replaces that list's contents
 * and notifies the adapter. onDestroy cancels requests by the fragment tag they were sent with.
 */
package com.caldavan.qpp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.AmountRecordModel;
import com.caldavan.qpp.model.LoanTypeModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.adapter.AmountAdapter;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 资金记录——支出
 */
public class AmountSpendingFragment extends Fragment {
    /**
     * Held so that the view is built and its data fetched only the first time onCreateView runs
     * for this instance. Later calls reuse it.
     */
    View fragView;
    private ListView amount_spendingLV;
    private ImageView emptyView;
    /**
     * The adapter is constructed with this exact list, so any change made to it in place is what
     * the adapter renders after notifyDataSetChanged.
     */
    private List<AmountRecordModel> amountRecordList;
    private AmountAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragView == null) {
            fragView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_amount_spending, null);
            initView(fragView);
        }
            // When the reused view is still inside a previous container it must be detached,
            // because a View cannot be added to a second parent.
            ViewGroup mViewGroup = (ViewGroup) fragView.getParent();
            if (mViewGroup != null) {
                mViewGroup.removeView(fragView);
            }

        return fragView;
    }

    public void initView(View view) {
        amount_spendingLV = (ListView) view.findViewById(R.id.amount_spendingLV);
        emptyView = (ImageView) view.findViewById(R.id.empty_view);
        amountRecordList = new ArrayList<>();
        adapter = new AmountAdapter(amountRecordList, getActivity());
        amount_spendingLV.setAdapter(adapter);
        // Setting the empty view after the adapter still works, since the ListView rechecks the
        // adapter's item count when the empty view is assigned.
        amount_spendingLV.setEmptyView(emptyView);
        // Runs once, from the one-time setup, so recreating the view does not refresh the records.
        getAmountAll();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are tagged with this fragment; cancelling drops their callbacks.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Sends a GET carrying the stored token and type "E", tagged with this fragment. Success swaps
     * the list contents; failure toasts the exception message.
     */
    private void getAmountAll() {
        try {
            OkGo.<LzyResponse<LoanTypeModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetAmountRecordList))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())        //临时登录令牌
                    .params("type", "E")        //R-收入;E-支出
                    .execute(new DialogCallback<LzyResponse<LoanTypeModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<LoanTypeModel> responseData, Call call, Response response) {
                            LoanTypeModel model = responseData.result;

                            // If the log list is null the previous rows remain. Otherwise every
                            // row is replaced, and an empty list leaves the empty image visible.
                            if (model.getAccountLogList() != null) {
                                amountRecordList.clear();
                                amountRecordList.addAll(responseData.result.getAccountLogList());
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The superclass error handling runs first. The toast then shows the
                            // exception's message, and the list is left unchanged.
                            super.onError(call, response, e);
                            ShowToast.toastTime(getActivity(),e.getMessage(),3);
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while the request is built or queued are printed only; the list
            // keeps its earlier contents.
            e.printStackTrace();
        }
    }

}
