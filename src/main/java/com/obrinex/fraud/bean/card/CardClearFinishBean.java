package com.obrinex.fraud.bean.card;

/**
 * Top card of a finished clean: a title, a subtitle and an optional ad.
 */
public class CardClearFinishBean extends CardBaseBean {
    public String title;
    public String subTitle;
    /**
     * Null until an ad has loaded.
     */
    public CardAdBean cardAdBean;

    @Override
    public int getCardType() {
        return 111;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public CardAdBean getCardAdBean() {
        return cardAdBean;
    }

    public void setCardAdBean(CardAdBean cardAdBean) {
        this.cardAdBean = cardAdBean;
    }
}
