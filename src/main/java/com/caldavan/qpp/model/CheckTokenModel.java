/*
 * Wraps a single tokenStatus String behind one getter and setter.
 */
package com.caldavan.qpp.model;

public class CheckTokenModel {
    String tokenStatus;

    public String getTokenStatus() {
        return tokenStatus;
    }

    public void setTokenStatus(String tokenStatus) {
        this.tokenStatus = tokenStatus;
    }
}
