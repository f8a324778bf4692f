/*
 * Renders a card from a BottomAdConfigBean.BottomAdBean: a styled title and button, plus a
 * one-column list of hot topics. Show and click events go to an optional AdCallback. initViews
 * looks up the child views and wires the HotWordAdapter, setData stores the bean and styles the
 * views, and showTopics fills the list. The stored bean and callback are read by the topic click,
 * the whole-card click and the show report, so setAdCallback and setData must run before
 * showTopics for the show event to be reported.
 */
package com.obrinex.fraud.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.BottomAdConfigBean;
import com.obrinex.fraud.bean.TtHotTopicBean;
import com.obrinex.fraud.view.base.BaseFrameLayout;

import app.adapter.HotWordAdapter;
import app.config2.DensityUtil2;
import app.config2.LinkOpener;

import java.util.List;

public class PlaceholderTwoCard extends BaseFrameLayout {

    public static final String TAG = PlaceholderTwoCard.class.getSimpleName();

    public CommonPlaceholderCard.AdCallback adCallback;
    public TextView buttonView;
    public TextView titleView;
    public RecyclerView recyclerView;
    public BottomAdConfigBean.BottomAdBean adBean;
    public HotWordAdapter adapter;
    public ConstraintLayout adContainer;

    public PlaceholderTwoCard(Context context) {
        super(context);
    }

    public PlaceholderTwoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceholderTwoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews(View view) {
        // Sets width to fill the parent and height to wrap content, replacing any layout params
        // the card already had.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = view.findViewById(R.id.recycler_view);
        titleView = view.findViewById(R.id.tv_title);
        buttonView = view.findViewById(R.id.button);
        adContainer = view.findViewById(R.id.ad_container);
        adapter = new HotWordAdapter(getContext());
        adapter.setOnItemClickListener(new HotWordAdapter.OnHotWordClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click is reported only when both a callback and a bean are set, but the topic
                // link is opened either way.
                if (adCallback != null && adBean != null) {
                    adCallback.onAdClick(adBean.getId());
                }
                LinkOpener.open(getContext(), adapter.getItem(position).getLink());
            }
        });
        recyclerView.setAdapter(adapter);
        // A span count of 1 turns the grid into a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_placeholder_type_two;
    }

    public void setAdCallback(CommonPlaceholderCard.AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    /**
     * The bean is stored before binding so that later topic clicks and showTopics can report its
     * id.
     */
    public void setData(BottomAdConfigBean.BottomAdBean adBean) {
        this.adBean = adBean;
        bindAdBean(adBean);
    }

    public void showTopics(List<TtHotTopicBean> topics) {
        // A null list leaves the container and adapter untouched and reports no show. An empty
        // list still makes the container visible and reports a show.
        if (topics == null) {
            return;
        }
        adContainer.setVisibility(VISIBLE);
        adapter.setItems(topics);
        // A show is reported on every call with a non-null list, so repeated calls report
        // repeatedly.
        if (adCallback != null && adBean != null) {
            adCallback.onAdShow(adBean.getId());
        }
    }

    /**
     * A null bean leaves all views unchanged and installs no card click listener.
     */
    private void bindAdBean(BottomAdConfigBean.BottomAdBean cardAdBean) {
        if (cardAdBean != null) {
            // The dark grey default is kept when parsing the configured color throws, for example
            // on a malformed or null string.
            int titleColor = Color.parseColor("#333333");
            try {
                titleColor = Color.parseColor(cardAdBean.getTitleColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            titleView.setTextColor(titleColor);
            titleView.setText(cardAdBean.getTitle());
            // The button background always stays white; only the text and stroke color can be
            // configured.
            int buttonBgColor = Color.parseColor("#FFFFFF");
            int buttonTextColor = Color.parseColor("#F5591E");
            try {
                buttonTextColor = Color.parseColor(cardAdBean.getButtonTextColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The 30dp radius gives rounded ends. The stroke width of 2 is in raw pixels, not dp.
            gradientDrawable.setCornerRadius(DensityUtil2.dp2px(InitApp.getAppContext(), 30.0F));
            gradientDrawable.setStroke(2, buttonTextColor);
            gradientDrawable.setColor(buttonBgColor);
            buttonView.setBackground(gradientDrawable);
            buttonView.setText(cardAdBean.getButtonText());
            buttonView.setTextColor(buttonTextColor);

            // The listener captures the bean passed in here rather than reading the field. Calling
            // setData again replaces this listener with one for the new bean.
            this.setOnClickListener(view -> {
                if (adCallback != null) {
                    adCallback.onAdClick(cardAdBean.getId());
                }
                Log.e(TAG,"cardAdBean.getLandingUrl()="+cardAdBean.getLandingUrl());
                LinkOpener.open(getContext(), cardAdBean.getLandingUrl());
            });
        }
    }
}
