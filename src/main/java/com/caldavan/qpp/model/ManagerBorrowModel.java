/*
 * Holds eight text fields about one customer borrowing record, each readable and writable on its
 * own, with no field derived from another.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class ManagerBorrowModel implements Serializable {

    /**
     * The property name follows the field spelling custometName, so any code or mapping that
     * refers to it must use exactly that spelling.
     */
    private String customerId;//客户id
    private String custometName;//客户姓名
    private String borrowDate;//借款时间
    /**
     * custBorrowAmount, custRepayAmount and applyMoney are separate Strings, and nothing computes
     * a balance from them. Subtracting one from another requires parsing and a null check first.
     */
    private String custBorrowAmount;//客户借款额
    private String custRepayAmount;//客户还款额
    private String productName;//产品名称
    private String applyMoney;//申请额
    /**
     * applyStatus is free text rather than an enum, so status checks must compare strings, and an
     * unknown value passes through unchecked.
     */
    private String applyStatus;//申请状态

    public String getCustometName() {
        return custometName;
    }

    public void setCustometName(String custometName) {
        this.custometName = custometName;
    }

    public String getCustBorrowAmount() {
        return custBorrowAmount;
    }

    public void setCustBorrowAmount(String custBorrowAmount) {
        this.custBorrowAmount = custBorrowAmount;
    }

    public String getCustRepayAmount() {
        return custRepayAmount;
    }

    public void setCustRepayAmount(String custRepayAmount) {
        this.custRepayAmount = custRepayAmount;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getBorrowDate() {
        return borrowDate;
    }

    public void setBorrowDate(String borrowDate) {
        this.borrowDate = borrowDate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }
}
