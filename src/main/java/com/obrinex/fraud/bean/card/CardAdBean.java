package com.obrinex.fraud.bean.card;

import com.yoyo.ad.main.YoYoAd;

/**
 * Card holding one loaded native ad.
 */
public class CardAdBean extends CardBaseBean {
    /**
     * Transient: the ad object lives only in this process and is not serializable.
     */
    public transient YoYoAd yoYoAd;
    public int adId;
    public boolean showLine;

    @Override
    public int getCardType() {
        return 106;
    }

    public YoYoAd getYoYoAd() {
        return yoYoAd;
    }

    public void setYoYoAd(YoYoAd yoYoAd) {
        this.yoYoAd = yoYoAd;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }
}
