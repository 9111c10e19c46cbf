/*
 * Describes one coupon with String data fields plus two boolean state fields, isSelected and
 * isMeet, that nothing in the class derives from the data.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class CouponsModel implements Serializable {
    private String couponId;
    private String validDate;
    /**
     * rate and lowAmount are text, so comparing lowAmount with an amount such as 99.5 needs the
     * string "100" parsed first.
     */
    private String rate;
    private String lowAmount;
    private String couponName;
    /**
     * Both flags are public and default to false, so writing them directly or through setSelected
     * and setMeet has the same effect.
     */
    public boolean isSelected;
    public boolean isMeet;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getLowAmount() {
        return lowAmount;
    }

    public void setLowAmount(String lowAmount) {
        this.lowAmount = lowAmount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isMeet() {
        return isMeet;
    }

    public void setMeet(boolean meet) {
        isMeet = meet;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }
}
