/*
 * Describes the next repayment due: its day, the total amount, and that amount split into
 * principal and interest, all as strings. Nothing here checks that shouldRepayCapital plus
 * shouldRepayInterest matches shouldRepayMoney. For example, capital 1000 and interest 50 stored
 * beside a money value of 900 are kept as given.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class RecentRepaymentModel implements Serializable {

    private String shouldRepayDay; // 应还款日

    private String shouldRepayMoney; // 最近还款

    private String shouldRepayCapital; // 本金

    private String shouldRepayInterest; // 利息

    public String getShouldRepayDay() {
        return shouldRepayDay;
    }

    public void setShouldRepayDay(String shouldRepayDay) {
        this.shouldRepayDay = shouldRepayDay;
    }

    public String getShouldRepayMoney() {
        return shouldRepayMoney;
    }

    public void setShouldRepayMoney(String shouldRepayMoney) {
        this.shouldRepayMoney = shouldRepayMoney;
    }

    public String getShouldRepayCapital() {
        return shouldRepayCapital;
    }

    public void setShouldRepayCapital(String shouldRepayCapital) {
        this.shouldRepayCapital = shouldRepayCapital;
    }

    public String getShouldRepayInterest() {
        return shouldRepayInterest;
    }

    public void setShouldRepayInterest(String shouldRepayInterest) {
        this.shouldRepayInterest = shouldRepayInterest;
    }

}
