package com.obrinex.fraud.adapter.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.CardTopicBean;
import com.obrinex.fraud.bean.TtHotTopicBean;
import com.obrinex.fraud.view.base.BaseFrameLayout;

import app.adapter.HotTopicAdapter;

import java.util.List;

/**
 * Card of view type 301: a title over the ranked hot topics of a CardTopicBean.
 */
public class HotTopicCard extends BaseFrameLayout {

    public TextView titleView;
    public HotTopicAdapter adapter;

    public HotTopicCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_hot_topic;
    }

    @Override
    public void initViews(View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HotTopicAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Ranks are the list order, starting at 1.
     */
    public void setData(CardTopicBean data) {
        titleView.setText(data.getTitle());
        List<TtHotTopicBean> topics = data.getTopicList();
        if (topics != null) {
            for (int i = 0; i < topics.size(); i++) {
                topics.get(i).setPosition(i + 1);
            }
        }
        adapter.setTopics(topics);
    }
}
