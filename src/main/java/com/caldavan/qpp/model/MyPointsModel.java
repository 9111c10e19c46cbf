/*
 * Carries a points summary as strings: a total, four reward amounts, two task counts and three
 * links. Each getter returns exactly what its setter stored, with no parsing or defaults. Numeric
 * values therefore stay text, and a null means the value was never set.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class MyPointsModel implements Serializable {

    /**
     * Kept as a String, so any arithmetic or comparison needs parsing by the caller. Nothing here
     * ties it to the four reward fields below; for example, rewards of 10, 20, 30 and 40 beside a
     * total of 90 are stored as given.
     */
    private String pointsCount; // 积分总数

    private String registPoint; // 注册奖励积分

    private String invitePoint; // 邀请好友奖励

    private String evaluatePoint; // 机构评价奖励

    private String applyPoint; // 贷款申请奖励

    private String pointsRecordLink; // 积分明细跳转链接

    /**
     * applyTaskCount and eveTaskCount hold counts of tasks, while the four point fields above hold
     * reward amounts; all of them are strings.
     */
    private String applyTaskCount; // 申请贷款次数

    private String eveTaskCount; // 机构评价数

    /**
     * pointsExchangeLink, activityRulesLink and pointsRecordLink are stored as given, and nothing
     * here checks their form.
     */
    private String pointsExchangeLink; // 积分兑换链接

    private String activityRulesLink; // 活动规则链接

    public String getPointsCount() {
        return pointsCount;
    }

    public void setPointsCount(String pointsCount) {
        this.pointsCount = pointsCount;
    }

    public String getRegistPoint() {
        return registPoint;
    }

    public void setRegistPoint(String registPoint) {
        this.registPoint = registPoint;
    }

    public String getInvitePoint() {
        return invitePoint;
    }

    public void setInvitePoint(String invitePoint) {
        this.invitePoint = invitePoint;
    }

    public String getEvaluatePoint() {
        return evaluatePoint;
    }

    public void setEvaluatePoint(String evaluatePoint) {
        this.evaluatePoint = evaluatePoint;
    }

    public String getApplyPoint() {
        return applyPoint;
    }

    public void setApplyPoint(String applyPoint) {
        this.applyPoint = applyPoint;
    }

    public String getPointsRecordLink() {
        return pointsRecordLink;
    }

    public void setPointsRecordLink(String pointsRecordLink) {
        this.pointsRecordLink = pointsRecordLink;
    }

    public String getEveTaskCount() {
        return eveTaskCount;
    }

    public void setEveTaskCount(String eveTaskCount) {
        this.eveTaskCount = eveTaskCount;
    }

    public String getApplyTaskCount() {
        return applyTaskCount;
    }

    public void setApplyTaskCount(String applyTaskCount) {
        this.applyTaskCount = applyTaskCount;
    }

    public String getPointsExchangeLink() {
        return pointsExchangeLink;
    }

    public void setPointsExchangeLink(String pointsExchangeLink) {
        this.pointsExchangeLink = pointsExchangeLink;
    }

    public String getActivityRulesLink() {
        return activityRulesLink;
    }

    public void setActivityRulesLink(String activityRulesLink) {
        this.activityRulesLink = activityRulesLink;
    }

}
