/*
 * Lists account records fetched with the type parameter fixed to "R", and shows an image while the
 * list has no rows. The layout is inflated and initialised only on the first onCreateView, and
 * that setup also triggers the only fetch. The fetch callback writes into the list that the
 * adapter was built with, then notifies the adapter. The fragment is the request tag, so onDestroy
 * can cancel any request still in flight.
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
 * 资金记录——收入
 */
public class AmountIncomeFragment extends Fragment {
    /**
     * Cached view. When it is non-null, later onCreateView calls skip inflation and setup, so the
     * records are not fetched again.
     */
    View fragView;
    private ListView amount_incomeLV;
    private ImageView emptyView;
    /**
     * Shared with the adapter by reference. It is refilled with clear and addAll rather than
     * reassigned, so the adapter keeps reading the same object.
     */
    private List<AmountRecordModel> amountRecordList;
    private AmountAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragView == null) {
            fragView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_amount_income, null);
            initView(fragView);
        }
            // The cached view may still sit in an earlier container. Adding a view that already
            // has a parent fails, so it is removed from that container first.
            ViewGroup mViewGroup = (ViewGroup) fragView.getParent();
            if (mViewGroup != null) {
                mViewGroup.removeView(fragView);
            }

        return fragView;
    }

    public void initView(View view) {
        amount_incomeLV = (ListView) view.findViewById(R.id.amount_incomeLV);
        emptyView = (ImageView) view.findViewById(R.id.empty_view);
        amountRecordList = new ArrayList<>();
        adapter = new AmountAdapter(amountRecordList, getActivity());
        // Whenever the adapter has no items, as before the response or after an empty result, this
        // image is shown in place of the list.
        amount_incomeLV.setEmptyView(emptyView);
        amount_incomeLV.setAdapter(adapter);
        // Runs after the adapter is attached, so the success callback can update rows that are
        // already bound to the ListView.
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
     * Requests records filtered by type "R" with the stored token, tagged with this fragment for
     * cancellation. Success replaces the displayed rows; failure shows a toast.
     */
    private void getAmountAll() {
        try {
            OkGo.<LzyResponse<LoanTypeModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetAmountRecordList))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("type", "R")
                    .execute(new DialogCallback<LzyResponse<LoanTypeModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<LoanTypeModel> responseData, Call call, Response response) {
                            LoanTypeModel model = responseData.result;

                            // The update happens only when the log list is non-null. A null list
                            // keeps the old rows, while an empty list clears them and shows the
                            // empty image.
                            if (model.getAccountLogList() != null) {
                                amountRecordList.clear();
                                amountRecordList.addAll(responseData.result.getAccountLogList());
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The superclass handling runs before the toast, and the list keeps
                            // its previous contents after an error.
                            super.onError(call, response, e);
                            ShowToast.toastTime(getActivity(),e.getMessage(),3);
                        }
                    });
        } catch (Exception e) {
            // This only catches exceptions raised synchronously while the request is set up; they
            // are printed and nothing is shown to the user.
            e.printStackTrace();
        }
    }

}
