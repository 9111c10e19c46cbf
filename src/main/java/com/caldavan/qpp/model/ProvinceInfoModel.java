/*
 * Serializable bean for one province: its id, its name and its cities as a list of CityInfoModel.
 * The setter keeps the list reference it is given, so changes made through getCityList show in the
 * bean.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

/**
 * A province of assets/address.xml with its cities.
 */
public class ProvinceInfoModel implements Serializable {

    private String id;
    private String name;
    private List<CityInfoModel> cityList;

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

    public List<CityInfoModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityInfoModel> cityList) {
        this.cityList = cityList;
    }
}
