package com.obrinex.fraud.adapter.view;

import android.content.Context;

import com.obrinex.fraud.view.DeskCheckAdCard;

/**
 * List card of view type 106: DeskCheckAdCard's rendering of a CardAdBean, dropped on unbind.
 */
public class NativeAdCard extends DeskCheckAdCard {

    public NativeAdCard(Context context) {
        super(context);
    }

    public void release() {
        clearAd();
    }
}
