/*
 * Holds one application as the list shows it: ids for the application and its company entry, the
 * name and picture URL to display, the amount, duration and interest type, the apply and loan
 * start times, and the codes commentFlg and applyResult. Nothing is typed or checked here; every
 * code arrives and stays a string.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * One loan application as the apply-record list shows it. All values are text, because three of
 * them travel as String extras.
 */
public class ApplyRecordModel implements Serializable {

    private String applyId;
    private String comId;
    private String comName;
    private String commPicUrl;
    private String amount;
    private String interestType; // "0" 日, 其他 月
    private String applyTime;
    private String duration;
    /**
     * Compare codes with equals, e.g. "0".equals(commentFlg); == on strings checks identity and
     * can miss equal text.
     */
    private String commentFlg; // "0" 未评价
    /**
     * A null or unlisted value matches none of the four codes, so a screen reading it needs a
     * fallback branch.
     */
    private String applyResult; // 0 审核中 1 审核成功 2 放款成功 3 审核失败
    private String loanStartDate; // 放款时间

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getInterestType() {
        return interestType;
    }

    public void setInterestType(String interestType) {
        this.interestType = interestType;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCommentFlg() {
        return commentFlg;
    }

    public void setCommentFlg(String commentFlg) {
        this.commentFlg = commentFlg;
    }

    public String getApplyResult() {
        return applyResult;
    }

    public void setApplyResult(String applyResult) {
        this.applyResult = applyResult;
    }

    public String getLoanStartDate() {
        return loanStartDate;
    }

    public void setLoanStartDate(String loanStartDate) {
        this.loanStartDate = loanStartDate;
    }
}
