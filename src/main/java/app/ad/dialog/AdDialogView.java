/*
 * Shows a cached ad for one config inside an AlertDialog. The constructor builds the dialog,
 * inflates the outer layout and reads the cached list for the type and id. Native ads are rendered
 * into the container view, while interstitial ads are shown by the ad itself and the dialog is
 * discarded. show() puts the prepared content on screen, and dismiss() ends the dialog for good.
 * Native ads are drawn either from the ad's own view or from a template layout filled with its
 * title, text and image.
 */
package app.ad.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Priority;
import com.sdgj.manage.R;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.ImageBean;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.view.NativeEmptyView;
import com.yoyo.ad.main.YoYoAd;

import app.report.EventReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 资讯弹窗广告
 */
public class AdDialogView {
    /**
     * Set to null by dismiss(), after which show() and dismiss() do nothing.
     */
    public AlertDialog dialog;
    /**
     * Root of dialog_desk_ad, which show() sets as the dialog content.
     */
    public ViewGroup contentView;
    /**
     * The view inside contentView that receives the rendered ad. It is cleared before a native ad
     * is rendered.
     */
    public FrameLayout container;
    /**
     * Set in inflateContent and checked by show(), so nothing is shown on a finishing activity.
     */
    public Activity activity;

    /**
     * A null activity leaves dialog null, so show() does nothing.
     */
    public AdDialogView(Activity activity, int adType, int style, int id) {
        if (activity == null) {
            return;
        }
        this.dialog = new AlertDialog.Builder(activity)
                .create();
        //设置点击弹窗外部不消失
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        //初始化 view 填充内容
        inflateContent(activity, R.layout.dialog_desk_ad);
        // Interstitial types are shown by the ad itself, so this dialog is dismissed straight
        // away, and a later show() returns early.
        switch (adType) {
            case AdDialogManager.AD_TYPE_NATIVE:
                // getCachedAds only reads, so the entry stays cached until the ad's show callback
                // in AdDialogManager takes it.
                List<YoYoAd> nativeAds = AdDialogManager.getInstance().getCachedAds(adType, id);
                renderNativeAds(nativeAds, style);
                break;
            case AdDialogManager.AD_TYPE_INTERACTION:
            case AdDialogManager.AD_TYPE_INTERACTION2:
                List<YoYoAd> cachedAds = AdDialogManager.getInstance().getCachedAds(adType, id);
                if (cachedAds != null && cachedAds.size() > 0) {
                    // Only the first cached ad is shown; any further ads in the list are ignored.
                    YoYoAd yoYoAd = cachedAds.get(0);
                    yoYoAd.show(activity);
                } else {
                    reportShowFail("插屏广告为空");
                }
                dismiss();
                break;
            default:
                reportShowFail("展示未知广告类型");
                dismiss();
                break;
        }


    }

    /**
     * 填充内容
     */
    private void inflateContent(Activity context, int layoutId) {
        this.activity = context;
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // Inflated with no parent, so it is attached only when show() sets it as the dialog
        // content.
        this.contentView = (ViewGroup) layoutInflater.inflate(layoutId, null);
        // 广告的容器
        FrameLayout container = contentView.findViewById(R.id.container);
        this.container = container;
    }

    public void show() {
        // dialog is null after dismiss() or when the constructor got no activity, and both cases
        // return here.
        if (dialog == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            // 如果已经在显示中了，不重复set
            dialog.show();
            // setContentView comes after show() because AlertDialog installs its own layout when
            // first shown, which would replace content set earlier.
            dialog.setContentView(contentView);
            EventReporter.reportUserGroupEvent("mz_report_information_page_spot_ad_page_show");
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a repeated dismiss() do nothing and stops any later show(),
            // so a dismissed view cannot be reopened.
            dialog = null;
        }
    }

    /**
     * 渲染广告
     */
    private void renderNativeAds(List<YoYoAd> ads, int style) {
        if (ads != null && ads.size() > 0) {
            YoYoAd ad = ads.get(0);
            if (ad != null) {
                container.removeAllViews();
                // Source 2 selects the _tx layouts, hides the ad flag and reports exposure at
                // once.
                boolean isTx = ad.getSource() == 2;
                if (ad.isNativeExpress()) {
                    renderNativeExpress(ad);
                } else {
                    // A self-rendered ad with no first image URL renders nothing and reports no
                    // failure, so the container stays empty.
                    if (!TextUtils.isEmpty(ad.getImgUrl1())) {
                        renderTemplateAd(ad, style, isTx);
                    }
                }
            }
        } else {
            // A null or empty list is reported and the dialog is dismissed, so a later show() does
            // nothing.
            reportShowFail("原生广告为空");
            dismiss();
        }
    }

    /**
     * 渲染自渲染广告
     */
    private void renderTemplateAd(YoYoAd ad, int style, boolean isTx) {
        LayoutInflater inflater = LayoutInflater.from(InitApp.getAppContext());
        @LayoutRes int layout = getLayoutRes(style, isTx);
        ViewGroup parent = (ViewGroup) inflater.inflate(layout, null);
        if (parent == null) {
            return;
        }
        String text = ad.getDescription();
        String title = ad.getTitle();
        // With no description, the title moves into the text slot and the title view is hidden.
        // For example, title "A" with description "" gives text "A" and no title. If both are
        // empty, both views are hidden.
        if (TextUtils.isEmpty(text)) {
            text = title;
            title = null;
        }
        TextView tvTitle = parent.findViewById(com.b.a.R.id.title);
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }

        TextView tvText = parent.findViewById(com.b.a.R.id.text);
        if (tvText != null) {
            if (!TextUtils.isEmpty(text)) {
                tvText.setText(text);
            } else {
                tvText.setVisibility(View.GONE);
            }
        }
        ImageView ivImg = parent.findViewById(R.id.iv_image);
        if (ivImg != null && !TextUtils.isEmpty(ad.getImgUrl1())) {
            ImageBean imgUrlBean = new ImageBean(ad.getImgUrl1());
            ImageLoader.loadImage(InitApp.getAppContext(), imgUrlBean, ivImg,
                    3, 5, Priority.IMMEDIATE);
        }
        container.addView(parent);
        // nextDouble() is in [0, 1), so rankScore is in [4.5, 5.0) and never equals 5. The
        // half-star image is therefore always set, and "%.1f" shows, for example, 4.73 as "4.7".
        double rankScore = 4.5 + (new Random().nextDouble() / 2);
        ImageView ivRankStar = parent.findViewById(R.id.iv_score_star);
        if (ivRankStar != null && rankScore != 5) {
            ivRankStar.setImageResource(R.mipmap.ic_rank_start_half);
        }
        TextView tvScore = parent.findViewById(R.id.tv_score);
        if (tvScore != null) {
            tvScore.setText(String.format("%.1f", rankScore));
        }
        TextView tvScoreCount = parent.findViewById(R.id.tv_score_count);
        if (tvScoreCount != null) {
            // nextInt(5000) gives 0..4999, so count is in 5000..9999.
            int count = new Random().nextInt(5000) + 5000;
            tvScoreCount.setText("(" + count + "个评分)");
        }
        if (isTx) {
            TextView tvAdFlag = parent.findViewById(R.id.tv_ad_flag);
            if (tvAdFlag != null) {
                tvAdFlag.setVisibility(View.GONE);
            }
            ad.exposure(parent);
        } else {
            // 视图可见时再上报曝光
            NativeEmptyView emptyView = new NativeEmptyView(InitApp.getAppContext(), parent);
            // Exposure waits until NativeEmptyView reports the parent as shown.
            // setNeedCheckingShow(true) is called only after the view is in the container.
            emptyView.setCallback(new NativeEmptyView.ViewCallback() {
                @Override
                public void onShown(View adView) {
                    ad.exposure(adView);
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
            container.addView(emptyView);
            emptyView.setNeedCheckingShow(true);
        }
        // For source 2 only native_ad_container inside the template is passed as the second view;
        // for other sources the whole container is passed.
        View trTxAdView = isTx ? parent.findViewById(R.id.native_ad_container) : container;
        ad.onAdClicked(container, trTxAdView);

        ImageView ivClose = parent.findViewById(R.id.iv_close);
        ImageView ivCloseX = parent.findViewById(R.id.close_btn);
        if (ivClose != null) {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(view -> {
                EventReporter.reportUserGroupEvent("mz_report_information_page_spot_ad_close");
                dismiss();
            });
        }

        if (ivCloseX != null) {
            ivCloseX.setVisibility(View.VISIBLE);
            ivCloseX.setOnClickListener(view -> {
                EventReporter.reportUserGroupEvent("mz_report_information_page_spot_ad_close");
                dismiss();
            });
        }

    }

    /**
     * 渲染模板类广告
     */
    private void renderNativeExpress(YoYoAd ad) {
        View view = ad.getView();
        if (view != null) {
            // A View can have only one parent, so the ad view is detached before it is added to
            // ll_content; otherwise addView would throw.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            View layout = LayoutInflater.from(InitApp.getAppContext())
                    .inflate(R.layout.native_ad_auto_render_no_fullscreen, null);
            View close_btn = layout.findViewById(R.id.close_btn);
            close_btn.setOnClickListener(v -> {
                dismiss();
                EventReporter.reportUserGroupEvent("mz_report_information_page_spot_ad_close");
            });
            ViewGroup contentView = layout.findViewById(R.id.ll_content);
            contentView.addView(view);
            if (container != null) {
                container.addView(layout);
            }
            // Exposure is reported right away here, unlike the deferred path used for
            // self-rendered non-source-2 ads.
            ad.exposure(view);
            ad.onAdClicked(container, container);
        }
    }

    /**
     * 上报展示失败
     *
     * @param failMsg 失败原因
     */
    private void reportShowFail(String failMsg) {
        EventReporter.reportEvent("report_ad_show_fail_feed_spot", new HashMap<String, String>() {{
            put("reason", failMsg);
        }});
    }

    /**
     * 获取布局资源id
     *
     * @param style 样式
     */
    private int getLayoutRes(int style, boolean isTx) {
        @LayoutRes int layout;
        // Style 1 picks the clear_finish layouts and any other value picks the info_top_image
        // ones. For example, style 0 with isTx false gives native_ad_info_top_image.
        if (style == 1) {
            if (isTx) {
                layout = R.layout.native_ad_clear_finish_tx;
            } else {
                layout = R.layout.native_ad_clear_finish;
            }
        } else {
            if (isTx) {
                layout = R.layout.native_ad_info_top_image_tx;
            } else {
                layout = R.layout.native_ad_info_top_image;
            }
        }
        return layout;
    }


}
