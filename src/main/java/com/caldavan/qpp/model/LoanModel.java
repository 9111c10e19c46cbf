/*
 * Bundles the data for one product listing: identifying and display text, amount and duration
 * ranges, tags, links, and lists of MaterialItemModel, AppraiseModel and CouponsModel entries.
 * Each field is read and written through its own getter and setter with no cross-checks, so ranges
 * are not ordered and lists may be null. Two fields are int rather than String and read as 0 until
 * set, while every other field reads as null.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Without a declared serialVersionUID, Java computes one from the class's members. Adding a field
 * or accessor here changes it, and previously serialized instances then fail to deserialize with
 * InvalidClassException.
 */
public class LoanModel implements Serializable {

    private String comId;
    private String comName;
    private String commPicUrl;
    /**
     * applyConditionList, referenceMaterialList and evaluateLabelList share the MaterialItemModel
     * element type, so one list can be passed to the wrong setter without any compile error.
     */
    private List<MaterialItemModel> applyConditionList;
    private List<MaterialItemModel> referenceMaterialList;
    /**
     * The minimum and maximum amounts are independent Strings, and nothing ensures comMinAmount is
     * not above comMaxAmount. Parsing and comparing them is left to callers, and reversed or
     * non-numeric values pass through untouched.
     */
    private String comMinAmount;
    private String comMaxAmount;
    private String interestRates;
    private String interestType;
    /**
     * durationMin and durationMax follow the same rule: they are stored as given, never compared
     * or parsed here.
     */
    private String durationMin;
    private String durationMax;
    private String successCount;
    private String loanTime;
    private String type2Name;
    private String loanDetailLink;
    private String commEvaluateLink;
    private String oidTenantId;
    /**
     * perfectFlg is a primitive int, so a value that was never set cannot be told apart from an
     * explicit 0.
     */
    private int perfectFlg;
    /**
     * The five tags are separate fields rather than a list. Adding a sixth therefore needs a new
     * field plus a getter and setter, and code reading them must check each one for null.
     */
    private String tag1;
    private String tag2;
    private String tag3;
    private String tag4;
    private String tag5;
    private String prodAd;
    private String chart;
    private List<MaterialItemModel> evaluateLabelList;
    private List<AppraiseModel> loanEvaluateList;
    private List<CouponsModel> couponList;

    /**
     * loanEvaluateCount is an int kept apart from loanEvaluateList and never recomputed from the
     * list size, so the two can disagree. It reads 0 when never set.
     */
    private int loanEvaluateCount;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getCommPicUrl() {
        return commPicUrl;
    }

    public void setCommPicUrl(String commPicUrl) {
        this.commPicUrl = commPicUrl;
    }

    public String getComMinAmount() {
        return comMinAmount;
    }

    public void setComMinAmount(String comMinAmount) {
        this.comMinAmount = comMinAmount;
    }

    public String getComMaxAmount() {
        return comMaxAmount;
    }

    public void setComMaxAmount(String comMaxAmount) {
        this.comMaxAmount = comMaxAmount;
    }

    public String getInterestRates() {
        return interestRates;
    }

    public void setInterestRates(String interestRates) {
        this.interestRates = interestRates;
    }

    public String getInterestType() {
        return interestType;
    }

    public void setInterestType(String interestType) {
        this.interestType = interestType;
    }

    public String getDurationMin() {
        return durationMin;
    }

    public void setDurationMin(String durationMin) {
        this.durationMin = durationMin;
    }

    public String getDurationMax() {
        return durationMax;
    }

    public void setDurationMax(String durationMax) {
        this.durationMax = durationMax;
    }

    public String getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(String successCount) {
        this.successCount = successCount;
    }

    public String getLoanTime() {
        return loanTime;
    }

    public void setLoanTime(String loanTime) {
        this.loanTime = loanTime;
    }

    public String getType2Name() {
        return type2Name;
    }

    public void setType2Name(String type2Name) {
        this.type2Name = type2Name;
    }

    public String getLoanDetailLink() {
        return loanDetailLink;
    }

    public void setLoanDetailLink(String loanDetailLink) {
        this.loanDetailLink = loanDetailLink;
    }

    public String getCommEvaluateLink() {
        return commEvaluateLink;
    }

    public void setCommEvaluateLink(String commEvaluateLink) {
        this.commEvaluateLink = commEvaluateLink;
    }

    public int getPerfectFlg() {
        return perfectFlg;
    }

    public void setPerfectFlg(int perfectFlg) {
        this.perfectFlg = perfectFlg;
    }

    public String getOidTenantId() {
        return oidTenantId;
    }

    public void setOidTenantId(String oidTenantId) {
        this.oidTenantId = oidTenantId;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public String getTag4() {
        return tag4;
    }

    public void setTag4(String tag4) {
        this.tag4 = tag4;
    }

    public String getTag5() {
        return tag5;
    }

    public void setTag5(String tag5) {
        this.tag5 = tag5;
    }

    public String getProdAd() {
        return prodAd;
    }

    public void setProdAd(String prodAd) {
        this.prodAd = prodAd;
    }

    public String getChart() {
        return chart;
    }

    public void setChart(String chart) {
        this.chart = chart;
    }

    /**
     * Returns the stored list itself, so callers that change it also change this model.
     */
    public List<MaterialItemModel> getApplyConditionList() {
        return applyConditionList;
    }

    public void setApplyConditionList(List<MaterialItemModel> applyConditionList) {
        this.applyConditionList = applyConditionList;
    }

    public List<MaterialItemModel> getReferenceMaterialList() {
        return referenceMaterialList;
    }

    public void setReferenceMaterialList(List<MaterialItemModel> referenceMaterialList) {
        this.referenceMaterialList = referenceMaterialList;
    }

    public int getLoanEvaluateCount() {
        return loanEvaluateCount;
    }

    public void setLoanEvaluateCount(int loanEvaluateCount) {
        this.loanEvaluateCount = loanEvaluateCount;
    }

    public List<MaterialItemModel> getEvaluateLabelList() {
        return evaluateLabelList;
    }

    public void setEvaluateLabelList(List<MaterialItemModel> evaluateLabelList) {
        this.evaluateLabelList = evaluateLabelList;
    }

    public List<AppraiseModel> getLoanEvaluateList() {
        return loanEvaluateList;
    }

    public void setLoanEvaluateList(List<AppraiseModel> loanEvaluateList) {
        this.loanEvaluateList = loanEvaluateList;
    }

    public List<CouponsModel> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponsModel> couponList) {
        this.couponList = couponList;
    }
}
