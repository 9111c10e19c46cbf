/*
 * Holds one loan's details: product name, rate, rate unit, amount, term, and a list of RepayList
 * entries. RepaymentAdapter builds its rows from each entry's repayDate, repayCaptal,
 * repayInterest, repayFlg and repayAmountTotalYes. All values are strings passed through
 * unchanged.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

public class RepaymentDetailsModel implements Serializable {

    private String loanName; // 产品描述
    /**
     * The rate number and its unit are separate fields, so a caller that displays the rate must
     * combine interestRates with loanRateType, since nothing here does.
     */
    private String interestRates;// 利率月化
    private String loanRateType;// 利率单位
    private String loanAmount; // 借款金额
    private String duration; // 期限
    /**
     * This list stays null until set. RepaymentAdapter calls size on whatever list it receives, so
     * an empty schedule should be passed as an empty list rather than null.
     */
    private List<RepayList> userRepayList;

    public String getLoanName() {
        return loanName;
    }

    public void setLoanName(String loanName) {
        this.loanName = loanName;
    }

    public String getInterestRates() {
        return interestRates;
    }

    public void setInterestRates(String interestRates) {
        this.interestRates = interestRates;
    }

    public String getLoanRateType() {
        return loanRateType;
    }

    public void setLoanRateType(String loanRateType) {
        this.loanRateType = loanRateType;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<RepayList> getUserRepayList() {
        return userRepayList;
    }

    public void setUserRepayList(List<RepayList> userRepayList) {
        this.userRepayList = userRepayList;
    }

    /**
     * RepayList is declared without static, so code outside this class can create one only through
     * an enclosing instance, as in details.new RepayList().
     */
    public class RepayList implements Serializable {
        private String repayDate; // 还款日期

        private String repayCaptal; // 还款本金

        private String repayInterest; // 还款利息

        /**
         * RepaymentAdapter compares this field with "1", "2" and "3" using equals. A specific
         * display appears only when it is exactly one of those strings, with no extra spaces.
         */
        private String repayFlg; // 还款状态

        private String repayAmountTotalYes; // 已还金额

        private String repayAmountTotal; // 应还总金额

        private String dayNums; // 逾期天数

        private String repayCnt; // 应还期数

        private String preidCount; // 预还代偿期数

        public String getDayNums() {
            return dayNums;
        }

        public void setDayNums(String dayNums) {
            this.dayNums = dayNums;
        }

        public String getRepayCaptal() {
            return repayCaptal;
        }

        public void setRepayCaptal(String repayCaptal) {
            this.repayCaptal = repayCaptal;
        }

        public String getRepayInterest() {
            return repayInterest;
        }

        public void setRepayInterest(String repayInterest) {
            this.repayInterest = repayInterest;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }

        public String getRepayFlg() {
            return repayFlg;
        }

        public void setRepayFlg(String repayFlg) {
            this.repayFlg = repayFlg;
        }

        public String getRepayAmountTotalYes() {
            return repayAmountTotalYes;
        }

        public void setRepayAmountTotalYes(String repayAmountTotalYes) {
            this.repayAmountTotalYes = repayAmountTotalYes;
        }

        public String getRepayCnt() {
            return repayCnt;
        }

        public void setRepayCnt(String repayCnt) {
            this.repayCnt = repayCnt;
        }

        public String getPreidCount() {
            return preidCount;
        }

        public void setPreidCount(String preidCount) {
            this.preidCount = preidCount;
        }

        public String getRepayAmountTotal() {
            return repayAmountTotal;
        }

        public void setRepayAmountTotal(String repayAmountTotal) {
            this.repayAmountTotal = repayAmountTotal;
        }
    }

}
