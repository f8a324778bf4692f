package com.obrinex.fraud.bean;

import com.obrinex.fraud.bean.card.CardBaseBean;

/**
 * One check of a security scan.
 */
public class CardSecurityScanBean extends CardBaseBean {
    public String name;
    /**
     * 0 waiting, 1 checking, 2 passed, 3 risk, 4 handled.
     */
    public int curState;

    @Override
    public int getCardType() {
        return 109;
    }

    public String getName() {
        return name;
    }

    public int getCurState() {
        return curState;
    }
}
