/*
 * Shows the user's cash balance, the withdrawal threshold and the bound bank card, and controls
 * entry to withdrawal. getAmount fetches an AmountModel with the cached token; its success
 * callback stores the model in amountModel and calls SetData, which sets isBank and switches
 * between the card and no-card layouts. onClick reads this shared state: withdrawal starts only
 * when a card is bound, the model is loaded and the balance reaches the minimum. The balance is
 * fetched again after any child activity returns, and when an EventBus string event reports that
 * bank card authentication is complete.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.base.ExtraConfig;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.AmountModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAmountActivity extends BaseHeaderBarActivity{

    //可用现金
    private TextView my_accountTV;
    //信息
    private TextView my_amount_messageTV;
    //提现条件
    private TextView my_account_conditionTV;
    //邀请好友按钮
    private Button my_amount_invite;
    //银行卡信息布局
    private RelativeLayout my_amount_bankRL;
    //银行卡图片
    private ImageView my_amount_bankIV;
    //提现按钮
    private Button my_amount_withdrawal;
    //有卡布局
    private LinearLayout cardLayout;
    //无卡布局
    private LinearLayout nocardLayout;
    //添加银行卡按钮
    private TextView addCardBtn;

    /**
     * Header's right-side text ("资金明细"). onClick routes its id to AmountDetailsActivity.
     */
    private TextView titleRight;

    /**
     * Last successful response, null until getAmount first succeeds. onClick and SetData both read
     * it.
     */
    private AmountModel amountModel;

    //是否开通银行卡标识
    private boolean isBank = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_amount);

        // Registered here and unregistered in onDestroy, so refreshPage only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);

        setHeaderTitle("我的现金");
        setHeaderRightText("资金明细");
        setHeaderRightColor(R.color.white);
        initView();
        getAmount();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initView(){
        my_accountTV=(TextView)findViewById(R.id.my_accountTV);
        titleRight = (TextView) findViewById(R.id.tv_header_right);
        my_amount_invite=(Button)findViewById(R.id.my_amount_invite);
        my_amount_bankIV=(ImageView)findViewById(R.id.my_amount_bankIV);
        my_amount_messageTV=(TextView)findViewById(R.id.my_amount_messageTV);
        my_amount_bankRL=(RelativeLayout)findViewById(R.id.my_amount_bankRL);
        my_amount_withdrawal=(Button)findViewById(R.id.my_amount_withdrawal);
        my_account_conditionTV=(TextView)findViewById(R.id.my_account_conditionTV);
        cardLayout = (LinearLayout) findViewById(R.id.card_layout);
        nocardLayout = (LinearLayout)findViewById(R.id.no_card_layout);
        addCardBtn = (TextView) findViewById(R.id.add_card_btn);

        // The activity itself is the listener, and these clicks arrive in onClick below.
        my_amount_invite.setOnClickListener(this);
        my_amount_bankRL.setOnClickListener(this);
        my_amount_bankIV.setOnClickListener(this);
        my_amount_withdrawal.setOnClickListener(this);
        addCardBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. The switch then handles only the ids listed here, and any
        // other id falls through with no action.
        super.onClick(v);
        Intent intent =null;
        switch (v.getId()){
            case R.id.my_amount_withdrawal:
                if(isBank){
                    if(amountModel==null){
                        ShowToast.toastTime(getActivity(),"获取不到银行卡信息，请重试",3);
                    }else{
                        try{
                            // Amounts arrive as formatted strings, so commas are removed before
                            // parsing; "1,250.00" becomes "1250.00".
                            String _amount = amountModel.getAmount().replaceAll(",","");
                            String _withdrawAmount = amountModel.getWithdrawAmount().replaceAll(",","");
                            BigDecimal amount = new BigDecimal(_amount+"");
                            BigDecimal  withdrawAmount = new BigDecimal(_withdrawAmount+"");
                            // compareTo returns -1, 0 or 1, so -1 means the balance is below the
                            // minimum. A balance of 80 against 100 is blocked with a toast showing
                            // 100, while 100 against 100 goes on. The toast uses intValue, which
                            // drops the fraction, so a minimum of 99.50 shows as 99.
                            int flg = amount.compareTo(withdrawAmount);
                            if(flg == -1){
                                ShowToast.toastTime(this,"余额满"+withdrawAmount.intValue()+"才可提现",3);
                                return;
                            }
                        }catch (Exception e){
                            // A null or unparsable amount stops the withdrawal here and shows no
                            // message.
                            e.printStackTrace();
                            return;
                        }
                        // The minimum is passed on in its original formatted string form, together
                        // with the card id and card number.
                        intent = new Intent(this, WithdrawalActivity.class);
                        intent.putExtra("minAmount",amountModel.getWithdrawAmount());
                        intent.putExtra("bankId",amountModel.getBankId());
                        intent.putExtra("bankNo",amountModel.getBankNo());
                        startActivityForResult(intent, ExtraConfig.RequestCode.REQUEST_CODE_FOR_WITHDRAWAL);
                    }
                }else{
                    ShowToast.toastTime(getActivity(),"获取不到银行卡信息，请先认证银行卡",3);


                }
                break;
            case R.id.add_card_btn:
                intent = new Intent(this, BankCardAuthenticationActivity.class);
                // Request code 1 is never checked, because onActivityResult refreshes for every
                // request code.
                startActivityForResult(intent, 1);
                break;
            case R.id.my_amount_invite:
                intent = new Intent(this, InviteActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_header_right:
                intent = new Intent(this, AmountDetailsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches whenever any child activity returns, whatever the request or result code, so a
        // finished withdrawal or card authentication shows in the balance.
        getAmount();
    }

    /**
     * 获取现金数据
     */
    private void getAmount(){
        try{
            OkGo.<LzyResponse<AmountModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetAmount))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<AmountModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<AmountModel> responseData, Call call, Response response) {
                            // Stored before SetData runs, because SetData reads this field as well
                            // as its argument.
                            amountModel = responseData.result;
                            SetData(amountModel);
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


    public void SetData(AmountModel model){
        my_accountTV.setText(model.getAmount());
        try{
            // Parses the field rather than the parameter; the two are the same object when called
            // from getAmount. intValue truncates, so "1,000.50" is shown as 1000.
            String _withdrawAmount = amountModel.getWithdrawAmount().replaceAll(",","");
            BigDecimal  withdrawAmount  = new BigDecimal(_withdrawAmount+"");
            my_account_conditionTV.setText("现金余额满"+withdrawAmount.intValue()+"元即可提现");
        }catch (Exception e){
            e.printStackTrace();
            // If parsing fails, the raw string is shown and the method returns. isBank and both
            // card layouts are then left as they were.
            my_account_conditionTV.setText("现金余额满"+model.getWithdrawAmount()+"元即可提现");
            return ;

        }

        // A non-null, non-empty masked card number is what marks a card as bound. Only the last
        // digits are shown, after a fixed row of asterisks.
        if(model.getBankHideNo()!=null && !"".equals(model.getBankHideNo())){
            isBank = true;
            if(!TextUtils.isEmpty(model.getBankLogo())){
                ImageLoader.getInstance().displayImage(model.getBankLogo(),my_amount_bankIV);
            }
            my_amount_messageTV.setText("****  ****  ****  "+ model.getBankHideNo());
            nocardLayout.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
        }else {
            my_amount_messageTV.setText("--");
            nocardLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);
        }
    }


    private Activity getActivity(){
        return this;
    }

    /**
     * Runs on the main thread for every String posted to the default bus. Only the
     * bank-card-authentication-complete code triggers a refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPage(String flg){
        if(ExtraConfig.EventCode.EVENT_BANK_CARD_AUTH_COMPELTE.equals(flg)){
            getAmount();
        }
    }
}
