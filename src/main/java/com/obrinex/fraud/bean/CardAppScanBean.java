package com.obrinex.fraud.bean;

import android.graphics.drawable.Drawable;

import com.obrinex.fraud.bean.card.CardBaseBean;

/**
 * One installed app in the blacklist scan.
 */
public class CardAppScanBean extends CardBaseBean {
    /**
     * Transient: a drawable is not serializable.
     */
    public transient Drawable icon;
    public String appName;
    public String packageName;
    /**
     * 0 waiting, 1 scanning, 2 safe, 3 on the blacklist.
     */
    public int curState;
    /**
     * Progress in percent reached when this app is done.
     */
    public float percentage;
    /**
     * Scan time of this app in milliseconds.
     */
    public long waitTime;

    @Override
    public int getCardType() {
        return 122;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getCurState() {
        return curState;
    }

    public void setCurState(int curState) {
        this.curState = curState;
    }

    public float getPercentage() {
        return percentage;
    }

    public long getWaitTime() {
        return waitTime;
    }
}
