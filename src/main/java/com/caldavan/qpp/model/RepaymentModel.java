/*
 * Summarizes one loan for a list entry: id, logo, name, amount, monthly rate, term, repayment
 * progress, next repayment day, contact number and start day, all as strings. Every accessor
 * stores and returns its value unchanged, so dates and amounts keep whatever formatting the source
 * supplied.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class RepaymentModel implements Serializable {

    private String loanId;// 借款id

    private String loanLogo;// 机构logo

    private String loanName;// 贷款名称

    private String loanAmount;// 贷款金额

    private String interestMonthRates;// 月利率

    private String duration;// 贷款期限

    /**
     * A single string that carries both the paid and the owed amounts, as its comment says.
     * Nothing here splits it, so a caller that needs either number must parse it.
     */
    private String shouldRepay;// 已还金额/应还金额

    /**
     * repayDay and startDay are display-ready time strings, not date objects, so sorting or
     * comparing them requires parsing first.
     */
    private String repayDay;// 下一次还款日期(显示时间)

    private String loanMobile;// 联系电话

    private String startDay;// 申请时间(显示时间)

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public String getLoanLogo() {
        return loanLogo;
    }

    public void setLoanLogo(String loanLogo) {
        this.loanLogo = loanLogo;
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

    public String getInterestMonthRates() {
        return interestMonthRates;
    }

    public void setInterestMonthRates(String interestMonthRates) {
        this.interestMonthRates = interestMonthRates;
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
