/*
 * Holds one cash-log entry as five strings that are shown as given; nothing is parsed or validated
 * here.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * One row of the cash log (LoanTypeModel.accountLogList). type "R" is income, anything else
 * spending.
 */
public class AmountRecordModel implements Serializable {

    private String changeName;
    private String balance;
    /**
     * insDate stays the server's text; any formatting or parsing happens elsewhere.
     */
    private String insDate;
    /**
     * Test with "R".equals(type), which also counts a null type as spending; lower-case "r" does
     * not match.
     */
    private String type;
    private String amount;

    public String getChangeName() {
        return changeName;
    }

    public void setChangeName(String changeName) {
        this.changeName = changeName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getInsDate() {
        return insDate;
    }

    public void setInsDate(String insDate) {
        this.insDate = insDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
