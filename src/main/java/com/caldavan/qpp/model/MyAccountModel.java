/*
 * Wraps one list of MyLoanAgencyModel entries in tenantList, behind a getter and setter that pass
 * the reference through unchanged.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

public class MyAccountModel implements Serializable {

    private List<MyLoanAgencyModel> tenantList; // 机构列表

    public List<MyLoanAgencyModel> getTenantList() {
        return tenantList;
    }

    public void setTenantList(List<MyLoanAgencyModel> tenantList) {
        this.tenantList = tenantList;
    }

}
