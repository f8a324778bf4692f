/*
 * Pairs one news list item with a YoYoAd, so a single object can carry a news entry and an ad
 * together; either may be left unset.
 */
package com.obrinex.fraud.feed.bean;

import com.yoyo.ad.main.YoYoAd;

public class NewsAdBean {
    public NewsListBean.RespDataBean respDataBean;
    public YoYoAd yoYoAd;

    public NewsListBean.RespDataBean getRespDataBean() {
        return respDataBean;
    }

    public YoYoAd getYoYoAd() {
        return yoYoAd;
    }

    public void setRespDataBean(NewsListBean.RespDataBean respDataBean) {
        this.respDataBean = respDataBean;
    }

    public void setYoYoAd(YoYoAd yoYoAd) {
        this.yoYoAd = yoYoAd;
    }
}
