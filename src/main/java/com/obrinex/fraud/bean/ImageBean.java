package com.obrinex.fraud.bean;

import java.io.Serializable;

/**
 * An image by URL, read from the JSON key url.
 */
public class ImageBean implements Serializable {
    public String url;

    public ImageBean() {
    }

    public ImageBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
