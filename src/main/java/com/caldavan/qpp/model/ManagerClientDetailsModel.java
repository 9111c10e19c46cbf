/*
 * Holds one customer's name and mobile, two limit figures as text, and a list of
 * ManagerBorrowModel records, all filled and read through plain accessors.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

public class ManagerClientDetailsModel implements Serializable {

    private String custName;//客户姓名
    private String custMobile;//客户电话
    /**
     * creditLimit and haveUsedLimit are stored as Strings, so a remaining limit must be computed
     * by parsing both; for example, "5000" and "1200" give 3800. Nothing here checks that the used
     * figure stays within the limit.
     */
    private String creditLimit;//信用额度
    private String haveUsedLimit;//已使用额度
    private List<ManagerBorrowModel> custBorrowList;//客户借贷记录

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getHaveUsedLimit() {
        return haveUsedLimit;
    }

    public void setHaveUsedLimit(String haveUsedLimit) {
        this.haveUsedLimit = haveUsedLimit;
    }

    public List<ManagerBorrowModel> getCustBorrowList() {
        return custBorrowList;
    }

    public void setCustBorrowList(List<ManagerBorrowModel> custBorrowList) {
        this.custBorrowList = custBorrowList;
    }
}
