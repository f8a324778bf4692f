package com.obrinex.fraud.bean;

import java.io.Serializable;

/**
 * One permission notice of PermissionNoticeConfig; type is its trigger code.
 */
public class PermissionNoticesBean implements Serializable {

    public int id;
    public int type;
    /**
     * 1 PermissionNoticeDialog, 2 PermissionNoticeDialog2.
     */
    public int dialogType;
    public String title;
    public String subtitle;
    public String buttonText;
    public String coverUrl;
    public String deepLinkUrl;
    //每天最多展示次数，0不限
    public int displayTimes;
    //再次展示间隔（分钟）
    public int noticeInterval;

    public int getId() {
        return id;
    }
}
