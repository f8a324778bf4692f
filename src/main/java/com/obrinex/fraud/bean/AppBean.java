package com.obrinex.fraud.bean;

/**
 * An app offered for download.
 */
public class AppBean {
    public String downloadUrl;
    public int adId;
    public String packageName;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getAdId() {
        return adId;
    }

    public String getPackageName() {
        return packageName;
    }
}
