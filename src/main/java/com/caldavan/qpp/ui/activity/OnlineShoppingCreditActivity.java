/*
 * Shows whether the Taobao and JD shopping accounts are authorized, and opens the H5 page for
 * each. ButterKnife binds the views in onCreate before getData is called, so setData can write to
 * them when the response arrives. On success the result is kept in onlineShopCredit and then
 * displayed. The click handler does nothing until that field has been set.
 */
package com.caldavan.qpp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class OnlineShoppingCreditActivity extends BaseHeaderBarActivity{

    @BindView(R.id.taobao)
    TextView taobao;
    @BindView(R.id.ll_taobao)
    LinearLayout llTaobao;
    @BindView(R.id.jingdong)
    TextView jingdong;
    @BindView(R.id.ll_jingdong)
    LinearLayout llJingdong;
    /**
     * Null until the first successful response. onViewClicked checks it before opening any page.
     */
    OnlineShopCredit onlineShopCredit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_shopping_credit);
        // Must follow setContentView, because binding looks up the views in the layout that was
        // just set.
        ButterKnife.bind(this);
        setHeaderTitle("网购信用");
        getData();
    }

    /**
     * 获取数据
     */
    public void getData(){
        try{
            OkGo.<LzyResponse<OnlineShopCredit>>get(UrlTools.getInterfaceUrl(UrlTools.GetOnlineShopping))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<OnlineShopCredit>>(this) {
                        @Override
                        public void onSuccess(LzyResponse<OnlineShopCredit> responseData, Call call, Response response) {
                            // Stored before display so that row clicks can read the H5 URLs from
                            // it.
                            onlineShopCredit=responseData.result;
                            setData(responseData.result);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(OnlineShoppingCreditActivity.this,e.getMessage(),3);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 页面赋值
     */
    private void setData(OnlineShopCredit shopCredit) {
        if (shopCredit != null) {
            // Only the exact string "0" shows 未授权. Any other value, null included, shows 已授权; the
            // JD flag below follows the same rule.
            if ("0".equals(shopCredit.getTaobaoFlg())){
                taobao.setText("未授权");
            }else{
                taobao.setText("已授权");
            }
            if ("0".equals(shopCredit.getJdFlg())){
                jingdong.setText("未授权");
            }else{
                jingdong.setText("已授权");
            }
        }
    }
    /**
     * Attached to both rows by the generated binding. Each row passes its own H5 URL to
     * PublicWebActivity under the LoadingUrl key.
     */
    @OnClick({R.id.ll_taobao, R.id.ll_jingdong})
    public void onViewClicked(View view) {
        // A tap made before the data arrives is ignored without any message.
        if(onlineShopCredit!=null){
            Intent intent = new Intent(this, PublicWebActivity.class);
            switch (view.getId()) {
                case R.id.ll_taobao:
                    intent.putExtra("LoadingUrl", onlineShopCredit.getTaobaoH5url());
                    break;
                case R.id.ll_jingdong:
                    intent.putExtra("LoadingUrl", onlineShopCredit.getJdH5url());
                    break;
            }
            startActivity(intent);
        }

    }
}
