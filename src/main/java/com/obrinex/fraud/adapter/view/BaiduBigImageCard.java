package com.obrinex.fraud.adapter.view;

import android.content.Context;

import com.obrinex.fraud.R;

/**
 * Feed card of view type 205 for a Baidu item (CardBaiduBigImageBean) with one full-width image.
 */
public class BaiduBigImageCard extends BaiduAdCard {

    public BaiduBigImageCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_video;
    }
}
