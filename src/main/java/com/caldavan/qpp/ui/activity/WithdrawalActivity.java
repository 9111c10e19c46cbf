/*
 * Shows the user's withdrawable balances and submits a withdrawal request for an amount typed in.
 * onCreate binds the views and reads minAmount, bankId and bankNo from the launching intent.
 * getWithdrawInfo then fetches the account figures, stores them in withdrawInfomation and calls
 * setData to fill the labels. On the submit button, onClick checks the amount against the minimum
 * and the available balance with compareDouble and compareDouble1, and only then calls
 * postWithDraw. postWithDraw sends the request and finishes with RESULT_OK on success. Both
 * buttons need withdrawInfomation to have arrived first; until then submit only shows a retry
 * toast and the all-balance button does nothing.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.model.WithdrawInfomation;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

public class WithdrawalActivity extends BaseHeaderBarActivity {

    private TextView withdraw_costTV;
    private TextView withdrawal_balanceTV;
    private TextView withdrawal_balance_button;
    private TextView ableBalanceTv;
    private TextView unableBalanceTv;
    private TextView withdrawFeeTv;
    private EditText withdrawal_moneyET;
    private Button withdrawal_button;
    /**
     * Filled only by a successful getWithdrawInfo reply and stays null if that request fails,
     * which onClick and setData check before use.
     */
    private WithdrawInfomation withdrawInfomation;
    /**
     * Read from the intent extra as text and stripped of commas on each submit before parsing.
     */
    private String minAmount;
    private String bankId;
    private String bankNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        setHeaderTitle("我要提现");
        initView();
        getWithdrawInfo();
    }

    public void initView() {
        withdrawFeeTv = (TextView) findViewById(R.id.withdraw_fee);
        ableBalanceTv = (TextView) findViewById(R.id.able_balance_tv);
        withdraw_costTV = (TextView) findViewById(R.id.withdraw_costTV);
        withdrawal_button = (Button) findViewById(R.id.withdrawal_button);
        unableBalanceTv = (TextView) findViewById(R.id.unable_balance_tv);
        withdrawal_moneyET = (EditText) findViewById(R.id.withdrawal_moneyET);
        withdrawal_balanceTV = (TextView) findViewById(R.id.withdrawal_balanceTV);
        withdrawal_balance_button = (TextView) findViewById(R.id.withdrawal_balance_button);
        // The activity itself handles both clicks through its onClick override.
        withdrawal_button.setOnClickListener(this);
        withdrawal_balance_button.setOnClickListener(this);
        minAmount = getIntent().getStringExtra("minAmount");
        bankId = getIntent().getStringExtra("bankId");
        bankNo = getIntent().getStringExtra("bankNo");
    }

    /**
     * 获取提现信息
     */
    private void getWithdrawInfo() {
        try {
            // The token from PreferenceCache goes with the request, which is tagged with this
            // activity.
            GetRequest getRequest = OkGo.get(UrlTools.getInterfaceUrl(UrlTools.GetWithdrawInfo))
                    .tag(this)
                    .params("token", PreferenceCache.getToken());
            getRequest.execute(new DialogCallback<LzyResponse<WithdrawInfomation>>(getActivity()) {

                @Override
                public void onSuccess(LzyResponse<WithdrawInfomation> responseData, Call call, Response response) {
                    withdrawInfomation = responseData.result;
                    setData();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Shows the exception message for three seconds after the base callback's own
                    // error handling.
                    ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Appends the currency unit to each figure as the server sends it, and does nothing if
     * withdrawInfomation is still null.
     */
    public void setData() {
        if (withdrawInfomation != null) {
            withdrawal_balanceTV.setText(withdrawInfomation.getAmount() + "元");
            ableBalanceTv.setText(withdrawInfomation.getAbleBalance() + "元");
            unableBalanceTv.setText(withdrawInfomation.getUnableBalance() + "元");
            withdrawFeeTv.setText(withdrawInfomation.getWithdrawFee() + "元");
            withdraw_costTV.setText("提现手续费" + withdrawInfomation.getWithdrawFee() + "元/笔");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.withdrawal_button:
                if (withdrawInfomation == null) {
                    ShowToast.toastTime(getActivity(), "未获取到账户信息，请重试", 3);
                } else {
                    String money = withdrawal_moneyET.getText().toString().trim();
                    if (StringUtil.isEmpty(money)) {
                        ShowToast.toastTime(getActivity(), "请输入提现金额", 3);
                        withdrawal_moneyET.requestFocus();
                    } else {
                        // Commas are removed because a figure such as an available balance of
                        // "1,500.00" would not parse as a double.
                        String inputMoney = money.replaceAll(",", "");
                        String ableBalance = withdrawInfomation.getAbleBalance().replaceAll(",", "");
                        minAmount = minAmount.replaceAll(",", "");
                        Double withDrawMoney = 0.0;
                        Double minMoney = 0.0;
                        Double myAmount = 0.0;
                        // If a parse throws, the values parsed before it keep their numbers and
                        // the rest stay 0.0, so the checks below still run on those defaults.
                        try {
                            withDrawMoney = Double.parseDouble(inputMoney);
                            minMoney = Double.parseDouble(String.valueOf(minAmount));
                            myAmount = Double.parseDouble(ableBalance);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Checks run in order: minimum, then balance, then positivity. With
                        // minAmount "100", available "1,500.00" and input "200": 200 >= 100, 200
                        // <= 1500 and 200 > 0, so postWithDraw receives "200.0".
                        if (!compareDouble(withDrawMoney, minMoney)) {
                            // intValue truncates the minimum for display, so 100.5 is shown as
                            // 100.
                            ShowToast.toastTime(getActivity(), "输入提现金额不能小于" + new BigDecimal(minMoney).intValue(), 3);
                        } else if (!compareDouble1(withDrawMoney, myAmount)) {
                            ShowToast.toastTime(getActivity(), "输入提现金额不能大于可提现金额", 3);
                        } else if (compareDouble1(withDrawMoney, 0.0)) {
                            ShowToast.toastTime(getActivity(), "输入提现金额不能小于等于" + 0, 3);
                        } else {
                            postWithDraw(String.valueOf(withDrawMoney));
                        }
                    }
                }
                break;
            case R.id.withdrawal_balance_button:
                if (withdrawInfomation != null) {
                    // Fills the field with the available balance as received, commas included;
                    // they are stripped again on submit.
                    withdrawal_moneyET.setText(withdrawInfomation.getAbleBalance());
                }
                break;
        }
    }

    /**
     * 提现
     */
    private void postWithDraw(String withDrawMoney) {
        try {
            // Sends the total amount and fee from the fetched info together with the entered
            // amount and the bank details taken from the intent.
            PostRequest postRequest = OkGo.post(UrlTools.getInterfaceUrl(UrlTools.GetWithdrawal))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .params("userAmount", withdrawInfomation.getAmount())
                    .params("amount", withDrawMoney)
                    .params("withdrawFee", withdrawInfomation.getWithdrawFee())
                    .params("bankNo", bankNo)
                    .params("bankId", bankId);
            postRequest.execute(new DialogCallback<LzyResponse<String>>(getActivity()) {
                @Override
                public void onSuccess(LzyResponse<String> responseData, Call call, okhttp3.Response response) {
                    // On success the server's message is shown, and RESULT_OK tells the caller the
                    // withdrawal went through before this screen closes.
                    ShowToast.toastTime(getActivity(), responseData.message.toString(), 3);
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ShowToast.toastTime(getActivity(), e.getMessage(), 3);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Activity getActivity() {
        return this;
    }

    /**
     * Returns true when m >= n, comparing the exact binary values of the two doubles as
     * BigDecimals.
     */
    public boolean compareDouble(Double m, Double n) {
        BigDecimal bd1 = new BigDecimal(m);
        BigDecimal bd2 = new BigDecimal(n);
        if (bd1.compareTo(bd2) >= 0)
            return true;
        else
            return false;
    }

    /**
     * Returns true when m <= n; it serves both as the balance ceiling and, with n as 0.0, to
     * reject zero or negative amounts.
     */
    public boolean compareDouble1(Double m, Double n) {
        BigDecimal bd1 = new BigDecimal(m);
        BigDecimal bd2 = new BigDecimal(n);
        if (bd1.compareTo(bd2) <= 0)
            return true;
        else
            return false;
    }
}
