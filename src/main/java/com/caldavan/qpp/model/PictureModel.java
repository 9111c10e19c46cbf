/*
 * Serializable bean holding two strings, picPath for the banner image and picLinkUrl for its link.
 * The accessors only store and return them, so none of the link forms are parsed here.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * A home banner: image URL and link (http://, prod://id or cate://id).
 */
public class PictureModel implements Serializable {

    private String picPath;
    private String picLinkUrl;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicLinkUrl() {
        return picLinkUrl;
    }

    public void setPicLinkUrl(String picLinkUrl) {
        this.picLinkUrl = picLinkUrl;
    }
}
