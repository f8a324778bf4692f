/*
 * Wraps one batch of notifications: a config id, two interval settings and the list of
 * NotificationBean entries. Each field is public and mirrored by a getter and setter, and Gson
 * matches JSON keys to the field names.
 */
package com.obrinex.fraud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 多样式推送数据bean
 *
 */
public class NotificationBeanList implements Serializable {

    public int configId;//配置id
    public int noticeTimeInterval;//拉取推送的时间间隔
    /**
     * Null when the JSON has no notices key. getNotices hands back this same list, so editing it
     * changes the bean.
     */
    public List<NotificationBean> notices;//推送内容
    public int pollingMonitorTime;//轮询间隔时间


    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public int getNoticeTimeInterval() {
        return noticeTimeInterval;
    }

    public void setNoticeTimeInterval(int noticeTimeInterval) {
        this.noticeTimeInterval = noticeTimeInterval;
    }

    public List<NotificationBean> getNotices() {
        return notices;
    }

    public void setNotices(List<NotificationBean> notices) {
        this.notices = notices;
    }

    public int getPollingMonitorTime() {
        return pollingMonitorTime;
    }

    public void setPollingMonitorTime(int pollingMonitorTime) {
        this.pollingMonitorTime = pollingMonitorTime;
    }
}
