/*
 * Carries the manager's name and mobile plus customerCount and borrowAmount, all kept as the
 * strings the server sends.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * The customer manager's summary (GetManager).
 */
public class ManagerModel implements Serializable {

    private String managerName;
    /**
     * Mobile is stored as given; nothing here formats or validates it.
     */
    private String managerMobile;
    /**
     * Counts and amounts are text, and "10" sorts before "9", so parse them before comparing or
     * adding.
     */
    private String customerCount;
    private String borrowAmount;

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerMobile() {
        return managerMobile;
    }

    public void setManagerMobile(String managerMobile) {
        this.managerMobile = managerMobile;
    }

    public String getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(String customerCount) {
        this.customerCount = customerCount;
    }

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }
}
