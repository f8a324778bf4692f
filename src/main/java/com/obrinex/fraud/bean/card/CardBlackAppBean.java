package com.obrinex.fraud.bean.card;

/**
 * An installed app found on the blacklist.
 */
public class CardBlackAppBean extends CardBaseBean {
    public String packageName;
    public String appName;
    public String desc;

    @Override
    public int getCardType() {
        return 110;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getDesc() {
        return desc;
    }
}
