package com.obrinex.fraud.bean;

import java.io.Serializable;

/**
 * One hot topic, read from the JSON keys id, title, labelIcon and link.
 */
public class TtHotTopicBean implements Serializable {
    public int id;
    public String title;
    /**
     * URL of the label image; empty for none.
     */
    public String labelIcon;
    public String link;
    /**
     * Rank in the shown list, starting at 1; set locally.
     */
    public int position;

    public String getTitle() {
        return title;
    }

    public String getLabelIcon() {
        return labelIcon;
    }

    public String getLink() {
        return link;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
