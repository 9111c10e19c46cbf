/*
 * Prefills the bank-card form and supplies its bank choices: holder name, ID card, reserved mobile
 * and card number, the chosen bank as an id plus name, an extra binding id, and bankList with
 * BackListModel entries. Values stay strings as sent, and nothing here checks that bankId matches
 * an entry of bankList.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Bank-card form data (GetBankInfo) and the banks to choose from.
 */
public class BankModel implements Serializable {

    private String mobile; // 预留手机号
    private String bankNo;
    private String name;
    private String idCard;
    private String bankId;
    private String bankName;
    /**
     * oidAccountBindBankId is a separate id from bankId; this bean only stores it.
     */
    private String oidAccountBindBankId;
    /**
     * Null until set, so a response without a list leaves it null; check before iterating.
     */
    private List<BackListModel> bankList;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getOidAccountBindBankId() {
        return oidAccountBindBankId;
    }

    public void setOidAccountBindBankId(String oidAccountBindBankId) {
        this.oidAccountBindBankId = oidAccountBindBankId;
    }

    public List<BackListModel> getBankList() {
        return bankList;
    }

    public void setBankList(List<BackListModel> bankList) {
        this.bankList = bankList;
    }
}
