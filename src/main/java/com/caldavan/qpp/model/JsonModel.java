/*
 * Groups nineteen named lists of InformationModel entries into one Serializable holder, each
 * reached through its own getter and setter pair. Nothing connects the lists to one another, and
 * each stays null until its setter runs, so callers must check for null before iterating. Getters
 * hand back the stored list reference and setters keep the reference passed in. Changes made to a
 * list through either side therefore show up in this object too.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's declared members. Adding,
 * removing or retyping a list or accessor changes that value, and instances serialized before the
 * change then fail to deserialize with InvalidClassException.
 */
public class JsonModel implements Serializable {

    /**
     * Upper-case names survive JavaBean introspection unchanged. Because the first two letters are
     * capitals, getCOMPANY_TYPE yields the property name COMPANY_TYPE rather than a lower-cased
     * form, so introspection-based tools see the same spelling as the field.
     */
    private List<InformationModel> COMPANY_TYPE;//公司类型
    private List<InformationModel> COMPANY_POSITION;
    private List<InformationModel> COMPANY_SHARE;//股权占比
    private List<InformationModel> COMPANY_BUSINESS;//公司经营场所
    private List<InformationModel> COMPANY_LICENSE;//营业执照
    private List<InformationModel> COMPANY_DURATION;//公司成立时间
    private List<InformationModel> MY_HOUSE;//房产
    private List<InformationModel> MY_CAR;//车产
    private List<InformationModel> CAR_DURATION;
    private List<InformationModel> LIVE_TYPE;//居住类型
    private List<InformationModel> LIVE_DURATION;//居住时长
    private List<InformationModel> MARRIAGE;//婚姻状况
    private List<InformationModel> LOAN_USE;//贷款用途1
    private List<InformationModel> CREDIT_RECORD;//征信记录
    private List<InformationModel> EDUCATION_TYPE;//学历
    private List<InformationModel> COMMODITY_TYPE1;//已选细状分类
    private List<InformationModel> SORT_TYPE;//排序分类
    private List<InformationModel> LOAN_AMOUNT;
    private List<InformationModel>APP_REGIST_SOURCE;

    /**
     * Returns the list held by this object, not a copy, so sorting or removing entries here
     * changes what every later caller sees.
     */
    public List<InformationModel> getCOMPANY_TYPE() {
        return COMPANY_TYPE;
    }

    /**
     * Keeps the caller's list itself. If that list is unmodifiable, later add or remove calls
     * through getCOMPANY_TYPE throw UnsupportedOperationException, and passing null clears the
     * field.
     */
    public void setCOMPANY_TYPE(List<InformationModel> COMPANY_TYPE) {
        this.COMPANY_TYPE = COMPANY_TYPE;
    }

    public List<InformationModel> getCOMPANY_POSITION() {
        return COMPANY_POSITION;
    }

    public void setCOMPANY_POSITION(List<InformationModel> COMPANY_POSITION) {
        this.COMPANY_POSITION = COMPANY_POSITION;
    }

    public List<InformationModel> getCOMPANY_SHARE() {
        return COMPANY_SHARE;
    }

    public void setCOMPANY_SHARE(List<InformationModel> COMPANY_SHARE) {
        this.COMPANY_SHARE = COMPANY_SHARE;
    }

    public List<InformationModel> getCOMPANY_BUSINESS() {
        return COMPANY_BUSINESS;
    }

    public void setCOMPANY_BUSINESS(List<InformationModel> COMPANY_BUSINESS) {
        this.COMPANY_BUSINESS = COMPANY_BUSINESS;
    }

    public List<InformationModel> getCOMPANY_LICENSE() {
        return COMPANY_LICENSE;
    }

    public void setCOMPANY_LICENSE(List<InformationModel> COMPANY_LICENSE) {
        this.COMPANY_LICENSE = COMPANY_LICENSE;
    }

    public List<InformationModel> getCOMPANY_DURATION() {
        return COMPANY_DURATION;
    }

    public void setCOMPANY_DURATION(List<InformationModel> COMPANY_DURATION) {
        this.COMPANY_DURATION = COMPANY_DURATION;
    }

    public List<InformationModel> getMY_HOUSE() {
        return MY_HOUSE;
    }

    public void setMY_HOUSE(List<InformationModel> MY_HOUSE) {
        this.MY_HOUSE = MY_HOUSE;
    }

    public List<InformationModel> getMY_CAR() {
        return MY_CAR;
    }

    public void setMY_CAR(List<InformationModel> MY_CAR) {
        this.MY_CAR = MY_CAR;
    }

    public List<InformationModel> getCAR_DURATION() {
        return CAR_DURATION;
    }

    public void setCAR_DURATION(List<InformationModel> CAR_DURATION) {
        this.CAR_DURATION = CAR_DURATION;
    }

    public List<InformationModel> getLIVE_TYPE() {
        return LIVE_TYPE;
    }

    public void setLIVE_TYPE(List<InformationModel> LIVE_TYPE) {
        this.LIVE_TYPE = LIVE_TYPE;
    }

    public List<InformationModel> getLIVE_DURATION() {
        return LIVE_DURATION;
    }

    public void setLIVE_DURATION(List<InformationModel> LIVE_DURATION) {
        this.LIVE_DURATION = LIVE_DURATION;
    }

    public List<InformationModel> getMARRIAGE() {
        return MARRIAGE;
    }

    public void setMARRIAGE(List<InformationModel> MARRIAGE) {
        this.MARRIAGE = MARRIAGE;
    }

    public List<InformationModel> getLOAN_USE() {
        return LOAN_USE;
    }

    public void setLOAN_USE(List<InformationModel> LOAN_USE) {
        this.LOAN_USE = LOAN_USE;
    }

    public List<InformationModel> getCREDIT_RECORD() {
        return CREDIT_RECORD;
    }

    public void setCREDIT_RECORD(List<InformationModel> CREDIT_RECORD) {
        this.CREDIT_RECORD = CREDIT_RECORD;
    }

    public List<InformationModel> getEDUCATION_TYPE() {
        return EDUCATION_TYPE;
    }

    public void setEDUCATION_TYPE(List<InformationModel> EDUCATION_TYPE) {
        this.EDUCATION_TYPE = EDUCATION_TYPE;
    }

    public List<InformationModel> getCOMMODITY_TYPE1() {
        return COMMODITY_TYPE1;
    }

    public void setCOMMODITY_TYPE1(List<InformationModel> COMMODITY_TYPE1) {
        this.COMMODITY_TYPE1 = COMMODITY_TYPE1;
    }

    public List<InformationModel> getSORT_TYPE() {
        return SORT_TYPE;
    }

    public void setSORT_TYPE(List<InformationModel> SORT_TYPE) {
        this.SORT_TYPE = SORT_TYPE;
    }

    public List<InformationModel> getLOAN_AMOUNT() {
        return LOAN_AMOUNT;
    }

    public void setLOAN_AMOUNT(List<InformationModel> LOAN_AMOUNT) {
        this.LOAN_AMOUNT = LOAN_AMOUNT;
    }

    /**
     * Follows the same pass-through pattern as the other pairs; the property name
     * APP_REGIST_SOURCE stays upper case for the same introspection reason as COMPANY_TYPE.
     */
    public List<InformationModel> getAPP_REGIST_SOURCE() {
        return APP_REGIST_SOURCE;
    }

    public void setAPP_REGIST_SOURCE(List<InformationModel> APP_REGIST_SOURCE) {
        this.APP_REGIST_SOURCE = APP_REGIST_SOURCE;
    }
}
