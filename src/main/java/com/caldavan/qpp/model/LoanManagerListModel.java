/*
 * Describes one repayment entry with twelve text fields, exposed through plain getters and
 * setters: identifiers, an icon, amounts, dates and a repayFlg marker. Values are neither parsed
 * nor checked here, so any unset field reads as null and malformed text passes through as given.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class LoanManagerListModel implements Serializable {

    /**
     * loanId and borrowId are separate fields with no link enforced between them; either can be
     * set or left null independently of the other.
     */
    private String loanId;
    private String borrowId;
    private String icon;
    private String loanName;//机构名称
    /**
     * The amount, rate, duration and shouldRepay values are all Strings, so any sum or comparison
     * must parse them first and deal with null or non-numeric text.
     */
    private String loanAmount;//贷款金额
    private String interestRates;//贷款利率
    private String duration;//贷款期限
    private String shouldRepay;//当前需要还款
    private String repayDay;//还款日
    private String loanMobile;//借款人手机号
    private String startDay;//借款时间
    /**
     * repayFlg is a String, not a boolean, so a check against it must compare text and treat null
     * as a separate case.
     */
    private String repayFlg;  //还款标识

    public String getRepayFlg() {
        return repayFlg;
    }

    public void setRepayFlg(String repayFlg) {
        this.repayFlg = repayFlg;
    }

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLoanName() {
        return loanName;
    }

    public void setLoanName(String loanName) {
        this.loanName = loanName;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getInterestRates() {
        return interestRates;
    }

    public void setInterestRates(String interestRates) {
        this.interestRates = interestRates;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getShouldRepay() {
        return shouldRepay;
    }

    public void setShouldRepay(String shouldRepay) {
        this.shouldRepay = shouldRepay;
    }

    public String getRepayDay() {
        return repayDay;
    }

    public void setRepayDay(String repayDay) {
        this.repayDay = repayDay;
    }

    public String getLoanMobile() {
        return loanMobile;
    }

    public void setLoanMobile(String loanMobile) {
        this.loanMobile = loanMobile;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }
}
