package com.obrinex.fraud.feed.bean;

/**
 * Baidu content video item.
 */
public class CardBaiduVideoBean extends CardBaiduAdBean {

    @Override
    public int getCardType() {
        return 203;
    }
}
