/*
 * Holds five text values for an invite screen behind plain getters and setters, with no logic or
 * validation between any of them.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class InviteModel implements Serializable {

    /**
     * Stored as a String, so any arithmetic on this amount or on the person count below needs
     * parsing first. An unset value reads as null rather than zero, so callers must handle that
     * case too.
     */
    private String inviteAmountCount;//累计奖励金额
    private String invitePersonCount;//邀请人数
    private String inviteLink;//分享链接
    private String inviteNotice;//规则说明
    private String inviteContent;//分享内容

    public String getInviteAmountCount() {
        return inviteAmountCount;
    }

    public void setInviteAmountCount(String inviteAmountCount) {
        this.inviteAmountCount = inviteAmountCount;
    }

    public String getInvitePersonCount() {
        return invitePersonCount;
    }

    public void setInvitePersonCount(String invitePersonCount) {
        this.invitePersonCount = invitePersonCount;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink;
    }

    public String getInviteNotice() {
        return inviteNotice;
    }

    public void setInviteNotice(String inviteNotice) {
        this.inviteNotice = inviteNotice;
    }

    public String getInviteContent() {
        return inviteContent;
    }

    public void setInviteContent(String inviteContent) {
        this.inviteContent = inviteContent;
    }
}
