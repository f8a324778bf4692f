package com.obrinex.fraud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every non-null object this bean references (its lists, QuicklyInfoBean and
 * ImageBean values) must be Serializable too, or writing it throws NotSerializableException.
 */
public class BaseChargeBean implements Serializable {
    /**
     * 充电页只展示封面
     */
    public static final int HEAD_DISPLAY_TYPE_NONE = 0;
    /**
     * 充电页封面+feed列表
     */
    public static final int HEAD_DISPLAY_TYPE_FEED = 1;
    /**
     * 充电页封面+搜索框+feed列表
     */
    public static final int HEAD_DISPLAY_TYPE_SEARCH = 2;

    /**
     * Unset int fields read 0, which equals HEAD_DISPLAY_TYPE_NONE, so an unset headDisplayType
     * means cover only.
     */
    public int id;
    //展示类型
    public int type;
    //是否详情页有解锁限制(true 有限制)
    public boolean detailUnlock;
    //展示时长
    public int displayTime;
    //轮询间隔时间
    public int noticeTimeInterval;
    //开始时间
    public int startTime;
    //结束时间
    public int endTime;
    //图片开始时间
    public int picStartTime;
    //图片结束时间
    public int picEndTime;
    //优先级
    public int priorLevel;
    //展示场景
    public List<Integer> displayScene;
    //H5新闻详情加载地址
    public String h5NewsLink;
    //速览资讯
    public List<QuicklyInfoBean> quicklyInfos;
    //壁纸弹窗
    public ImageBean wallpaperPic;
    //头布局展示类型 默认充电页只展示封面
    public int headDisplayType;
    //场景化展示延迟时间
    public int sceneDelayTime;

    /**
     * List getters return the stored list itself, not a copy, and may return null. A caller's
     * changes to the list show up in this bean.
     */
    public List<Integer> getDisplayScene() {
        return displayScene;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getH5NewsLink() {
        return h5NewsLink;
    }

    public int getHeadDisplayType() {
        return headDisplayType;
    }

    public int getId() {
        return id;
    }

    public int getNoticeTimeInterval() {
        return noticeTimeInterval;
    }

    public int getPicEndTime() {
        return picEndTime;
    }

    public int getPicStartTime() {
        return picStartTime;
    }

    public int getPriorLevel() {
        return priorLevel;
    }

    public List<QuicklyInfoBean> getQuicklyInfos() {
        return quicklyInfos;
    }

    public int getSceneDelayTime() {
        return sceneDelayTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public ImageBean getWallpaperPic() {
        return wallpaperPic;
    }

    /**
     * Defaults to false, meaning no unlock restriction, until set.
     */
    public boolean isDetailUnlock() {
        return detailUnlock;
    }

    public void setDetailUnlock(boolean detailUnlock) {
        this.detailUnlock = detailUnlock;
    }

    public void setDisplayScene(List<Integer> displayScene) {
        this.displayScene = displayScene;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setH5NewsLink(String h5NewsLink) {
        this.h5NewsLink = h5NewsLink;
    }

    public void setHeadDisplayType(int headDisplayType) {
        this.headDisplayType = headDisplayType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoticeTimeInterval(int noticeTimeInterval) {
        this.noticeTimeInterval = noticeTimeInterval;
    }

    public void setPicEndTime(int picEndTime) {
        this.picEndTime = picEndTime;
    }

    public void setPicStartTime(int picStartTime) {
        this.picStartTime = picStartTime;
    }

    public void setPriorLevel(int priorLevel) {
        this.priorLevel = priorLevel;
    }

    public void setQuicklyInfos(List<QuicklyInfoBean> quicklyInfos) {
        this.quicklyInfos = quicklyInfos;
    }

    public void setSceneDelayTime(int sceneDelayTime) {
        this.sceneDelayTime = sceneDelayTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWallpaperPic(ImageBean wallpaperPic) {
        this.wallpaperPic = wallpaperPic;
    }
}
