package com.obrinex.fraud.bean;

import com.obrinex.fraud.feed.bean.BaseBean;

/**
 * Answer of the anti-fraud config request.
 */
public class AntifraudConfigResp extends BaseBean {
    public DataBean resp_data;

    public static class DataBean {
    }
}
