package com.obrinex.fraud.feed.bean;

/**
 * Baidu content item drawn as a news card with one image.
 */
public class CardBaiduFeedBean extends CardBaiduAdBean {

    @Override
    public int getCardType() {
        return 201;
    }
}
