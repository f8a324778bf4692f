package com.obrinex.fraud.feed.bean;

/**
 * One tab of the mini launcher.
 */
public class MiniTabBean {
    public int tabId;
    public String tabName;
    public boolean showTips;

    public int getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public boolean isShowTips() {
        return showTips;
    }
}
