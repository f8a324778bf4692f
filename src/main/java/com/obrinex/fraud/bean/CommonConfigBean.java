package com.obrinex.fraud.bean;

import java.io.Serializable;

/**
 * 通用配置 (JSON key commonConfig). Settings ConfigManager applies when a config arrives: the
 * refresh interval (minutes), the post-install quiet period (hours), the native switch and the
 * battery, temperature and storage thresholds; unlockWay is one of UNLOCK_TYPE_*.
 */
public class CommonConfigBean implements Serializable {

    public static final int UNLOCK_TYPE_SLIDE_UP = 1;
    public static final int UNLOCK_TYPE_SLIDE_RIGHT = 2;
    public static final int UNLOCK_TYPE_SLIDE_UP_BOTTOM = 3;
    public static final int UNLOCK_TYPE_SLIDE_RIGHT_BOTTOM = 4;

    public int unlockWay = UNLOCK_TYPE_SLIDE_UP;
    public int restartRequestInterval;
    public int omDelayTime;
    public boolean nativeOpen;
    public int lowBatteryLevel;
    public int maxTemperature;
    public int minExternalAvailableRate;
    public int minExternalAvailableSize;
    //信息流广告刷新间隔(分钟)
    public int feedAdRefreshInterval;

    public int getUnlockWay() {
        return unlockWay;
    }

    public int getRestartRequestInterval() {
        return restartRequestInterval;
    }

    public int getOmDelayTime() {
        return omDelayTime;
    }

    public boolean isNativeOpen() {
        return nativeOpen;
    }

    public int getLowBatteryLevel() {
        return lowBatteryLevel;
    }

    public int getMaxTemperature() {
        return maxTemperature;
    }

    public int getMinExternalAvailableRate() {
        return minExternalAvailableRate;
    }

    public int getMinExternalAvailableSize() {
        return minExternalAvailableSize;
    }

    public int getFeedAdRefreshInterval() {
        return feedAdRefreshInterval;
    }
}
