/*
 * Shows a bottom card with a title image, a title, a button and a 4-column grid of app icons.
 * Colors come from the bean, with defaults when parsing fails. setData keeps the bean in a field
 * so the icon click listener, set up once in initViews, can report the current card's id. A click
 * on the card or on an icon reports onAdClick with the card id. The card click opens the card's
 * landing URL; an icon click opens that icon's own URL. onAdShow fires during binding, so set the
 * callback before setData.
 */
package com.obrinex.fraud.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.BottomAdConfigBean;
import com.obrinex.fraud.view.base.BaseFrameLayout;

import app.adapter.AppRecommendAdapter;
import app.config2.DensityUtil2;
import app.config2.LinkOpener;
import com.bumptech.glide.Glide;

public class PlaceholderThreeCard extends BaseFrameLayout {
    public TextView titleView;
    public ImageView titleImage;
    public RecyclerView iconList;
    public TextView button;
    public CommonPlaceholderCard.AdCallback adCallback;
    public AppRecommendAdapter iconAdapter;
    /**
     * Kept for the icon click listener, which is created before any data arrives.
     */
    public BottomAdConfigBean.BottomAdBean data;

    public PlaceholderThreeCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_placeholder_type_three;
    }

    @Override
    public void initViews(View view) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        iconList = view.findViewById(R.id.recycler_view);
        titleView = view.findViewById(R.id.tv_title);
        button = view.findViewById(R.id.button);
        titleImage = view.findViewById(R.id.iv_title);
        iconAdapter = new AppRecommendAdapter(getContext());
        iconAdapter.setOnItemClickListener(new AppRecommendAdapter.OnAppRecommendClickListener() {
            @Override
            public void onItemClick(int position) {
                // Icon clicks report the card's id, not one per icon, and only once data is set.
                // The icon's URL opens either way.
                if (adCallback != null && data != null)
                    adCallback.onAdClick(data.getId());
                BottomAdConfigBean.AppRecommendIconInfoBean item = iconAdapter.getItem(position);
                LinkOpener.open(getContext(), item.getLandingUrl());
            }
        });
        iconList.setAdapter(iconAdapter);
        // Four icons per row.
        iconList.setLayoutManager(new GridLayoutManager(getContext(),4));

    }

    public void setAdCallback(CommonPlaceholderCard.AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    public void setData(BottomAdConfigBean.BottomAdBean data) {
        this.data = data;
        bindData(data);
    }
    private void bindData(BottomAdConfigBean.BottomAdBean data) {
        // Null data binds nothing and reports no show, but setData has still stored null in the
        // field.
        if (data == null){
            return;
        }
        // The title image loads only when pic info exists; the placeholder image shows while it
        // loads.
        if (data.getPicInfo() != null){
            Glide.with(getContext()).load(data.getPicInfo().getUrl()).placeholder(R.mipmap.ic_place_game_three_title).into(titleImage);
        }
        int titleColor = Color.parseColor("#333333");
        // A title color that fails to parse keeps the #333333 default.
        try {
            titleColor = Color.parseColor(data.getTitleColor());
        }catch (Exception e){
            e.printStackTrace();
        }
        titleView.setTextColor(titleColor);
        titleView.setText(data.getTitle());

        // The fill and frame share one default color, so without config values the border blends
        // into the fill.
        int bg = Color.parseColor("#6B40FB");
        int frame = Color.parseColor("#6B40FB");
        int buttonText = Color.parseColor("#FFFFFF");
        try {
            buttonText = Color.parseColor(data.getButtonTextColor());
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            bg = Color.parseColor(data.getButtonBackgroundColor());
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            frame = Color.parseColor(data.getButtonFrameColor());
        }catch (Exception e){
            e.printStackTrace();
        }
        GradientDrawable drawable = new GradientDrawable();
        // Same button shape as the one-image card: rounded, with a 2 px stroke in the frame color.
        drawable.setCornerRadius(DensityUtil2.dp2px(InitApp.getAppContext(),30));
        drawable.setStroke(2,frame);
        drawable.setColor(bg);
        button.setBackground(drawable);
        button.setText(data.getButtonText());
        button.setTextColor(buttonText);

        // The adapter receives the bean's icon list as-is.
        iconAdapter.setItems(data.getIconInfos());
        // The card click is set separately from the icon clicks, so a tap on an icon runs the icon
        // listener, not this one.
        setOnClickListener(v -> {
            if (adCallback != null) {
                adCallback.onAdClick(data.getId());
            }
            LinkOpener.open(getContext(),data.getLandingUrl());
        });
        // Reported on each successful bind.
        if (adCallback != null) {
            adCallback.onAdShow(data.getId());
        }
    }


    public PlaceholderThreeCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceholderThreeCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
