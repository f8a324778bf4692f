package com.obrinex.fraud.adapter.view;

import android.content.Context;

/**
 * Feed card of view type 201 for a Baidu news item (CardBaiduFeedBean), in the small-image row.
 */
public class BaiduFeedCard extends BaiduAdCard {

    public BaiduFeedCard(Context context) {
        super(context);
    }
}
