/*
 * Carries the stored answers that prefill the loan-matching questionnaire: a numeric typeId,
 * identity and contact data, income, school name and join date, three yes/no style flags, two
 * place pairs and a MY_CAR choice. Apart from typeId every value is a string that stays null until
 * set, so a missing answer and an empty one differ.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * The stored profile as the loan-matching questionnaire reads it (GetLoanInfo).
 */
public class MyLoanInformation implements Serializable {

    /**
     * An int, so an absent typeId reads as 0; FinishInformationModel keeps typeId as a String.
     */
    private int typeId;
    /**
     * Mobile, idCard and userName are stored as given; nothing here validates them.
     */
    private String mobile;
    private String idCard;
    private String userName;
    /**
     * Income is text; parse it before comparing ranges, since "900" is greater than "1200" as
     * text.
     */
    private String income;
    private String schoolName;
    /**
     * Same text field as AtSchoolModel.joinSchoolDate; no parsing happens here.
     */
    private String joinSchoolDate;
    /**
     * Flags are string codes; compare them with equals, never ==.
     */
    private String socialSecurityFlg;
    private String accumulationFundFlg;
    private String creditCardFlg;
    /**
     * The city/province pair and the companyAddress pair are set independently, so either may be
     * null while the other holds values.
     */
    private String city;
    private String province;
    private String companyAddressCity;
    private String companyAddressProvince;
    private String carFlg; // MY_CAR

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getJoinSchoolDate() {
        return joinSchoolDate;
    }

    public void setJoinSchoolDate(String joinSchoolDate) {
        this.joinSchoolDate = joinSchoolDate;
    }

    public String getSocialSecurityFlg() {
        return socialSecurityFlg;
    }

    public void setSocialSecurityFlg(String socialSecurityFlg) {
        this.socialSecurityFlg = socialSecurityFlg;
    }

    public String getAccumulationFundFlg() {
        return accumulationFundFlg;
    }

    public void setAccumulationFundFlg(String accumulationFundFlg) {
        this.accumulationFundFlg = accumulationFundFlg;
    }

    public String getCreditCardFlg() {
        return creditCardFlg;
    }

    public void setCreditCardFlg(String creditCardFlg) {
        this.creditCardFlg = creditCardFlg;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCompanyAddressCity() {
        return companyAddressCity;
    }

    public void setCompanyAddressCity(String companyAddressCity) {
        this.companyAddressCity = companyAddressCity;
    }

    public String getCompanyAddressProvince() {
        return companyAddressProvince;
    }

    public void setCompanyAddressProvince(String companyAddressProvince) {
        this.companyAddressProvince = companyAddressProvince;
    }

    public String getCarFlg() {
        return carFlg;
    }

    public void setCarFlg(String carFlg) {
        this.carFlg = carFlg;
    }
}
