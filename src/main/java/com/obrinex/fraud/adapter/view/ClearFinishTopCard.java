package com.obrinex.fraud.adapter.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.card.CardAdBean;
import com.obrinex.fraud.bean.card.CardClearFinishBean;
import com.obrinex.fraud.view.DeskCheckAdCard;
import com.obrinex.fraud.view.base.BaseFrameLayout;

/**
 * Top card of view type 111 on the clean result page: title, subtitle and, once loaded, an ad.
 */
public class ClearFinishTopCard extends BaseFrameLayout {

    public TextView titleView;
    public TextView subtitleView;
    public FrameLayout adWrapper;

    public ClearFinishTopCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_clear_finish_top;
    }

    @Override
    public void initViews(View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        subtitleView = rootView.findViewById(R.id.tv_subtitle);
        adWrapper = rootView.findViewById(R.id.ad_wrapper);
    }

    /**
     * The ad card is built anew and filled before it is added, because DeskCheckAdCard replaces its
     * own layout params while binding.
     */
    public void setData(CardClearFinishBean data) {
        titleView.setText(data.getTitle());
        subtitleView.setText(data.getSubTitle());
        adWrapper.removeAllViews();
        CardAdBean adBean = data.getCardAdBean();
        if (adBean != null && adBean.getYoYoAd() != null) {
            DeskCheckAdCard adCard = new DeskCheckAdCard(getContext());
            adCard.setData(adBean);
            adWrapper.addView(adCard);
            adWrapper.setVisibility(VISIBLE);
        } else {
            adWrapper.setVisibility(GONE);
        }
    }

    @Override
    public void release() {
        adWrapper.removeAllViews();
    }
}
