package com.obrinex.fraud.bean;

/**
 * Click count of one tip, kept in the preferences as JSON. The no-argument constructor is for the
 * JSON parser.
 */
public class TipsLocalBean {
    public String key;
    public int clickedTimes;
    /**
     * When the click limit was reached, in the caller's time unit; 0 while it is not.
     */
    public long lastClickTime;

    public TipsLocalBean() {
    }

    public TipsLocalBean(String key, int clickedTimes, long lastClickTime) {
        this.key = key;
        this.clickedTimes = clickedTimes;
        this.lastClickTime = lastClickTime;
    }
}
