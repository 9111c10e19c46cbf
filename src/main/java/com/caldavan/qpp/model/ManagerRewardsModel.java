/*
 * Carries five text figures with plain accessors and no arithmetic between them.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class ManagerRewardsModel implements Serializable {

    /**
     * awardAmount and lastAwardAmount are independent Strings, and nothing here orders one against
     * the other. Any comparison or sum needs parsing and null handling by the caller.
     */
    private String awardAmount;//个人累计奖励额
    private String lastAwardAmount;//本月奖励额
    private String newCustomerCount;//新增客户数
    /**
     * newBorrowCount is text, so comparing it with newCustomerCount numerically needs parsing
     * first. Compared as strings, "9" sorts after "10".
     */
    private String newBorrowCount;//新增借款中的客户数
    private String newBorrowMoney;//本月客户借款额

    public String getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(String awardAmount) {
        this.awardAmount = awardAmount;
    }

    public String getLastAwardAmount() {
        return lastAwardAmount;
    }

    public void setLastAwardAmount(String lastAwardAmount) {
        this.lastAwardAmount = lastAwardAmount;
    }

    public String getNewCustomerCount() {
        return newCustomerCount;
    }

    public void setNewCustomerCount(String newCustomerCount) {
        this.newCustomerCount = newCustomerCount;
    }

    public String getNewBorrowCount() {
        return newBorrowCount;
    }

    public void setNewBorrowCount(String newBorrowCount) {
        this.newBorrowCount = newBorrowCount;
    }

    public String getNewBorrowMoney() {
        return newBorrowMoney;
    }

    public void setNewBorrowMoney(String newBorrowMoney) {
        this.newBorrowMoney = newBorrowMoney;
    }
}
