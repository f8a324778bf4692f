package com.obrinex.fraud.feed.bean;

import com.google.gson.annotations.SerializedName;
import com.obrinex.fraud.bean.ImageBean;
import com.obrinex.fraud.bean.card.CardBaseBean;

/**
 * News card with one image.
 */
public class CardFeedBean extends CardBaseBean {

    /**
     * A news card opens its article like a deeplink card (click type 1), on every page that lists it.
     */
    public CardFeedBean() {
        clickType = 1;
    }

    @Override
    public int getCardType() {
        return 8;
    }

    public String title;

    /**
     * Gson reads and writes this under the key "subtitle", not "text".
     */
    @SerializedName("subtitle")
    public String text;

    public ImageBean image;
    public boolean showLine;
    public boolean showHotTips;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public boolean isShowHotTips() {
        return showHotTips;
    }

    public void setShowHotTips(boolean showHotTips) {
        this.showHotTips = showHotTips;
    }
}
