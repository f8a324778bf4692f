package com.obrinex.fraud.feed.bean;

/**
 * Baidu content item drawn with one big image.
 */
public class CardBaiduBigImageBean extends CardBaiduAdBean {

    @Override
    public int getCardType() {
        return 205;
    }
}
