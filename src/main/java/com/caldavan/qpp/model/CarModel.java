/*
 * Holds car information as five String fields (carFlg, carMortgageFlg, carInstallmentFlg,
 * carPrice, carDuration) with getter and setter pairs and no logic.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class CarModel implements Serializable {

    //基本信息
    private String carFlg;// 有无车
    public String getCarFlg() {
        return carFlg;
    }

   public  String getCarMortgageFlg() {
        return carMortgageFlg;
    }

    public  void setCarMortgageFlg(String carMortgageFlg) {
        this.carMortgageFlg = carMortgageFlg;
    }

    public  String getCarInstallmentFlg() {
        return carInstallmentFlg;
    }

    public  void setCarInstallmentFlg(String carInstallmentFlg) {
        this.carInstallmentFlg = carInstallmentFlg;
    }

    public  void setCarFlg(String carFlg) {
        this.carFlg = carFlg;
    }

    public  String getCarPrice() {
        return carPrice;
    }

    public  void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public  String getCarDuration() {
        return carDuration;
    }

    public  void setCarDuration(String carDuration) {
        this.carDuration = carDuration;
    }

    /**
     * These fields are declared after the accessors that use them, which Java permits; flags and
     * amounts are text, so compare with equals and parse before arithmetic.
     */
    private String carPrice;
    private String carDuration;
    private String carInstallmentFlg;
    private String carMortgageFlg;

}
