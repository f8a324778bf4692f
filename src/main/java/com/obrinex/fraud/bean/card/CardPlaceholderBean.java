package com.obrinex.fraud.bean.card;

import android.view.View;

/**
 * Card that hosts a ready-made view on a background image.
 */
public class CardPlaceholderBean extends CardBaseBean {
    /**
     * Drawable resource id of the background.
     */
    public int imageId;
    /**
     * Transient: a view is not serializable.
     */
    public transient View contentView;

    @Override
    public int getCardType() {
        return 206;
    }

    public int getImageId() {
        return imageId;
    }

    public View getContentView() {
        return contentView;
    }
}
