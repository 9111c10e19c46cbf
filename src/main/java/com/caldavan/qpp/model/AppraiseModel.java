/*
 * Carries one evaluation record as fields with plain accessors: user name, content, id, times and
 * applied amount as Strings, an int level and a nested list of MaterialItemModel.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

public class AppraiseModel implements Serializable {

    private String comApplyAmount;

    private String comEvaluateUserName;
    private String comApplyTime;
    private String comEvaluateId;
    private String comEvaluateContent;
    private String comEvaluateTime;

    /**
     * comEvaluateLevel is a primitive int, so it reads 0, not null, when never set or absent from
     * the data; a missing level cannot be told apart from an explicit 0.
     */
    private int comEvaluateLevel;
    /**
     * The list is stored and returned by reference, so changes made through getComEvaluateList
     * affect this object; it is null until set, and Java serialization of the object also needs
     * the list's runtime class and its elements to be serializable.
     */
    private List<MaterialItemModel> comEvaluateList;

    public String getComEvaluateUserName() {
        return comEvaluateUserName;
    }

    public void setComEvaluateUserName(String comEvaluateUserName) {
        this.comEvaluateUserName = comEvaluateUserName;
    }

    public String getComApplyTime() {
        return comApplyTime;
    }

    public void setComApplyTime(String comApplyTime) {
        this.comApplyTime = comApplyTime;
    }

    public String getComEvaluateId() {
        return comEvaluateId;
    }

    public void setComEvaluateId(String comEvaluateId) {
        this.comEvaluateId = comEvaluateId;
    }

    public String getComEvaluateContent() {
        return comEvaluateContent;
    }

    public void setComEvaluateContent(String comEvaluateContent) {
        this.comEvaluateContent = comEvaluateContent;
    }

    public String getComEvaluateTime() {
        return comEvaluateTime;
    }

    public void setComEvaluateTime(String comEvaluateTime) {
        this.comEvaluateTime = comEvaluateTime;
    }

    public String getComApplyAmount() {
        return comApplyAmount;
    }

    public void setComApplyAmount(String comApplyAmount) {
        this.comApplyAmount = comApplyAmount;
    }

    public int getComEvaluateLevel() {
        return comEvaluateLevel;
    }

    public void setComEvaluateLevel(int comEvaluateLevel) {
        this.comEvaluateLevel = comEvaluateLevel;
    }

    public List<MaterialItemModel> getComEvaluateList() {
        return comEvaluateList;
    }

    public void setComEvaluateList(List<MaterialItemModel> comEvaluateList) {
        this.comEvaluateList = comEvaluateList;
    }
}
