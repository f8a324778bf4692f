/*
 * A full-width notification window, built as an activity, whose title, subtitle, cover image,
 * buttons, close control, window gravity and ad slot are all set from intent extras written by the
 * nested IntentBuilder. handleIntent reads those extras on create and on each new intent, then
 * showAdIfNeeded fills the ad card from the ad cache or from a placeholder. EventBus ad events can
 * later fill the card or mark the cached ad as exposed. Every close path ends in the overridden
 * finish(), which reports display time and whether the ad was seen, and may schedule a retry
 * notice of type 91.
 */
package com.obrinex.fraud.deskdialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.DeskNoticePlusConfigBean;
import com.obrinex.fraud.bean.card.CardRiskBean;
import com.obrinex.fraud.activity.security.CommonScanActivity;
import com.obrinex.fraud.receiver.HomeKeyReceiver;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.widget.NativeAdView;
import com.yoyo.ad.main.YoYoAd;

import com.bumptech.glide.request.transition.Transition;
import app.event.AdRequestEvent;
import app.ad.promo.BottomAdManager;
import app.config2.AdCacheManager;
import app.config2.AppInstallChecker;
import app.config2.AppState;
import app.config2.ClickThrottle;
import app.config2.ConfigManager;
import app.config2.DelayTimer;
import app.config2.DensityUtil2;
import app.config2.LinkOpener;
import app.config2.SpStorage;
import app.constants.AppConstants;
import app.desknotice.DeskNoticeController;
import app.desknotice.DeskNoticeDialogEvent;
import app.lockscreen.ScreenUtils;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeskNoticeDialog extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "DeskNoticeDialog";

    /**
     * Extra keys shared by IntentBuilder, which writes them, and handleIntent, which reads them
     * back; a key renamed on one side alone makes the other side fall back to its default.
     */
    public static final String AD_ID = "ad_id";
    public static final String AD_TYPE = "ad_type";
    public static final String ENABLE_BACK = "enable_back";

    public static final String SUBTITLE_TEXT_COLOR = "subtitle_text_color";
    public static final String SUBTITLE_TEXT_SIZE = "subtitle_text_size";
    public static final String TITLE_POSITION = "title_position";
    public static final String TITLE_TEXT_SIZE = "title_text_size";
    public static final String TITLE_TEXT_COLOR = "title_text_color";
    public static final String WINDOW_GRAVITY = "WINDOW_GRAVITY";
    public static final String DIALOG_TYPE = "dialog_type";
    public static final String DIALOG_ID = "dialog_id";
    public static final String TITLE = "title";
    public static final String SUB_BUTTON_TEXT_SIZE = "sub_button_text_size";
    public static final String SUB_BUTTON_TEXT_COLOR = "sub_button_text_color";
    public static final String COVER_URL = "cover_url";
    public static final String COVER_RES_ID = "cover_res_id";
    public static final String SUBTITLE = "subtitle";
    public static final String CLOSE_BUTTON_POSITION = "close_button_position";
    public static final String BUTTON_TEXT = "button_text";
    public static final String BUTTON_TEXT_BORDER_COLOR = "button_text_border_color";
    public static final String BUTTON_TEXT_BACKGROUND_COLOR = "button_text_background_color";
    public static final String BUTTON_TEXT_SIZE = "button_text_size";
    public static final String BUTTON_TEXT_COLOR = "button_text_color";
    public static final String SUB_BUTTON_POSITION = "sub_button_position";
    public static final String SUB_BUTTON_TEXT = "sub_button_text";
    public static final String DEEP_LINK_URL = "deep_link_url";

    /**
     * View references are looked up once in onCreate, and handleIntent uses them without null
     * checks, so the layout must contain every one of these ids.
     */
    private TextView countDownText;
    private ImageView coverImage;
    private ImageView closeTopImage;
    private TextView titleText;
    private FrameLayout secondTitleLayout;
    private TextView secondTitleText;
    private TextView subtitleText;
    private TextView primaryButton;
    private TextView subButton;
    private TextView secondaryButton;
    private TextView secondarySubButton;
    private LinearLayout bottomLayout;
    private ImageView closeBottomImage;
    private LinearLayout countDownLayout;
    private View topHolderView;
    private CardView adCard;
    /**
     * Countdown subscription, present only when the close button position is 3; it is disposed
     * before a new one is started and again in onDestroy.
     */
    private Disposable countdownDisposable;
    /**
     * Receiver for the home key, registered anew on each handleIntent and unregistered in
     * onDestroy.
     */
    private HomeKeyReceiver homeKeyReceiver;
    private NativeAdView nativeAdView;
    /**
     * First ad taken from the cache by showAdIfNeeded; finish() checks it, together with exposed,
     * to choose its report and whether to schedule a retry.
     */
    private YoYoAd cachedAd;
    private int dialogType;
    private int dialogId;
    private String deepLinkUrl;
    /**
     * Created once per activity instance and kept across new intents, so report keys built from
     * its hash stay the same for this dialog's lifetime.
     */
    private Object reportToken;
    private int adId;
    private int adType;
    private boolean enableBack;
    /**
     * Set only by an AdRequestEvent of type 2 whose requestId matches cachedAd.
     */
    private boolean exposed;
    /**
     * Set at the end of onCreate; used both for the one-second guard on close taps and for the
     * display time reported in finish().
     */
    private long createdTime;
    /**
     * Counts calls to showAdIfNeeded that get past its early return, including calls where no
     * cached ad is found.
     */
    private int exposureTimes;
    @Override
    public void finish() {
        // Whole seconds shown, truncated: a dialog open 8.4 s gives 8, reported as ">6"; one open
        // 3.9 s gives 3, reported as "3".
        final int displayTime = (int) ((System.currentTimeMillis() - createdTime) / 1000);
        // Case one: an ad was bound but no matching exposure event arrived. This counts as a
        // failure, and the ad may be handed to a later notice.
        if (!exposed && cachedAd != null) {
            SpStorage.incrementDeskNoticeDialogAdFailTimes();
            EventReporter.reportEvent("mz_report_desk_notification_unexposure_when_close",
                    new HashMap<String, String>() {
                        {
                            put("state", "缓存未曝光");
                            put("times", "" + getExposureTimes());
                            put("exposure_time", displayTime > 6 ? ">6" : "" + displayTime);
                        }
                    });
            // A dialog of type 91 never schedules another type 91 notice, so a retry cannot
            // trigger a further retry.
            if (dialogType != 91) {
                List<YoYoAd> ads = AdCacheManager.getInstance().getAds(adId);
                // The unshown ad goes back into the cache only when the cache has no list for this
                // adId; an existing list is left as it is.
                if (ads == null) {
                    ads = new ArrayList<>();
                    ads.add(cachedAd);
                    AdCacheManager.getInstance().putAds(adId, ads);
                }
                DeskNoticeController.getInstance().showDelayNotice(91, adId);
            }
        } else if (cachedAd == null) {
            SpStorage.incrementDeskNoticeDialogAdFailTimes();
            EventReporter.reportEvent("mz_report_desk_notification_unexposure_when_close",
                    new HashMap<String, String>() {
                        {
                            put("state", "未获取到缓存广告");
                            put("times", "" + getExposureTimes());
                            put("exposure_time", displayTime > 6 ? ">6" : "" + displayTime);
                        }
                    });
        }
        // The display-time report is sent on every close, whichever branch above ran.
        EventReporter.reportEvent("mz_report_desk_notification_exposure_time", new HashMap<String, String>() {
            {
                put("exposure_time", displayTime > 6 ? ">6" : "" + displayTime);
            }
        });
        // On API 21 and later the whole task, started with NEW_TASK by IntentBuilder, is removed
        // as well, so the dialog does not stay in recents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    /**
     * Delivered on the main thread, so it can touch views directly. Type 1 means ads for this id
     * may now be cached; type 2 means an ad with the given request id was exposed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdRequestEvent(AdRequestEvent adRequestEvent) {
        if (adRequestEvent != null && adRequestEvent.adId == adId) {
            if (adRequestEvent.type == 1) {
                // Does nothing if the card is already visible, so a type 1 event after an ad or
                // placeholder has been shown is ignored.
                showAdIfNeeded();
            } else if (adRequestEvent.type == 2) {
                if (cachedAd != null && cachedAd.getRequestId() == adRequestEvent.requestId) {
                    exposed = true;
                }
            }
        } else if (adRequestEvent.type == 3
                && adRequestEvent.adId == adId && cachedAd == null) {
            BottomAdManager.getInstance().checkBlacklist(isSucc -> {
                if (isSucc) {
                    FrameLayout commonPlaceholderCard = BottomAdManager.getInstance().pickPlaceholderAd(3);
                    AntiLog.error(TAG, "commonPlaceholderCard = " + commonPlaceholderCard);
                    if (commonPlaceholderCard != null) {
                        adCard.setVisibility(View.VISIBLE);
                        adCard.removeAllViews();
                        adCard.addView(commonPlaceholderCard);
                        int margin = DensityUtil2.dp2px(InitApp.getAppContext(),20);
                        FrameLayout.LayoutParams activityAdParams =
                                (FrameLayout.LayoutParams) commonPlaceholderCard.getLayoutParams();
                        if (activityAdParams != null) {
                            activityAdParams.gravity = Gravity.CENTER;
                            activityAdParams.setMargins(margin, margin, margin, margin);
                        }
                    } else {
                        adCard.setVisibility(View.VISIBLE);
                        addPlaceholderAd(adCard);
                    }
                    AntiLog.error(TAG, "==showAdIfNeed== is null, AdId = " + adId);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Three groups of ids: the countdown area and both close icons close the dialog, both sub
        // buttons ignore it, and both main buttons confirm it.
        switch (view.getId()) {
            case R.id.ll_count_down:
            case R.id.iv_close_top:
            case R.id.iv_close_bottom:
                onUserCloseClick(view);
                break;
            case R.id.tv_sub_button:
            case R.id.tv_sub_button2:
                onIgnoreClick(view);
                break;
            case R.id.tv_button:
            case R.id.tv_button2:
                onConfirmClick(view);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Portrait is locked before super.onCreate so that the first layout pass is already in
        // portrait.
        ScreenUtils.lockPortrait(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notification);
        countDownLayout = findViewById(R.id.ll_count_down);
        if (countDownLayout != null) {
            countDownLayout.setOnClickListener(this);
        }
        countDownText = findViewById(R.id.tv_count_down);
        coverImage = findViewById(R.id.iv_cover);
        closeTopImage = findViewById(R.id.iv_close_top);
        if (closeTopImage != null) {
            closeTopImage.setOnClickListener(this);
        }
        titleText = findViewById(R.id.tv_title);
        secondTitleLayout = findViewById(R.id.fl_title2);
        secondTitleText = findViewById(R.id.tv_title2);
        subtitleText = findViewById(R.id.tv_subtitle);
        primaryButton = findViewById(R.id.tv_button);
        if (primaryButton != null) {
            primaryButton.setOnClickListener(this);
        }
        secondaryButton = findViewById(R.id.tv_button2);
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(this);
        }
        subButton = findViewById(R.id.tv_sub_button);
        if (subButton != null) {
            subButton.setOnClickListener(this);
        }
        secondarySubButton = findViewById(R.id.tv_sub_button2);
        if (secondarySubButton != null) {
            secondarySubButton.setOnClickListener(this);
        }
        bottomLayout = findViewById(R.id.cl_bottom);
        closeBottomImage = findViewById(R.id.iv_close_bottom);
        if (closeBottomImage != null) {
            closeBottomImage.setOnClickListener(this);
        }
        topHolderView = findViewById(R.id.top_holder_view);
        adCard = findViewById(R.id.ad_card);

        // Registered before handleIntent and showAdIfNeeded, so an ad event posted while the ad
        // slot is being set up is not missed.
        EventBus.getDefault().register(this);
        // handleIntent must run before showAdIfNeeded because it is what sets adId and adType;
        // with adId still 0, showAdIfNeeded returns at once.
        handleIntent(getIntent());
        showAdIfNeeded();
        createdTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops a pending countdown tick from calling closeWithEvent on a destroyed
        // activity.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        if (homeKeyReceiver != null) {
            homeKeyReceiver.unregister(this);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With back disabled, which is the default when the extra is absent, the back key is
        // always consumed. Its press is only reported, at most once per report token and only when
        // ClickThrottle allows it.
        if (!enableBack) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (ClickThrottle.isClickAllowed()) {
                    if (reportToken == null || !EventReporter
                            .isAlreadyReported("mz_report_desk_notification_back_key_click_" + reportToken.hashCode())) {
                        EventReporter.reportEvent("mz_report_desk_notification_back_key_click",
                                new HashMap<String, String>() {
                                    {
                                        put("_ID_", "" + getDialogId());
                                        put("type", DeskNoticeController.getSceneName(getDialogType()));
                                        try {
                                            // Any exception while parsing the deep link drops only
                                            // the deeplink entry; the report is still sent.
                                            put("deeplink", AppState.parseDeepLink(Uri.parse(getDeepLinkUrl())));
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                    }
                }
                if (isWithinGuardTime()) {
                    return true;
                }
                return true;
            }
        }

        // With back enabled, and for every other key, the default handling applies.
        return super.onKeyDown(keyCode, event);
    }

    public int getDialogId() {
        return dialogId;
    }

    public int getDialogType() {
        return dialogType;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    private int getExposureTimes() {
        return exposureTimes;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AntiLog.error(TAG, "onNewIntent: ");
        // setIntent keeps getIntent() in step with the newest request. createdTime, exposureTimes
        // and the ad card are not reset here, so the guard time and an ad already shown carry
        // over.
        setIntent(intent);
        handleIntent(getIntent());
    }

    /**
     * Applies one request's extras to the views, window, countdown and home-key receiver. It can
     * run more than once on the same instance, so each part either overwrites earlier state or
     * disposes of it first. A null intent leaves everything unchanged.
     */
    private void handleIntent(Intent intent) {

        if (intent == null) {
            return;
        }
        if (reportToken == null) {
            reportToken = new Object();
        }
        dialogType = intent.getIntExtra(DIALOG_TYPE, 0);
        deepLinkUrl = intent.getStringExtra(DEEP_LINK_URL);
        dialogId = intent.getIntExtra(DIALOG_ID, 0);
        enableBack = intent.getBooleanExtra(ENABLE_BACK, false);
        // Uses the same token-based key every time, so a new intent for the same instance does not
        // produce a second exposure report once EventReporter treats the key as reported.
        if (!EventReporter.isAlreadyReported("mz_report_desk_notification_exposure_" + reportToken.hashCode())) {
            EventReporter.reportEvent("mz_report_desk_notification_exposure"
                    , new HashMap<String, String>() {
                        {
                            put("_ID_", "" + getDialogId());
                            put("type", DeskNoticeController.getSceneName(getDialogType()));
                            try {
                                put("deeplink", AppState.parseDeepLink(Uri.parse(getDeepLinkUrl())));
                            } catch (Exception e) {
                            }
                        }
                    });
        }
        int titlePosition = intent.getIntExtra(TITLE_POSITION, 0);
        // Position 1 hides the plain title and the top holder, shows the framed second title, and
        // gives the subtitle a 15dp top margin; any other value keeps the plain title with a 5dp
        // margin.
        if (titlePosition == 1) {
            titleText.setVisibility(View.GONE);
            secondTitleLayout.setVisibility(View.VISIBLE);
            topHolderView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams subtitleParams = (ViewGroup.MarginLayoutParams) subtitleText.getLayoutParams();
            subtitleParams.topMargin = DensityUtil2.dp2px(this, 15);
        } else {
            titleText.setVisibility(View.VISIBLE);
            secondTitleLayout.setVisibility(View.GONE);
            topHolderView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams subtitleParams = (ViewGroup.MarginLayoutParams) subtitleText.getLayoutParams();
            subtitleParams.topMargin = DensityUtil2.dp2px(this, 5);
        }
        // title
        CharSequence title = intent.getCharSequenceExtra(TITLE);
        // The text is written to both title views, so switching the title position needs no
        // further setup. An empty title leaves both views as they were.
        if (!TextUtils.isEmpty(title)) {
            float titleTextSize = intent.getFloatExtra(TITLE_TEXT_SIZE, 14);
            int titleTextColor = intent.getIntExtra(TITLE_TEXT_COLOR, Color.parseColor("#333333"));
            titleText.setText(title);
            titleText.setTextSize(titleTextSize);
            titleText.setTextColor(titleTextColor);
            secondTitleText.setText(title);
            secondTitleText.setTextSize(titleTextSize);
            secondTitleText.setTextColor(titleTextColor);
        }
        // subtitle
        CharSequence subtitle = intent.getCharSequenceExtra(SUBTITLE);
        // The subtitle is only ever made visible here, never hidden, so an empty subtitle keeps
        // whatever visibility the layout or an earlier intent gave it.
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleText.setVisibility(View.VISIBLE);
            float subtitleTextSize = intent.getFloatExtra(SUBTITLE_TEXT_SIZE, 14);
            int subtitleTextColor = intent.getIntExtra(SUBTITLE_TEXT_COLOR, Color.parseColor("#888888"));
            subtitleText.setText(subtitle);
            subtitleText.setTextSize(subtitleTextSize);
            subtitleText.setTextColor(subtitleTextColor);
        }
        // 图片
        String coverUrl = intent.getStringExtra(COVER_URL);
        final int coverResId = intent.getIntExtra(COVER_RES_ID, 0);
        // A URL takes priority over the resource id; the resource id is used when the load fails,
        // or directly when no URL is given.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.loadBitmap(this, coverUrl, new ImageLoader.ImageLoadListener() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                                            @Nullable Transition<? super Bitmap> transition) {
                    coverImage.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable fallback) {
                    coverImage.setImageResource(coverResId);
                }
            });
        } else if (coverResId != 0) {
            coverImage.setImageResource(coverResId);
        }
        // 按钮
        String buttonText = intent.getStringExtra(BUTTON_TEXT);
        // Both main buttons get the same text and colours, but differently shaped backgrounds:
        // 30dp rounded corners for the primary button and 4dp for the secondary one, each with a
        // 2px border.
        if (!TextUtils.isEmpty(buttonText)) {
            float buttonTextSize = intent.getFloatExtra(BUTTON_TEXT_SIZE, 14);
            int buttonTextColor = intent.getIntExtra(BUTTON_TEXT_COLOR, Color.WHITE);
            int buttonTextBackgroundColor = intent.getIntExtra(BUTTON_TEXT_BACKGROUND_COLOR, 0xFF0DC098);
            int buttonTextBorderColor = intent.getIntExtra(BUTTON_TEXT_BORDER_COLOR, 0xFF0DC098);
            GradientDrawable primaryButtonBackground = new GradientDrawable();
            primaryButtonBackground.setCornerRadius(DensityUtil2.dp2px(this, 30));
            primaryButtonBackground.setStroke(2, buttonTextBorderColor);
            primaryButtonBackground.setColor(buttonTextBackgroundColor);
            primaryButton.setText(buttonText);
            primaryButton.setTextSize(buttonTextSize);
            primaryButton.setTextColor(buttonTextColor);
            primaryButton.setBackground(primaryButtonBackground);
            primaryButton.setVisibility(View.VISIBLE);
            GradientDrawable secondaryButtonBackground = new GradientDrawable();
            secondaryButtonBackground.setCornerRadius(DensityUtil2.dp2px(this, 4));
            secondaryButtonBackground.setStroke(2, buttonTextBorderColor);
            secondaryButtonBackground.setColor(buttonTextBackgroundColor);
            secondaryButton.setText(buttonText);
            secondaryButton.setTextSize(buttonTextSize);
            secondaryButton.setTextColor(buttonTextColor);
            secondaryButton.setBackground(secondaryButtonBackground);
            secondaryButton.setVisibility(View.VISIBLE);
        }
        // 副按钮
        String subButtonText = intent.getStringExtra(SUB_BUTTON_TEXT);
        if (!TextUtils.isEmpty(subButtonText)) {
            float subButtonTextSize = intent.getFloatExtra(SUB_BUTTON_TEXT_SIZE, 14);
            int subButtonTextColor = intent.getIntExtra(SUB_BUTTON_TEXT_COLOR, 0xFF333333);
            subButton.setText(subButtonText);
            subButton.setTextSize(subButtonTextSize);
            subButton.setTextColor(subButtonTextColor);
            secondarySubButton.setText(subButtonText);
            secondarySubButton.setTextSize(subButtonTextSize);
            secondarySubButton.setTextColor(subButtonTextColor);
            subButton.setVisibility(View.VISIBLE);
            secondarySubButton.setVisibility(View.VISIBLE);
        }
        // Runs after the text blocks above, so it overrides their visibility. Position 1 shows the
        // primary and sub buttons even when no text was given. Position 2 shows the bottom layout
        // and hides those two. Any other value hides only the sub button.
        int buttonPosition = intent.getIntExtra(SUB_BUTTON_POSITION, 0);
        if (buttonPosition == 1) {
            bottomLayout.setVisibility(View.GONE);
            primaryButton.setVisibility(View.VISIBLE);
            subButton.setVisibility(View.VISIBLE);
        } else if (buttonPosition == 2) {
            bottomLayout.setVisibility(View.VISIBLE);
            primaryButton.setVisibility(View.GONE);
            subButton.setVisibility(View.GONE);
        } else {
            subButton.setVisibility(View.GONE);
        }
        int closeButtonPosition = intent.getIntExtra(CLOSE_BUTTON_POSITION, 0);
        // Exactly one close control is shown for positions 1, 2 and 3: bottom icon, top icon and
        // countdown respectively. Any other value shows none, leaving back (if enabled), home or
        // the buttons as the only way out.
        countDownLayout.setVisibility(closeButtonPosition == 3 ? View.VISIBLE : View.GONE);
        closeTopImage.setVisibility(closeButtonPosition == 2 ? View.VISIBLE : View.GONE);
        closeBottomImage.setVisibility(closeButtonPosition == 1 ? View.VISIBLE : View.GONE);

        int layoutGravity = intent.getIntExtra(WINDOW_GRAVITY, Gravity.CENTER);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Zeroing the decor padding, together with MATCH_PARENT width, lets the window span the
        // full screen width; the gravity extra, centred by default, places it vertically.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = layoutGravity;
        window.setAttributes(params);

        // The previous countdown is disposed first so that a new intent never leaves two timers
        // ticking.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        if (closeButtonPosition == 3) {
            countdownDisposable = DelayTimer.countDown(1, 5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(seconds -> {
                        // Each emitted value is shown as a number of seconds, and the value 0
                        // closes the dialog with the auto_close event; that close still passes
                        // through ClickThrottle.
                        countDownText.setText(seconds + "秒");
                        if (seconds == 0) {
                            closeWithEvent("auto_close");
                        }
                    });
        }

        // Home key: reported at most once per token, then closed through the overridden finish(),
        // which sends its display-time and failure reports and removes the task.
        if (homeKeyReceiver != null) {
            // The old receiver is dropped before a new one is made, so repeated intents do not
            // stack receivers.
            homeKeyReceiver.unregister(this);
        }
        homeKeyReceiver = new HomeKeyReceiver(() -> {
            if (reportToken == null || !EventReporter
                    .isAlreadyReported("mz_report_desk_notification_home_key_click_" + reportToken.hashCode())) {
                EventReporter.reportEvent("mz_report_desk_notification_home_key_click",
                        new DeskNoticeDialogEvent(DeskNoticeDialog.this));
            }

            finish();
        });
        homeKeyReceiver.register(this);

        // Read last; showAdIfNeeded relies on these values, and in onCreate it runs only after
        // this method returns.
        adId = intent.getIntExtra(AD_ID, 0);
        adType = intent.getIntExtra(AD_TYPE, 0);
    }


    /**
     * Shows at most one ad per instance: it returns when adId is 0, when the card is missing, or
     * when the card is already visible. A cached ad is bound into a new NativeAdView. Without one,
     * a placeholder is shown, but only if the blacklist check succeeds; if it fails, the card
     * stays hidden so a later type 1 event can try again.
     */
    private synchronized void showAdIfNeeded() {
        if (adId == 0 || adCard == null || adCard.getVisibility() == View.VISIBLE) {
            return;
        }
        exposureTimes = exposureTimes + 1;
        // takeAds is used here, while finish() uses getAds and putAds, and only the first ad of
        // the returned list is bound.
        List<YoYoAd> ads = AdCacheManager.getInstance().takeAds(adId);
        AntiLog.error(TAG, "==showAdIfNeed== get ad from cache, adid = " + adId);
        if (ads != null && ads.size() > 0) {
           //展示原生广告
            AntiLog.error(TAG, "==showAdIfNeed== ad used, adid = " + adId);
            cachedAd = ads.get(0);
            adCard.setVisibility(View.VISIBLE);
            adCard.removeAllViews();
            NativeAdView nativeAdView = new NativeAdView(this);
            adCard.addView(nativeAdView);
            nativeAdView.bindAd(adId, adType, cachedAd);
            DeskNoticePlusConfigBean config = ConfigManager.getInstance().getDeskNoticePlusConfig();
            int failTime = SpStorage.getDeskNoticeDialogAdFailTimes();
            // The stored fail counter is reset when there is no config or while it is still below
            // the configured limit. Example: with a limit of 3, a stored count of 2 is reset,
            // while a count of 5 is left as it is.
            if (config == null || config.getFailTimes() > failTime) {
                SpStorage.resetDeskNoticeDialogAdFailTimes();
            }
        } else {
            BottomAdManager.getInstance().checkBlacklist(isSucc -> {
                if (isSucc) {
                    // 展示通用的广告位
                    FrameLayout commonPlaceholderCard = BottomAdManager.getInstance().pickPlaceholderAd(3);
                    AntiLog.error(TAG, "commonPlaceholderCard = " + commonPlaceholderCard);
                    if (commonPlaceholderCard != null) {
                        adCard.setVisibility(View.VISIBLE);
                        adCard.removeAllViews();
                        adCard.addView(commonPlaceholderCard);
                        // The placeholder's existing layout params are centred and given 20dp
                        // margins on all sides; when it has no params, it keeps the container's
                        // defaults.
                        int margin = DensityUtil2.dp2px(InitApp.getAppContext(), 20);
                        FrameLayout.LayoutParams activityAdParams =
                                (FrameLayout.LayoutParams) commonPlaceholderCard.getLayoutParams();
                        if (activityAdParams != null) {
                            activityAdParams.gravity = Gravity.CENTER;
                            activityAdParams.setMargins(margin, margin, margin, margin);
                        }
                    } else {
                        adCard.setVisibility(View.VISIBLE);
                        // Used when the blacklist check passes but no shared placeholder is
                        // available; addPlaceholderAd then inflates a local one.
                        addPlaceholderAd(adCard);
                    }
                    AntiLog.error(TAG, "==showAdIfNeed== is null, AdId = " + adId);
                }
            });
        }
    }


    /**
     * Builds the launch intent field by field and starts it with show(). Any extra left unset
     * falls back to the default in handleIntent, for example a centred window, no close control
     * and back disabled.
     */
    public static class IntentBuilder {

        private Context context;
        private Intent intent;

        public IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, DeskNoticeDialog.class);
            // NEW_TASK is required so that show() works from a context that is not an activity,
            // such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        public IntentBuilder setAdId(int adId) {
            intent.putExtra(AD_ID, adId);
            return this;
        }

        public IntentBuilder setAdType(int adType) {
            intent.putExtra(AD_TYPE, adType);
            return this;
        }

        public IntentBuilder setSubtitleStyle(float size, int color) {
            intent.putExtra(SUBTITLE_TEXT_SIZE, size);
            intent.putExtra(SUBTITLE_TEXT_COLOR, color);
            return this;
        }

        public IntentBuilder setTitleStyle(float size, int color) {
            intent.putExtra(TITLE_TEXT_SIZE, size);
            intent.putExtra(TITLE_TEXT_COLOR, color);
            return this;
        }

        public IntentBuilder setTitlePosition(int position) {
            intent.putExtra(TITLE_POSITION, position);
            return this;
        }

        public IntentBuilder setWindowGravity(int gravity) {
            intent.putExtra(WINDOW_GRAVITY, gravity);
            return this;
        }

        public IntentBuilder setDialog(int dialogId, int dialogType) {
            intent.putExtra(DIALOG_TYPE, dialogType);
            intent.putExtra(DIALOG_ID, dialogId);
            return this;
        }

        public IntentBuilder setTitle(CharSequence title) {
            intent.putExtra(TITLE, title);
            return this;
        }

        public IntentBuilder setSubButtonStyle(float size, int color) {
            intent.putExtra(SUB_BUTTON_TEXT_SIZE, size);
            intent.putExtra(SUB_BUTTON_TEXT_COLOR, color);
            return this;
        }

        public IntentBuilder setCoverUrl(String coverUrl) {
            intent.putExtra(COVER_URL, coverUrl);
            return this;
        }

        public IntentBuilder setCoverResId(int resourceId) {
            intent.putExtra(COVER_RES_ID, resourceId);
            return this;
        }

        public IntentBuilder setSubtitle(CharSequence text) {
            intent.putExtra(SUBTITLE, text);
            return this;
        }

        public IntentBuilder setCloseButtonPosition(int position) {
            intent.putExtra(CLOSE_BUTTON_POSITION, position);
            return this;
        }

        public IntentBuilder setButtonText(String buttonText) {
            intent.putExtra(BUTTON_TEXT, buttonText);
            return this;
        }

        public IntentBuilder setDeepLinkUrl(String deepLinkUrl) {
            intent.putExtra(DEEP_LINK_URL, deepLinkUrl);
            return this;
        }

        /**
         * Writes the same size and colour keys as setButtonStyle, so whichever of the two is
         * called last wins for those values.
         */
        public IntentBuilder setButtonTextStyle(float textSize, int textColor) {
            intent.putExtra(BUTTON_TEXT_SIZE, textSize);
            intent.putExtra(BUTTON_TEXT_COLOR, textColor);
            return this;
        }

        public IntentBuilder setButtonStyle(float textSize, int textColor, int textBackgroundColor, int textBorderColor) {
            intent.putExtra(BUTTON_TEXT_SIZE, textSize);
            intent.putExtra(BUTTON_TEXT_COLOR, textColor);
            intent.putExtra(BUTTON_TEXT_BACKGROUND_COLOR, textBackgroundColor);
            intent.putExtra(BUTTON_TEXT_BORDER_COLOR, textBorderColor);
            return this;
        }

        /**
         * Text and position are written together; handleIntent applies the position even when the
         * text is empty.
         */
        public IntentBuilder setSubButtonText(String text, int position) {
            intent.putExtra(SUB_BUTTON_TEXT, text);
            intent.putExtra(SUB_BUTTON_POSITION, position);
            return this;
        }

        public IntentBuilder setEnableBack(boolean enableBack) {
            intent.putExtra(ENABLE_BACK, enableBack);
            return this;
        }

        public void show() {
            context.startActivity(intent);
        }
    }

    /**
     * True during the first 1000 ms after onCreate finished. Close and ignore taps in that window
     * are dropped, and back presses are swallowed as they are at any other time.
     */
    private boolean isWithinGuardTime() {
        return System.currentTimeMillis() - createdTime < 1000;
    }

    public void onUserCloseClick(View view) {
        if (isWithinGuardTime()) {
            return;
        }
        closeWithEvent("user_close");
    }

    public void onIgnoreClick(View view) {
        if (isWithinGuardTime()) {
            return;
        }
        closeWithEvent("ignore");
    }

    /**
     * Shared by the close, ignore and auto-close paths, each of which passes its own event label.
     * When ClickThrottle refuses, neither the report nor finish() happens, and the dialog stays
     * open.
     */
    private void closeWithEvent(final String event) {
        if (ClickThrottle.isClickAllowed()) {
            if (reportToken == null || !EventReporter
                    .isAlreadyReported("desk_notification_dismiss_" + reportToken.hashCode())) {
                EventReporter.reportEvent("mz_report_desk_notification_close_click"
                        , new HashMap<String, String>() {
                            {
                                put("_ID_", "" + getDialogId());
                                put("type", DeskNoticeController.getSceneName(getDialogType()));
                                put("event", event);
                                try {
                                    put("deeplink", AppState.parseDeepLink(Uri.parse(getDeepLinkUrl())));
                                } catch (Exception e) {
                                }
                            }
                        });
            }
            finish();
        }
    }

    /**
     * Unlike close and ignore, confirm has no guard time, only ClickThrottle.
     */
    public void onConfirmClick(View view) {
        if (ClickThrottle.isClickAllowed()) {
            if (reportToken == null || !EventReporter
                    .isAlreadyReported("desk_notification_dismiss_" + reportToken.hashCode())) {
                EventReporter.reportEvent("mz_report_desk_notification_confirm_click"
                        , new HashMap<String, String>() {
                            {
                                put("_ID_", "" + getDialogId());
                                put("type", DeskNoticeController.getSceneName(getDialogType()));
                                try {
                                    put("deeplink", AppState.parseDeepLink(Uri.parse(getDeepLinkUrl())));
                                } catch (Exception e) {
                                }
                            }
                        });
            }
            // A non-empty deep link is opened with the application context. Otherwise a scan
            // screen is started with check type 6. In both cases the dialog then finishes.
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                LinkOpener.open(getApplicationContext(), deepLinkUrl);
            } else {
                CardRiskBean bean = new CardRiskBean();
                bean.setCheckType(6);
                CommonScanActivity.start(this, bean);
            }
            finish();
        }
    }

    /**
     * Inflates the local placeholder with attachToRoot false so that it can be added with its own
     * centred wrap-content params.
     */
    private void addPlaceholderAd(ViewGroup container) {

        if (container == null) {
            AntiLog.error(TAG, "add local placeholder ad fail :container is null");
            return;
        }
        final View empty = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_ad_placeholder, container, false);
        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        container.addView(empty, frameLayout);
        // The click listener is set on the whole container, not on the inflated view, so a tap
        // anywhere on the ad card opens the activity link and reports the click.
        container.setOnClickListener((view) -> {
            LinkOpener.open(getApplicationContext(), AppConstants.ACTIVITY_URL);
            EventReporter.reportUserGroupEvent("mz_report_result_default_news_click");
        });
        // The exposure is reported as soon as the placeholder is added, not when it is first
        // drawn.
        EventReporter.reportUserGroupEvent("mz_report_result_default_news_exposure");
    }
}
