/*
 * Stores a district's name and zip code as text.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * A district (county) of assets/address.xml with its zip code.
 */
public class DistrictInfoModel implements Serializable {

    private String name;
    private String zipcode;

    /**
     * An empty constructor for filling through setters sits beside the two-argument one for
     * building a district in one call.
     */
    public DistrictInfoModel() {
    }

    public DistrictInfoModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
