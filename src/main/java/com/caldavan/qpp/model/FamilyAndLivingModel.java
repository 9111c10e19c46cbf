/*
 * Carries the saved family-and-living answers: a marriage choice id, the current home as province,
 * city and address, live type and live duration ids, and the domicile as province and city. All
 * values are strings exactly as sent, and no field checks that a city belongs to its province.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * Family and living form data (GetFamilyAndLiving). Provinces are 1-based indexes of address.xml,
 * cities its city ids.
 */
public class FamilyAndLivingModel implements Serializable {

    private String marriageId; // MARRIAGE
    private String liveProvince;
    private String liveCity;
    /**
     * Free-text address, the only value here not tied to a choice group or to address.xml.
     */
    private String liveAddress;
    private String liveTypeId; // LIVE_TYPE
    private String liveDurationId; // LIVE_DURATION
    /**
     * The domicile pair is independent of the live pair, so either may be null while the other is
     * set.
     */
    private String domicileProvince;
    private String domicileCity;

    public String getMarriageId() {
        return marriageId;
    }

    public void setMarriageId(String marriageId) {
        this.marriageId = marriageId;
    }

    public String getLiveProvince() {
        return liveProvince;
    }

    public void setLiveProvince(String liveProvince) {
        this.liveProvince = liveProvince;
    }

    public String getLiveCity() {
        return liveCity;
    }

    public void setLiveCity(String liveCity) {
        this.liveCity = liveCity;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public String getLiveTypeId() {
        return liveTypeId;
    }

    public void setLiveTypeId(String liveTypeId) {
        this.liveTypeId = liveTypeId;
    }

    public String getLiveDurationId() {
        return liveDurationId;
    }

    public void setLiveDurationId(String liveDurationId) {
        this.liveDurationId = liveDurationId;
    }

    public String getDomicileProvince() {
        return domicileProvince;
    }

    public void setDomicileProvince(String domicileProvince) {
        this.domicileProvince = domicileProvince;
    }

    public String getDomicileCity() {
        return domicileCity;
    }

    public void setDomicileCity(String domicileCity) {
        this.domicileCity = domicileCity;
    }
}
