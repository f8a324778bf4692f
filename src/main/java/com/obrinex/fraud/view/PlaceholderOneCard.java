/*
 * Shows one configured bottom card with an image, a title and a button. Colors come from the
 * bean's color strings, with fixed defaults when a string fails to parse. setData binds everything
 * and reports onAdShow right away, so call setAdCallback first or that show is not reported.
 * Clicks anywhere on the card report onAdClick with the bean's id, then open its landing URL.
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

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.BottomAdConfigBean;
import com.obrinex.fraud.view.base.BaseFrameLayout;

import app.config2.DensityUtil2;
import app.config2.LinkOpener;
import com.bumptech.glide.Glide;

public class PlaceholderOneCard extends BaseFrameLayout {

    public ImageView picture;
    public TextView adFlag;
    public TextView titleView;
    public TextView button;
    public CommonPlaceholderCard.AdCallback adCallback;

    public PlaceholderOneCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_placeholder_type_one;
    }

    @Override
    public void initViews(View view) {
        // Fills the parent's width and sizes height to content, whatever the inflating caller
        // sets.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        picture = view.findViewById(R.id.iv_image);
        adFlag = view.findViewById(R.id.tv_ad_flag_1);
        titleView = view.findViewById(R.id.text);
        button = view.findViewById(R.id.button);
    }

    public void setAdCallback(CommonPlaceholderCard.AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    public void setData(BottomAdConfigBean.BottomAdBean data) {
        bindData(data);
    }

    private void bindData(BottomAdConfigBean.BottomAdBean data) {
        // data and its pic info must be non-null; neither is checked here.
        Glide.with(getContext()).load(data.getPicInfo().getUrl()).into(picture);
        int titleColor = Color.parseColor("#222222");
        // Each color falls back to its default when parsing throws, as with a null or malformed
        // string.
        try {
            titleColor = Color.parseColor(data.getTitleColor());
        }catch (Exception e){
            e.printStackTrace();
        }
        titleView.setTextColor(titleColor);
        titleView.setText(data.getTitle());

        int bg = Color.parseColor("#FB9240");
        int frame = Color.parseColor("#F5591E");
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
        // The button gets a rounded fill and a 2 px frame, radius from DensityUtil2 with 30.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil2.dp2px(InitApp.getAppContext(),30));
        drawable.setStroke(2,frame);
        drawable.setColor(bg);
        button.setBackground(drawable);
        button.setText(data.getButtonText());
        button.setTextColor(buttonText);
        // The click goes on the whole card, not the button alone. adCallback is read at click
        // time, so a callback set later still gets clicks.
        setOnClickListener(v -> {
            if (adCallback != null) {
                adCallback.onAdClick(data.getId());
            }
            LinkOpener.open(getContext(), data.getLandingUrl());
        });
        // Fires on every setData call, so rebinding reports another show.
        if (adCallback != null) {
            adCallback.onAdShow(data.getId());
        }
    }

    public PlaceholderOneCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceholderOneCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
