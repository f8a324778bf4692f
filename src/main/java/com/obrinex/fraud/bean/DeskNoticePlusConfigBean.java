/*
 * Holds desk-notice settings bound by Gson: two lists of notice beans, a template id, ad
 * placement, several interval and retry counters, and on/off switches. The request-fail count,
 * backup ad id and reset count are read from the JSON keys requestFailTimes, backupAdId and
 * adResetTime, so renaming those Java fields is harmless but editing the annotations changes the
 * binding. Every field is public and mirrored by a getter and a setter that just read or write it.
 */
package com.obrinex.fraud.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeskNoticePlusConfigBean {
    /**
     * Both lists are null if their keys are absent; the getters return these same references
     * without copying.
     */
    public List<DeskNoticeBean> deskNotices;
    public List<NoticeBean> functionNotices;

    public int templateId;
    /**
     * Gson builds the bean through the implicit no-argument constructor, so this 2 stays when the
     * JSON lacks adPlacement and is replaced only when the key is present.
     */
    public int adPlacement = 2;
    public int timeStartRefreshInterval;
    public int timeStartDisplayInterval;
    //请求间隔
    public int requestTimeInterval;
    //失败几次轮询切换备用广告
    @SerializedName("requestFailTimes")
    public int failTimes;
    //备用广告
    @SerializedName("backupAdId")
    public int tempAdId;
    //再次重置计数
    @SerializedName("adResetTime")
    public int resetTime;
    //禁用开关
    public boolean blockDeveloper;

    public boolean openAppBlacklist;

    /**
     * Unlike DeskGameCenterConfig, this field's name matches the JSON key
     * blockDeveloperConnectComputer directly, with no annotation.
     */
    public boolean blockDeveloperConnectComputer;

    public int noticeInterval;
    /**
     * Defaults to true for the same reason as adPlacement: a payload without openWalletMutex
     * leaves the switch on, while an explicit false turns it off.
     */
    public boolean openWalletMutex = true;

    public List<DeskNoticeBean> getDeskNotices() {
        return deskNotices;
    }

    public void setDeskNotices(List<DeskNoticeBean> deskNotices) {
        this.deskNotices = deskNotices;
    }

    public List<NoticeBean> getFunctionNotices() {
        return functionNotices;
    }

    public void setFunctionNotices(List<NoticeBean> functionNotices) {
        this.functionNotices = functionNotices;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public boolean isBlockDeveloper() {
        return blockDeveloper;
    }

    public void setBlockDeveloper(boolean blockDeveloper) {
        this.blockDeveloper = blockDeveloper;
    }

    public boolean isOpenAppBlacklist() {
        return openAppBlacklist;
    }

    public void setOpenAppBlacklist(boolean openAppBlacklist) {
        this.openAppBlacklist = openAppBlacklist;
    }

    public boolean isBlockDeveloperConnectComputer() {
        return blockDeveloperConnectComputer;
    }

    public void setBlockDeveloperConnectComputer(boolean blockDeveloperConnectComputer) {
        this.blockDeveloperConnectComputer = blockDeveloperConnectComputer;
    }

    public int getNoticeInterval() {
        return noticeInterval;
    }

    public void setNoticeInterval(int noticeInterval) {
        this.noticeInterval = noticeInterval;
    }

    public boolean isOpenWalletMutex() {
        return openWalletMutex;
    }

    public void setOpenWalletMutex(boolean openWalletMutex) {
        this.openWalletMutex = openWalletMutex;
    }

    public int getAdPlacement() {
        return adPlacement;
    }

    public void setAdPlacement(int adPlacement) {
        this.adPlacement = adPlacement;
    }

    public int getTimeStartRefreshInterval() {
        return timeStartRefreshInterval;
    }

    public void setTimeStartRefreshInterval(int timeStartRefreshInterval) {
        this.timeStartRefreshInterval = timeStartRefreshInterval;
    }

    public int getRequestTimeInterval() {
        return requestTimeInterval;
    }

    public void setRequestTimeInterval(int requestTimeInterval) {
        this.requestTimeInterval = requestTimeInterval;
    }

    public int getTimeStartDisplayInterval() {
        return timeStartDisplayInterval;
    }

    public void setTimeStartDisplayInterval(int timeStartDisplayInterval) {
        this.timeStartDisplayInterval = timeStartDisplayInterval;
    }

    public int getFailTimes() {
        return failTimes;
    }

    public void setFailTimes(int failTimes) {
        this.failTimes = failTimes;
    }

    public int getTempAdId() {
        return tempAdId;
    }

    public void setTempAdId(int tempAdId) {
        this.tempAdId = tempAdId;
    }

    public int getResetTime() {
        return resetTime;
    }

    public void setResetTime(int resetTime) {
        this.resetTime = resetTime;
    }
}
