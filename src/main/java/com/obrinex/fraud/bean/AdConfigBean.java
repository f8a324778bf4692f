package com.obrinex.fraud.bean;

import java.io.Serializable;

/**
 * Serializable ad slot config. All fields are public, so they can change without going through the
 * getters and setters.
 */
public class AdConfigBean implements Serializable {

    public static final int AD_PLACE_DEFAULT = 1;
    public static final int AD_PLACE_NETWORK_SPEED_FULLSCREEN = 2;
    public static final int AD_PLACE_APP_POWER_CLEAN_FULLSCREEN = 4;

    // 场景分类
    public static int AD_SCENE_CHARGE = 1;
    /**
     * This and AD_SCENE_CHARGE above are not final, so any code can reassign them and neither can
     * serve as a switch case label. The later scene values are constants.
     */
    public static int AD_SCENE_FEED = 2;
    public static final int AD_SCENE_DETECT_CLEAN = 3;
    public static final int AD_SCENE_NOTIFICATION_SPLASH = 4;
    public static final int AD_SCENE_GAME = 5;

    /**
     * Placement IDs are not declared in numeric order. 1–18 and 29 are placements, and the game
     * type IDs 19–25 below fill the gap, so no placement and game type value coincide. Scene
     * values 1–5 do overlap placements, so a bare int does not show which group it came from.
     */
    public static final int AD_PLACE_NOTIFICATION_SPLASH = 18;
    public static final int AD_PLACE_APP_POWER_CLEAN_SINGLE = 5;
    public static final int AD_PLACE_APP_COOLING_FULLSCREEN = 6;
    public static final int AD_PLACE_APP_COOLING_SINGLE = 7;
    public static final int AD_PLACE_APP_MEMORY_SPEED_FULLSCREEN = 8;
    public static final int AD_PLACE_APP_MEMORY_SPEED_SINGLE = 9;
    public static final int AD_PLACE_APP_RUBBISH_CLEAN_FULLSCREEN = 10;
    public static final int AD_PLACE_APP_RUBBISH_CLEAN_SINGLE = 11;
    public static final int AD_PLACE_APP_VIRUS_CLEAN_FULLSCREEN = 12;
    public static final int AD_PLACE_APP_VIRUS_CLEAN_SINGLE = 13;
    public static final int AD_PLACE_APP_APP_CHECK_FULLSCREEN = 14;
    public static final int AD_PLACE_APP_APP_CHECK_SINGLE = 15;
    public static final int AD_PLACE_APP_SECURITY_FULLSCREEN = 16;
    public static final int AD_PLACE_APP_SECURITY_SINGLE = 17;
    public static final int AD_PLACE_INFO_INTERSTITIAL = 29;

    public static final int AD_PLACE_NETWORK_SPEED_SINGLE = 3;

    // 1.游戏启动
    public static final int AD_TYPE_GAME_SPLASH = 19;
    // 2.游戏列表
    public static final int AD_TYPE_GAME_LIST_NATIVE = 20;
    // 3.游戏全屏视频
    public static final int AD_TYPE_GAME_FULL_VIDEO = 21;
    // 4.游戏激励视频
    public static final int AD_TYPE_GAME_REWARD_VIDEO = 22;
    // 5.游戏娱乐暂停插屏
    public static final int AD_TYPE_GAME_PLAYING_INTERSTITIAL = 23;
    // 6.游戏加载插屏
    public static final int AD_TYPE_GAME_LOADING_INTERSTITIAL = 24;
    // 7.游戏banner广告类型
    public static final int AD_TYPE_GAME_BANNER = 25;


    /**
     * Fields with no initializer start at 0. No scene, placement or game type constant here uses
     * 0, so 0 marks an unset value.
     */
    public int id;
    //广告位ID
    public int adId;
    //静默安装几率
    public int silentInstallRatio;
    //完成安装后打开几率
    public int finishInstallOpenRatio;
    //广告场景   1 充电页
    public int adScene;
    //广告请求间隔时机
    public long requestTimeInterval;
    //显示时长
    public int displayTime;
    //广告位置
    public int adPlacement;
    //展示优先级
    public int displaySort = 1;
    //展示间隔 默认3
    public int displayPlaceInterval = 3;
    //二开屏广告位
    public int secondOpenScreenAdId;
     //二开屏跳转位置
    public int secondOpenScreenSkipPlace;
     //二开屏显示间隔
    public int secondOpenScreenInterval;
     //二开屏概率
    public int secondOpenScreenEffectiveRatio;

    /**
     * 弹出样式
     */
    public int adStyle;
    /**
     * adType and adStyle are not printed by toString, while secondAdType and secondAdStyle are.
     */
    public int adType;
    public int secondAdStyle;
    public int secondAdType;
    //开屏自动关闭时间
    public int autoSkipTime;
    //开屏倒计时关闭时间
    public int countdownTime;

    /**
     * The accessors below only read or write the matching field, with no range checks. Ratios,
     * intervals and times are stored as given, negatives included.
     */
    public int getAdId() {
        return adId;
    }

    public int getAdPlacement() {
        return adPlacement;
    }

    public int getAdScene() {
        return adScene;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdType() {
        return adType;
    }

    public int getAutoSkipTime() {
        return autoSkipTime;
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public int getDisplayPlaceInterval() {
        return displayPlaceInterval;
    }

    public int getDisplaySort() {
        return displaySort;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public int getFinishInstallOpenRatio() {
        return finishInstallOpenRatio;
    }

    public int getId() {
        return id;
    }

    /**
     * requestTimeInterval is the only long field. Casting it to int would cut values above
     * Integer.MAX_VALUE.
     */
    public long getRequestTimeInterval() {
        return requestTimeInterval;
    }

    public int getSecondAdStyle() {
        return secondAdStyle;
    }

    public int getSecondAdType() {
        return secondAdType;
    }

    public int getSecondOpenScreenAdId() {
        return secondOpenScreenAdId;
    }

    public int getSecondOpenScreenEffectiveRatio() {
        return secondOpenScreenEffectiveRatio;
    }

    public int getSecondOpenScreenInterval() {
        return secondOpenScreenInterval;
    }

    public int getSecondOpenScreenSkipPlace() {
        return secondOpenScreenSkipPlace;
    }

    public int getSilentInstallRatio() {
        return silentInstallRatio;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setAdPlacement(int adPlacement) {
        this.adPlacement = adPlacement;
    }

    public void setAdScene(int adScene) {
        this.adScene = adScene;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAutoSkipTime(int autoSkipTime) {
        this.autoSkipTime = autoSkipTime;
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setDisplayPlaceInterval(int displayPlaceInterval) {
        this.displayPlaceInterval = displayPlaceInterval;
    }

    public void setDisplaySort(int displaySort) {
        this.displaySort = displaySort;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    public void setFinishInstallOpenRatio(int finishInstallOpenRatio) {
        this.finishInstallOpenRatio = finishInstallOpenRatio;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRequestTimeInterval(long requestTimeInterval) {
        this.requestTimeInterval = requestTimeInterval;
    }

    public void setSecondAdStyle(int secondAdStyle) {
        this.secondAdStyle = secondAdStyle;
    }

    public void setSecondAdType(int secondAdType) {
        this.secondAdType = secondAdType;
    }

    public void setSecondOpenScreenAdId(int secondOpenScreenAdId) {
        this.secondOpenScreenAdId = secondOpenScreenAdId;
    }

    public void setSecondOpenScreenEffectiveRatio(int secondOpenScreenEffectiveRatio) {
        this.secondOpenScreenEffectiveRatio = secondOpenScreenEffectiveRatio;
    }

    public void setSecondOpenScreenInterval(int secondOpenScreenInterval) {
        this.secondOpenScreenInterval = secondOpenScreenInterval;
    }

    public void setSecondOpenScreenSkipPlace(int secondOpenScreenSkipPlace) {
        this.secondOpenScreenSkipPlace = secondOpenScreenSkipPlace;
    }

    public void setSilentInstallRatio(int silentInstallRatio) {
        this.silentInstallRatio = silentInstallRatio;
    }

    /**
     * Prints fields in declaration order, except that adStyle and adType are skipped and
     * secondAdType comes before secondAdStyle. Add new fields here by hand.
     */
    @Override
    public String toString() {
        return "AdConfigBean{" +
                "id=" + id +
                ", adId=" + adId +
                ", silentInstallRatio=" + silentInstallRatio +
                ", finishInstallOpenRatio=" + finishInstallOpenRatio +
                ", adScene=" + adScene +
                ", requestTimeInterval=" + requestTimeInterval +
                ", displayTime=" + displayTime +
                ", adPlacement=" + adPlacement +
                ", displaySort=" + displaySort +
                ", displayPlaceInterval=" + displayPlaceInterval +
                ", secondOpenScreenAdId=" + secondOpenScreenAdId +
                ", secondOpenScreenSkipPlace=" + secondOpenScreenSkipPlace +
                ", secondOpenScreenInterval=" + secondOpenScreenInterval +
                ", secondOpenScreenEffectiveRatio=" + secondOpenScreenEffectiveRatio +
                ", secondAdType=" + secondAdType +
                ", secondAdStyle=" + secondAdStyle +
                ", autoSkipTime=" + autoSkipTime +
                ", countdownTime=" + countdownTime +
                '}';
    }
}
