/*
 * Shows the user's bound bank card, or an empty state with an add button. onCreate binds the views
 * and asks the server for the card through getBankCard, but only when the launching intent carries
 * cardFlg "1". The result of that request goes to setData, which shows either the masked card row
 * or the no-card layout. The add button opens the authentication screen with request code 1. A
 * RESULT_OK from there is passed on to this screen's caller and triggers a fresh fetch, so the
 * newly bound card appears.
 */
package com.caldavan.qpp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.AmountModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的银行卡: shows the bound card (extra cardFlg "1"), or leads to BankCardAuthenticationActivity.
 * A card bound there gives RESULT_OK back to the profile screen.
 */
public class MyBankCardActivity extends BaseHeaderBarActivity {

    private LinearLayout card_layout, no_card_layout;
    private ImageView my_bank_cardIV;
    private TextView my_bank_cardTV, add_card_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        setHeaderTitle("我的银行卡");
        initView();
        // Without cardFlg "1" no request is made, and the code here switches neither layout.
        if ("1".equals(getIntent().getStringExtra("cardFlg"))) {
            getBankCard();
        }
    }

    public void initView() {
        card_layout = (LinearLayout) findViewById(R.id.card_layout);
        no_card_layout = (LinearLayout) findViewById(R.id.no_card_layout);
        my_bank_cardIV = (ImageView) findViewById(R.id.my_bank_cardIV);
        my_bank_cardTV = (TextView) findViewById(R.id.my_bank_cardTV);
        add_card_btn = (TextView) findViewById(R.id.add_card_btn);
        // The activity itself is the click listener, and onClick picks the action by view id.
        add_card_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_card_btn:
                // Request code 1 must match the check in onActivityResult, or the result is
                // ignored.
                startActivityForResult(new Intent(this, BankCardAuthenticationActivity.class), 1);
                break;
        }
    }

    /**
     * 获取银行卡信息
     */
    private void getBankCard() {
        try {
            // The request is tagged with this activity and sends the stored login token. On
            // success the response's result field goes straight to setData. On failure the base
            // callback runs first, then the exception's message is toasted with duration 3.
            OkGo.<LzyResponse<AmountModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetAmount))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<AmountModel>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<AmountModel> responseData, Call call, Response response) {
                            setData(responseData.result);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(MyBankCardActivity.this, e.getMessage(), 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(AmountModel model) {
        // A null model and an empty masked number both count as no card.
        if (model != null && !TextUtils.isEmpty(model.getBankHideNo())) {
            if (!TextUtils.isEmpty(model.getBankLogo())) {
                ImageLoader.getInstance().displayImage(model.getBankLogo(), my_bank_cardIV);
            }
            // For example, bankHideNo "1234" is shown as "****  ****  ****  1234". The logo is
            // loaded only when a URL is present; otherwise the image view keeps its previous
            // content.
            my_bank_cardTV.setText("****  ****  ****  " + model.getBankHideNo());
            no_card_layout.setVisibility(View.GONE);
            card_layout.setVisibility(View.VISIBLE);
        } else {
            no_card_layout.setVisibility(View.VISIBLE);
            card_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // RESULT_OK is set before refetching, so the caller sees the change even if the fetch
            // then fails.
            setResult(RESULT_OK);
            getBankCard();
        }
    }
}
