package com.obrinex.fraud.bean;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the app scanner list.
 */
public class ScanAppInfoBean {
    public Drawable icon;
    public String appName;
    /**
     * 0 waiting, 1 scanning, 2 passed.
     */
    public int state;

    public Drawable getIcon() {
        return icon;
    }

    public String getAppName() {
        return appName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
