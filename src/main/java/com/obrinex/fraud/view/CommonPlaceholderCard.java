package com.obrinex.fraud.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.obrinex.fraud.bean.BottomAdConfigBean;
import com.obrinex.fraud.bean.TtHotTopicBean;

import java.util.List;

/**
 * Fallback ("placeholder") ad from the bottom-ad config. By the bean's adType it hosts
 * PlaceholderOneCard (0, picture and text), PlaceholderThreeCard (1, recommended apps) or
 * PlaceholderTwoCard (2, hot topics, shown once setHotTopics hands them in).
 */
public class CommonPlaceholderCard extends FrameLayout {

    public PlaceholderTwoCard topicCard;

    public CommonPlaceholderCard(Context context) {
        super(context);
    }

    public void bind(BottomAdConfigBean.BottomAdBean bean, AdCallback adCallback) {
        removeAllViews();
        topicCard = null;
        if (bean.getAdType() == 2) {
            topicCard = new PlaceholderTwoCard(getContext());
            topicCard.setAdCallback(adCallback);
            topicCard.setData(bean);
            addView(topicCard);
        } else if (bean.getAdType() == 1) {
            PlaceholderThreeCard card = new PlaceholderThreeCard(getContext());
            card.setAdCallback(adCallback);
            card.setData(bean);
            addView(card);
        } else {
            PlaceholderOneCard card = new PlaceholderOneCard(getContext());
            card.setAdCallback(adCallback);
            card.setData(bean);
            addView(card);
        }
    }

    public void setHotTopics(List<TtHotTopicBean> topics) {
        if (topicCard != null) {
            topicCard.showTopics(topics);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public interface AdCallback {
        void onAdShow(int id);

        void onAdClick(int id);
    }
}
