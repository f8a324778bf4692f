package com.obrinex.fraud.bean;

import com.google.gson.annotations.SerializedName;
import com.obrinex.fraud.bean.card.CardBaseBean;

/**
 * Adds tip timing to a card. Every field except showTips is read under a JSON key that differs
 * from its name, so fields can be renamed but the annotation values must stay.
 */
public class CardWithTipsBean extends CardBaseBean{
    /**
     * 卡片标识背景
     */
    @SerializedName(value = "icon")
    public ImageBean flagBg;
    /**
     * 卡片是否显示提示
     */
    public boolean showTips;

    /**
     * 展示间隔
     */
    @SerializedName(value = "circleTimeInterval")
    public int tipsInterval;

    /**
     * 开始时间
     */
    @SerializedName(value = "startTime")
    public long tipsStartTime;

    /**
     * 结束时间
     */
    @SerializedName(value = "endTime")
    public long tipsEndTime;

    /**
     * 展示次数限制
     */
    @SerializedName(value = "displayTimes")
    public int tipsClickTimes;

    /**
     * Taken from the "icon" key. Subclasses must not reuse that key for another field, or Gson
     * fails on the duplicate name.
     */
    public ImageBean getFlagBg() {
        return flagBg;
    }

    public void setFlagBg(ImageBean flagBg) {
        this.flagBg = flagBg;
    }

    public boolean isShowTips() {
        return showTips;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public int getTipsInterval() {
        return tipsInterval;
    }

    public void setTipsInterval(int tipsInterval) {
        this.tipsInterval = tipsInterval;
    }

    public long getTipsStartTime() {
        return tipsStartTime;
    }

    public void setTipsStartTime(long tipsStartTime) {
        this.tipsStartTime = tipsStartTime;
    }

    public long getTipsEndTime() {
        return tipsEndTime;
    }

    public void setTipsEndTime(long tipsEndTime) {
        this.tipsEndTime = tipsEndTime;
    }

    public int getTipsClickTimes() {
        return tipsClickTimes;
    }

    public void setTipsClickTimes(int tipsClickTimes) {
        this.tipsClickTimes = tipsClickTimes;
    }
}
