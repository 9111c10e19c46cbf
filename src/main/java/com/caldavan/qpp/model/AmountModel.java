/*
 * Carries the cash balance, withdrawal threshold and bound-card details exactly as the server
 * sends them. Every field is a string, so a screen comparing the balance with withdrawAmount must
 * parse both first; as text "9" sorts after "10".
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * Cash balance and the bound card (GetAmount).
 */
public class AmountModel implements Serializable {

    private String amount; // 现金余额
    private String withdrawAmount; // 可提现门槛
    private String bankId;
    private String bankNo; // 完整卡号
    private String bankHideNo; // 卡号后四位，空表示未绑卡
    /**
     * bankLogo is kept as text; nothing in this bean loads or checks it.
     */
    private String bankLogo;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankHideNo() {
        return bankHideNo;
    }

    public void setBankHideNo(String bankHideNo) {
        this.bankHideNo = bankHideNo;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }
}
