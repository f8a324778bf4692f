package com.obrinex.fraud.adapter.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.feed.bean.CardFeedBean;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.view.base.BaseRelativeLayout;

import app.config2.CardClickHelper;

/**
 * News row of view type 8: title, source text, hot flag and one image. A click opens the news page
 * behind clickUrl.
 */
public class FeedSingleImageCard extends BaseRelativeLayout {
    public TextView titleView;
    public TextView textView;
    public ImageView imageView;
    public View lineView;
    public TextView hotView;

    public FeedSingleImageCard(Context context) {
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

    public void setData(CardFeedBean cardBean) {
        titleView.setText(cardBean.getTitle());
        textView.setText(cardBean.getText());
        ImageLoader.loadImage(getContext(), cardBean.getImage(), imageView, ImageLoader.MODE_ROUND, 3);
        lineView.setVisibility(cardBean.isShowLine() ? VISIBLE : INVISIBLE);
        hotView.setVisibility(cardBean.isShowHotTips() ? VISIBLE : GONE);
        setOnClickListener(v -> CardClickHelper.handleCardClickWithNetworkCheck(getContext(), cardBean, true, true, false, false));
    }
}
