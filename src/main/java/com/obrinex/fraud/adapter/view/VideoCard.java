package com.obrinex.fraud.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.feed.bean.CardBaiduVideoBean;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.view.base.BaseRelativeLayout;

import app.core.module.notify.event.FeedEvent;
import com.blankj.utilcode.util.ObjectUtils;
import app.config2.CardClickHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Feed card for a CardBaiduVideoBean. The child view fields stay null until initViews gets a
 * non-null view, and cardBean stays null until setData runs.
 */
public class VideoCard extends BaseRelativeLayout {
    public TextView titleView;
    public TextView textView;
    public ImageView imageView;
    public View lineView;
    public TextView hotView;
    public CardBaiduVideoBean cardBean;
    /**
     * Delegates so that both constructors reach super(context, attrs), with attrs null here.
     */
    public VideoCard(Context context) {
        this(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_video;
    }

    @Override
    public void initViews(View view) {
        // With a null view nothing is looked up, so bindData later skips every widget.
        if (view != null) {
            setBackgroundResource(R.drawable.yoyo_ripple_bg);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            titleView = view.findViewById(R.id.title);
            textView = view.findViewById(R.id.text);
            imageView = view.findViewById(R.id.iv_image);
            lineView = view.findViewById(R.id.line);
            hotView = view.findViewById(R.id.tv_hot);
        }
    }

    /**
     * The click listener set in bindData holds its own reference to the bean, so a click after
     * this still opens the last bound card.
     */
    public void clearData() {
        cardBean = null;
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Runs on every attach, so a card that is detached and attached again reports exposure again.
     * A cleared card reports nothing.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!ObjectUtils.isEmpty(cardBean)) {
            cardBean.onExposure("mz_report_other_card_exposure", cardBean.getCardType());
        }
    }

    public VideoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The bean must not be null, because it is dereferenced here before bindData's null check. The
     * impression is recorded before the views are filled.
     */
    public void setData(CardBaiduVideoBean cardBaiduVideoBean) {
        this.cardBean = cardBaiduVideoBean;
        if (cardBean.getBasicCPUData() != null) {
            cardBean.getBasicCPUData().onImpression(this);
        }
        bindData(cardBaiduVideoBean);
    }

    private void bindData(CardBaiduVideoBean cardBean) {
        if (cardBean != null) {
            if (titleView != null) {
                titleView.setText(cardBean.getTitle());
            }
            if (textView != null) {
                textView.setText(cardBean.getText());
            }
            if (imageView != null) {
                if (cardBean.getImage() != null) {
                    imageView.setVisibility(VISIBLE);
                    ImageLoader.loadImage(getContext(), cardBean.getImage(),
                            imageView, 1, 3);
                } else {
                    imageView.setVisibility(GONE);
                }
            }
            if (lineView != null) {
                // INVISIBLE keeps the divider's space in the layout, unlike the image's GONE.
                lineView.setVisibility(cardBean.isShowLine() ? VISIBLE : INVISIBLE);
            }

            if (hotView != null) {
                // The top flag wins, and the hot tip shows only on cards not marked top.
                if (cardBean.isShowTop()) {
                    hotView.setText(R.string.feed_flag_top);
                    hotView.setVisibility(VISIBLE);
                } else {
                    hotView.setText(R.string.feed_flag_hot);
                    hotView.setVisibility(cardBean.isShowHotTips() ? VISIBLE : GONE);
                }
            }
            // This replaces any earlier listener, so a rebound card opens only its newest bean.
            setOnClickListener(v -> {
                CardClickHelper.handleCardClickWithNetworkCheck(getContext(), cardBean, true, true, true, true);
                EventBus.getDefault().post(new FeedEvent(4));
            });
        }
    }
}
