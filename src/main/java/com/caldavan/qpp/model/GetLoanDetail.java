/*
 * Holds one loan's details as eleven String fields with plain getters and setters: tenant name,
 * logo, id and url, loan amount, duration, monthly interest rates, repayment day, shouldRepay, a
 * mobile number and start day.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class GetLoanDetail implements Serializable {
    private String tenantName;
    private String tenantLogo;
    private String tenantId;
    private String loanAmount;
    private String duration;
    /**
     * shouldRepay is not derived from loanAmount, interestMonthRates and duration here; whatever
     * was set is returned, so a figure computed elsewhere from those three can differ from it.
     */
    private String interestMonthRates;
    /**
     * repayDay and startDay are plain text with no date parsing or format check.
     */
    private String repayDay;
    private String shouldRepay;
    /**
     * loanMobile is text, so leading zeros or a plus sign are kept as given.
     */
    private String loanMobile;
    private String startDay;
    private String tenantUrl;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantLogo() {
        return tenantLogo;
    }

    public void setTenantLogo(String tenantLogo) {
        this.tenantLogo = tenantLogo;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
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

    public String getTenantUrl() {
        return tenantUrl;
    }

    public void setTenantUrl(String tenantUrl) {
        this.tenantUrl = tenantUrl;
    }
}
