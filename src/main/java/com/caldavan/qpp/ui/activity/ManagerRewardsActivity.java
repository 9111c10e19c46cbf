/*
 * Shows the signed-in user's reward summary. onCreate binds five text views and then calls
 * getData, which requests the rewards endpoint with the cached token. On success, setData fills
 * the views from the returned model. A failed request shows a toast with the exception's message,
 * and an exception thrown while building the request is only printed.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.ManagerRewardsModel;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ManagerRewardsActivity extends BaseHeaderBarActivity{

    //直推人数
    private TextView rewards_peopleTV;
    //直推笔数
    private TextView rewards_numberTV;
    //奖励金额
    private TextView rewards_amountTV;

    //直推金额
    private TextView rewards_addAmountTV;
    /**
     * Last award amount, set as returned by getLastAwardAmount with no unit added.
     */
    private TextView rewards_lastAmountTV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_rewards);
        setHeaderTitle("我的奖励");

        // initView must run before getData, because the asynchronous success callback calls
        // setData, which writes to these fields.
        initView();
        getData();

    }

    public void initView(){
        rewards_peopleTV=(TextView)findViewById(R.id.rewards_peopleTV);
        rewards_numberTV=(TextView)findViewById(R.id.rewards_numberTV);
        rewards_amountTV=(TextView)findViewById(R.id.rewards_amountTV);
        rewards_addAmountTV=(TextView)findViewById(R.id.rewards_addAmountTV);
        rewards_lastAmountTV=(TextView)findViewById(R.id.rewards_lastAmountTV);
    }


    /**
     * 接口调取
     */
    private void getData(){
        try{
            // The request is tagged with this activity, so OkGo can find or cancel it by that tag.
            // The callback is built with this activity as its argument.
            OkGo.<LzyResponse<ManagerRewardsModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetManagerRewards))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<ManagerRewardsModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<ManagerRewardsModel> responseData, Call call, Response response) {
                            // The result is passed straight on, and setData calls getters on it,
                            // so a null result would throw inside this callback.
                            setData(responseData.result);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(getActivity(),e.getMessage(),3);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The two award amounts are shown as given. The three direct-referral values get a unit
     * appended, for example a customer count of 3 shows as "3人" and a borrowed sum of 5000 shows
     * as "5000元".
     */
    public void setData(ManagerRewardsModel Model){
        rewards_amountTV.setText(Model.getAwardAmount());
        rewards_lastAmountTV.setText(Model.getLastAwardAmount());
        rewards_peopleTV.setText(Model.getNewCustomerCount()+"人");
        rewards_numberTV.setText(Model.getNewBorrowCount()+"笔");
        rewards_addAmountTV.setText(Model.getNewBorrowMoney()+"元");
    }

    private Activity getActivity(){
        return this;
    }
}
