/*
 * Pairs two text totals with a list of ManagerBorrowModel records. borrowCustomerCnt is not
 * derived from that list, so its value and the list size can differ.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

public class ManagerClientModel implements Serializable {

    private String borrowAmount;//发生额
    private String borrowCustomerCnt;//发生借款的客户数
    /**
     * The getter returns this stored list directly, and the setter keeps the caller's reference
     * rather than a copy.
     */
    private List<ManagerBorrowModel> cstBorrowList;//客户借贷列表

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public String getBorrowCustomerCnt() {
        return borrowCustomerCnt;
    }

    public void setBorrowCustomerCnt(String borrowCustomerCnt) {
        this.borrowCustomerCnt = borrowCustomerCnt;
    }

    public List<ManagerBorrowModel> getCstBorrowList() {
        return cstBorrowList;
    }

    public void setCstBorrowList(List<ManagerBorrowModel> cstBorrowList) {
        this.cstBorrowList = cstBorrowList;
    }
}
