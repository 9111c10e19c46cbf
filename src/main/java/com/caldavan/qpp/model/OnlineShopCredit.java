/*
 * Records, for three sources, whether access has been granted and a page URL for each. The three
 * *Flg fields use "0" and "1" as their comments state, stored as strings. Each *H5url field pairs
 * with the flag that shares its prefix.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class OnlineShopCredit implements Serializable {

    private String taobaoFlg;// 淘宝标识 0：未授权、1：已授权

    private String jdFlg;// 京东标识 0：未授权、1：已授权

    private String operatorFlg;// 手机通话记录标识 0：未授权、1：已授权

    /**
     * No field here is checked against or derived from another, so a flag of "1" does not require
     * the matching URL to be set.
     */
    private String jdH5url;

    private String taobaoH5url;

    private String operatorH5url;

    public String getTaobaoFlg() {
        return taobaoFlg;
    }

    public void setTaobaoFlg(String taobaoFlg) {
        this.taobaoFlg = taobaoFlg;
    }

    public String getJdFlg() {
        return jdFlg;
    }

    public void setJdFlg(String jdFlg) {
        this.jdFlg = jdFlg;
    }

    public String getJdH5url() {
        return jdH5url;
    }

    public void setJdH5url(String jdH5url) {
        this.jdH5url = jdH5url;
    }

    public String getTaobaoH5url() {
        return taobaoH5url;
    }

    public void setTaobaoH5url(String taobaoH5url) {
        this.taobaoH5url = taobaoH5url;
    }

    public String getOperatorFlg() {
        return operatorFlg;
    }

    public void setOperatorFlg(String operatorFlg) {
        this.operatorFlg = operatorFlg;
    }

    public String getOperatorH5url() {
        return operatorH5url;
    }

    public void setOperatorH5url(String operatorH5url) {
        this.operatorH5url = operatorH5url;
    }
}
