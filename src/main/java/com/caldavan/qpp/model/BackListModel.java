/*
 * Pairs a bank's id with its display name as one BankModel.bankList entry; both are plain strings
 * with no behavior.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * One selectable bank ("Back" stands for bank).
 */
public class BackListModel implements Serializable {

    private String bankId;
    private String bankName;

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
}
