/*
 * Shows account records from the amount-record endpoint, requested with the type parameter left
 * empty, in a list that swaps to an image while it has no rows. The view is inflated and set up
 * only once per fragment instance. Setup wires one shared list into the adapter and then starts a
 * single GET request, whose success callback refills that list in place. Requests carry this
 * fragment as their tag, so onDestroy can cancel them.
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
 * 资金记录——全部
 */
public class AmountAllFragment extends Fragment {
    /**
     * Kept across onCreateView calls, so the layout is inflated and the records are fetched once
     * per fragment instance rather than each time the view is recreated.
     */
    View fragView;
    private ListView amount_allLV;
    private ImageView emptyView;
    /**
     * The adapter reads this same list instance. It is cleared and refilled in place, never
     * replaced, so the adapter always sees the current data.
     */
    private List<AmountRecordModel> amountRecordList;
    private AmountAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragView == null) {
            fragView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_amount_all, null);
            initView(fragView);
        }
            // A reused view may still be attached to the container from an earlier view creation.
            // A View can have only one parent, so it is detached here before it is returned to be
            // added again.
            ViewGroup parent = (ViewGroup) fragView.getParent();
            if (parent != null) {
                parent.removeView(fragView);
            }

        return fragView;
    }

    public void initView(View view) {
        amount_allLV = (ListView) view.findViewById(R.id.amount_allLV);
        emptyView = (ImageView) view.findViewById(R.id.empty_view);
        amountRecordList = new ArrayList<>();
        adapter = new AmountAdapter(amountRecordList, getActivity());
        // The ListView hides itself and shows this image whenever the adapter reports zero items,
        // including before the first response arrives.
        amount_allLV.setEmptyView(emptyView);
        amount_allLV.setAdapter(adapter);
        // Called last, so the list, adapter and ListView already exist when the callback fills
        // them.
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
     * Sends a GET with the stored token and the type filter, tagged with this fragment. On success
     * the list contents are replaced; on failure the exception message is shown as a toast.
     */
    private void getAmountAll() {
        try {
            OkGo.<LzyResponse<LoanTypeModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetAmountRecordList))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("type", "")
                    .execute(new DialogCallback<LzyResponse<LoanTypeModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<LoanTypeModel> responseData, Call call, Response response) {
                            LoanTypeModel model = responseData.result;

                            // A null log list leaves the previous records as they are. A non-null
                            // list, even an empty one, replaces them all, so an empty result
                            // brings up the empty image.
                            if (model.getAccountLogList() != null) {
                                amountRecordList.clear();
                                amountRecordList.addAll(responseData.result.getAccountLogList());
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The parent callback's error handling runs first, then the exception
                            // message is toasted; the current rows are not cleared.
                            super.onError(call, response, e);
                            ShowToast.toastTime(getActivity(),e.getMessage(),3);
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while the request is built or queued are only logged here, and the
            // screen keeps whatever it already shows.
            e.printStackTrace();
        }
    }

}
