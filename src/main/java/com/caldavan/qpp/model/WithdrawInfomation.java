/*
 * Carries withdrawal account figures as strings (total, withdrawable, non-withdrawable and fee)
 * plus a list of WithdrawRecord entries. Values pass through unchanged, and nothing checks that
 * ableBalance plus unableBalance equals amount.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

public class WithdrawInfomation implements Serializable {

    private String amount;// 账户总金额

    private String ableBalance;// 可提现金额

    private String unableBalance;// 不可提现金额

    private String withdrawFee;// 提现费

    /**
     * The list is held by reference and is null until set, so callers that iterate it should allow
     * for null.
     */
    private List<WithdrawRecord> withdrawList;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAbleBalance() {
        return ableBalance;
    }

    public void setAbleBalance(String ableBalance) {
        this.ableBalance = ableBalance;
    }

    public String getUnableBalance() {
        return unableBalance;
    }

    public void setUnableBalance(String unableBalance) {
        this.unableBalance = unableBalance;
    }

    public String getWithdrawFee() {
        return withdrawFee;
    }

    public void setWithdrawFee(String withdrawFee) {
        this.withdrawFee = withdrawFee;
    }

    public List<WithdrawRecord> getWithdrawList() {
        return withdrawList;
    }

    public void setWithdrawList(List<WithdrawRecord> withdrawList) {
        this.withdrawList = withdrawList;
    }
}
