/*
 * Holds one home screen's data: an unread-message count and message link as Strings, plus lists of
 * NoticeModel, PictureModel and LoanModel entries, each with a plain getter and setter.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

public class HomeModel implements Serializable{

    private String unreadMessageCnt;//未读消息
    /**
     * Each list is stored and returned by reference and stays null until set, so callers should
     * check for null before iterating.
     */
    private List<NoticeModel> noticeList;
    private List<PictureModel> pictureList;//轮播图
    private List<LoanModel> hotCommList;
    private String messageLink;

    public String getUnreadMessageCnt() {
        return unreadMessageCnt;
    }

    public void setUnreadMessageCnt(String unreadMessageCnt) {
        this.unreadMessageCnt = unreadMessageCnt;
    }

    public List<NoticeModel> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeModel> noticeList) {
        this.noticeList = noticeList;
    }

    public List<PictureModel> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PictureModel> pictureList) {
        this.pictureList = pictureList;
    }

    public List<LoanModel> getHotCommList() {
        return hotCommList;
    }

    public void setHotCommList(List<LoanModel> hotCommList) {
        this.hotCommList = hotCommList;
    }

    public String getMessageLink() {
        return messageLink;
    }

    public void setMessageLink(String messageLink) {
        this.messageLink = messageLink;
    }
}
