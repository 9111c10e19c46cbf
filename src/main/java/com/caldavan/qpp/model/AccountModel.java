/*
 * Holds an account summary as plain String fields with paired getters and setters and no logic of
 * its own. Amounts, counts and flags are all kept as text, so readers must handle null and parse
 * values before comparing or doing arithmetic. Nothing is validated or derived here; an instance
 * returns whatever was set or deserialized into it, with every field null until then.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets whole instances be written with Java serialization, for example
 * into an Intent extra; every field is a String, which is serializable itself.
 */
public class AccountModel implements Serializable {


    private String applyRecordMap;//进度中的消息
    private String applyReName;//上面显示的“名称”
    /**
     * availableCredit, creditLimit and haveUsedLimit are stored independently: with creditLimit
     * "5000" and haveUsedLimit "1200", availableCredit is not computed as "3800" here and holds
     * only what was set.
     */
    private String availableCredit;//可用额度
    /**
     * If balance holds a decimal such as "12.50", Integer.parseInt throws on it, so such values
     * need Double or BigDecimal parsing.
     */
    private String balance;//余额
    private String calculatorLink;
    private String creditLimit;//总额度
    private String getOfferLink;//面签指导
    private String haveUsedLimit;//已用额度
    private String headPic;
    private String idCard;
    private String loanButlerLink;//进度链接
    /**
     * managerFlg and wechatFlg are String flags, not booleans, so tests must compare text with
     * equals and allow for null.
     */
    private String managerFlg;
    private String mobile;
    private String messageLink;//消息页面链接
    private String name;
    private String pointsExchangeLink;
    private String questionLink;//填写问题
    /**
     * redBagCount and unreadMessageCnt are counts kept as text; Integer.parseInt throws
     * NumberFormatException on null or an empty string, so check them before parsing.
     */
    private String redBagCount;
    private String redBagLink;
    private String redPacketGuideLink;//红包使用指南链接
    private String unreadMessageCnt;//新的消息个数
    private String websiteTel;
    private String acceptMessage;//重点提示
    private String waitAmount;//待确认红包钱数
    private String wechatFlg;

    private String aboutUsLink;//关于我们
    private String activityRulesLink;


    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getWechatFlg() {
        return wechatFlg;
    }

    public void setWechatFlg(String wechatFlg) {
        this.wechatFlg = wechatFlg;
    }

    public String getAcceptMessage() {
        return acceptMessage;
    }

    public void setAcceptMessage(String acceptMessage) {
        this.acceptMessage = acceptMessage;
    }

    public String getWaitAmount() {
        return waitAmount;
    }

    public void setWaitAmount(String waitAmount) {
        this.waitAmount = waitAmount;
    }

    public String getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(String waitCount) {
        this.waitCount = waitCount;
    }

    public String getRedBagCount() {
        return redBagCount;
    }

    public void setRedBagCount(String redBagCount) {
        this.redBagCount = redBagCount;
    }

    /**
     * Declared after its accessors, which Java permits; moving it changes nothing.
     */
    private String waitCount;//待确认红包个数

    public String getApplyRecordMap() {
        return applyRecordMap;
    }

    public void setApplyRecordMap(String applyRecordMap) {
        this.applyRecordMap = applyRecordMap;
    }

    public String getQuestionLink() {
        return questionLink;
    }

    public void setQuestionLink(String questionLink) {
        this.questionLink = questionLink;
    }

    public String getCalculatorLink() {
        return calculatorLink;
    }

    public void setCalculatorLink(String calculatorLink) {
        this.calculatorLink = calculatorLink;
    }

    /**
     * Named getGetOfferLink because the field itself is getOfferLink; bean-style tools derive the
     * property name getOfferLink from this accessor.
     */
    public String getGetOfferLink() {
        return getOfferLink;
    }

    public void setGetOfferLink(String getOfferLink) {
        this.getOfferLink = getOfferLink;
    }

    public String getRedBagLink() {
        return redBagLink;
    }

    public void setRedBagLink(String redBagLink) {
        this.redBagLink = redBagLink;
    }

    public String getRedPacketGuideLink() {
        return redPacketGuideLink;
    }

    public void setRedPacketGuideLink(String redPacketGuideLink) {
        this.redPacketGuideLink = redPacketGuideLink;
    }

    public String getLoanButlerLink() {
        return loanButlerLink;
    }

    public void setLoanButlerLink(String loanButlerLink) {
        this.loanButlerLink = loanButlerLink;
    }

    public String getPointsExchangeLink() {
        return pointsExchangeLink;
    }

    public void setPointsExchangeLink(String pointsExchangeLink) {
        this.pointsExchangeLink = pointsExchangeLink;
    }

    public String getManagerFlg() {
        return managerFlg;
    }

    public void setManagerFlg(String managerFlg) {
        this.managerFlg = managerFlg;
    }

    public String getUnreadMessageCnt() {
        return unreadMessageCnt;
    }

    public void setUnreadMessageCnt(String unreadMessageCnt) {
        this.unreadMessageCnt = unreadMessageCnt;
    }

    public String getMessageLink() {
        return messageLink;
    }

    public void setMessageLink(String messageLink) {
        this.messageLink = messageLink;
    }

    public String getAboutUsLink() {
        return aboutUsLink;
    }

    public void setAboutUsLink(String aboutUsLink) {
        this.aboutUsLink = aboutUsLink;
    }

    public String getActivityRulesLink() {
        return activityRulesLink;
    }

    public void setActivityRulesLink(String activityRulesLink) {
        this.activityRulesLink = activityRulesLink;
    }

    public String getApplyReName() {
        return applyReName;
    }

    public void setApplyReName(String applyReName) {
        this.applyReName = applyReName;
    }

    public String getWebsiteTel() {
        return websiteTel;
    }

    public void setWebsiteTel(String websiteTel) {
        this.websiteTel = websiteTel;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getHaveUsedLimit() {
        return haveUsedLimit;
    }

    public void setHaveUsedLimit(String haveUsedLimit) {
        this.haveUsedLimit = haveUsedLimit;
    }

    public String getAvailableCredit() {
        return availableCredit;
    }

    public void setAvailableCredit(String availableCredit) {
        this.availableCredit = availableCredit;
    }
}
