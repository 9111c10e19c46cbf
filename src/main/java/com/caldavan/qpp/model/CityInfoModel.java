/*
 * Holds one city read from the address file: its id, its name and the districts under it.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

/**
 * A city of assets/address.xml with its districts.
 */
public class CityInfoModel implements Serializable {

    private String id;
    private String name;
    /**
     * Null until setDistrictList runs; callers should treat null like a city without districts.
     */
    private List<DistrictInfoModel> districtList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictInfoModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictInfoModel> districtList) {
        this.districtList = districtList;
    }
}
