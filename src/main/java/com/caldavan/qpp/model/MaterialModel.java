/*
 * Holds material data for one view: a chart string plus two lists of MaterialItemModel entries,
 * kept under applyConditionList and referenceMaterialList. The getters and setters store and
 * return the same references without copying them. Every field stays null until its setter is
 * called.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

public class MaterialModel implements Serializable {

    private String chart;

    private List<MaterialItemModel> applyConditionList;

    private List<MaterialItemModel> referenceMaterialList;

    public String getChart() {
        return chart;
    }

    public void setChart(String chart) {
        this.chart = chart;
    }

    public List<MaterialItemModel> getApplyConditionList() {
        return applyConditionList;
    }

    public void setApplyConditionList(List<MaterialItemModel> applyConditionList) {
        this.applyConditionList = applyConditionList;
    }

    public List<MaterialItemModel> getReferenceMaterialList() {
        return referenceMaterialList;
    }

    public void setReferenceMaterialList(List<MaterialItemModel> referenceMaterialList) {
        this.referenceMaterialList = referenceMaterialList;
    }

}
