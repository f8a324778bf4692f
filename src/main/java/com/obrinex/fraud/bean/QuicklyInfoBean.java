package com.obrinex.fraud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 速览资讯: a group of shortcut buttons of a lock-screen config (BaseChargeBean.quicklyInfos).
 */
public class QuicklyInfoBean implements Serializable {

    public int id;
    public String name;
    public List<QuicklyInfo> infos;

    /**
     * One shortcut button. Times are epoch milliseconds; displayTimes and circleTimeInterval limit
     * how often its tips icon shows.
     */
    public static class QuicklyInfo implements Serializable {
        public String title;
        public ImageBean picInfo;
        public ImageBean iconInfo;
        public long startTime;
        public long endTime;
        public int displayTimes;
        public int circleTimeInterval;
        public String landingUrl;

        public String getTitle() {
            return title;
        }

        public ImageBean getPicInfo() {
            return picInfo;
        }

        public ImageBean getIconInfo() {
            return iconInfo;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getDisplayTimes() {
            return displayTimes;
        }

        public int getCircleTimeInterval() {
            return circleTimeInterval;
        }

        public String getLandingUrl() {
            return landingUrl;
        }
    }
}
