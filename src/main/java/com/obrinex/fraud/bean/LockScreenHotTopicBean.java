/*
 * Extends LockScreenConfigBean with hot-topic card settings: a header label, a keyword count per
 * card, ad styles for the first card and the other cards, an ad series count, button text and
 * colour, a landing type and URL, an ad display place and an ad id. Its only behaviour is getType,
 * which reports a fixed type number for this subclass; everything else is plain field access.
 */
package com.obrinex.fraud.bean;

public class LockScreenHotTopicBean extends LockScreenConfigBean {
    /**
     * 头部标签
     */
    public String headLabel;
    /**
     * 卡片关键字个数
     */
    public int cardBuzzwordNum;
    /**
     * 第一个卡片广告样式
     */
    public int firstAdStyle;
    /**
     * 其他卡片广告样式
     */
    public int otherAdStyle;
    public int seriesAdNum;
    /**
     * 按钮名称
     */
    public String buttonText;
    /**
     * 按钮字体颜色
     */
    public String buttonTextColor;
    /**
     * 跳转链接类型
     */
    public String landingType;
    /**
     * 跳转链接地址
     */
    public String landingUrl;

    /**
     * adDisplayPlace and adId, like seriesAdNum, stay 0 when never set, and nothing here
     * range-checks them.
     */
    public int adDisplayPlace;

    public int adId;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public String getLandingType() {
        return landingType;
    }

    public void setLandingType(String landingType) {
        this.landingType = landingType;
    }

    public int getSeriesAdNum() {
        return seriesAdNum;
    }

    public void setSeriesAdNum(int seriesAdNum) {
        this.seriesAdNum = seriesAdNum;
    }

    public String getHeadLabel() {
        return headLabel;
    }

    public void setHeadLabel(String headLabel) {
        this.headLabel = headLabel;
    }

    public int getFirstAdStyle() {
        return firstAdStyle;
    }

    public void setFirstAdStyle(int firstAdStyle) {
        this.firstAdStyle = firstAdStyle;
    }

    public int getCardBuzzwordNum() {
        return cardBuzzwordNum;
    }

    public void setCardBuzzwordNum(int cardBuzzwordNum) {
        this.cardBuzzwordNum = cardBuzzwordNum;
    }

    public int getOtherAdStyle() {
        return otherAdStyle;
    }

    public void setOtherAdStyle(int otherAdStyle) {
        this.otherAdStyle = otherAdStyle;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public int getAdDisplayPlace() {
        return adDisplayPlace;
    }

    public void setAdDisplayPlace(int adDisplayPlace) {
        this.adDisplayPlace = adDisplayPlace;
    }

    /**
     * Returns 5 whatever the fields hold, so every instance of this subclass reports the same
     * type; changing the number changes what callers of getType receive for all of them.
     */
    @Override
    public int getType() {
        return 5;
    }

}
