package com.obrinex.fraud.adapter.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.feed.bean.CardBaiduThreeImgFeedBean;
import com.obrinex.fraud.utils.ImageLoader;

/**
 * Feed card of view type 202 for a Baidu item with three images under the title.
 */
public class BaiduFeedThreeImageCard extends BaiduAdCard {
    public ImageView imageView2;
    public ImageView imageView3;

    public BaiduFeedThreeImageCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_feed_three_image;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        imageView2 = view.findViewById(R.id.iv_image2);
        imageView3 = view.findViewById(R.id.iv_image3);
    }

    public void setData(CardBaiduThreeImgFeedBean cardBean) {
        super.setData(cardBean);
        ImageLoader.loadImage(getContext(), cardBean.getImage2(), imageView2, ImageLoader.MODE_NORMAL, 3);
        ImageLoader.loadImage(getContext(), cardBean.getImage3(), imageView3, ImageLoader.MODE_NORMAL, 3);
    }
}
