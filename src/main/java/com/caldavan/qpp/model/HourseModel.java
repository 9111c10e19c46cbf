/*
 * Carries the saved house answers: ownership and house type from the MY_HOUSE group, yes/no codes
 * for installment and mortgage, the price, and the house location as province and city. Every
 * value is a string as sent, so checks compare codes with equals.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * House form data (GetHosrseInfo).
 */
public class HourseModel implements Serializable {

    private String houseFlg; // 有无房产 MY_HOUSE
    private String houseType; // MY_HOUSE
    private String houseInstallmentFlg; // 1 是 2 否
    private String houseMortgageFlg; // 1 是 2 否
    /**
     * Price stays text with no unit; parse it before any arithmetic, since "900" sorts after
     * "1200" as text.
     */
    private String housePrice;
    private String houseProvince; // 省份序号(从1起)
    /**
     * Null until set; nothing here ties the city to houseProvince.
     */
    private String houseCity;

    public String getHouseFlg() {
        return houseFlg;
    }

    public void setHouseFlg(String houseFlg) {
        this.houseFlg = houseFlg;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseInstallmentFlg() {
        return houseInstallmentFlg;
    }

    public void setHouseInstallmentFlg(String houseInstallmentFlg) {
        this.houseInstallmentFlg = houseInstallmentFlg;
    }

    public String getHouseMortgageFlg() {
        return houseMortgageFlg;
    }

    public void setHouseMortgageFlg(String houseMortgageFlg) {
        this.houseMortgageFlg = houseMortgageFlg;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }

    public String getHouseProvince() {
        return houseProvince;
    }

    public void setHouseProvince(String houseProvince) {
        this.houseProvince = houseProvince;
    }

    public String getHouseCity() {
        return houseCity;
    }

    public void setHouseCity(String houseCity) {
        this.houseCity = houseCity;
    }
}
