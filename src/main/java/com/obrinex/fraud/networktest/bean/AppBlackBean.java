package com.obrinex.fraud.networktest.bean;

/**
 * An app on the blacklist.
 */
public class AppBlackBean {
    public String packageName;

    public String getPackageName() {
        return packageName;
    }
}
