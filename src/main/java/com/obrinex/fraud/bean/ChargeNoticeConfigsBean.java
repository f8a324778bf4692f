package com.obrinex.fraud.bean;

import java.io.Serializable;
import java.util.List;

public class ChargeNoticeConfigsBean implements Serializable {

    /**
     * id and name have no accessors; callers read the public fields directly.
     */
    public int id;
    public String name;

    /** 有效期-起始日期 */
    public int effectiveDate;
    /** 有效期-终止日期 */
    public int endDate;
    /** 有效期-起始时间 */
    public int startTime;
    /** 有效期-终止时间 */
    public int endTime;
    /**
     * pullOut pairs with the pullOut* fields below, as putInto does with the putInto* fields. The
     * two groups match field for field, except putIntoAdType, which has no pullOut counterpart.
     */
    public boolean pullOut;
    /**
     * 弹出间隔
     */
    public int noticeInterval;
    /**
     * 边界点弹出展示时间
     */
    public int boundaryDisplayTime;

    /**
     * 倒计时关闭
     */
    public int countdownClose;
    /**
     * 优先级
     */
    public int priorLevel;

    /**
     * Missing keys leave these at 0, false or null, so code reading the strings must allow for
     * null.
     */
    public int putIntoLandingType;
    public String putIntoLandingUrl;
    public boolean putIntoButtonDynamic;
    public int putIntoAdType;
    public int putIntoAdId;
    public String putIntoButtonText;
    public String putIntoTitle;
    public String putIntoKeyword;
    public String putIntoButtonBackgroundColor;
    public String putIntoKeywordColor;
    public int putIntoDynamicWay;
    public int putIntoDynamicCircleTimes;
    public boolean putInto;
    public int putIntoResetInterval;
    /** 是否有效置卡 */
    public boolean putCardEffective;


    /** 通知展示样式 */
    public int noticeType;

    /** 再次展示间隔 */
    public int pullOutResetInterval;
    public String pullOutButtonBackgroundColor;
    public String pullOutButtonText;
    public int pullOutAdId;
    public int pullOutLandingType;
    public String pullOutLandingUrl;
    public boolean pullOutButtonDynamic;
    public String pullOutTitle;
    public String pullOutKeyword;
    public String pullOutKeywordColor;
    public int pullOutDynamicWay;
    public int pullOutDynamicCircleTimes;
    /**
     * 展示位置列表
     */
    public List<Integer> displayPlace;
    /** 屏蔽开发者选项 */
    public boolean blockDeveloper;
    /** 屏蔽开发者连接电脑 */
    public boolean blockDeveloperConnectComputer;
    /** app白名单 */
    public boolean isAppWhitelist;
    /**
     * These are only boolean switches; this class carries no blacklist contents.
     */
    public boolean openAppBlacklist;
    public boolean openImeiBlacklist;
    public boolean openPhoneBlacklist;


    /**
     * 延迟通知时间
     */
    public long delayNoticeTime;


    public int getBoundaryDisplayTime() {
        return boundaryDisplayTime;
    }

    public void setBoundaryDisplayTime(int boundaryDisplayTime) {
        this.boundaryDisplayTime = boundaryDisplayTime;
    }

    public int getCountdownClose() {
        return countdownClose;
    }

    public void setCountdownClose(int countdownClose) {
        this.countdownClose = countdownClose;
    }

    /**
     * This pair and isIsAppWhitelist/setIsAppWhitelist read and write the same field, so both need
     * changing together. Gson maps fields, not accessors, so the JSON key is the field name
     * "isAppWhitelist".
     */
    public boolean isAppWhitelist() {
        return isAppWhitelist;
    }

    public void setAppWhitelist(boolean appWhitelist) {
        isAppWhitelist = appWhitelist;
    }

    public boolean isPutInto() {
        return putInto;
    }

    public void setPutInto(boolean putInto) {
        this.putInto = putInto;
    }

    public int getPutIntoResetInterval() {
        return putIntoResetInterval;
    }

    public void setPutIntoResetInterval(int putIntoResetInterval) {
        this.putIntoResetInterval = putIntoResetInterval;
    }

    public int getNoticeInterval() {
        return noticeInterval;
    }

    public void setNoticeInterval(int noticeInterval) {
        this.noticeInterval = noticeInterval;
    }

    public boolean isPutCardEffective() {
        return putCardEffective;
    }

    public void setPutCardEffective(boolean putCardEffective) {
        this.putCardEffective = putCardEffective;
    }

    /**
     * Returns the parsed list itself, null when the key is absent, so changes made through it
     * alter this config.
     */
    public List<Integer> getDisplayPlace() {
        return displayPlace;
    }

    public void setDisplayPlace(List<Integer> displayPlace) {
        this.displayPlace = displayPlace;
    }

    /**
     * This is the only long timing field; every other interval and time in this class is an int.
     */
    public long getDelayNoticeTime() {
        return delayNoticeTime;
    }

    public void setDelayNoticeTime(long delayNoticeTime) {
        this.delayNoticeTime = delayNoticeTime;
    }

    public boolean isOpenAppBlacklist() {
        return openAppBlacklist;
    }

    public void setOpenAppBlacklist(boolean openAppBlacklist) {
        this.openAppBlacklist = openAppBlacklist;
    }

    public boolean isOpenImeiBlacklist() {
        return openImeiBlacklist;
    }

    public void setOpenImeiBlacklist(boolean openImeiBlacklist) {
        this.openImeiBlacklist = openImeiBlacklist;
    }

    public boolean isOpenPhoneBlacklist() {
        return openPhoneBlacklist;
    }

    public void setOpenPhoneBlacklist(boolean openPhoneBlacklist) {
        this.openPhoneBlacklist = openPhoneBlacklist;
    }

    public boolean isBlockDeveloper() {
        return blockDeveloper;
    }

    public void setBlockDeveloper(boolean blockDeveloper) {
        this.blockDeveloper = blockDeveloper;
    }

    public boolean isBlockDeveloperConnectComputer() {
        return blockDeveloperConnectComputer;
    }

    public void setBlockDeveloperConnectComputer(boolean blockDeveloperConnectComputer) {
        this.blockDeveloperConnectComputer = blockDeveloperConnectComputer;
    }

    public int getPriorLevel() {
        return priorLevel;
    }

    public void setPriorLevel(int priorLevel) {
        this.priorLevel = priorLevel;
    }

    /**
     * effectiveDate/endDate and startTime/endTime are plain ints stored as given; no range or
     * order check is made here.
     */
    public int getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(int effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isPullOut() {
        return pullOut;
    }

    public void setPullOut(boolean pullOut) {
        this.pullOut = pullOut;
    }

    public int getPullOutResetInterval() {
        return pullOutResetInterval;
    }

    public void setPullOutResetInterval(int pullOutResetInterval) {
        this.pullOutResetInterval = pullOutResetInterval;
    }

    public String getPullOutButtonBackgroundColor() {
        return pullOutButtonBackgroundColor;
    }

    public void setPullOutButtonBackgroundColor(String pullOutButtonBackgroundColor) {
        this.pullOutButtonBackgroundColor = pullOutButtonBackgroundColor;
    }

    public String getPullOutButtonText() {
        return pullOutButtonText;
    }

    public void setPullOutButtonText(String pullOutButtonText) {
        this.pullOutButtonText = pullOutButtonText;
    }

    public int getPullOutAdId() {
        return pullOutAdId;
    }

    public void setPullOutAdId(int pullOutAdId) {
        this.pullOutAdId = pullOutAdId;
    }

    public int getPullOutLandingType() {
        return pullOutLandingType;
    }

    public void setPullOutLandingType(int pullOutLandingType) {
        this.pullOutLandingType = pullOutLandingType;
    }

    public String getPullOutLandingUrl() {
        return pullOutLandingUrl;
    }

    public void setPullOutLandingUrl(String pullOutLandingUrl) {
        this.pullOutLandingUrl = pullOutLandingUrl;
    }

    public boolean isPullOutButtonDynamic() {
        return pullOutButtonDynamic;
    }

    public void setPullOutButtonDynamic(boolean pullOutButtonDynamic) {
        this.pullOutButtonDynamic = pullOutButtonDynamic;
    }

    public String getPullOutTitle() {
        return pullOutTitle;
    }

    public void setPullOutTitle(String pullOutTitle) {
        this.pullOutTitle = pullOutTitle;
    }

    public String getPullOutKeyword() {
        return pullOutKeyword;
    }

    public void setPullOutKeyword(String pullOutKeyword) {
        this.pullOutKeyword = pullOutKeyword;
    }

    public String getPullOutKeywordColor() {
        return pullOutKeywordColor;
    }

    public void setPullOutKeywordColor(String pullOutKeywordColor) {
        this.pullOutKeywordColor = pullOutKeywordColor;
    }

    public int getPullOutDynamicWay() {
        return pullOutDynamicWay;
    }

    public void setPullOutDynamicWay(int pullOutDynamicWay) {
        this.pullOutDynamicWay = pullOutDynamicWay;
    }

    public int getPullOutDynamicCircleTimes() {
        return pullOutDynamicCircleTimes;
    }

    public void setPullOutDynamicCircleTimes(int pullOutDynamicCircleTimes) {
        this.pullOutDynamicCircleTimes = pullOutDynamicCircleTimes;
    }

    /**
     * Second accessor pair for isAppWhitelist; see isAppWhitelist().
     */
    public boolean isIsAppWhitelist() {
        return isAppWhitelist;
    }

    public void setIsAppWhitelist(boolean isAppWhitelist) {
        this.isAppWhitelist = isAppWhitelist;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public int getPutIntoLandingType() {
        return putIntoLandingType;
    }

    public void setPutIntoLandingType(int putIntoLandingType) {
        this.putIntoLandingType = putIntoLandingType;
    }

    public String getPutIntoLandingUrl() {
        return putIntoLandingUrl;
    }

    public void setPutIntoLandingUrl(String putIntoLandingUrl) {
        this.putIntoLandingUrl = putIntoLandingUrl;
    }

    public boolean isPutIntoButtonDynamic() {
        return putIntoButtonDynamic;
    }

    public void setPutIntoButtonDynamic(boolean putIntoButtonDynamic) {
        this.putIntoButtonDynamic = putIntoButtonDynamic;
    }

    public int getPutIntoAdType() {
        return putIntoAdType;
    }

    public void setPutIntoAdType(int putIntoAdType) {
        this.putIntoAdType = putIntoAdType;
    }

    public int getPutIntoAdId() {
        return putIntoAdId;
    }

    public void setPutIntoAdId(int putIntoAdId) {
        this.putIntoAdId = putIntoAdId;
    }

    public String getPutIntoButtonText() {
        return putIntoButtonText;
    }

    public void setPutIntoButtonText(String putIntoButtonText) {
        this.putIntoButtonText = putIntoButtonText;
    }

    public String getPutIntoTitle() {
        return putIntoTitle;
    }

    public void setPutIntoTitle(String putIntoTitle) {
        this.putIntoTitle = putIntoTitle;
    }

    public String getPutIntoKeyword() {
        return putIntoKeyword;
    }

    public void setPutIntoKeyword(String putIntoKeyword) {
        this.putIntoKeyword = putIntoKeyword;
    }

    public String getPutIntoButtonBackgroundColor() {
        return putIntoButtonBackgroundColor;
    }

    public void setPutIntoButtonBackgroundColor(String putIntoButtonBackgroundColor) {
        this.putIntoButtonBackgroundColor = putIntoButtonBackgroundColor;
    }

    public String getPutIntoKeywordColor() {
        return putIntoKeywordColor;
    }

    public void setPutIntoKeywordColor(String putIntoKeywordColor) {
        this.putIntoKeywordColor = putIntoKeywordColor;
    }

    public int getPutIntoDynamicWay() {
        return putIntoDynamicWay;
    }

    public void setPutIntoDynamicWay(int putIntoDynamicWay) {
        this.putIntoDynamicWay = putIntoDynamicWay;
    }

    public int getPutIntoDynamicCircleTimes() {
        return putIntoDynamicCircleTimes;
    }

    public void setPutIntoDynamicCircleTimes(int putIntoDynamicCircleTimes) {
        this.putIntoDynamicCircleTimes = putIntoDynamicCircleTimes;
    }
}
