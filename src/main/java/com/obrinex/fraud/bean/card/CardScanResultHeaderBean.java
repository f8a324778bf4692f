package com.obrinex.fraud.bean.card;

import com.yoyo.ad.main.YoYoAd;

/**
 * Header of a scan result: icon, a title with up to two highlighted parts, and an optional ad.
 */
public class CardScanResultHeaderBean extends CardBaseBean {
    /**
     * Drawable resource id; 0 keeps the icon already shown.
     */
    public int icon;
    public String title;
    public String highLightText;
    public String highLightText2;
    /**
     * Color such as "#1DFE08" for both highlighted parts; empty means that default.
     */
    public String highLightColor;
    public transient YoYoAd yoYoAd;
    public boolean showLine;

    @Override
    public int getCardType() {
        return 1;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getHighLightText() {
        return highLightText;
    }

    public String getHighLightText2() {
        return highLightText2;
    }

    public String getHighLightColor() {
        return highLightColor;
    }

    public YoYoAd getYoYoAd() {
        return yoYoAd;
    }

    public boolean isShowLine() {
        return showLine;
    }
}
