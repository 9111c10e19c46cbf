/*
 * Collects two text totals, amount and count, plus maxRepayMoney, together with a list of
 * LoanManagerListModel entries and a list of RecentRepaymentModel entries.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

public class LoanManagerModel implements Serializable {

    /**
     * Nothing here derives amount or count from repaymentList. All three are set independently, so
     * the count text can disagree with the list size.
     */
    private String amount;
    private String count;
    private List<LoanManagerListModel> repaymentList;
    private List<RecentRepaymentModel> recentlyList;
    private String maxRepayMoney;//最高次还款金额

    public String getMaxRepayMoney() {
        return maxRepayMoney;
    }

    public void setMaxRepayMoney(String maxRepayMoney) {
        this.maxRepayMoney = maxRepayMoney;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<LoanManagerListModel> getRepaymentList() {
        return repaymentList;
    }

    public void setRepaymentList(List<LoanManagerListModel> repaymentList) {
        this.repaymentList = repaymentList;
    }

    public List<RecentRepaymentModel> getRecentlyList() {
        return recentlyList;
    }

    public void setRecentlyList(List<RecentRepaymentModel> recentlyList) {
        this.recentlyList = recentlyList;
    }
}
