package com.obrinex.fraud.bean.card;

/**
 * Anti-fraud lab report: frauds found and library updates.
 */
public class CardAntifraudReportBean extends CardBaseBean {
    public String title;
    public long fraudNum;
    public long updateNum;

    @Override
    public int getCardType() {
        return 121;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getFraudNum() {
        return fraudNum;
    }

    public void setFraudNum(long fraudNum) {
        this.fraudNum = fraudNum;
    }

    public long getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(long updateNum) {
        this.updateNum = updateNum;
    }
}
