package com.obrinex.fraud.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.ImageBean;
import com.obrinex.fraud.bean.OpenScreenAdBean;
import com.obrinex.fraud.networktest.base.BaseActivity;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.view.NativeEmptyView;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.IAdFactory;
import com.yoyo.ad.main.SplashAdapter;
import com.yoyo.ad.main.YoYoAd;
import com.yoyo.ad.main.YoYoAdManager;
import com.yoyo.ad.utils.CircleBarView;

import com.obrinex.fraud.log.AntiLog;
import app.page.SplashAdParams;
import app.page.SplashAdParams2;
import app.page.SplashAdParams3;
import app.page.SplashAdParams4;
import app.config2.AdCacheManager;
import app.floating.NotificationAdController;
import app.desknotice.DeskNoticeController;
import app.report.EventReporter;
import app.config2.ConfigManager;
import app.config2.DelayTimer;
import app.config2.LinkOpener;
import app.config2.SpStorage;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Splash screen that shows a first splash ad and, if the config allows, chains a second ad
 * (splash, native or interstitial) after it. If the first ad fails, it falls back to a configured
 * picture. Every exit goes through finish(), which also launches the stored follow-up intent.
 */
public class SplashAdActivity extends BaseActivity implements NotificationAdController.AdCallback, NotificationAdController.ReportListener {
    public static final String KEY_AD_BEAN = "ad_bean";
    public static final String KEY_FINISH_INTENT = "finish_intent";

    public RelativeLayout baseSplashView;
    public RelativeLayout splashView;
    public CircleBarView baseSkipButton;
    public TextView baseCountDownText;
    public ConstraintLayout splashRoot;
    public CircleBarView skipButton;
    public View splashLayout;
    public ImageView advImage;
    public NotificationAdController secondAdLoader;
    public int secondAdType;

    public final int mSplashTimeOut = 5000;
    public int countdownTime;
    public int secondAdId;
    public int secondAdStyle;
    public int autoSkipTime;

    public AdConfigBean adConfigBean = null;
    public OpenScreenAdBean.OpenScreenPic baseSplashPic;
    public int adId;
    public Intent finishIntent;
    public boolean baseAdReady;

    public static final int BASE_START_FROM_ICON = 1;
    public static final int BASE_START_FROM_HEADS_UP = 2;
    public static final int BASE_START_FROM_NOTIFICATION = 3;
    public static final int BASE_START_FROM_GAME_SPLASH = 4;
    public Disposable countDownDisposable;
    private Disposable autoSkipDisposable;

    public static final int AD_STYLE_NO_BG = 1;
    public static final int AD_STYLE_WITH_BG = 2;
    public static final int AD_STYLE_TOP_IMG = 3;

    /**
     * A null config means nothing starts. FLAG_ACTIVITY_NEW_TASK is needed because the context may
     * not be an Activity, for example when starting from a notification or heads-up.
     */
    public static void start(Context context, AdConfigBean adConfigBean, Intent finishIntent) {
        if (adConfigBean != null) {
            Intent intent = new Intent(context, SplashAdActivity.class);
            intent.putExtra(KEY_AD_BEAN, adConfigBean);
            intent.putExtra(KEY_FINISH_INTENT, finishIntent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_ad;
    }

    /**
     * Starts the caller's follow-up intent before closing, so every exit path, whether skip,
     * timeout, failure or close button, leads there. On API 21+ the whole task is finished and
     * removed from recents.
     */
    @Override
    public void finish() {
        if (finishIntent != null) {
            finishIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(finishIntent);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        splashRoot = findViewById(R.id.cl_splash);
        splashView = findViewById(R.id.splash_view);
        skipButton = findViewById(R.id.skip_btn);
        splashLayout = findViewById(R.id.layout_splash);
        baseSplashView = findViewById(R.id.splash_view_base);
        baseSkipButton = findViewById(R.id.skip_btn_base);
        baseCountDownText = findViewById(R.id.tv_count_down_base);
        advImage = findViewById(R.id.adv_img);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A missing or wrongly typed extra leaves the config null. The else branch below
                // then finishes the activity.
                adConfigBean = (AdConfigBean) intent.getSerializableExtra(KEY_AD_BEAN);
            } catch (Exception e) {
                AntiLog.error(TAG, "getParcelableExtra Exception " + e);
            }
            AntiLog.error(TAG, "mAdConfigBean is " + adConfigBean);
            if (adConfigBean != null) {
                adId = adConfigBean.getAdId();
                finishIntent = intent.getParcelableExtra(KEY_FINISH_INTENT);
            } else {
                AntiLog.error(TAG, "adConfigBean is null");
                finish();
            }
        } else {
            AntiLog.error(TAG, "extra error");
            finish();
        }
        // This still runs after finish() above, so a missing config reports the page-show event
        // with ad id 0.
        EventReporter.reportEvent("report_notification_splash_page_show", new HashMap<String, String>() {
            {
                put("adid", "" + getAdIdNew());
            }
        });
    }

    @Override
    public void initListener() {

    }


    /**
     * The SDK call is posted to the splash container's queue, so it runs after the current UI
     * work, with the view attached. An ad id of 0 or no factory ends the screen.
     */
    private void requestSplashAd() {
        splashView.post(new Runnable() {
            @Override
            public void run() {
                IAdFactory adFactory = YoYoAdManager.getAdFactory(SplashAdActivity.this);
                if (adFactory == null || getAdIdNew() == 0) {
                    AntiLog.error(TAG, "AdFactory is null or ad id = 0");
                    finish();
                    return;
                }
                adFactory.setAdSplashListener(new SplashAdapter() {
                    @Override
                    public void adClick(int adId, SdkInfo sdkInfo) {
                        super.adClick(adId, sdkInfo);
                        AntiLog.debug(TAG, "requestSplashAd:adClick: ");
                        EventReporter.reportAdClick(getAdIdNew(), sdkInfo, "0", "report_notification_splash_ad_click");
                    }

                    @Override
                    public void adDismissed(int adId, boolean isGoMain, SdkInfo sdkInfo) {
                        super.adDismissed(adId, isGoMain, sdkInfo);
                        AntiLog.debug(TAG, "requestSplashAd:adDismissed: mBaseAdReady = " + isBaseAdReady());
                        if (isBaseAdReady() && !isDestroyed()) {
                            setBaseAdReady(false);
                            switch (getSecondAdType()) {
                                // Type 1: the second splash was rendered into baseSplashView
                                // earlier, so hiding the first splash's layout leaves it on
                                // screen.
                                case 1:
                                    if (splashLayout != null) {
                                        splashLayout.setVisibility(View.GONE);
                                    }
                                    break;
                                // Type 2: the cached native ads are consumed here. With an empty
                                // cache the screen closes instead of showing a blank page.
                                case 2:
                                    List<YoYoAd> adList = AdCacheManager.getInstance().takeAds(getSecondAdId());
                                    if (adList != null && adList.size() > 0) {
                                        if (splashRoot != null){
                                            splashRoot.setBackground(null);
                                        }
                                        bindAdList(adList);
                                        if (splashLayout != null) {
                                            splashLayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        finish();
                                    }
                                    break;
                                // Type 3: the interstitial is shown on top and the root is hidden.
                                // The activity stays open until that ad's callbacks finish it.
                                case 3:
                                    adList = AdCacheManager.getInstance().takeAds(getSecondAdId());
                                    if (adList!= null && adList.size() > 0){
                                        YoYoAd ad = adList.get(0);
                                        ad.show(SplashAdActivity.this);
                                        if (splashRoot != null){
                                            splashRoot.setVisibility(View.GONE);
                                        }
                                    } else {
                                        finish();
                                    }
                                    break;
                                default:
                                    finish();
                            }
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void adFail(int adId, SdkInfo sdkInfo, String error) {
                        super.adFail(adId, sdkInfo, error);
                        EventReporter.reportAdResult("report_notification_splash_ad_request_end", getAdIdNew(), false, error, sdkInfo);
                        AntiLog.debug(TAG, "requestSplashAd:adFail: " + adId + "++++" + sdkInfo + "+++" + error);
                        AntiLog.debug(TAG, "requestSplashAd:adFail: mBaseSplashPic = " + getBaseSplashPic());
                        if (getBaseSplashPic() != null) {
                            showCustomAd(getBaseSplashPic());
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void adReady(int adId, SdkInfo sdkInfo) {
                        super.adReady(adId, sdkInfo);
                        AntiLog.debug(TAG, "requestSplashAd:adReady: ");
                        loadSecondAd(sdkInfo.getSource());
                    }

                    @Override
                    public boolean adReadyShow(int adId, SdkInfo sdkInfo) {
                        AntiLog.debug(TAG, "requestSplashAd:adReadyShow: ");
                        EventReporter.reportAdResult("report_notification_splash_ad_request_end", getAdIdNew(), true, "", sdkInfo);
                        return super.adReadyShow(adId, sdkInfo);
                    }

                    @Override
                    public void adShow(int adId, SdkInfo sdkInfo) {
                        super.adShow(adId, sdkInfo);
                        AntiLog.debug(TAG, "requestSplashAd:adShow: ");
                        if (!EventReporter.isAlreadyReported("" + (sdkInfo.hashCode() + getAdIdNew()))) {
                            EventReporter.reportAdSimpleEvent(getAdIdNew(), sdkInfo, "report_notification_splash_ad_show");
                        }
                    }

                    @Override
                    public void adTick(int adId, SdkInfo sdkInfo, View skipView, Long millis) {
                        super.adTick(adId, sdkInfo, skipView, millis);
                        AntiLog.debug(TAG, "requestSplashAd:adTick: ");
                    }

                    @Override
                    public void startRequestAd(int adId, SdkInfo sdkInfo, int type) {
                        super.startRequestAd(adId, sdkInfo, type);
                        EventReporter.reportAdEventWithSdk("report_notification_splash_ad_request2", getAdIdNew(), sdkInfo, type);
                    }
                });
                // Uses the class tag's hash as the request tag and mSplashTimeOut (5000 ms) as the
                // timeout.
                adFactory.getSplash(getAdIdNew(), TAG.hashCode(), splashView, skipButton, 1, mSplashTimeOut);
                EventReporter.reportAdEvent("report_notification_splash_ad_request", getAdIdNew());
            }
        });
    }

    private int getAdIdNew() {
        return adId;
    }

    /**
     * Stops the pending countdown and auto-skip timers, so they no longer update views or call
     * finish() after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        if (autoSkipDisposable != null) {
            autoSkipDisposable.dispose();
        }
    }

    @Override
    public void reportStartRequestAd(int adId, String adType) {
        EventReporter.reportEvent("mz_report_second_ad_request_start", new HashMap<String, String>() {
            {
                put("adId", String.valueOf(adId));
                put("adType", adType);
            }
        });
    }

    @Override
    public void reportFinishRequestAd(SdkInfo sdkInfo, boolean isSuccess, String adType, String errorMsg) {
        EventReporter.reportEvent("mz_report_second_ad_request_end", new HashMap<String, String>() {
            {
                if (sdkInfo != null) {
                    put("sdkInfo", sdkInfo.toString());
                }
                put("isSuccess", "" + isSuccess);
                put("adType", adType);
                if (!TextUtils.isEmpty(errorMsg)) {
                    put("errorMsg", errorMsg);
                }
            }
        });
    }

    @Override
    public void reportAdClick(SdkInfo sdkInfo, String adType) {
        EventReporter.reportEvent("mz_report_second_ad_click", new HashMap<String, String>() {
            {
                if (sdkInfo != null) {
                    put("sdkInfo", sdkInfo.toString());
                }
                put("adType", adType);
            }
        });
    }

    @Override
    public void reportAdShow(SdkInfo sdkInfo, String adType) {
        EventReporter.reportEvent("mz_report_second_ad_exposure", new HashMap<String, String>() {
            {
                if (sdkInfo != null) {
                    put("sdkInfo", sdkInfo.toString());
                }
                put("adType", adType);
            }
        });
    }


    @Override
    public void reportStartRequestAd2(SdkInfo sdkInfo, int requestCount, String adType) {
        EventReporter.reportEvent("mz_report_second_ad_request_start2", new HashMap<String, String>() {
            {
                if (sdkInfo != null) {
                    put("sdkInfo", sdkInfo.toString());
                }
                put("requestTimes", String.valueOf(requestCount));
                put("adType", adType);
            }
        });
    }

    /**
     * Requires shouldShowSecondAd to pass. All second-ad settings are copied from the config
     * before the type switch, because later callbacks read these fields rather than the bean.
     */
    private void loadSecondAd(String adSource) {

        if (!shouldShowSecondAd(adConfigBean)) {
            AntiLog.debug(TAG, "getSecondSplashAd not need show");
            return;
        }
        AntiLog.debug(TAG, "getSecondAd not need show");
        secondAdLoader = new NotificationAdController(this);
        secondAdLoader.setReportListener(this);
        // Stops the second ad from coming from the same source as the first one. See toAdSourceId.
        secondAdLoader.setDisplayLimit(toAdSourceId(adSource));
        secondAdType = adConfigBean.getSecondAdType();
        secondAdId = adConfigBean.getSecondOpenScreenAdId();
        secondAdStyle = adConfigBean.getSecondAdStyle();
        autoSkipTime = adConfigBean.getAutoSkipTime();
        countdownTime = adConfigBean.getCountdownTime();
        AntiLog.debug(TAG, "getSecondAd mSecondAdType = " + secondAdType + ", mSecondAdId = " + secondAdId);
        switch (secondAdType) {
            case 1:
                // Skip place 2 anchors the skip button to the bottom of the parent. Any other
                // value anchors it to the top. If the cast fails, the button keeps its layout
                // position.
                if (baseSkipButton != null) {
                    try {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) baseSkipButton.getLayoutParams();
                        if (adConfigBean.getSecondOpenScreenSkipPlace() == 2) {
                            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                        } else {
                            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                        }
                        baseSkipButton.setLayoutParams(layoutParams);

                    } catch (Exception e) {
                        // do nothing
                    }
                }
                secondAdLoader.requestSplashAdWithSkip(baseSplashView, baseSkipButton, secondAdId, this, 7);
                break;
            case 2:
                // Same top or bottom placement rule, applied to the countdown text used by native
                // ads.
                if (baseCountDownText != null) {
                    try {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) baseCountDownText.getLayoutParams();
                        if (adConfigBean.getSecondOpenScreenSkipPlace() == 2) {
                            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                        } else {
                            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                        }
                        baseCountDownText.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        // do nothing
                    }
                }
                secondAdLoader.requestNativeAd(secondAdId, this);
                break;
            case 3:
                secondAdLoader.requestInteractionAd(secondAdId, this);
                break;
            default:
        }
    }


    private boolean isBaseAdReady() {
        return baseAdReady;
    }

    private boolean setBaseAdReady(boolean adReady) {
        return this.baseAdReady = adReady;
    }

    public int getSecondAdStyle() {
        return secondAdStyle;
    }

    /**
     * autoSkipTime is in seconds, so 3 gives a 3000 ms delay. Zero or a negative value means no
     * auto close. The isFinishing check avoids a second finish() if the user already closed the
     * screen.
     */
    private void startAutoSkipTimer() {
        if (autoSkipTime > 0) {
            autoSkipDisposable = DelayTimer.delay(autoSkipTime * 1000).subscribe(tick -> {
                if (!isFinishing()) {
                    finish();
                }
            }, err -> AntiLog.error(TAG, "requestNativeAd error"));
        }
    }

    public String getAdStyleName(int adStyle) {
        String style = "unknown";
        switch (adStyle) {
            case 1:
                style = "no_background";
                break;
            case 2:
                style = "has_background";
                break;
            case 3:
                style = "top_image";
                break;
            default:
        }
        return style;
    }


    /**
     * Maps the source of the first splash ad to the source id the second ad must not use.
     */
    private int toAdSourceId(String adSource) {
        AntiLog.error(TAG, "getDisableAdSourceId adSource = " + adSource);
        int value = 0;
        if (!TextUtils.isEmpty(adSource)) {
            switch (adSource) {
                case "YOYO_PLAT":
                    value = 6;
                    break;
                case "TOU_TIAO":
                    value = 3;
                    break;
                case "TENCENT":
                    value = 2;
                    break;
                default:
            }
        }
        return value;
    }


    /**
     * All checks must pass: a config, a positive second ad id, a random draw under the effective
     * ratio, and enough time since the last second-ad show.
     */
    private boolean shouldShowSecondAd(AdConfigBean adConfigBean) {
        if (adConfigBean == null) {
            AntiLog.error(TAG, "isNeedShowSecondAd false adConfigBean is null");
            return false;
        }
        if (adConfigBean.getSecondOpenScreenAdId() <= 0) {
            AntiLog.error(TAG, "isNeedShowSecondAd false ad id is error");
            return false;
        }
        // (random * 10000) % 100 is a value in [0, 100). A ratio of 30 passes about 30% of the
        // time, 100 or more always passes, and 0 or less never does.
        if ((Math.random() * 10000) % 100 >= adConfigBean.getSecondOpenScreenEffectiveRatio()) {
            AntiLog.error(TAG, "isNeedShowSecondAd false 不满足生效比例");
            return false;
        }
        // The interval is in minutes, so 10 means 600000 ms. abs() makes a clock set backwards
        // also count as too recent. A stored time of 0 (never shown) passes.
        if (adConfigBean.getSecondOpenScreenInterval() > 0) {
            long lastShowTime = (long) SpStorage.getConfigValue(InitApp.getAppContext(), "lastShowSecondSplashTime", 0L);
            if (Math.abs(System.currentTimeMillis() - lastShowTime) < adConfigBean.getSecondOpenScreenInterval() * 60000L) {
                AntiLog.error(TAG, "isNeedShowSecondAd false 不满足展示间隔");
                return false;
            }
        }
        return true;
    }

    /**
     * Records the time the second ad was shown. shouldShowSecondAd compares against it on later
     * launches.
     */
    @Override
    public void adShow(String adType) {
        AntiLog.debug(TAG, "base adShow adType = " + adType);
        SpStorage.putConfigValue(InitApp.getAppContext(), "lastShowSecondSplashTime", System.currentTimeMillis());

    }

    @Override
    public void adClick(String adType) {
        AntiLog.debug(TAG, "base adClick adType = " + adType);
    }

    /**
     * Closing the second ad always ends the screen.
     */
    @Override
    public void adDismissed(String adType) {
        AntiLog.debug(TAG, "base adDismissed adType = " + adType);
        EventReporter.reportEvent("mz_report_second_ad_close_click", new HashMap<String, String>() {
            {
                put("adId", String.valueOf(getSecondAdId()));
                put("adType", adType);
            }
        });
        finish();
    }

    @Override
    public void adFail(String adType) {
        AntiLog.debug(TAG, "base adFail adType = " + adType);
    }

    @Override
    public void adReady(int adType, String adSource, List<YoYoAd> adList) {
        AntiLog.debug(TAG, "adReady adShow adType = " + adSource);
        if (AD_TYPE_SPLASH.equals(adSource)) {
            baseAdReady = true;
        } else if (adList != null && adList.size() > 0) {
            baseAdReady = true;
        }
    }

    public int getSecondAdType() {
        return secondAdType;
    }

    public int getSecondAdId() {
        return secondAdId;
    }

    private static final String AD_TYPE_SPOT = "spot";
    private static final String AD_TYPE_SPLASH = "splash";
    private static final String AD_TYPE_NATIVE = "native";
    private static final String AD_TYPE_UNKNOWN = "unknown";

    public String getAdType(int adType) {
        String adTypeStr = AD_TYPE_UNKNOWN;
        switch (adType) {
            case 1:
                adTypeStr = AD_TYPE_SPLASH;
                break;
            case 2:
                adTypeStr = AD_TYPE_NATIVE;
                break;
            case 3:
                adTypeStr = AD_TYPE_SPOT;
                break;
            default:
        }
        return adTypeStr;
    }


    /**
     * Only the first ad of the list is used. An empty list closes the screen, while a null first
     * ad leaves the screen open as it is.
     */
    private void bindAdList(List<YoYoAd> adList) {
        if (adList == null || adList.size() <= 0) {
            AntiLog.error(TAG, "bindView adList is null ");
            finish();
            return;
        }
        YoYoAd yoYoAd = adList.get(0);
        AntiLog.debug(TAG, "bindView yoYoAd = " + yoYoAd);
        if (yoYoAd == null) {
            return;
        }
        baseSplashView.removeAllViews();

        // Source 2 is treated as full screen. The flag is passed on as isShowSelfClose to
        // inflateNativeAd.
        boolean isFullScreen = yoYoAd.getSource() == 2;
        if (yoYoAd.isNativeExpress()) {
            bindExpressAd(yoYoAd, true);
        } else {
            // A non-express ad without an image URL renders nothing, but the auto-skip timer below
            // still starts.
            if (!TextUtils.isEmpty(yoYoAd.getImgUrl1())) {
                inflateNativeAd(yoYoAd, isFullScreen);
            }
        }
        startAutoSkipTimer();
    }

    /**
     * Wraps the SDK's express view in a fullscreen layout (with the countdown or a close icon) or
     * a non-fullscreen layout with its own close button.
     */
    private void bindExpressAd(YoYoAd yoYoAd, boolean isShowSelfClose) {
        View view = yoYoAd.getView();
        AntiLog.debug(TAG, "bindView isNativeExpress");
        if (view != null && baseSplashView != null) {
            // A View can have only one parent, and addView throws IllegalStateException otherwise.
            // The view is therefore detached from any earlier container first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (!isShowSelfClose) {
                ViewGroup nativeLayout = (ViewGroup) LayoutInflater.from(InitApp.getAppContext()).inflate(R.layout.native_ad_auto_render_no_fullscreen, null);
                nativeLayout.findViewById(R.id.close_btn).setOnClickListener((v -> finish()));
                ViewGroup contentView = nativeLayout.findViewById(R.id.ll_content);
                contentView.addView(view);
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                baseSplashView.addView(nativeLayout, layoutParams);
            } else {
                ViewGroup nativeLayout = (ViewGroup) LayoutInflater.from(InitApp.getAppContext()).inflate(R.layout.native_ad_auto_render_fullscreen, null);
                ViewGroup contentView = nativeLayout.findViewById(R.id.ad_container);
                contentView.addView(view);
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                baseSplashView.addView(nativeLayout, layoutParams);
                // With a countdown, only tapping the text closes the screen, and the timer only
                // changes the label. Without a countdown, the close icon is the way out.
                if (countdownTime > 0) {
                    if (baseCountDownText != null) {
                        baseCountDownText.setText(countdownTime + "秒 | 跳过");
                        baseCountDownText.setVisibility(View.VISIBLE);
                        baseCountDownText.setOnClickListener(v -> {
                            EventReporter.reportEvent("mz_report_direct_ad_close_click", new SplashAdParams(SplashAdActivity.this));
                            finish();
                        });
                        countDownDisposable = DelayTimer.countDown(1, countdownTime, TimeUnit.SECONDS)
                                .subscribe(aLong -> {
                                    if (baseCountDownText != null) {
                                        // The label shows one less than the emitted value. For
                                        // example, 3 shows "2秒 | 跳过". Zero or below shows only
                                        // "跳过".
                                        baseCountDownText.setText(aLong - 1 >= 0 ? (aLong - 1) + "秒 | 跳过" : "跳过");
                                    }
                                }, error -> AntiLog.logError("countDown error"));
                    }
                } else {
                    ImageView nativeClose = nativeLayout.findViewById(R.id.iv_close);
                    if (nativeClose != null) {
                        nativeClose.setVisibility(View.VISIBLE);
                        nativeClose.setOnClickListener((v -> {
                            EventReporter.reportEvent("mz_report_direct_ad_close_click", new SplashAdParams2(SplashAdActivity.this));
                            finish();
                        }));
                    }
                }
            }

            yoYoAd.exposure(view);
            yoYoAd.onAdClicked((ViewGroup) view, view);
        }
    }


    /**
     * hasMoreText selects the "_tx" layouts. The second ad style only changes fullscreen layouts,
     * and unknown styles use the plain fullscreen layout.
     */
    private int getAdLayoutRes(boolean isFullScreen, boolean hasMoreText) {
        if (hasMoreText) {
            if (isFullScreen) {
                int adStyle = getSecondAdStyle();
                if (adStyle == AD_STYLE_WITH_BG) {
                    return R.layout.native_ad_fullscreen_has_bg_tx;
                } else if (adStyle == AD_STYLE_TOP_IMG) {
                    return R.layout.native_ad_fullscreen_top_img_tx;
                }
                return R.layout.native_ad_fullscreen_tx;
            } else {
                return R.layout.native_ad_no_fullscreen_tx;
            }
        } else {
            if (isFullScreen) {
                int adStyle = getSecondAdStyle();
                if (adStyle == AD_STYLE_WITH_BG) {
                    return R.layout.native_ad_fullscreen_has_bg;
                } else if (adStyle == AD_STYLE_TOP_IMG) {
                    return R.layout.native_ad_fullscreen_top_img;
                }
                return R.layout.native_ad_fullscreen;
            } else {
                return R.layout.native_ad_no_fullscreen;
            }
        }
    }

    /**
     * getAdLayoutRes is always called with isFullScreen true here. isShowSelfClose only decides
     * between the text and non-text variants.
     */
    private void inflateNativeAd(YoYoAd yoYoAd, boolean isShowSelfClose) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(InitApp.getAppContext()).inflate(getAdLayoutRes(true, isShowSelfClose), null);
        if (viewGroup != null) {
            String desc = yoYoAd.getDescription();
            String title = null;
            // With no description, the title is shown in the description slot and the title view
            // is hidden, so the same text does not appear twice.
            if (TextUtils.isEmpty(desc)) {
                desc = yoYoAd.getTitle();
            } else {
                title = yoYoAd.getTitle();
            }
            TextView titleView = viewGroup.findViewById(R.id.title);
            if (titleView != null) {
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
            TextView descView = viewGroup.findViewById(R.id.text);
            if (descView != null) {
                if (!TextUtils.isEmpty(desc)) {
                    descView.setText(desc);
                } else {
                    descView.setVisibility(View.GONE);
                }
            }

            ImageView imageView = viewGroup.findViewById(R.id.iv_image);
            if (imageView != null && !TextUtils.isEmpty(yoYoAd.getImgUrl1())) {
                ImageBean imageBean = new ImageBean(yoYoAd.getImgUrl1());
                // Image corners are square for second ad type 3 and rounded with radius 5
                // otherwise.
                int radius = secondAdType == 3 ? 0 : 5;
                ImageLoader.loadImage(InitApp.getAppContext(), imageBean, imageView, 3, radius, Priority.IMMEDIATE);
            }
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            baseSplashView.addView(viewGroup, layoutParams);

            Random random = new Random();
            // The score is random in [4.5, 5.0) and never exactly 5, so the half star is always
            // set. Formatting with %.1f can still print "5.0", for example 4.96.
            double score = 4.5 + (random.nextDouble() / 2);
            ImageView scoreStar = viewGroup.findViewById(R.id.iv_score_star);
            if (scoreStar != null && score != 5) {
                scoreStar.setImageResource(R.mipmap.ic_rank_start_half);
            }
            TextView scoreView = viewGroup.findViewById(R.id.tv_score);
            if (scoreView != null) {
                scoreView.setText(String.format("%.1f", score));
            }
            TextView countView = viewGroup.findViewById(R.id.tv_score_count);
            if (countView != null) {
                int high = 10000;
                int low = 5000;
                // The count is random in 5000 to 9999.
                int result = random.nextInt(high - low) + low;
                countView.setText("(" + result + "个评分" + ")");
            }


            // Full-screen ads report exposure as soon as they are added. Other ads report it
            // through NativeEmptyView once the view is shown.
            if (isShowSelfClose) {
                TextView adTag = viewGroup.findViewById(R.id.tv_ad_flag);
                if (adTag != null) {
                    adTag.setVisibility(View.GONE);
                }
                yoYoAd.exposure(viewGroup);
            } else {
                NativeEmptyView nativeEmptyView = new NativeEmptyView(InitApp.getAppContext(), viewGroup);
                nativeEmptyView.setCallback(new NativeEmptyView.ViewCallback() {
                    @Override
                    public void onAttachedToWindow() {

                    }

                    @Override
                    public void onDetachedFromWindow() {

                    }

                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {

                    }

                    @Override
                    public void onShown(View realView) {
                        yoYoAd.exposure(realView);
                    }
                });
                baseSplashView.addView(nativeEmptyView);
                nativeEmptyView.setNeedCheckingShow(true);
            }
            // Full-screen layouts limit the click area to native_ad_container. Other layouts make
            // the whole view clickable.
            yoYoAd.onAdClicked(viewGroup, isShowSelfClose ? viewGroup.findViewById(R.id.native_ad_container) : viewGroup);
            // Same countdown rule as in bindExpressAd. Without a countdown, both close controls
            // are shown if the layout has them.
            if (countdownTime > 0) {
                if (baseCountDownText != null) {
                    baseCountDownText.setText(countdownTime + "秒 | 跳过");
                    baseCountDownText.setVisibility(View.VISIBLE);
                    baseCountDownText.setOnClickListener(v -> {
                        finish();
                    });
                    countDownDisposable = DelayTimer.countDown(1, countdownTime, TimeUnit.SECONDS)
                            .subscribe(aLong -> {
                                if (baseCountDownText != null) {
                                    baseCountDownText.setText(aLong - 1 >= 0 ? (aLong - 1) + "秒 | 跳过" : "跳过");
                                }
                            }, error -> AntiLog.logError("countDown error"));
                }
            } else {
                ImageView nativeClose = viewGroup.findViewById(R.id.iv_close);
                ImageView closeBtn = viewGroup.findViewById(R.id.close_btn);
                if (nativeClose != null) {
                    nativeClose.setVisibility(View.VISIBLE);
                    nativeClose.setOnClickListener((v -> {
                        EventReporter.reportEvent("mz_report_direct_ad_close_click", new SplashAdParams3(SplashAdActivity.this));
                        finish();
                    }));
                }
                if (closeBtn != null) {
                    closeBtn.setVisibility(View.VISIBLE);
                    closeBtn.setOnClickListener((v -> {
                        EventReporter.reportEvent("mz_report_direct_ad_close_click", new SplashAdParams4(SplashAdActivity.this));
                        finish();
                    }));
                }

            }
        }
    }

    /**
     * The pictures are tried in order. Each one is kept if a draw from 1 to 100 is at most its
     * display ratio. With ratios 30 and 50, the first picture is used 30% of the time. Otherwise
     * the second is used, including when its own draw also fails, because the loop leaves the last
     * picture set.
     */
    @Override
    public void loadData(boolean isFromIcon) {
        OpenScreenAdBean baseSplashAdBean = ConfigManager.getInstance().getOpenScreenAd(2);

        if (baseSplashAdBean != null) {
            List<OpenScreenAdBean.OpenScreenPic> openScreenPics = baseSplashAdBean.getPicInfos();
            for (OpenScreenAdBean.OpenScreenPic picInfo : openScreenPics) {
                baseSplashPic = picInfo;
                int ratio = baseSplashPic.getDisplayRatio();
                int random = DeskNoticeController.randomBetween(1, 100);
                AntiLog.debug(TAG, "getBaseSplashAdBean ratio = " + ratio + ", random = " + random);
                if (random <= ratio) {
                    break;
                }
            }
        } else {
            AntiLog.error(TAG, "getBaseSplashAdBean baseSplashAdBean is null");
        }
        // The SDK splash is requested whether or not a fallback picture was found. The picture is
        // only used from adFail.
        requestSplashAd();
    }

    private OpenScreenAdBean.OpenScreenPic getBaseSplashPic() {
        return baseSplashPic;
    }

    /**
     * 展示自定义广告
     */
    private void showCustomAd(OpenScreenAdBean.OpenScreenPic openAdData) {
        AntiLog.error(TAG, "  yoyo getCustomizeAd  展示自定义广告");
        try {
            // Returning false from both listener methods lets Glide go on with its normal
            // handling, so a loaded picture is set into advImage. A load failure or an exception
            // closes the screen.
            Glide.with(mContext)
                    .load(openAdData.getPicInfo().getUrl())
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource DataSource,
                                                       boolean isFirstResource) {
                            AntiLog.error(TAG, "  yoyo onLoadFailed: 请求成功 自定义广告请求完成==移除超时");
                            EventReporter.reportAdSimpleEvent(0, null, "report_splash_base_ad_show");
                            setupBaseSkipView(openAdData.getLandingType(), openAdData.getLandingUrl());
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            AntiLog.error(TAG, "  yoyo onLoadFailed: 请求失败 自定义广告请求完成==移除超时");
                            finish();
                            return false;
                        }
                    })
                    .into(advImage);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * The skip ring runs over mSplashTimeOut (5000 ms) and closes the screen when its animation
     * ends.
     */
    private void setupBaseSkipView(int landingType, String landingUrl) {
        if (skipButton != null) {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setProgressNum(100, mSplashTimeOut);
            skipButton.anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AntiLog.error(TAG, "  yoyo onAnimationEnd: 自定义广告请求完成");
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            skipButton.setOnClickListener((v) -> finish());
        }

        if (advImage != null) {
            advImage.setOnClickListener(v -> {
                // A tap with a landing URL opens it and keeps the screen until the ring ends.
                // Without a URL, a tap just closes the screen.
                if (!TextUtils.isEmpty(landingUrl)) {
                    LinkOpener.open(InitApp.getAppContext(), landingUrl);
                    EventReporter.reportAdSimpleEvent(0, null, "report_splash_base_ad_click");
                } else {
                    finish();
                }
            });
        }
    }
}
