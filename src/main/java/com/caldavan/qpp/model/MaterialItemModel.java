/*
 * One label text with an optional count.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * A labelled item: an apply condition, a reference material or a review label (with its count).
 */
public class MaterialItemModel implements Serializable {

    private String labelName;
    /**
     * Null unless set, so lists without counts leave it empty; it is text, so parse it before
     * arithmetic.
     */
    private String labelCount;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(String labelCount) {
        this.labelCount = labelCount;
    }
}
