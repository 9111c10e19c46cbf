/*
 * Carries two text values, tentantUrl and tentantName, set and read as a pair with no check on the
 * URL text.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class LoanSuccessModel implements Serializable {

    private String tentantUrl;//机构url地址
    private String tentantName;//机构名称

    public String getTentantUrl() {
        return tentantUrl;
    }

    public void setTentantUrl(String tentantUrl) {
        this.tentantUrl = tentantUrl;
    }

    public String getTentantName() {
        return tentantName;
    }

    public void setTentantName(String tentantName) {
        this.tentantName = tentantName;
    }
}
