/*
 * Lists the user's loan applications. onCreate binds the ListView to an ApplyRecordAdapter over
 * this activity's list, then getApplyRecord fetches the records with the stored token and refills
 * that same list in place. The adapter learns of each change only through notifyDataSetChanged. A
 * reload after CommentLoanActivity reuses the same request.
 */
package com.caldavan.qpp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.ApplyRecordModel;
import com.caldavan.qpp.model.LoanTypeModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.adapter.ApplyRecordAdapter;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 申请记录: the user's loan applications. ApplyRecordAdapter starts CommentLoanActivity through
 * this activity with request code 1, and a RESULT_OK from it reloads the list.
 */
public class ApplyRecordActivity extends BaseHeaderBarActivity {

    private ListView apply_recordLV;
    private ApplyRecordAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled rather than replaced, or
     * the adapter would keep showing the old list.
     */
    private List<ApplyRecordModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_record);
        setHeaderTitle("申请记录");
        initView();
        getApplyRecord();
    }

    public void initView() {
        apply_recordLV = (ListView) findViewById(R.id.apply_recordLV);
        ImageView emptyView = (ImageView) findViewById(R.id.empty_view);
        // The ListView shows this image whenever the adapter has no rows, which includes the time
        // before the first response arrives.
        apply_recordLV.setEmptyView(emptyView);
        adapter = new ApplyRecordAdapter(this, list);
        apply_recordLV.setAdapter(adapter);
    }

    /**
     * 获取申请记录. The list comes as result.applyRecordList.
     */
    private void getApplyRecord() {
        try {
            OkGo.<LzyResponse<LoanTypeModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetApplyRecord))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<LoanTypeModel>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<LoanTypeModel> responseData, Call call, Response response) {
                            // Cleared first so that a reload replaces the old rows instead of
                            // appending to them. A null result or a null record list leaves the
                            // list empty, so the empty view shows.
                            list.clear();
                            if (responseData.result != null && responseData.result.getApplyRecordList() != null) {
                                list.addAll(responseData.result.getApplyRecordList());
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The base callback handles the error first; the message is then
                            // toasted and the list keeps its previous rows.
                            super.onError(call, response, e);
                            ShowToast.toastTime(ApplyRecordActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request reach this catch;
            // failures of the request itself arrive in onError.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CommentLoanActivity answers RESULT_OK after a review, so the row's comment entry goes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getApplyRecord();
        }
    }
}
