package com.obrinex.fraud.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.obrinex.fraud.adapter.view.NativeAdCard2;
import com.obrinex.fraud.bean.card.CardAdBean2;
import com.yoyo.ad.main.YoYoAd;

/**
 * Shows one cached native ad in the desk dialogs, drawn by NativeAdCard2. adType picks the layout
 * the way CardAdBean2's adStyle does.
 */
public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * The card is filled before it is added, because NativeAdCard2 replaces its own layout params
     * while binding.
     */
    public void bindAd(int adId, int adType, YoYoAd ad) {
        CardAdBean2 adBean = new CardAdBean2();
        adBean.setAdId(adId);
        adBean.setAdStyle(adType);
        adBean.setYoYoAd(ad);
        NativeAdCard2 card = new NativeAdCard2(getContext());
        card.setData(adBean);
        removeAllViews();
        addView(card);
    }
}
