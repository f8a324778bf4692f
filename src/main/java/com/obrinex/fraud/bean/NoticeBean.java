package com.obrinex.fraud.bean;

import java.io.Serializable;

/**
 * One desk notice of DeskNoticePlusConfigBean. type is the trigger code (e.g. 11-17 network
 * changes); noticeWay 1 shows it as a heads-up, any other value as a desk tip.
 */
public class NoticeBean implements Serializable {

    public int id;
    public int type;
    public int noticeWay;
    /**
     * 1 DeskNoticeDialog, 2 OptimizeDialog.
     */
    public int dialogType;
    public String title;
    public String subtitle;
    public String buttonText;
    public String coverUrl;
    public String deepLinkUrl;
    public int adId;
    public int closeButtonPosition;
    public int windowGravity;
    public boolean enableBack;
    //每天最多展示次数，0不限
    public int displayTimes;
    //再次展示间隔（分钟）
    public int noticeInterval;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getNoticeWay() {
        return noticeWay;
    }
}
