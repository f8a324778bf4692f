package com.obrinex.fraud.bean.card;

/**
 * Card shown when a result list has nothing to show.
 */
public class CardEmptyBean extends CardBaseBean {
    /**
     * Drawable resource id.
     */
    public int illustration;
    public String title;
    public String buttonText;

    @Override
    public int getCardType() {
        return 2;
    }

    public int getIllustration() {
        return illustration;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }
}
