package com.obrinex.fraud.bean;

import java.util.List;

/**
 * Unlike AdConfigBean and BaseChargeBean, this class does not implement Serializable, and neither
 * do its inner classes.
 */
public class BottomAdConfigBean {
    public int id;
    // 配置名称
    public String name;
    // 优先级
    public int priorLevel;
    // banner广告刷新间隔
    public int refreshInterval;
    /**
     * Boolean switches are false until set.
     */
    public boolean putCardEffective;
    // 黑名单开关
    public boolean openPhoneBlacklist;
    public boolean openImeiBlacklist;
    public boolean openAppBlacklist;
    // 底部banner广告
    public List<BottomAdBean> upPicDownTextAds;
    public List<BottomAdBean> appRecommendAds;
    public List<BottomAdBean> buzzwordAds;
    public List<OpenScreenAdBean> openScreenAds;
    /**
     * The field is named isAppWhitelist, but its accessors are isAppWhitelist() and
     * setAppWhitelist(). Bean-style tools therefore see a property named appWhitelist, while
     * field-based mappers see isAppWhitelist. Rename both together.
     */
    public boolean isAppWhitelist;
    // 屏蔽开发者模式
    public boolean blockDeveloper;
    // 屏蔽开发者模式电脑连接提示
    public boolean blockDeveloperConnectComputer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPriorLevel() {
        return priorLevel;
    }

    public void setPriorLevel(int priorLevel) {
        this.priorLevel = priorLevel;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public boolean isPutCardEffective() {
        return putCardEffective;
    }

    public void setPutCardEffective(boolean putCardEffective) {
        this.putCardEffective = putCardEffective;
    }

    public boolean isOpenPhoneBlacklist() {
        return openPhoneBlacklist;
    }

    public void setOpenPhoneBlacklist(boolean openPhoneBlacklist) {
        this.openPhoneBlacklist = openPhoneBlacklist;
    }

    public boolean isOpenImeiBlacklist() {
        return openImeiBlacklist;
    }

    public void setOpenImeiBlacklist(boolean openImeiBlacklist) {
        this.openImeiBlacklist = openImeiBlacklist;
    }

    public boolean isOpenAppBlacklist() {
        return openAppBlacklist;
    }

    public void setOpenAppBlacklist(boolean openAppBlacklist) {
        this.openAppBlacklist = openAppBlacklist;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this config. It may be
     * null.
     */
    public List<BottomAdBean> getUpPicDownTextAds() {
        return upPicDownTextAds;
    }

    public void setUpPicDownTextAds(List<BottomAdBean> upPicDownTextAds) {
        this.upPicDownTextAds = upPicDownTextAds;
    }

    public List<BottomAdBean> getAppRecommendAds() {
        return appRecommendAds;
    }

    public void setAppRecommendAds(List<BottomAdBean> appRecommendAds) {
        this.appRecommendAds = appRecommendAds;
    }

    public List<BottomAdBean> getBuzzwordAds() {
        return buzzwordAds;
    }

    public void setBuzzwordAds(List<BottomAdBean> buzzwordAds) {
        this.buzzwordAds = buzzwordAds;
    }

    public List<OpenScreenAdBean> getOpenScreenAds() {
        return openScreenAds;
    }

    public void setOpenScreenAds(List<OpenScreenAdBean> openScreenAds) {
        this.openScreenAds = openScreenAds;
    }

    public boolean isAppWhitelist() {
        return isAppWhitelist;
    }

    /**
     * No "this." is needed because the parameter name differs from the field name.
     */
    public void setAppWhitelist(boolean appWhitelist) {
        isAppWhitelist = appWhitelist;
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

    /**
     * Non-static inner class. Each instance holds a hidden reference to an enclosing
     * BottomAdConfigBean and can only be created through one, as outer.new BottomAdBean().
     */
    public class BottomAdBean {
        // 配置id
        public int id;
        // 投放条数信息
        public int randomMaxNum;
        /**
         * Nothing here keeps randomMinNum at or below randomMaxNum, and both start at 0.
         */
        public int randomMinNum;
        // 配置名称
        public String name;
        // 优先级
        public int priorLevel;
        // 类型
        public int adType;
        /**
         * Holds several placement IDs as a list, unlike the single int ids elsewhere. It may be
         * null or empty.
         */
        public List<Integer> placementId;
        /**
         * Colors are kept as raw strings. Parsing them, and handling a malformed one, is left to
         * whoever draws the ad.
         */
        public String titleColor;
        public String title;
        public String subtitle;
        public String subtitleColor;
        public ImageBean picInfo;
        public String landingUrl;
        /**
         * landingType is a String here but an int in AppRecommendIconInfoBean, so values cannot be
         * copied between them without conversion.
         */
        public String landingType;
        public String buttonText;
        public String buttonTextColor;
        public String buttonBackgroundColor;
        public String buttonFrameColor;
        /**
         * These elements are inner objects of BottomAdConfigBean, not of BottomAdBean, so each
         * needs an outer config instance to be created.
         */
        public List<AppRecommendIconInfoBean> iconInfos;
        public int displayRatio;

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public String getButtonBackgroundColor() {
            return buttonBackgroundColor;
        }

        public void setButtonBackgroundColor(String buttonBackgroundColor) {
            this.buttonBackgroundColor = buttonBackgroundColor;
        }

        public String getButtonFrameColor() {
            return buttonFrameColor;
        }

        public void setButtonFrameColor(String buttonFrameColor) {
            this.buttonFrameColor = buttonFrameColor;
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

        public int getDisplayRatio() {
            return displayRatio;
        }

        public void setDisplayRatio(int displayRatio) {
            this.displayRatio = displayRatio;
        }

        public List<AppRecommendIconInfoBean> getIconInfos() {
            return iconInfos;
        }

        public void setIconInfos(List<AppRecommendIconInfoBean> iconInfos) {
            this.iconInfos = iconInfos;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLandingType() {
            return landingType;
        }

        public void setLandingType(String landingType) {
            this.landingType = landingType;
        }

        public String getLandingUrl() {
            return landingUrl;
        }

        public void setLandingUrl(String landingUrl) {
            this.landingUrl = landingUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ImageBean getPicInfo() {
            return picInfo;
        }

        public void setPicInfo(ImageBean picInfo) {
            this.picInfo = picInfo;
        }

        public List<Integer> getPlacementId() {
            return placementId;
        }

        public void setPlacementId(List<Integer> placementId) {
            this.placementId = placementId;
        }

        public int getPriorLevel() {
            return priorLevel;
        }

        public void setPriorLevel(int priorLevel) {
            this.priorLevel = priorLevel;
        }

        public int getRandomMaxNum() {
            return randomMaxNum;
        }

        public void setRandomMaxNum(int randomMaxNum) {
            this.randomMaxNum = randomMaxNum;
        }

        public int getRandomMinNum() {
            return randomMinNum;
        }

        public void setRandomMinNum(int randomMinNum) {
            this.randomMinNum = randomMinNum;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSubtitleColor() {
            return subtitleColor;
        }

        public void setSubtitleColor(String subtitleColor) {
            this.subtitleColor = subtitleColor;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }
    }

    /**
     * Also a non-static inner class, tied to an enclosing BottomAdConfigBean even when it is
     * reached through BottomAdBean.iconInfos.
     */
    public class AppRecommendIconInfoBean {
        // 主标题
        public String mainText;
        // 辅助标题
        public String auxiliaryText;
        // 主标题颜色
        public String mainTextColor;
        // 辅助标题颜色
        public String auxiliaryTextColor;
        // 图片信息
        public ImageBean iconInfo;
        // 跳转地址
        public String landingUrl;
        // 跳转方式
        public int landingType;

        public String getAuxiliaryText() {
            return auxiliaryText;
        }

        public void setAuxiliaryText(String auxiliaryText) {
            this.auxiliaryText = auxiliaryText;
        }

        public String getAuxiliaryTextColor() {
            return auxiliaryTextColor;
        }

        public void setAuxiliaryTextColor(String auxiliaryTextColor) {
            this.auxiliaryTextColor = auxiliaryTextColor;
        }

        public ImageBean getIconInfo() {
            return iconInfo;
        }

        public void setIconInfo(ImageBean iconInfo) {
            this.iconInfo = iconInfo;
        }

        /**
         * An int here, while BottomAdBean stores landingType as a String.
         */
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

        public String getMainText() {
            return mainText;
        }

        public void setMainText(String mainText) {
            this.mainText = mainText;
        }

        public String getMainTextColor() {
            return mainTextColor;
        }

        public void setMainTextColor(String mainTextColor) {
            this.mainTextColor = mainTextColor;
        }
    }
}
