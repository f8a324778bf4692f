package com.obrinex.fraud.bean;

/**
 * An app the user installed.
 */
public class UserAppInfoBean {
    public String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
