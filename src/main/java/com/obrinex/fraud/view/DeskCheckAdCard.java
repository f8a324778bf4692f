package com.obrinex.fraud.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.ImageBean;
import com.obrinex.fraud.bean.card.CardAdBean;
import com.obrinex.fraud.utils.ImageLoader;
import com.yoyo.ad.main.YoYoAd;

import app.report.EventReporter;
import app.config2.DensityUtil2;

/**
 * Card that shows one ad from a CardAdBean. It uses either the ad's own express view or an
 * inflated image-and-text layout.
 */
public class DeskCheckAdCard extends LinearLayout {
    public String tag = DeskCheckAdCard.class.getSimpleName();
    public CardAdBean cardAd;

    public DeskCheckAdCard(Context context) {
        this(context, null);
    }

    public void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Drops the held bean and every child. The next setData rebuilds the content through bindAd.
     */
    public void clearAd() {
        cardAd = null;
        removeAllViews();
    }

    public void setData(CardAdBean cardAdBean) {
        bindAd(cardAdBean);
    }

    public DeskCheckAdCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * cardAdBean must not be null. When it carries no YoYoAd, nothing changes and the previous
     * content stays visible.
     */
    private void bindAd(CardAdBean cardAdBean) {
        cardAd = cardAdBean;
        final YoYoAd yoYoAd = cardAdBean.getYoYoAd();
        if (yoYoAd != null) {
            // Old children are cleared only once an ad is present, so a bean without an ad leaves
            // the last ad on screen.
            removeAllViews();
            boolean isTxAd = yoYoAd.getSource() == 2;
            final YoYoAd ad = yoYoAd;
            if (yoYoAd.isNativeExpress()) {
                View expressAdView = ad.getView();
                // An express ad without a view is neither shown nor exposed.
                if (expressAdView == null) {
                    return;
                }
                // A View can have only one parent, and adding one that is still attached throws
                // IllegalStateException. It is detached first, for example when the same ad view
                // is bound again.
                if (expressAdView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
                }
                // Source 11 gets explicit wrap-content params. Other sources get this vertical
                // LinearLayout's defaults: match-parent width and wrap-content height.
                if (ad.getSource() == 11) {
                    addView(expressAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    addView(expressAdView);
                }
                ad.exposure(this);
                ad.onAdClicked(this, DeskCheckAdCard.this);
            } else {
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                final int layoutId = isTxAd ? R.layout.quick_native_ad_top_img_bottom_text_tx : R.layout.quick_native_ad_top_img_bottom_text;
                // Inflated with a null parent, so the root's XML layout params are dropped and
                // addView applies defaults.
                ViewGroup view = (ViewGroup) LayoutInflater.from(InitApp.getAppContext()).inflate(layoutId, null);
                if (view != null) {
                    if (!isTxAd) {
                        int padding = DensityUtil2.dp2px(InitApp.getAppContext(), 7.0f);
                        setPadding(padding, 0, padding, 0);
                    }
                    String desc;

                    // Shown text is the generic ad string when the title is empty. Otherwise it is
                    // the description, or the generic string if that is empty too.
                    if (TextUtils.isEmpty(ad.getTitle())) {
                        desc = ad.getDescription();
                        desc = getResources().getString(R.string.uu_ad_normal_des);
                    } else {
                        desc = ad.getDescription();
                        if (TextUtils.isEmpty(desc)) {
                            desc = getResources().getString(R.string.uu_ad_normal_des);
                        }
                    }
                    TextView textView = view.findViewById(R.id.text);
                    if (textView != null) {
                        textView.setText(desc);
                    }
                    TextView textViewFlag = view.findViewById(R.id.tv_ad_flag_1);
                    if (textViewFlag != null) {
                        textViewFlag.setVisibility(isTxAd ? View.GONE : View.VISIBLE);
                    }
                    ImageView imageView = view.findViewById(R.id.iv_image);
                    if (imageView != null && !TextUtils.isEmpty(ad.getImgUrl1())) {
                        ImageBean imageBean = new ImageBean(ad.getImgUrl1());
                        ImageLoader.loadImage(InitApp.getAppContext(), imageBean, imageView, 3, 3, Priority.IMMEDIATE);
                    }
                    addView(view);

                    // Source 2 reports exposure as soon as it is bound. Other sources wait until
                    // NativeEmptyView reports the card as shown. The EventReporter check keeps a
                    // repeated onShown from exposing the same ad twice.
                    if (isTxAd) {
                        ad.exposure(this);
                    } else {
                        NativeEmptyView nativeEmptyView = new NativeEmptyView(InitApp.getAppContext(), this);
                        nativeEmptyView.setCallback(new NativeEmptyView.ViewCallback() {
                            @Override
                            public void onShown(View view) {
                                if (yoYoAd != null && !EventReporter.isAdReported(yoYoAd)) {
                                    yoYoAd.exposure(view);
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
                        addView(nativeEmptyView);
                        nativeEmptyView.setNeedCheckingShow(true);
                    }
                    // Source 2 registers clicks on the layout's ad_container; other sources
                    // register them on the whole inflated view.
                    ad.onAdClicked(view, isTxAd ? view.findViewById(R.id.ad_container) : view);
                }
            }
        }
    }
}
