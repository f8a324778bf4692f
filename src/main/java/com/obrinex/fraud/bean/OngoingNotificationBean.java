package com.obrinex.fraud.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 常驻通知 (JSON key residentNotice): title and subtitle with a coloured keyword, a button, and two
 * entries each with a picture, a landing URL and an optional tips icon. The renamed keys follow
 * NotificationBean.
 */
public class OngoingNotificationBean implements Serializable {

    @SerializedName("noticeId")
    public int notificationId;
    public int from;
    public String title;
    public String titleKeyword;
    @SerializedName("titleColor")
    public String titleKeyWorldColor;
    public String subtitle;
    public String subtitleKeyword;
    @SerializedName("subtitleColor")
    public String subtitleKeywordColor;
    public ImageBean icon;
    public String singleButtonText;
    @SerializedName("landingUrl")
    public String clickUrl;
    public boolean closeEntry;

    public ImageBean entry1PicInfo;
    public String entry1PicName;
    public String entry1LandingUrl;
    public boolean entry1ShowTips;
    public int entry1DisplayTimes;
    public int entry1CircleTimeInterval;
    public ImageBean entry1IconInfo;

    public ImageBean entry2PicInfo;
    public String entry2PicName;
    public String entry2LandingUrl;
    public boolean entry2ShowTips;
    public int entry2DisplayTimes;
    public int entry2CircleTimeInterval;
    public ImageBean entry2IconInfo;

    public int getNotificationId() {
        return notificationId;
    }

    public int getFrom() {
        return from;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleKeyword() {
        return titleKeyword;
    }

    public String getTitleKeyWorldColor() {
        return titleKeyWorldColor;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitleKeyword() {
        return subtitleKeyword;
    }

    public String getSubtitleKeywordColor() {
        return subtitleKeywordColor;
    }

    public ImageBean getIcon() {
        return icon;
    }

    public String getSingleButtonText() {
        return singleButtonText;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public boolean isCloseEntry() {
        return closeEntry;
    }

    public ImageBean getEntry1PicInfo() {
        return entry1PicInfo;
    }

    public String getEntry1PicName() {
        return entry1PicName;
    }

    public String getEntry1LandingUrl() {
        return entry1LandingUrl;
    }

    public boolean isEntry1ShowTips() {
        return entry1ShowTips;
    }

    public int getEntry1DisplayTimes() {
        return entry1DisplayTimes;
    }

    public int getEntry1CircleTimeInterval() {
        return entry1CircleTimeInterval;
    }

    public ImageBean getEntry1IconInfo() {
        return entry1IconInfo;
    }

    public ImageBean getEntry2PicInfo() {
        return entry2PicInfo;
    }

    public String getEntry2PicName() {
        return entry2PicName;
    }

    public String getEntry2LandingUrl() {
        return entry2LandingUrl;
    }

    public boolean isEntry2ShowTips() {
        return entry2ShowTips;
    }

    public int getEntry2DisplayTimes() {
        return entry2DisplayTimes;
    }

    public int getEntry2CircleTimeInterval() {
        return entry2CircleTimeInterval;
    }

    public ImageBean getEntry2IconInfo() {
        return entry2IconInfo;
    }
}
