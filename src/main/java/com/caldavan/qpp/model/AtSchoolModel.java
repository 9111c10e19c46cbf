/*
 * Carries the school name and join date that prefill the school form.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * School form data (GetAtSchoolInfo).
 */
public class AtSchoolModel implements Serializable {

    private String schoolName;
    /**
     * Text date in whatever format the server sends; no Date type or parsing is used.
     */
    private String joinSchoolDate;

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
}
