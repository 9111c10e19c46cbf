/*
 * Describes one withdrawal: an amount, a type description, a result code and two time strings.
 * Every field is a String that passes through its accessor unchanged.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class WithdrawRecord implements Serializable {

    private String withdrawAmount;// 提现金额

    private String withdrawRemark;// 提现类型描述

    /**
     * The value is compared as text, so only "0", "1" and "2" have a documented meaning. Any other
     * string, or null, falls outside that set, and callers need their own fallback for it.
     */
    private String withdrawResult;// 提现结果 0：提现失败 1：提现成功 2：等待提现

    private String checkTime;// 审核时间

    private String applyTime;// 提现时间

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public String getWithdrawRemark() {
        return withdrawRemark;
    }

    public void setWithdrawRemark(String withdrawRemark) {
        this.withdrawRemark = withdrawRemark;
    }

    public String getWithdrawResult() {
        return withdrawResult;
    }

    public void setWithdrawResult(String withdrawResult) {
        this.withdrawResult = withdrawResult;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
}
