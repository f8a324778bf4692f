/*
 * Describes one splash-screen ad: an id, a name, a priority, a list of placement ids and a list of
 * OpenScreenPic materials, each with a picture, a display ratio and a landing target. All fields
 * are public and mirrored by getters and setters, with Gson matching JSON keys to field names. An
 * unset int stays 0 and an unset list stays null, so readers must allow for both.
 */
package com.obrinex.fraud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 开屏广告
 *
 */
public class OpenScreenAdBean implements Serializable {
    public int id;
    public String name;//名字
    public int priorLevel;//优先级
    /**
     * Despite the singular name it holds a list of ids, and getPlacementId returns that list
     * itself, not a copy.
     */
    public List<Integer> placementId;//广告位id
    public List<OpenScreenPic> picInfos;//广告素材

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

    public List<Integer> getPlacementId() {
        return placementId;
    }

    public void setPlacementId(List<Integer> placementId) {
        this.placementId = placementId;
    }

    public List<OpenScreenPic> getPicInfos() {
        return picInfos;
    }

    public void setPicInfos(List<OpenScreenPic> picInfos) {
        this.picInfos = picInfos;
    }

    /**
     * A non-static inner class, so each instance keeps a hidden reference to an enclosing
     * OpenScreenAdBean. Code outside must create one as outer.new OpenScreenPic(), and Java
     * serialization of a picture also writes that enclosing bean.
     */
    public class OpenScreenPic implements Serializable{
        public int id;//广告id
        public ImageBean picInfo;//广告素材
        public int displayRatio;//显示比例
        public int landingType;//落地方式
        /**
         * The URL for this material alone, separate from any landing URL in NotificationBean. It
         * is null when the key is absent.
         */
        public String landingUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public ImageBean getPicInfo() {
            return picInfo;
        }

        public void setPicInfo(ImageBean picInfo) {
            this.picInfo = picInfo;
        }

        public int getDisplayRatio() {
            return displayRatio;
        }

        public void setDisplayRatio(int displayRatio) {
            this.displayRatio = displayRatio;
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
    }

}
