package com.obrinex.fraud.bean.card;

/**
 * Ad card of the hot topic feed, drawn in one of its layout styles.
 */
public class CardAdBean2 extends CardAdBean {
    /**
     * 1 image on top, 2 image on the left, any other value image on the right.
     */
    public int adStyle;

    @Override
    public int getCardType() {
        return 302;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }
}
