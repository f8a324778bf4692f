/*
 * Builds the header card of a scan result: an optional icon, a title with up to two highlighted
 * substrings, and an optional ad area. setData stores the bean, sets the icon, styles the title as
 * a SpannableString and passes the bean to bindAd. bindAd hides the ad wrapper when no ad is
 * present. Otherwise it fills cardAdContainer with the SDK's express view or an inflated top-image
 * layout. Source-2 ads report exposure at once, and other ads report through a NativeEmptyView
 * onShown callback. initViews must run before setData, which uses the views it finds.
 */
package com.obrinex.fraud.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.ImageBean;
import com.obrinex.fraud.bean.card.CardScanResultHeaderBean;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.view.NativeEmptyView;
import com.obrinex.fraud.view.base.BaseFrameLayout;
import com.yoyo.ad.main.YoYoAd;

import app.config2.DensityUtil2;

public class ScanResultHeaderView extends BaseFrameLayout {
    public Context context;
    public CardScanResultHeaderBean data;

    public ScanResultHeaderView(Context context) {
        this(context, null);
    }

    public ScanResultHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanResultHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Found by initViews; null until then.
     */
    public FrameLayout adWrapper;
    public FrameLayout cardAdContainer;
    public ImageView chargeIcon;
    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.card_scan_result_header;
    }

    @Override
    public void initViews(View view) {
        adWrapper = findViewById(R.id.ad_wrapper);
        cardAdContainer = findViewById(R.id.card_ad);
        chargeIcon = findViewById(R.id.iv_charge);
        titleView = findViewById(R.id.tv_title);
    }
    public void setData(CardScanResultHeaderBean data) {
        this.data = data;
        // An icon of 0 leaves the current image, which is either the layout's image or the
        // previous bean's.
        if(data.getIcon() != 0){
            chargeIcon.setImageResource(data.getIcon());
        }
        String title = data.getTitle();
        SpannableString spannableString = new SpannableString(title);
        // Both highlights share the one highlight color, and each marks only the first occurrence
        // of its text.
        highlightText(spannableString,title,data.getHighLightText(),data.getHighLightColor());
        highlightText(spannableString,title,data.getHighLightText2(),data.getHighLightColor());
        titleView.setText(spannableString);
        bindAd(data);
    }


    /**
     * Does nothing for an empty str. An empty color falls back to "#1DFE08", and Color.parseColor
     * throws for a string it cannot parse. str must occur in alltext, because start is its first
     * index and is passed to setSpan unchanged. The match [start,end) gets the color, a 1.2x size
     * and bold, and [start,end2) also gets a 1.23x size. Example: alltext "共3个" with str "3个"
     * gives start 1, end 3 and end2 2. So "3" carries both size spans and "个" carries only the
     * 1.2x span.
     */
    private void highlightText(SpannableString spannableString, String alltext, String str, String color){
        if(!TextUtils.isEmpty(str)) {

            String colorString = TextUtils.isEmpty(color) ? "#1DFE08": color;
            ForegroundColorSpan  colorSpan = new ForegroundColorSpan(Color.parseColor(colorString));
            int start =  alltext.indexOf(str);
            int end =  alltext.indexOf(str)+str.length();
            int end2;
            // end2 is the first unit at or after start, so the unit inside the match
            // ends the span. Units are tried in the order 分钟, 个, 小时.
            if(str.contains("分钟")){
                end2 = alltext.indexOf("分钟", start);
            }else if(str.contains("个")){
                end2 = alltext.indexOf("个", start);
            }else if(str.contains("小时")){
                end2 = alltext.indexOf("小时", start);
            }else {
                // Without a unit, end2 equals end, so both size spans cover the whole match.
                end2= end;
            }

            spannableString.setSpan(colorSpan,start,end , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.2f),start, end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.23f),start, end2,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new StyleSpan(Typeface.BOLD),start, end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//style风格
        }
    }


    /**
     * With no ad the wrapper is hidden but its old children are not removed; they are cleared at
     * the next bind that has an ad.
     */
    private void bindAd(CardScanResultHeaderBean data) {
        YoYoAd yoYoAd = data.getYoYoAd();
        if (yoYoAd != null) {

            adWrapper.setVisibility(VISIBLE);

            // Removes the previous ad's views so that a rebind replaces them instead of stacking
            // new ones.
            cardAdContainer.removeAllViews();
            boolean isTxAd = yoYoAd.getSource() == 2;
            if (yoYoAd.isNativeExpress()) {
                View adView = yoYoAd.getView();
                if (adView == null) {
                    return;
                }
                // A view that still has a parent would make addView throw, so it is detached from
                // that parent first.
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                cardAdContainer.addView(adView);

                if (data.isShowLine()) {
                    View line = new View(getContext());
                    // The divider uses R.color.colorBg here. It is 0.5dp high with 7dp side
                    // margins and is added after the ad view.
                    line.setBackgroundColor(getResources().getColor(R.color.colorBg));
                    ViewGroup.MarginLayoutParams lineParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtil2.dp2px(context, 0.5f));
                    lineParams.leftMargin = lineParams.rightMargin = DensityUtil2.dp2px(context, 7f);
                    line.setLayoutParams(lineParams);
                    cardAdContainer.addView(line);
                }

                // Exposure and clicks are tied to the whole header view, not to cardAdContainer.
                yoYoAd.exposure(this);
                yoYoAd.onAdClicked(this,this);
            } else {
                // Every style uses the top-image layout here. Because it is inflated with a null
                // root, explicit MATCH_PARENT by WRAP_CONTENT params are set on it before it is
                // added.
                ViewGroup.LayoutParams containerLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ViewGroup container = (ViewGroup) LayoutInflater.from(context)
                        .inflate((isTxAd ? R.layout.native_ad_top_img_bottom_text_tx : R.layout.native_ad_top_img_bottom_text), null);
                if (container == null) {
                    return;
                }

                if (!isTxAd) {
                    int dp7 = DensityUtil2.dp2px(context, 7f);
                    // The padding is applied on all four sides of cardAdContainer and is never
                    // cleared. A later source-2 bind therefore keeps padding set by an earlier
                    // bind.
                    cardAdContainer.setPadding(dp7, dp7, dp7, dp7);
                }
                container.setLayoutParams(containerLp);

                // The text falls back in order from title to description to
                // R.string.click_and_view_details, and the result goes into the layout's
                // R.id.text.
                String desc;
                desc = yoYoAd.getTitle();
                if (TextUtils.isEmpty(desc)) {
                    desc = yoYoAd.getDescription();
                    if (TextUtils.isEmpty(desc)) {
                        desc = getResources().getString(R.string.click_and_view_details);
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

                ImageView imageView = container.findViewById(R.id.iv_image);
                if (imageView != null && !TextUtils.isEmpty(yoYoAd.getImgUrl1())) {
                    ImageBean imageBean = new ImageBean(yoYoAd.getImgUrl1());
                    ImageLoader.loadImage(context, imageBean, imageView, 3, 6, Priority.IMMEDIATE);
                }

                cardAdContainer.addView(container);

                if (isTxAd) {
                    yoYoAd.exposure(this);
                } else {
                    NativeEmptyView emptyView = new NativeEmptyView(context, this);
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
                            // Reports exposure on every onShown without checking whether the ad
                            // was already reported.
                            yoYoAd.exposure(view);
                        }
                    });
                    cardAdContainer.addView(emptyView);
                    emptyView.setNeedCheckingShow(true);
                }

                // For source 2, clicks are bound to R.id.ad_container inside the layout; otherwise
                // they are bound to the whole container.
                yoYoAd.onAdClicked(container, isTxAd ? container.findViewById(R.id.ad_container) : container);
            }
        } else {
            // Only the wrapper is hidden; the title and icon stay visible.
            adWrapper.setVisibility(GONE);
        }
    }
}
