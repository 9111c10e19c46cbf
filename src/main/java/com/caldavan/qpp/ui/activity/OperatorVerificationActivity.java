/*
 * Shows the operator verification status and opens its H5 page. onCreate binds the status text and
 * the row and sets the row's click listener, then getData fetches an OnlineShopCredit with the
 * cached token. The success callback displays the operator flag and then stores the result. A tap
 * on the row opens PublicWebActivity with the operator URL, but only once that result is stored.
 */
package com.caldavan.qpp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.OnlineShopCredit;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 运营商验证
 */

public class OperatorVerificationActivity extends BaseHeaderBarActivity {
    /**
     * Null until a successful response arrives. The row's click listener ignores taps until then.
     */
    OnlineShopCredit onlineShopCredit;

    private TextView operator_verification;
    private LinearLayout ll_operator_verification;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_verification);
        setHeaderTitle("运营商验证");
        initView();
        getData();
    }

    public void initView(){
        operator_verification=(TextView)findViewById(R.id.operator_verification);
        ll_operator_verification=(LinearLayout)findViewById(R.id.ll_operator_verification);
        ll_operator_verification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onlineShopCredit != null) {
                    Intent intent = new Intent(OperatorVerificationActivity.this, PublicWebActivity.class);
                    // The URL is passed under the LoadingUrl key, the same key used by the
                    // shopping credit screen.
                    intent.putExtra("LoadingUrl", onlineShopCredit.getOperatorH5url());
                    startActivity(intent);
                }
            }
        });
    }

    public void getData() {
        try {
            OkGo.<LzyResponse<OnlineShopCredit>>get(UrlTools.getInterfaceUrl(UrlTools.GetOperator))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<OnlineShopCredit>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<OnlineShopCredit> responseData, Call call, Response response) {
                            // setData skips a null result. In that case the field is also null, so
                            // taps continue to be ignored.
                            setData(responseData.result);
                            onlineShopCredit=responseData.result;
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(OperatorVerificationActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(OnlineShopCredit shopCredit) {
        if (shopCredit != null) {
            // Only the exact string "0" shows 未授权. Any other value, null included, shows 已授权.
            if ("0".equals(shopCredit.getOperatorFlg())) {
                operator_verification.setText("未授权");
            } else {
                operator_verification.setText("已授权");
            }
        }
    }
}
