package com.obrinex.fraud.bean;

import com.obrinex.fraud.bean.card.CardInternetBean;

import java.util.List;

/**
 * The local network test data: the rows of the network information and the rows of the tests.
 */
public class InternetTestBean {
    public List<CardInternetBean> internetResult;
    public List<CardInternetBean> internetTestData;

    public List<CardInternetBean> getInternetResult() {
        return internetResult;
    }

    public List<CardInternetBean> getInternetTestData() {
        return internetTestData;
    }
}
