/*
 * Holds seven String fields (idCardFront, idCardBack, idCardHead, housePic, carPic, facePic and
 * uploadedPath) with plain getters and setters and no logic.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class DocementsModel implements Serializable {
    private String idCardFront;
    private String idCardBack;
    private String idCardHead;
    private String housePic;
    private String carPic;
    private String facePic;

    /**
     * uploadedPath stands apart from the six picture fields; setting it updates none of them, and
     * no field is checked for null or emptiness here.
     */
    private String uploadedPath;

    public String getIdCardFront() {
        return idCardFront;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public String getIdCardHead() {
        return idCardHead;
    }

    public void setIdCardHead(String idCardHead) {
        this.idCardHead = idCardHead;
    }

    public String getHousePic() {
        return housePic;
    }

    public void setHousePic(String housePic) {
        this.housePic = housePic;
    }

    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    public String getFacePic() {
        return facePic;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public String getUploadedPath() {
        return uploadedPath;
    }

    public void setUploadedPath(String uploadedPath) {
        this.uploadedPath = uploadedPath;
    }
}
