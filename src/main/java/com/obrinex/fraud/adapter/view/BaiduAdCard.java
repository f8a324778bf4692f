package com.obrinex.fraud.adapter.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.obrinex.fraud.R;
import com.obrinex.fraud.feed.bean.CardBaiduAdBean;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.view.base.BaseRelativeLayout;

import app.config2.CardClickHelper;
import app.core.module.notify.event.FeedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Feed card of view type 204 for a Baidu content item, drawn like VideoCard: the impression is
 * recorded on bind, the exposure is reported on every attach, and a click opens the card.
 */
public class BaiduAdCard extends BaseRelativeLayout {
    public TextView titleView;
    public TextView textView;
    public ImageView imageView;
    public View lineView;
    public TextView hotView;
    public CardBaiduAdBean cardBean;

    public BaiduAdCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_feed_single_image;
    }

    @Override
    public void initViews(View view) {
        setBackgroundResource(R.drawable.yoyo_ripple_bg);
        titleView = view.findViewById(R.id.title);
        textView = view.findViewById(R.id.text);
        imageView = view.findViewById(R.id.iv_image);
        lineView = view.findViewById(R.id.line);
        hotView = view.findViewById(R.id.tv_hot);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!ObjectUtils.isEmpty(cardBean)) {
            cardBean.onExposure("mz_report_other_card_exposure", cardBean.getCardType());
        }
    }

    public void setData(CardBaiduAdBean cardBean) {
        this.cardBean = cardBean;
        if (cardBean.getBasicCPUData() != null) {
            cardBean.getBasicCPUData().onImpression(this);
        }
        titleView.setText(cardBean.getTitle());
        textView.setText(cardBean.getText());
        ImageLoader.loadImage(getContext(), cardBean.getImage(), imageView, ImageLoader.MODE_NORMAL, 3);
        lineView.setVisibility(cardBean.isShowLine() ? VISIBLE : INVISIBLE);
        // The top flag wins over the hot tip, as on VideoCard.
        if (cardBean.isShowTop()) {
            hotView.setText(R.string.feed_flag_top);
            hotView.setVisibility(VISIBLE);
        } else {
            hotView.setText(R.string.feed_flag_hot);
            hotView.setVisibility(cardBean.isShowHotTips() ? VISIBLE : GONE);
        }
        setOnClickListener(v -> {
            CardClickHelper.handleCardClickWithNetworkCheck(getContext(), cardBean, true, true, true, true);
            EventBus.getDefault().post(new FeedEvent(4));
        });
    }

    @Override
    public void release() {
        cardBean = null;
    }
}
