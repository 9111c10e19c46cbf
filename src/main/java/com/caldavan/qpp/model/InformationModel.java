/*
 * Lets one parser type serve several responses. Each response fills only the fields of its shape
 * and leaves the rest null, or 0 for typeId, so code reading it must know which shape it
 * requested. The profile shape adds a run of section flags, one string per section.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * One bean in three roles: a choice item (name/value), a category (cateId/cateName), and the
 * profile with its section completion flags ("1" = done).
 */
public class InformationModel implements Serializable {

    /**
     * name and value belong to the choice-item shape; categories and the profile leave them null.
     */
    private String name;
    private String value;
    /**
     * cateId and cateName belong to the category shape.
     */
    private String cateId;
    private String cateName;
    /**
     * An int, so an absent typeId reads as 0 and cannot be told apart from a type coded 0;
     * FinishInformationModel keeps typeId as a String.
     */
    private int typeId;
    private String userName;
    private String idCard;
    /**
     * Test each flag with "1".equals(flag), which also counts a null flag as not done.
     */
    private String creditFlg;
    private String schoolFlg;
    private String familyFlg;
    private String otherFlg;
    /**
     * Same name as HourseModel.houseFlg, which holds a MY_HOUSE choice; here it is a section flag,
     * so values from the two must not be mixed.
     */
    private String houseFlg;
    /**
     * Likewise MyLoanInformation.carFlg holds a MY_CAR choice, not this section flag.
     */
    private String carFlg;
    private String picUploadFlg;
    private String bankCardFlg;
    private String workFlg;
    private String companyFlg;
    private String operatorFlg;
    private String onlineCreditFlg;
    /**
     * MyLoanInformation also has a socialSecurityFlg; here it is the section flag of the profile
     * shape.
     */
    private String socialSecurityFlg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Takes int, so code coming from FinishInformationModel must parse its String typeId first;
     * Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCreditFlg() {
        return creditFlg;
    }

    public void setCreditFlg(String creditFlg) {
        this.creditFlg = creditFlg;
    }

    public String getSchoolFlg() {
        return schoolFlg;
    }

    public void setSchoolFlg(String schoolFlg) {
        this.schoolFlg = schoolFlg;
    }

    public String getFamilyFlg() {
        return familyFlg;
    }

    public void setFamilyFlg(String familyFlg) {
        this.familyFlg = familyFlg;
    }

    public String getOtherFlg() {
        return otherFlg;
    }

    public void setOtherFlg(String otherFlg) {
        this.otherFlg = otherFlg;
    }

    public String getHouseFlg() {
        return houseFlg;
    }

    public void setHouseFlg(String houseFlg) {
        this.houseFlg = houseFlg;
    }

    public String getCarFlg() {
        return carFlg;
    }

    public void setCarFlg(String carFlg) {
        this.carFlg = carFlg;
    }

    public String getPicUploadFlg() {
        return picUploadFlg;
    }

    public void setPicUploadFlg(String picUploadFlg) {
        this.picUploadFlg = picUploadFlg;
    }

    public String getBankCardFlg() {
        return bankCardFlg;
    }

    public void setBankCardFlg(String bankCardFlg) {
        this.bankCardFlg = bankCardFlg;
    }

    public String getWorkFlg() {
        return workFlg;
    }

    public void setWorkFlg(String workFlg) {
        this.workFlg = workFlg;
    }

    public String getCompanyFlg() {
        return companyFlg;
    }

    public void setCompanyFlg(String companyFlg) {
        this.companyFlg = companyFlg;
    }

    public String getOperatorFlg() {
        return operatorFlg;
    }

    public void setOperatorFlg(String operatorFlg) {
        this.operatorFlg = operatorFlg;
    }

    public String getOnlineCreditFlg() {
        return onlineCreditFlg;
    }

    public void setOnlineCreditFlg(String onlineCreditFlg) {
        this.onlineCreditFlg = onlineCreditFlg;
    }

    public String getSocialSecurityFlg() {
        return socialSecurityFlg;
    }

    public void setSocialSecurityFlg(String socialSecurityFlg) {
        this.socialSecurityFlg = socialSecurityFlg;
    }
}
