package com.obrinex.fraud.bean;

import com.obrinex.fraud.bean.card.CardBaseBean;

import java.util.List;

public class CardTopicBean extends CardBaseBean {
    public String title;
    /**
     * Null, not empty, when the key is absent from the JSON.
     */
    public List<TtHotTopicBean> topicList;

    public String getTitle() {
        return title;
    }

    public List<TtHotTopicBean> getTopicList() {
        return topicList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicList(List<TtHotTopicBean> topicList) {
        this.topicList = topicList;
    }

    /**
     * Fixed type code 301 for every topic card, independent of the parsed data.
     */
    @Override
    public int getCardType() {
        return 301;
    }

}
