/*
 * Carries the three values the wizard starts from, all as strings.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * Name, ID card and type for the apply-with-profile wizard (GetFinishInfomation).
 */
public class FinishInformationModel implements Serializable {

    private String userName;
    private String idCard;
    /**
     * typeId is a String here but an int in InformationModel and MyLoanInformation, so moving it
     * between them needs a conversion.
     */
    private String typeId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
