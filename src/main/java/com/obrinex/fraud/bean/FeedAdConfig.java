package com.obrinex.fraud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 信息流弹窗广告 (JSON key newsTableScreenAdConfig). type: 1 native, 2 interaction, 3
 * interaction-alt; requestTimeInterval in seconds; displayScene lists the feed positions it
 * shows at.
 */
public class FeedAdConfig implements Serializable {

    public String name;
    public int placementId;
    public int type;
    public int adId;
    public long requestTimeInterval;
    public int displayTimes;
    public List<Integer> displayScene;

    public String getName() {
        return name;
    }

    public int getPlacementId() {
        return placementId;
    }

    public int getType() {
        return type;
    }

    public int getAdId() {
        return adId;
    }

    public long getRequestTimeInterval() {
        return requestTimeInterval;
    }

    public int getDisplayTimes() {
        return displayTimes;
    }

    public List<Integer> getDisplayScene() {
        return displayScene;
    }
}
