/*
 * Reuses one class for both the label response and its entries. The top-level object fills the two
 * lists and leaves labelId and labelName null, while each entry fills those and leaves its own
 * lists null.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Review labels. As the GetEvaluateLable result it carries the good and bad label lists; as a list
 * element it is one label. select is kept on the client only (the server does not send it).
 */
public class CommentLabelModel implements Serializable {

    private List<CommentLabelModel> goodLabelList; // 好评标签
    private List<CommentLabelModel> badLabelList; // 差评标签

    private String labelId;
    private String labelName;
    /**
     * Starts false for every new object, so a freshly parsed list has nothing selected until
     * setSelect changes it.
     */
    private boolean select;

    public List<CommentLabelModel> getGoodLabelList() {
        return goodLabelList;
    }

    public void setGoodLabelList(List<CommentLabelModel> goodLabelList) {
        this.goodLabelList = goodLabelList;
    }

    public List<CommentLabelModel> getBadLabelList() {
        return badLabelList;
    }

    public void setBadLabelList(List<CommentLabelModel> badLabelList) {
        this.badLabelList = badLabelList;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
