package com.obrinex.fraud.feed.bean;

/**
 * One tab of the news feed. Each field is keyed by its own name.
 */
public class FeedTabBean {
    public int tabId;
    public String tabName;
    public int sort;
    /**
     * 1 own news, 2 Baidu content.
     */
    public int sourceType;
    /**
     * 1 web page at landingUrl, 2 feed.
     */
    public int landingType;
    /**
     * Baidu channel ids; the first one is shown for source type 2.
     */
    public int[] labelType;
    public String landingUrl;

    public int getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public int getSort() {
        return sort;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getLandingType() {
        return landingType;
    }

    public int[] getLabelType() {
        return labelType;
    }

    public String getLandingUrl() {
        return landingUrl;
    }
}
