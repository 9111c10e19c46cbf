/*
 * Holds company details as String fields with plain getters and setters: province and city, a
 * detailed address, several id fields, privateJournal and publicJournal, plus personal status and
 * share ids. No field is checked or tied to another, so which ones apply in a given case is
 * decided by the code that fills and reads them.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class CompanyInfoModel implements Serializable {

    //基本信息
    private String companyAddressProvince;// 企业信息
    private String companyAddressCity;// 企业信息

    /**
     * Accessors appear before their fields; field order in the file has no effect on behaviour.
     */
    public String getCompanyTypeId() {
        return companyTypeId;
    }

    public void setCompanyTypeId(String companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getPrivateJournal() {
        return privateJournal;
    }

    public void setPrivateJournal(String privateJournal) {
        this.privateJournal = privateJournal;
    }

    public String getPublicJournal() {
        return publicJournal;
    }

    public void setPublicJournal(String publicJournal) {
        this.publicJournal = publicJournal;
    }


    public String getCompanyAddressProvince() {
        return companyAddressProvince;
    }

    public void setCompanyAddressProvince(String companyAddressProvince) {
        this.companyAddressProvince = companyAddressProvince;
    }

    public String getCompanyAddressCity() {
        return companyAddressCity;
    }

    public void setCompanyAddressCity(String companyAddressCity) {
        this.companyAddressCity = companyAddressCity;
    }

    //详细地址
    private String companyRealAddress;// 企业信息  （自行运营）
    //企业信息
    private String companyTypeId;// 企业信息
    /**
     * The id fields are Strings, so a value such as "01" keeps its leading zero and should be
     * compared with equals rather than parsed.
     */
    private String businessId;// 企业信息（非自行运营）
    private String licenseId;// 企业信息（营业执照）
    private String termId;// 企业信息
    private String privateJournal;// 企业信息（私营企业）
    private String publicJournal;// 企业信息（国有企业）


    //持股状态
    private String personalStatusId;// 企业信息

    /**
     * personalStatusId and personalShareId are independent Strings; nothing here requires a share
     * id when a status id is set.
     */
    public String getPersonalStatusId() {
        return personalStatusId;
    }

    public void setPersonalStatusId(String personalStatusId) {
        this.personalStatusId = personalStatusId;
    }

    public String getPersonalShareId() {
        return personalShareId;
    }

    public void setPersonalShareId(String personalShareId) {
        this.personalShareId = personalShareId;
    }

    //持股比例
    private String personalShareId;// 企业信息

    public String getCompanyRealAddress() {
        return companyRealAddress;
    }

    public void setCompanyRealAddress(String companyRealAddress) {
        this.companyRealAddress = companyRealAddress;
    }



}
