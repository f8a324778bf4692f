package com.obrinex.fraud.bean.card;

/**
 * One row of the network test, read from the local test JSON under the keys title, desc, state
 * and resultState.
 */
public class CardInternetBean extends CardBaseBean {
    public String title;
    public String desc;
    /**
     * 0 idle, 1 testing, 3 done.
     */
    public int state;
    /**
     * 1 normal, 2 warning, 3 danger.
     */
    public int resultState;

    @Override
    public int getCardType() {
        return 120;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getResultState() {
        return resultState;
    }

    public void setResultState(int resultState) {
        this.resultState = resultState;
    }
}
