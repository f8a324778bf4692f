package com.obrinex.fraud.bean;

import com.b.a.LiveConfigBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the parsed config. Each list or nested object stays null when its key is missing from
 * the JSON, so readers must null-check before iterating. Java serialization of this class also
 * needs every non-null nested object to be Serializable, or writeObject throws
 * NotSerializableException.
 */
public class ConfigBean implements Serializable {
    /**
     * 系统时间
     */
    public long systemTime;

    /**
     * Four fields are read under JSON keys that differ from their names: deskNoticeConfig,
     * residentNotice, newsTableScreenAdConfig and commonConfig. Their accessors follow the field
     * names, so only the annotation values tie them to the payload.
     */
    @SerializedName(value = "deskNoticeConfig")
    public DeskNoticePlusConfigBean deskNoticePlusConfigBean;

    @SerializedName(value = "residentNotice")
    public List<OngoingNotificationBean> ongoingNotifications;

    @SerializedName(value = "newsTableScreenAdConfig")
    public FeedAdConfig feedAdConfig;

    @SerializedName(value = "commonConfig")
    public CommonConfigBean commonConfigBean;

    /**
     * Fields without an annotation use their own names as JSON keys, so renaming one drops its
     * data without an error.
     */
    public List<LockScreenConfigBean> chargeLockScreenConfigs;

    public List<ChargeGarbageNoticeBean> chargeGarbageNoticeConfigs;

    public List<ChargeNoticeConfigsBean> chargeNoticeConfigs;

    public List<AdConfigBean> adConfigs;
    public BottomAdConfigBean bottomAdConfig;
    public List<AccelerateChargeBean> accelerateChargeConfigs;

    public List<LockScreenHotTopicBean> buzzwordConfigs;

    public NotificationBeanList noticeConfig;
    public List<LockScreenFeedBean> lockScreenFeedConfigs;
    public LiveConfigBean keepAliveConfig;
    public PermissionNoticeConfig permissionNoticeConfig;

    public List<WhiteAppBean> appWhitelist;

    /**
     * gameBanners and gameRecommends share GameConfigBean but come from separate keys and are
     * never merged here.
     */
    public List<GameConfigBean> gameBanners;
    public List<GameConfigBean> gameRecommends;

    public DeskAdConfig dcAdvertiseConfig;
    public DeskGameCenterConfig deskGameCenterConfig;

    /**
     * Like every list getter here, this returns the stored list, not a copy, so a caller's edits
     * show in this config.
     */
    public List<OngoingNotificationBean> getOngoingNotifications() {
        return ongoingNotifications;
    }

    public void setOngoingNotifications(List<OngoingNotificationBean> ongoingNotifications) {
        this.ongoingNotifications = ongoingNotifications;
    }

    public List<AccelerateChargeBean> getAccelerateChargeConfigs() {
        return accelerateChargeConfigs;
    }

    public void setAccelerateChargeConfigs(List<AccelerateChargeBean> accelerateChargeConfigs) {
        this.accelerateChargeConfigs = accelerateChargeConfigs;
    }

    public List<ChargeNoticeConfigsBean> getChargeNoticeConfigs() {
        return chargeNoticeConfigs;
    }

    public void setChargeNoticeConfigs(List<ChargeNoticeConfigsBean> chargeNoticeConfigs) {
        this.chargeNoticeConfigs = chargeNoticeConfigs;
    }

    public List<WhiteAppBean> getAppWhitelist() {
        return appWhitelist;
    }

    public void setAppWhitelist(List<WhiteAppBean> appWhitelist) {
        this.appWhitelist = appWhitelist;
    }

    public List<LockScreenConfigBean> getChargeLockScreenConfigs() {
        return chargeLockScreenConfigs;
    }

    public void setChargeLockScreenConfigs(List<LockScreenConfigBean> chargeLockScreenConfigs) {
        this.chargeLockScreenConfigs = chargeLockScreenConfigs;
    }

    public List<ChargeGarbageNoticeBean> getChargeGarbageNoticeConfigs() {
        return chargeGarbageNoticeConfigs;
    }

    public void setChargeGarbageNoticeConfigs(List<ChargeGarbageNoticeBean> chargeGarbageNoticeConfigs) {
        this.chargeGarbageNoticeConfigs = chargeGarbageNoticeConfigs;
    }

    public List<AdConfigBean> getAdConfigs() {
        return adConfigs;
    }

    public void setAdConfigs(List<AdConfigBean> adConfigs) {
        this.adConfigs = adConfigs;
    }

    public List<LockScreenHotTopicBean> getBuzzwordConfigs() {
        return buzzwordConfigs;
    }

    public void setBuzzwordConfigs(List<LockScreenHotTopicBean> buzzwordConfigs) {
        this.buzzwordConfigs = buzzwordConfigs;
    }

    public BottomAdConfigBean getBottomAdConfig() {
        return bottomAdConfig;
    }

    public void setBottomAdConfig(BottomAdConfigBean bottomAdConfig) {
        this.bottomAdConfig = bottomAdConfig;
    }

    /**
     * Kept as the raw long from the payload; no unit conversion happens in this class.
     */
    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public NotificationBeanList getNoticeConfig() {
        return noticeConfig;
    }

    public void setNoticeConfig(NotificationBeanList noticeConfig) {
        this.noticeConfig = noticeConfig;
    }

    public LiveConfigBean getKeepAliveConfig() {
        return keepAliveConfig;
    }

    public void setKeepAliveConfig(LiveConfigBean keepAliveConfig) {
        this.keepAliveConfig = keepAliveConfig;
    }

    public DeskNoticePlusConfigBean getDeskNoticePlusConfigBean() {
        return deskNoticePlusConfigBean;
    }

    public void setDeskNoticePlusConfigBean(DeskNoticePlusConfigBean deskNoticePlusConfigBean) {
        this.deskNoticePlusConfigBean = deskNoticePlusConfigBean;
    }

    public FeedAdConfig getFeedAdConfig() {
        return feedAdConfig;
    }

    public void setFeedAdConfig(FeedAdConfig feedAdConfig) {
        this.feedAdConfig = feedAdConfig;
    }

    public PermissionNoticeConfig getPermissionNoticeConfig() {
        return permissionNoticeConfig;
    }

    public void setPermissionNoticeConfig(PermissionNoticeConfig permissionNoticeConfig) {
        this.permissionNoticeConfig = permissionNoticeConfig;
    }

    public DeskAdConfig getDcAdvertiseConfig() {
        return dcAdvertiseConfig;
    }

    public void setDcAdvertiseConfig(DeskAdConfig dcAdvertiseConfig) {
        this.dcAdvertiseConfig = dcAdvertiseConfig;
    }

    public List<LockScreenFeedBean> getLockScreenFeedConfigs() {
        return lockScreenFeedConfigs;
    }

    public void setLockScreenFeedConfigs(List<LockScreenFeedBean> lockScreenFeedConfigs) {
        this.lockScreenFeedConfigs = lockScreenFeedConfigs;
    }

    public DeskGameCenterConfig getDeskGameCenterConfig() {
        return deskGameCenterConfig;
    }

    public void setDeskGameCenterConfig(DeskGameCenterConfig deskGameCenterConfig) {
        this.deskGameCenterConfig = deskGameCenterConfig;
    }

    public CommonConfigBean getCommonConfigBean() {
        return commonConfigBean;
    }

    public void setCommonConfigBean(CommonConfigBean commonConfigBean) {
        this.commonConfigBean = commonConfigBean;
    }

    public List<GameConfigBean> getGameBanners() {
        return gameBanners;
    }

    public void setGameBanners(List<GameConfigBean> gameBanners) {
        this.gameBanners = gameBanners;
    }

    public List<GameConfigBean> getGameRecommends() {
        return gameRecommends;
    }

    public void setGameRecommends(List<GameConfigBean> gameRecommends) {
        this.gameRecommends = gameRecommends;
    }
}
