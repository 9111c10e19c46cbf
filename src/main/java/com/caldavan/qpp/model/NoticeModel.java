/*
 * Plain serializable bean holding two strings, comId and noticeContent. Each setter stores the
 * value as given and each getter returns it unchanged, with no checks on either.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * A home-page notice line and the product it opens.
 */
public class NoticeModel implements Serializable {

    private String comId;
    private String noticeContent;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }
}
