package com.obrinex.fraud.feed.bean;

import com.obrinex.fraud.bean.ImageBean;

/**
 * Baidu content item drawn as a news card with three images.
 */
public class CardBaiduThreeImgFeedBean extends CardBaiduAdBean {

    @Override
    public int getCardType() {
        return 202;
    }

    public ImageBean image2;
    public ImageBean image3;

    public ImageBean getImage2() {
        return image2;
    }

    public ImageBean getImage3() {
        return image3;
    }
}
