/*
 * Loads the user's income from the server into an editable field and posts the edited value back
 * when the header's save text is tapped. onCreate binds the field with ButterKnife, sets up the
 * header, starts getwork and attaches changework to the header's right text. A successful save
 * returns RESULT_OK and closes the screen. A failure in either request shows the error message as
 * a toast.
 */
package com.caldavan.qpp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.WorkModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class WorkingSituationActivity extends BaseHeaderBarActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, which must follow setContentView so the id can be
     * found.
     */
    @BindView(R.id.record_of_the_success_of_the_loan)
    EditText recordOfTheSuccessOfTheLoan;
    private TextView tv_header_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_working_situation);
        ButterKnife.bind(this);
        setHeaderTitle("工作情况");
        setHeaderRightText("保存");
        setHeaderRightColor(R.color.white);
        // getwork runs asynchronously, so a save tapped before its reply arrives sends whatever
        // the field holds at that moment.
        getwork();

        // The header's right-hand text view is looked up by id after setHeaderRightText has given
        // it the save label.
        tv_header_right = (TextView) this.findViewById(R.id.tv_header_right);
        tv_header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changework();
            }
        });
    }

    /**
     * 获取工作情况
     */
    private void getwork() {
        try {
            GetRequest getRequest = OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetWork))
                    .tag(this)
                    .params("token", PreferenceCache.getToken());
            getRequest.execute(new DialogCallback<LzyResponse<WorkModel>>(this) {

                @Override
                public void onSuccess(LzyResponse<WorkModel> responseData, Call call, okhttp3.Response response) {
                    // Replaces the field's contents with the income from the reply's result.
                    recordOfTheSuccessOfTheLoan.setText(responseData.result.getIncome());
                }


                @Override
                public void onError(Call call, okhttp3.Response response, Exception e) {
                    super.onError(call, response, e);
                    ShowToast.toastTime(WorkingSituationActivity.this, e.getMessage(), 3);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改工作情况
     */
    private void changework() {
        try {
            PostRequest postRequest = OkGo.post(UrlTools.getInterfaceUrl(UrlTools.ChangeWork))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("income", recordOfTheSuccessOfTheLoan.getText().toString());
            postRequest.execute(new DialogCallback<LzyResponse<String>>(this) {

                @Override
                public void onSuccess(LzyResponse<String> responseData, Call call, okhttp3.Response response) {
                    // Tells the caller that the income was saved before this screen closes.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ShowToast.toastTime(WorkingSituationActivity.this, e.getMessage(), 3);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
