/*
 * Shows a lock-screen hot-topic feed as a vertical list of topic cards, optionally mixed with ad
 * cards, plus a "more" button that opens a landing page. Call setConfig after initViews and before
 * loadTopics or addAds: it needs moreButton and creates the adapter those methods fill. loadTopics
 * builds a topics-only list and returns how many ad slots addAds can fill. addAds stores the
 * incoming ads and rebuilds the whole list from HotTopicManager with ad cards inserted. A
 * zero-height NativeEmptyView watches the more button, and the first time it is seen, that
 * exposure is reported.
 */
package com.obrinex.fraud.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.BaseChargeBean;
import com.obrinex.fraud.bean.CardTopicBean;
import com.obrinex.fraud.bean.LockScreenHotTopicBean;
import com.obrinex.fraud.bean.TtHotTopicBean;
import com.obrinex.fraud.bean.card.CardAdBean2;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.view.base.BaseFrameLayout;
import com.yoyo.ad.main.YoYoAd;

import app.adapter.CardAdapter;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;
import app.config2.DensityUtil2;
import app.config2.HotTopicManager;
import app.config2.LinkOpener;

import java.util.ArrayList;
import java.util.List;

public class HotTopicFeedCard extends BaseFrameLayout {
    public static final String TAG = "HotTopicFeedCard";
    /**
     * Upper bound on topic cards per rebuild. With the default of 5 topics per card, that is at
     * most 150 topics.
     */
    public static final int MAX_CARDS = 30;

    public RecyclerView recyclerView;
    public TextView moreButton;
    public LockScreenHotTopicBean config;
    public Context context;
    public CardAdapter adapter;
    public List<CardBaseBean> cards;
    /**
     * Used when the config's per-card topic count is 0.
     */
    public final int defaultBuzzwordNum = 5;

    // 广告类数据，插入到哪个位置
    public int adDisplayPlace = 2;
    // 连续展示广告个数
    public int seriesAdNum = 1;
    /**
     * Grows with every addAds call, and the shown code only appends to it. Each rebuild indexes it
     * from 0, so earlier ads keep their slots and new ads fill later ones.
     */
    public List<YoYoAd> adList = new ArrayList<>();
    /**
     * Guards against reporting the more-button exposure twice. NativeEmptyView can call onShown
     * again after focus returns or after a re-attach.
     */
    public boolean moreReported;

    public HotTopicFeedCard(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv);
        moreButton = view.findViewById(R.id.tv_more);

        // The helper view has zero height, so adding it as a child costs no space. It only polls
        // whether moreButton is on screen.
        NativeEmptyView emptyView = new NativeEmptyView(moreButton.getContext(), moreButton);
        emptyView.setCallback(new NativeEmptyView.ViewCallback() {
            @Override
            public void onShown(View targetView) {
                if (!moreReported) {
                    moreReported = true;
                    EventReporter.reportUserGroupEvent("report_lock_screen_hot_topic_more_button_show");
                }
            }

            @Override
            public void onAttachedToWindow() {

            }

            @Override
            public void onDetachedFromWindow() {

            }

            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {

            }
        });
        addView(emptyView);
        // Set after addView, so the first delayed check runs while the helper belongs to this
        // layout; a later attach restarts checking.
        emptyView.setNeedCheckingShow(true);
    }

    public int getAdId() {
        // Returns 0 when no config has been set.
        return config != null ? config.getAdId() : 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lock_screen_card_hot_topic_feed;
    }

    /**
     * A bean of another type leaves any earlier config in place. The layout manager and a new
     * adapter are still created, which replaces any list shown before.
     */
    public void setConfig(BaseChargeBean bean) {
        if (bean instanceof LockScreenHotTopicBean) {
            config = (LockScreenHotTopicBean) bean;
        }
        if (null != config) {
            moreButton.setText(config.getButtonText());
            int textColor = Color.parseColor("#888888");
            // If the config color is missing or malformed, the parse throws, the exception is
            // swallowed and the grey default stays.
            try {
                textColor = Color.parseColor(config.getButtonTextColor());
            }catch (Exception e){
            }
            moreButton.setTextColor(textColor);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DensityUtil2.dp2px(context, 100f));
            // The 2 px outline uses the text color, so the border matches the label.
            drawable.setStroke(2, textColor);
            moreButton.setBackground(drawable);

            moreButton.setOnClickListener(v -> {
                EventReporter.reportUserGroupEvent("report_lock_screen_hot_topic_more_button_click");
                // The landing URL is read from config when the click happens, not when the
                // listener is set.
                LinkOpener.open(context, config.getLandingUrl(), false, false, "", true);
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CardAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载热点信息
     */
    public int loadTopics() {
        // Each call starts a fresh list, and the topics are fetched again from HotTopicManager.
        cards = new ArrayList<>();
        int perCardTopicNum = 5;
        int start = 0;
        int position = 1;
        String headLabel = "热点新闻";

        int block = perCardTopicNum;
        if(null != config){
            //卡片热点个数
            perCardTopicNum = config.getCardBuzzwordNum() == 0 ? defaultBuzzwordNum : config.getCardBuzzwordNum();
            //第一块展示个数，默认为5
            block = perCardTopicNum;
            headLabel = config.getHeadLabel();
            adDisplayPlace = config.getAdDisplayPlace();
            seriesAdNum = config.getSeriesAdNum();
        }
        for (int i = 0; i < MAX_CARDS; i++) {
            CardTopicBean card = new CardTopicBean();
            boolean first = i == 0;
            if (first) {
                card.setTitle(headLabel);
            }
            // start advances by the requested size, not by the number returned. Fetching stops
            // when getTopicsRange returns null, but an empty non-null list still adds a card.
            int size = first ? block : 5;
            List<TtHotTopicBean> topics = HotTopicManager.getInstance().getTopicsRange(start, size);
            if (topics == null) {
                break;
            }
            for (int j = 0; j < topics.size(); j++) {
                TtHotTopicBean topic = topics.get(j);
                // Positions run 1, 2, 3 and so on across all cards, not per card.
                topic.setPosition(position++);
            }
            card.setTopicList(topics);
            cards.add(card);
            start += size;
        }
        adapter.setCards(cards);
        adapter.notifyDataSetChanged();
        int per = 1;
        int result = 0;
        // The result matches the ad slots addAds creates. With place 1 there is one ad before the
        // first card, then seriesAdNum before each later card. Example: 4 cards, seriesAdNum 2
        // gives 3*2+1 = 7.
        if (adDisplayPlace == 1){
            //第二个开始穿广告
            result = (cards.size()-1) * seriesAdNum + per;
        }else {
            //第三个开始穿广告
            result = (cards.size()-2) * seriesAdNum + per;
        }
        return result;
    }

    /**
     * 加载广告
     */
    public void addAds(List<YoYoAd> list) {
        // An empty or null batch leaves the current list untouched.
        if (list == null || list.size() <= 0 ){
            return;
        }
        adList.addAll(list);
        AntiLog.error(TAG, "ad size = "+adList.size());
        int per = 1;
        cards = new ArrayList<>();
        int perCardTopicNum = 5;
        int start = 0;
        int position = per;
        String headLabel = "热点新闻";
        int adCardPosition = 0;

        int block = perCardTopicNum;
        if(null != config){
            //卡片热点个数
            perCardTopicNum = config.getCardBuzzwordNum() == 0 ? defaultBuzzwordNum : config.getCardBuzzwordNum();
            //第一块展示个数，默认为5
            block = perCardTopicNum;
            headLabel = config.getHeadLabel();
            adDisplayPlace = config.getAdDisplayPlace();
            seriesAdNum = config.getSeriesAdNum();
        }

        for (int i = 0; i < MAX_CARDS; i++) {
            CardTopicBean card = new CardTopicBean();
            boolean first = i == 0;
            if (first) {
                card.setTitle(headLabel);
            }
            int size = first ? block : 5;
            List<TtHotTopicBean> topics = HotTopicManager.getInstance().getTopicsRange(start, size);
            if (topics == null) {
                break;
            }
            // Place 1 puts the first ad card, with the first-ad style, above the headline topic
            // card.
            if (adDisplayPlace == 1 && first){
                //第二个开始穿广告
                addAdCard(adList, adCardPosition,cards,true);
                adCardPosition +=1;
                appendTopics(topics, card, position);
                position += topics.size();
            }else if (adDisplayPlace == 2 && first){
                //第三个开始穿广告
                appendTopics(topics, card, position);
                position += topics.size();
                addAdCard(adList, adCardPosition,cards,true);
                adCardPosition +=1;
            }else {
                // The second card is skipped under place 2 because an ad already sits just above
                // it. With any other place value, the first card also lands here, so up to
                // seriesAdNum ads in the other-ad style come before it.
                if (i != 1 || adDisplayPlace != 2 ){
                    if (adList.size() > adCardPosition) {
                        for (int k = 0; k < seriesAdNum; k++) {
                            // Stops early when the ads run out. Example: place 2, seriesAdNum 2, 3
                            // ads, 4 topic cards gives T0, A0, T1, A1, A2, T2, T3.
                            if (adList.size() > adCardPosition) {
                                addAdCard(adList, adCardPosition, cards, false);
                                adCardPosition += 1;
                            }
                        }
                    }
                }
                appendTopics(topics, card, position);
                position += topics.size();
            }

            start += size;
        }
        adapter.setCards(cards);
        adapter.notifyDataSetChanged();
    }


    /**
     * Sets each topic's position in place and appends the card to the cards field. The caller must
     * advance its own position by topics.size(), since this parameter is a local copy.
     */
    private void appendTopics(List<TtHotTopicBean> topics ,CardTopicBean card,int position) {
        for (int j = 0; j < topics.size(); j++) {
            TtHotTopicBean topic = topics.get(j);
            topic.setPosition(position++);
        }
        card.setTopicList(topics);
        cards.add(card);
    }
    private void addAdCard(List<YoYoAd> list, int adPosition,List<CardBaseBean> cards,boolean isFirstAd) {
        // An index past the end of the list adds nothing. The ad style is only set when a config
        // exists.
        if (  list.size() > adPosition ){
            CardAdBean2 adCard = new CardAdBean2();
            adCard.setYoYoAd(list.get(adPosition));
            if (null != config){
               int adType = isFirstAd ? config.getFirstAdStyle() : config.getOtherAdStyle();
                adCard.setAdStyle(adType);
            }
            cards.add(adCard);
        }
    }
}
