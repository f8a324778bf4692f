/*
 * Shows one ad from a CardAdBean2 inside a white, rounded CardView with fixed margins. The ad
 * appears in one of three ways: the SDK's express view, a top-image layout for style 1, or a
 * left-image or right-image layout for other styles. The card can be rebound, because setData
 * clears its children and builds them again from the new bean. Source-2 ads report exposure as
 * soon as they are bound; other ads add a NativeEmptyView and report from its onShown callback.
 * Each branch that adds a view also registers clicks through YoYoAd.onAdClicked, and clear drops
 * the bean and every child.
 */
package com.obrinex.fraud.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Priority;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.ImageBean;
import com.obrinex.fraud.bean.card.CardAdBean2;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.view.NativeEmptyView;
import com.yoyo.ad.main.YoYoAd;

import app.report.EventReporter;
import app.config2.DensityUtil2;

public class NativeAdCard2 extends CardView {

    public String TAG = NativeAdCard2.class.getSimpleName();
    public Context context;

    public NativeAdCard2(Context context) {
        this(context, null);
    }

    public NativeAdCard2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before applyLayout runs, because that method converts dp through this field.
        this.context = context;
        applyLayout();
    }

    /**
     * Keeps any existing layout params and otherwise creates MATCH_PARENT by WRAP_CONTENT, then
     * sets 5dp top and bottom margins and 15dp side margins. Existing params must be
     * MarginLayoutParams or the cast fails. When called from the constructor, getLayoutParams is
     * still null, so the new params are used.
     */
    public void applyLayout() {
        MarginLayoutParams params =
                (MarginLayoutParams) getLayoutParams();
        if (params == null) {
            params = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        params.topMargin = DensityUtil2.dp2px(context, 5f);
        params.bottomMargin = DensityUtil2.dp2px(context, 5f);
        params.rightMargin = DensityUtil2.dp2px(context, 15f);
        params.leftMargin = DensityUtil2.dp2px(context, 15f);
        setLayoutParams(params);
        setCardBackgroundColor(Color.WHITE);
        setRadius(DensityUtil2.dp2px(context, 5f));
    }

    /**
     * The bean is stored even when it carries no ad. A null ad leaves the current children as they
     * are.
     */
    private void bindAd(CardAdBean2 data) {
        this.adBean = data;
        final YoYoAd yoYoAd = data.getYoYoAd();
        if (yoYoAd != null) {

            // Clears the children from the previous bind so ad views do not pile up when the card
            // is reused.
            removeAllViews();
            // Source 2 selects the _tx layouts, hides the ad flag, skips the side padding, reports
            // exposure at once and uses R.id.ad_container as the click target.
            boolean isTxAd = yoYoAd.getSource() == 2;
            if (yoYoAd.isNativeExpress()) {
                View adView = yoYoAd.getView();
                if (adView == null) {
                    return;
                }
                // An express view may still belong to another parent. ViewGroup.addView throws for
                // a child that already has a parent, so it is detached first.
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                // Source 11 is added at WRAP_CONTENT in both directions. Other sources use
                // addView's defaults, which are the view's own params or else the FrameLayout
                // default of MATCH_PARENT.
                boolean isG = yoYoAd.getSource() == 11;
                if (isG) {
                    addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    addView(adView);
                }

                if (data.isShowLine()) {
                    View line = new View(getContext());
                    line.setBackgroundColor(getResources().getColor(R.color.secondColorGrayE));
                    MarginLayoutParams lineParams = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtil2.dp2px(InitApp.getAppContext(), 0.5f));
                    lineParams.leftMargin = lineParams.rightMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 7f);
                    line.setLayoutParams(lineParams);
                    addView(line);
                }

                // In the express branch the card itself is passed both as the exposure view and as
                // both click arguments.
                yoYoAd.exposure(this);
                yoYoAd.onAdClicked(this, this);
            } else if (data.getAdStyle() == 1) {
                // Only the style-1 branch forces the card to MATCH_PARENT by WRAP_CONTENT. If
                // margins already exist they are kept, because the existing params object is
                // changed in place.
                ViewGroup.LayoutParams cardParams = getLayoutParams();
                if (cardParams == null) {
                    cardParams = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                cardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                cardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(cardParams);
                // Inflated with a null root, so the layout's own root params are dropped and
                // addView later gives it default params.
                ViewGroup container = (ViewGroup) LayoutInflater.from(InitApp.getAppContext())
                        .inflate(getLayoutResId(data.getAdStyle(), isTxAd), null);
                if (container == null) {
                    return;
                }

                if (!isTxAd) {
                    int dp7 = DensityUtil2.dp2px(InitApp.getAppContext(), 7f);
                    setPadding(dp7, 0, dp7, 0);
                }
                String desc;
                // When the title is empty, R.string.uu_ad_normal_des is shown. Otherwise the
                // description is shown, or the same string when the description is empty. This
                // style never shows the title text itself.
                if (TextUtils.isEmpty(yoYoAd.getTitle())) {
                    desc = yoYoAd.getDescription();
                    desc = getResources().getString(R.string.uu_ad_normal_des);
                } else {
                    desc = yoYoAd.getDescription();
                    if (TextUtils.isEmpty(desc)) {
                        desc = getResources().getString(R.string.uu_ad_normal_des);
                    }
                }

                TextView titleView = container.findViewById(R.id.text);
                if (titleView != null) {
                    titleView.setText(desc);
                }

                TextView adFlagView = container.findViewById(R.id.tv_ad_flag_1);
                if (adFlagView != null) {
                    adFlagView.setVisibility(isTxAd ? GONE : VISIBLE);
                }

                ImageView iconView = container.findViewById(R.id.iv_image);
                // The image is loaded only when the first image URL is non-empty; otherwise the
                // layout's own image stays.
                if (iconView != null && !TextUtils.isEmpty(yoYoAd.getImgUrl1())) {
                    ImageBean imageBean = new ImageBean(yoYoAd.getImgUrl1());
                    ImageLoader.loadImage(InitApp.getAppContext(), imageBean, iconView, 3, 3, Priority.IMMEDIATE);
                }
                addView(container);
                if (isTxAd) {
                    yoYoAd.exposure(this);
                } else {
                    NativeEmptyView emptyView = new NativeEmptyView(InitApp.getAppContext(), this);
                    emptyView.setCallback(new NativeEmptyView.ViewCallback() {

                        @Override
                        public void onAttachedToWindow() {

                        }

                        @Override
                        public void onDetachedFromWindow() {

                        }

                        @Override
                        public void onWindowFocusChanged(boolean hasWindowFocus) {

                        }

                        @Override
                        public void onShown(View view) {
                            // Only this branch skips exposure when EventReporter.isAdReported says
                            // the ad was already reported.
                            if (yoYoAd != null && !EventReporter.isAdReported(yoYoAd)) {
                                yoYoAd.exposure(view);
                            }
                        }
                    });
                    addView(emptyView);
                    emptyView.setNeedCheckingShow(true);
                }

                // The inflated container is always the first argument. The second argument is
                // R.id.ad_container for source 2 and the whole container otherwise.
                yoYoAd.onAdClicked(container, isTxAd ? container.findViewById(R.id.ad_container) : container);
            } else {
                // Styles other than 1 reach this branch. Unlike style 1, it leaves the card's
                // layout params untouched and shows both a title and a description.
                ViewGroup container = (ViewGroup) LayoutInflater.from(InitApp.getAppContext())
                        .inflate(getLayoutResId(data.getAdStyle(), isTxAd), null);
                if (container == null) {
                    return;
                }

                if (!isTxAd) {
                    int dp7 = DensityUtil2.dp2px(InitApp.getAppContext(), 7f);
                    setPadding(dp7, 0, dp7, 0);
                }
                String title = yoYoAd.getTitle();
                String desc;
                // Example: a title of "" with description "X" shows "X" as the title and the
                // default string as the text. A title of "A" with an empty description shows "A"
                // and the default string.
                if (TextUtils.isEmpty(title)) {
                    title = yoYoAd.getDescription();
                    desc = getResources().getString(R.string.uu_ad_normal_des);
                } else {
                    desc = yoYoAd.getDescription();
                    if (TextUtils.isEmpty(desc)) {
                        desc = getResources().getString(R.string.uu_ad_normal_des);
                    }
                }

                TextView titleView = container.findViewById(R.id.title);
                if (titleView != null) {
                    titleView.setText(title);
                }

                TextView desText = container.findViewById(R.id.text);
                if (desText != null) {
                    desText.setText(desc);
                }

                ImageView iconView = container.findViewById(R.id.iv_image);
                if (iconView != null && !TextUtils.isEmpty(yoYoAd.getImgUrl1())) {
                    ImageBean imageBean = new ImageBean(yoYoAd.getImgUrl1());
                    ImageLoader.loadImage(InitApp.getAppContext(), imageBean, iconView, 3, 3, Priority.IMMEDIATE);
                }

                TextView adFlagView = container.findViewById(R.id.tv_ad_flag_1);
                if (adFlagView != null) {
                    adFlagView.setVisibility(isTxAd ? GONE : VISIBLE);
                }

                addView(container);
                if (isTxAd) {
                    yoYoAd.exposure(this);
                } else {
                    NativeEmptyView emptyView = new NativeEmptyView(InitApp.getAppContext(), this);
                    emptyView.setCallback(new NativeEmptyView.ViewCallback() {

                        @Override
                        public void onAttachedToWindow() {

                        }

                        @Override
                        public void onDetachedFromWindow() {

                        }

                        @Override
                        public void onWindowFocusChanged(boolean hasWindowFocus) {

                        }

                        @Override
                        public void onShown(View view) {
                            // Unlike the style-1 branch, this one reports exposure on every
                            // onShown without checking isAdReported.
                            yoYoAd.exposure(view);
                        }
                    });
                    addView(emptyView);
                    emptyView.setNeedCheckingShow(true);
                }

                yoYoAd.onAdClicked(container, isTxAd ? container.findViewById(R.id.ad_container) : container);
            }
        }
    }

    /**
     * Style 1 maps to the top-image layout and 2 to the left-image layout. Any other value,
     * including 0 or a negative number, maps to the right-image layout. Each has a _tx variant
     * that is picked when isTxAd is true.
     */
    private int getLayoutResId(int adStyle, boolean isTxAd) {
        if (adStyle == 1) {
            return (isTxAd ? R.layout.native_ad_top_img_bottom_text_tx : R.layout.native_ad_top_img_bottom_text);
        } else if (adStyle == 2) {
            return (isTxAd ? R.layout.native_ad_left_image_tx : R.layout.native_ad_left_image);
        } else {
            return (isTxAd ? R.layout.native_ad_right_image_tx : R.layout.native_ad_right_image);
        }
    }

    /**
     * Holds the last bean passed to setData, or null after clear.
     */
    public CardAdBean2 adBean;

    /**
     * Leaves the card's layout params, padding and background as the last bind set them.
     */
    public void clear() {
        this.adBean = null;
        removeAllViews();
    }

    public void setData(CardAdBean2 data) {
        bindAd(data);
    }
}
