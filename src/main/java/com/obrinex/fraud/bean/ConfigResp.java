package com.obrinex.fraud.bean;

import com.google.gson.annotations.SerializedName;
import com.obrinex.fraud.feed.bean.BaseBean;

/**
 * Answer of the config request; the config is under resp_data.
 */
public class ConfigResp extends BaseBean {
    @SerializedName("resp_data")
    public ConfigBean configBean;

    public ConfigBean getConfigBean() {
        return configBean;
    }
}
