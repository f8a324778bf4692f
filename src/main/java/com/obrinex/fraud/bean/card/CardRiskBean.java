package com.obrinex.fraud.bean.card;

/**
 * Which scan to run, passed to the scan screens as a Serializable extra. Clicks on it are not
 * handled by CardClickHelper.
 */
public class CardRiskBean extends CardBaseBean {
    /**
     * 1 system, 5 network, 6 memory.
     */
    public int checkType;
    public int goal;

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public int getGoal() {
        return goal;
    }
}
