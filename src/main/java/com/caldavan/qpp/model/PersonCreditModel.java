/*
 * Collects a person's credit profile as string fields: two list codes (labelId and educationId), a
 * loan-use id, a debt field and five yes/no flags. Each accessor passes its value through
 * untouched. The flags follow the "0"/"1" convention in their comments, but nothing here enforces
 * it, so any string or null can be stored.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class PersonCreditModel implements Serializable {

    /**
     * labelId and educationId hold codes from lists kept outside this class, so their meaning
     * depends on that list; this class stores only the code.
     */
    private String labelId;// 个人标签 列表的code

    private String successLoanFlg;// 之前是否拥有成功贷款 0：无、1：有

    private String taobaoFlg;// 淘宝信用记录 0：无、1：有

    private String socialSecurityFlg;// 是否有社会保障 0：无、1：有

    private String loanUseId;// 贷款用途

    private String accumulationFundFlg;// 是否有住房公积金 0：无、1：有

    private String creditCardFlg;// 是否有信用卡 0：无、1：有

    private String educationId;// 最高学历 列表中的code

    /**
     * Unlike the five flags above, liabilityFlg has no documented value set, so callers should not
     * assume it is limited to "0" or "1".
     */
    private String liabilityFlg; // 债务情况

    public String getEducationId() {
        return educationId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public String getCreditCardFlg() {
        return creditCardFlg;
    }

    public void setCreditCardFlg(String creditCardFlg) {
        this.creditCardFlg = creditCardFlg;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getSuccessLoanFlg() {
        return successLoanFlg;
    }

    public void setSuccessLoanFlg(String successLoanFlg) {
        this.successLoanFlg = successLoanFlg;
    }

    public String getTaobaoFlg() {
        return taobaoFlg;
    }

    public void setTaobaoFlg(String taobaoFlg) {
        this.taobaoFlg = taobaoFlg;
    }

    public String getSocialSecurityFlg() {
        return socialSecurityFlg;
    }

    public void setSocialSecurityFlg(String socialSecurityFlg) {
        this.socialSecurityFlg = socialSecurityFlg;
    }

    public String getAccumulationFundFlg() {
        return accumulationFundFlg;
    }

    public void setAccumulationFundFlg(String accumulationFundFlg) {
        this.accumulationFundFlg = accumulationFundFlg;
    }

    public String getLoanUseId() {
        return loanUseId;
    }

    public void setLoanUseId(String loanUseId) {
        this.loanUseId = loanUseId;
    }

    public String getLiabilityFlg() {
        return liabilityFlg;
    }

    public void setLiabilityFlg(String liabilityFlg) {
        this.liabilityFlg = liabilityFlg;
    }
}
