/*
 * Holds one game entry for display: title texts, an icon and an image as ImageBean objects, a
 * landing target split into type, URL and parameter, a tips flag, a sort key, a display count and
 * an icon start and end time. It is a plain mutable holder: the public fields and the getter and
 * setter pairs touch the same storage without validation.
 */
package com.obrinex.fraud.bean;

public class GameConfigBean {
    public int id;
    public String title;
    public String subtitle;
    public String buttonText;
    public ImageBean icon;
    public ImageBean image;
    /**
     * landingType is an int here, whereas LockScreenHotTopicBean keeps its landingType as a
     * String, so code shared between the two cannot handle the values the same way.
     */
    public int landingType;
    public String landingUrl;
    public String landingParam;
    public boolean showTips;
    public int sort;
    public int displayTimes;
    /**
     * Both icon times are longs and stay 0 when never set; this class neither orders them nor
     * checks that the end comes after the start.
     */
    public long iconStartTime;
    public long iconEndTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public ImageBean getIcon() {
        return icon;
    }

    public void setIcon(ImageBean icon) {
        this.icon = icon;
    }

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public int getLandingType() {
        return landingType;
    }

    public void setLandingType(int landingType) {
        this.landingType = landingType;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getLandingParam() {
        return landingParam;
    }

    public void setLandingParam(String landingParam) {
        this.landingParam = landingParam;
    }

    public boolean isShowTips() {
        return showTips;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public long getIconStartTime() {
        return iconStartTime;
    }

    public void setIconStartTime(long iconStartTime) {
        this.iconStartTime = iconStartTime;
    }

    public long getIconEndTime() {
        return iconEndTime;
    }

    public void setIconEndTime(long iconEndTime) {
        this.iconEndTime = iconEndTime;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getDisplayTimes() {
        return displayTimes;
    }

    public void setDisplayTimes(int displayTimes) {
        this.displayTimes = displayTimes;
    }
}
