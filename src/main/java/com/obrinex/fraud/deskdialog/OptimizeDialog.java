/*
 * Shows a dialog-styled activity for a desk notice, built from intent extras set through
 * IntentBuilder, with an ad slot below the content. onCreate binds the views, registers for
 * AdRequestEvent on EventBus, reads the extras in handleIntent, and then tries to fill the ad slot
 * from AdCacheManager, falling back to a placeholder. Later AdRequestEvents for the same ad id
 * retry the fill, mark the ad exposed, or show a placeholder. finish reports how long the page was
 * open; if the cached ad was never exposed, it counts a failure and hands the ad back for a
 * follow-up notice 91. Back and home presses, the action button and the close button report events
 * guarded by keys built from exposureToken.
 */
package com.obrinex.fraud.deskdialog;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.DeskNoticePlusConfigBean;
import com.obrinex.fraud.bean.card.CardRiskBean;
import com.obrinex.fraud.activity.security.CommonScanActivity;
import com.obrinex.fraud.receiver.HomeKeyReceiver;
import com.obrinex.fraud.widget.AccelerateOptimizeView;
import com.obrinex.fraud.widget.NativeAdView;
import com.yoyo.ad.main.YoYoAd;

import app.ad.promo.BottomAdManager;
import app.config2.AdCacheManager;
import app.config2.AppInstallChecker;
import app.config2.AppState;
import app.config2.ClickThrottle;
import app.config2.ConfigManager;
import app.config2.DensityUtil2;
import app.config2.LinkOpener;
import app.config2.SpStorage;
import app.constants.AppConstants;
import app.desknotice.DeskNoticeController;
import app.desknotice.OptimizeDialogEvent;
import app.event.AdRequestEvent;
import app.lockscreen.ScreenUtils;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptimizeDialog extends AppCompatActivity {

    // 加速
    public static final String TAG = "OptimizeDialog";

    /**
     * These are the extra keys for IntentBuilder. handleIntent itself reads only the ad, dialog,
     * deep link, back and gravity keys and passes the whole intent to AccelerateOptimizeView.
     */
    public static final String AD_ID = "ad_id";
    public static final String AD_TYPE = "ad_type";
    public static final String DIALOG_TYPE = "dialog_type";

    public static final String DIALOG_ID = "dialog_id";

    public static final String TYPE = "type";
    public static final String WINDOW_GRAVITY = "window_gravity";

    public static final String TITLE = "title";
    public static final String SUBTITLE = "subtitle";
    public static final String COVER_RES_ID = "cover_res_id";
    public static final String COVER_URL = "cover_url";
    public static final String BUTTON_TEXT = "button_text";

    public static final String DEEP_LINK_URL = "deep_link_url";
    public static final String ENABLE_BACK = "enable_back";

    public static final String TITLE_TEXT_HIGHLIGHT_TEXT = "title_text_highlight_text";
    public static final String TITLE_TEXT_HIGHLIGHT_TEXT_COLOR = "title_text_highlight_text_color";

    public static final String TITLE_TEXT_SIZE = "title_text_size";
    public static final String TITLE_TEXT_COLOR = "title_text_color";

    public static final String IS_SHOW_ANIM = "is_show_anim";
    public static final String SUBTITLE_TEXT_SIZE = "subtitle_text_size";
    public static final String SUBTITLE_TEXT_COLOR = "subtitle_text_color";

    public static final String SUBTITLE_TEXT_HIGHLIGHT_TEXT = "subtitle_text_highlight_text";
    public static final String SUBTITLE_TEXT_HIGHLIGHT_TEXT_COLOR =
            "subtitle_text_highlight_text_color";

    public static final String BUTTON_TEXT_SIZE = "button_text_size";
    public static final String BUTTON_TEXT_COLOR = "button_text_color";
    public static final String BUTTON_TEXT_BACKGROUND_COLOR = "button_text_background_color";
    public static final String BUTTON_TEXT_BORDER_COLOR = "button_text_border_color";

    public FrameLayout mContentLayout;

    public HomeKeyReceiver homeKeyReceiver;
    //本页面实例的上报去重标识
    public Object exposureToken;

    /**
     * Set at the end of onCreate and not reset by onNewIntent; isRecentlyOpened and the
     * exposure_time reports measure from it.
     */
    public long openTime;
    /**
     * 0 when the extra is absent, and showAdIfNeed then does nothing.
     */
    public int adId;
    public int adType;
    public int dialogType;

    public int dialogId;

    public String deepLinkUrl;

    /**
     * Defaults to false, so the back key is swallowed unless the builder enabled it.
     */
    public boolean enableBack;

    /**
     * Counts fill attempts in showAdIfNeed and is reported as times on close.
     */
    public int showCount;

    //广告
    public CardView adCard;
    public FrameLayout adContainer;
    /**
     * The ad taken from AdCacheManager and bound to the slot; finish checks it against adExposed
     * to decide whether to count a failure and put it back.
     */
    public YoYoAd cachedAd;
    /**
     * Set only by an AdRequestEvent of type 2 whose request id matches cachedAd.
     */
    public boolean adExposed;

    /**
     * A fluent builder for the launch intent; every setter only stores extras, and show starts the
     * activity.
     */
    public static class IntentBuilder {
        public Intent intent;
        public Context context;

        public IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, OptimizeDialog.class);
            // NEW_TASK lets show start the activity from a context that is not an activity.
            this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        public IntentBuilder setDialog(int dialogId, int dialogType) {
            this.intent.putExtra(DIALOG_TYPE, dialogType);
            this.intent.putExtra(DIALOG_ID, dialogId);
            return this;
        }

        public IntentBuilder setWindowGravity(int gravity) {
            this.intent.putExtra(WINDOW_GRAVITY, gravity);
            return this;
        }

        public IntentBuilder setType(int type) {
            this.intent.putExtra(TYPE, type);
            return this;
        }

        public IntentBuilder setTitle(CharSequence title) {
            this.intent.putExtra(TITLE, title);
            return this;
        }

        public IntentBuilder setCoverResId(int coverRedId) {
            this.intent.putExtra(COVER_RES_ID, coverRedId);
            return this;
        }

        public IntentBuilder setCoverUrl(String coverUrl) {
            this.intent.putExtra(COVER_URL, coverUrl);
            return this;
        }

        public IntentBuilder setAdId(int adId) {
            this.intent.putExtra(AD_ID, adId);
            return this;
        }

        public IntentBuilder setTitleHighlight(String highlightText, int color) {
            this.intent.putExtra(TITLE_TEXT_HIGHLIGHT_TEXT, highlightText);
            this.intent.putExtra(TITLE_TEXT_HIGHLIGHT_TEXT_COLOR, color);
            return this;
        }

        public IntentBuilder setTitleTextStyle(float textSize, int textColor) {
            this.intent.putExtra(TITLE_TEXT_SIZE, textSize);
            this.intent.putExtra(TITLE_TEXT_COLOR, textColor);
            return this;
        }

        public IntentBuilder setShowAnim(boolean showAnim) {
            this.intent.putExtra(IS_SHOW_ANIM, showAnim);
            return this;
        }

        public IntentBuilder setSubtitle(CharSequence subtitle) {
            this.intent.putExtra(SUBTITLE, subtitle);
            return this;
        }

        public IntentBuilder setSubtitleTextStyle(float textSize, int textColor) {
            this.intent.putExtra(SUBTITLE_TEXT_SIZE, textSize);
            this.intent.putExtra(SUBTITLE_TEXT_COLOR, textColor);
            return this;
        }

        public IntentBuilder setSubtitleHighlight(String highlightText, int color) {
            this.intent.putExtra(SUBTITLE_TEXT_HIGHLIGHT_TEXT, highlightText);
            this.intent.putExtra(SUBTITLE_TEXT_HIGHLIGHT_TEXT_COLOR, color);
            return this;
        }

        public IntentBuilder setDeepLinkUrl(String deepLinkUrl) {
            this.intent.putExtra(DEEP_LINK_URL, deepLinkUrl);
            return this;
        }

        public IntentBuilder setAdType(int adType) {
            this.intent.putExtra(AD_TYPE, adType);
            return this;
        }

        public IntentBuilder setButtonText(String buttonText) {
            this.intent.putExtra(BUTTON_TEXT, buttonText);
            return this;
        }

        public IntentBuilder setEnableBack(boolean enableBack) {
            this.intent.putExtra(ENABLE_BACK, enableBack);
            return this;
        }

        public IntentBuilder setButtonTextStyle(float textSize, int textColor) {
            this.intent.putExtra(BUTTON_TEXT_SIZE, textSize);
            this.intent.putExtra(BUTTON_TEXT_COLOR, textColor);
            return this;
        }

        /**
         * Writes the same size and color keys as setButtonTextStyle, so whichever is called last
         * wins.
         */
        public IntentBuilder setButtonStyle(float textSize, int textColor, int bgColor, int borderColor) {
            this.intent.putExtra(BUTTON_TEXT_SIZE, textSize);
            this.intent.putExtra(BUTTON_TEXT_COLOR, textColor);
            this.intent.putExtra(BUTTON_TEXT_BACKGROUND_COLOR, bgColor);
            this.intent.putExtra(BUTTON_TEXT_BORDER_COLOR, borderColor);
            return this;
        }

        public void show() {
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ScreenUtils.lockPortrait(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_optimize);
        mContentLayout = findViewById(R.id.fl_content);
        adCard = findViewById(R.id.ad_card);
        adContainer = findViewById(R.id.ad_container);

        View close = findViewById(R.id.iv_close);
        if (close != null) {
            close.setOnClickListener(v -> onCloseClick(v));
        }
        // Registered before the first fill so that this page can receive ad events from then on.
        EventBus.getDefault().register(this);
        // handleIntent sets adId, which showAdIfNeed needs, so this order matters.
        handleIntent(getIntent());
        showAdIfNeed();
        // Taken after the first fill, so the one-second guards count from the end of onCreate.
        openTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register done in handleIntent. Unregistering from EventBus stops a
        // destroyed page from receiving ad events.
        if (homeKeyReceiver != null) {
            homeKeyReceiver.unregister(this);
        }
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdRequestEvent(AdRequestEvent event) {
        // Events for other ad ids are ignored. Type 1 retries the fill, type 2 marks exposure when
        // the request id matches the bound ad, and type 3 fills the slot with a placeholder only
        // when no cached ad was bound.
        if (event != null && event.adId == adId) {
            if (event.type == 1) {
                showAdIfNeed();
            } else if (event.type == 2 &&
                    event.adId == adId && cachedAd != null && cachedAd.getRequestId() == event.requestId) {
                adExposed = true;
            } else if (event.type == 3
                    && event.adId == adId
                    && cachedAd == null) {
                // Mirrors the placeholder path in showAdIfNeed: use a shared placeholder card from
                // BottomAdManager, centered with 20 dp margins, or else the local placeholder
                // layout. Nothing is shown when the blacklist check does not report ready.
                BottomAdManager.getInstance().checkBlacklist(ready -> {
                    if (ready) {
                        FrameLayout commonPlaceholderCard =
                                BottomAdManager.getInstance().pickPlaceholderAd(3);
                        AntiLog.error(TAG, "commonPlaceholderCard = " + commonPlaceholderCard);
                        if (commonPlaceholderCard != null) {
                            adCard.setVisibility(View.VISIBLE);
                            adCard.removeAllViews();
                            adCard.addView(commonPlaceholderCard);

                            int margin = DensityUtil2.dp2px(InitApp.getAppContext(), 20.0F);
                            FrameLayout.LayoutParams params =
                                    (FrameLayout.LayoutParams) commonPlaceholderCard.getLayoutParams();
                            // Gravity and margins are applied only when the card already carries
                            // layout params.
                            if (params != null) {
                                params.gravity = Gravity.CENTER;
                                params.setMargins(margin, margin, margin, margin);
                            }
                        } else {
                            adCard.setVisibility(View.VISIBLE);
                            showPlaceholderAd(adCard);
                        }
                        AntiLog.error(TAG, "==showAdIfNeed== is null, AdId = " + adId);
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With back disabled the key is consumed on both paths. ClickThrottle only gates the
        // report, so quick repeated presses are swallowed without reporting.
        if (!enableBack && keyCode == KeyEvent.KEYCODE_BACK) {
            if (ClickThrottle.isClickAllowed()
                && (exposureToken == null || !EventReporter.isAlreadyReported("mz_report_desk_notification_anim_back_key_" + exposureToken.hashCode()))) {
                EventReporter
                        .reportEvent("mz_report_desk_notification_anim_back_key", new HashMap<String, String>() {{
                            put("_ID_", dialogId + "");
                            put("type", DeskNoticeController.getSceneName(dialogType));
                            try {
                                // Any exception while parsing the deep link leaves the deeplink
                                // field out of the report.
                                String packageName = AppState.parseDeepLink(Uri.parse(deepLinkUrl));
                                put("deeplink", packageName);
                            } catch (Exception ignored) {

                            }
                        }});

            }
            if (isRecentlyOpened()) {
                return true;
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AntiLog.error(TAG, "onNewIntent: ");
        handleIntent(intent);
    }

    private void showAdIfNeed() {
        // The visibility check stops a second fill once the slot is showing, so later type-1
        // events do nothing after a success.
        if (adId > 0 && adCard != null && adCard.getVisibility() != View.VISIBLE) {
            showCount++;
            List<YoYoAd> cacheAd = AdCacheManager.getInstance().takeAds(adId);
            AntiLog.error(TAG, "==showAdIfNeed== get ad from cache, adid = " + adId);
            // Only the first ad of the returned list is bound.
            if (cacheAd != null && cacheAd.size() > 0) {
                cachedAd = cacheAd.get(0);
                AntiLog.error(TAG, "==showAdIfNeed== ad used, adid = " + adId);
                adCard.setVisibility(View.VISIBLE);
                adContainer.removeAllViews();
                NativeAdView nativeAdView = new NativeAdView(this);
                adContainer.addView(nativeAdView);
                nativeAdView.bindAd(adId, adType, cachedAd);
                DeskNoticePlusConfigBean bean =
                        ConfigManager.getInstance().getDeskNoticePlusConfig();
                int adFailTimes = SpStorage.getDeskNoticeDialogAdFailTimes();
                // The stored fail counter is reset after a bind when there is no config or the
                // configured failTimes exceeds the stored count. For example, failTimes 3 with 2
                // stored resets it, while 3 stored does not.
                if (bean == null || bean.getFailTimes() > adFailTimes) {
                    SpStorage.resetDeskNoticeDialogAdFailTimes();
                }
            } else {
                AntiLog.error(TAG, "==showAdIfNeed== is null, AdId = " + adId);
                // With no cached ad the slot stays hidden unless the blacklist check reports
                // ready.
                BottomAdManager.getInstance().checkBlacklist(ready -> {
                    if (ready) {
                        FrameLayout commonPlaceholderCard =
                                BottomAdManager.getInstance().pickPlaceholderAd(3);
                        AntiLog.error(TAG, "commonPlaceholderCard = " + commonPlaceholderCard);
                        if (commonPlaceholderCard != null) {
                            adCard.setVisibility(View.VISIBLE);
                            adCard.removeAllViews();
                            adCard.addView(commonPlaceholderCard);

                            int margin = DensityUtil2.dp2px(InitApp.getAppContext(), 20.0F);
                            FrameLayout.LayoutParams params =
                                    (FrameLayout.LayoutParams) commonPlaceholderCard.getLayoutParams();
                            if (params != null) {
                                params.gravity = Gravity.CENTER;
                                params.setMargins(margin, margin, margin, margin);
                            }
                        } else {
                            adCard.setVisibility(View.VISIBLE);
                            showPlaceholderAd(adCard);
                        }
                        AntiLog.error(TAG, "==showAdIfNeed== is null, AdId = " + adId);
                    }
                });
            }
        }
    }

    @Override
    public void finish() {
        // Whole seconds since openTime, truncated: 6900 ms gives 6, and 7000 ms gives 7, which is
        // reported as >6.
        int exposureTime = (int) ((System.currentTimeMillis() - openTime) / 1000);
        // There are three cases. A bound but unexposed ad counts a failure and is recycled, no
        // bound ad counts a failure, and an exposed ad counts none. The exposure_time event below
        // is sent in every case.
        if (!adExposed && cachedAd != null) {
            SpStorage.incrementDeskNoticeDialogAdFailTimes();
            //曝光前关闭
            EventReporter.reportEvent("mz_report_desk_notification_unexposure_when_close", new HashMap<String, String>() {{
                put("state", "缓存未曝光");
                put("times", showCount + "");
                put("exposure_time", exposureTime > 6 ? ">6" : "" + exposureTime);
            }});
            // Skipped when this page is notice 91 itself, so a follow-up notice 91 does not
            // schedule another one.
            if (dialogType != 91) {
                // The ad goes back only when the cache holds nothing for this id, so an ad already
                // cached there is not replaced.
                if (AdCacheManager.getInstance().getAds(adId) == null) {
                    List<YoYoAd> ads = new ArrayList<>();
                    ads.add(cachedAd);
                    AdCacheManager.getInstance().putAds(adId, ads);
                }
                DeskNoticeController.getInstance()
                        .showDelayNotice(91, adId);
            }
        } else if (cachedAd == null) {
            //没有取到缓存广告
            SpStorage.incrementDeskNoticeDialogAdFailTimes();
            EventReporter.reportEvent("mz_report_desk_notification_unexposure_when_close",
                    new HashMap<String, String>() {{
                        put("state", "未获取到缓存广告");
                        put("times", showCount + "");
                        put("exposure_time", exposureTime > 6 ? ">6" : "" + exposureTime);
                    }}
            );
        }
        EventReporter.reportEvent("mz_report_desk_notification_anim_exposure_time",
                new HashMap<String, String>() {{
                    put("exposure_time", exposureTime > 6 ? ">6" : "" + exposureTime);
                }}
        );

        // On API 21 and later, finishAndRemoveTask also removes the task started by
        // FLAG_ACTIVITY_NEW_TASK; older versions only finish the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    /**
     * True within one second of openTime; onCloseClick uses it to ignore a close right after
     * opening.
     */
    private boolean isRecentlyOpened() {
        long current = System.currentTimeMillis();
        return current - openTime < 1000;
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Created once per instance and kept across onNewIntent, so report keys built from its
        // hash stay the same for the life of this page.
        if (exposureToken == null) {
            exposureToken = new Object();
        }

        adId = intent.getIntExtra(AD_ID, 0);
        adType = intent.getIntExtra(AD_TYPE, 0);
        dialogType = intent.getIntExtra(DIALOG_TYPE, 0);
        dialogId = intent.getIntExtra(DIALOG_ID, 0);
        deepLinkUrl = intent.getStringExtra(DEEP_LINK_URL);
        enableBack = intent.getBooleanExtra(ENABLE_BACK, false);
        // Keyed by the token hash, so this check is per page instance rather than per intent.
        if (!EventReporter.isAlreadyReported("mz_report_desk_notification_anim_exposure_"
                + exposureToken.hashCode())) {

            EventReporter.reportEvent("mz_report_desk_notification_anim_exposure", new HashMap<String, String>() {{
                put("_ID_", dialogId + "");
                put("type", DeskNoticeController.getSceneName(dialogType));
                try {
                    String packageName = AppState.parseDeepLink(Uri.parse(deepLinkUrl));
                    put("deeplink", packageName);
                } catch (Exception ignored) {

                }
            }});
        }

        // A new content view is built for every intent and given the whole intent; the old one is
        // removed below.
        AccelerateOptimizeView containerView = new AccelerateOptimizeView(this);
        containerView.setIntent(intent);
        TextView btnView = containerView.findViewById(R.id.tv_button);
        if (btnView != null) {
            btnView.setOnClickListener(v -> {
                if (ClickThrottle.isClickAllowed()) {
                    // Checks the same dismiss key as the close button but reports a different
                    // event name.
                    if (exposureToken == null || !EventReporter.isAlreadyReported("desk_notification_dismiss_"
                            + exposureToken.hashCode())) {
                        EventReporter.reportEvent("mz_report_desk_notification_anim_next_click",
                                new OptimizeDialogEvent(OptimizeDialog.this));
                    }
                    // Without a deep link the button opens the common scan screen with check type
                    // 6. Either way the page then finishes, which runs the ad bookkeeping in
                    // finish.
                    if (!TextUtils.isEmpty(deepLinkUrl)) {
                        LinkOpener.open(getApplicationContext(), deepLinkUrl);
                    } else {
                        CardRiskBean riskBean = new CardRiskBean();
                        riskBean.setCheckType(6);
                        CommonScanActivity.start(OptimizeDialog.this, riskBean);
                    }
                    finish();
                }
            });
        }
        mContentLayout.removeAllViews();
        mContentLayout.addView(containerView);

        // Gravity defaults to CENTER when the builder did not set it.
        applyWindowGravity(intent.getIntExtra(WINDOW_GRAVITY, Gravity.CENTER));

        // Any receiver from an earlier intent is unregistered first, so at most one is registered
        // at a time; onDestroy releases the last one.
        if (homeKeyReceiver != null) {
            homeKeyReceiver.unregister(this);
        }
        // A home press may report an event, guarded by its token key, and always closes the page
        // through finish.
        homeKeyReceiver = new HomeKeyReceiver(() -> {
            if (exposureToken == null || !EventReporter.isAlreadyReported("mz_report_desk_notification_anim_home_key_"
                    + exposureToken.hashCode())) {
                EventReporter.reportEvent("mz_report_desk_notification_anim_home_key", new OptimizeDialogEvent(OptimizeDialog.this));
            }
            finish();
        });
        homeKeyReceiver.register(OptimizeDialog.this);
    }

    private void applyWindowGravity(int windowGravity) {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Decor padding is cleared so the MATCH_PARENT width reaches the window edges; the height
        // wraps the content.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = windowGravity;
        window.setAttributes(lp);
    }

    /**
     * The local fallback used when no shared placeholder card is available. The whole container
     * becomes clickable and opens the activity URL, and each call reports one exposure.
     */
    private void showPlaceholderAd(ViewGroup container) {
        if (container == null) {
            AntiLog.error(TAG, "add local placeholder ad fail :container is null");
            return;
        }
        View placeholderAd = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_ad_placeholder, container, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        container.addView(placeholderAd, layoutParams);
        container.setOnClickListener(v -> {
            LinkOpener
                    .open(getApplicationContext(), AppConstants.ACTIVITY_URL);
            EventReporter.reportUserGroupEvent("mz_report_result_default_news_click");
        });
        EventReporter.reportUserGroupEvent("mz_report_result_default_news_exposure");
    }


    /**
     * Presses within a second of opening are ignored entirely. After that, a close report is
     * guarded by the dismiss key, and the page always finishes.
     */
    public void onCloseClick(View view) {
        if (isRecentlyOpened()) {
            return;
        }
        if (exposureToken == null || !EventReporter.isAlreadyReported("desk_notification_dismiss_"
                + exposureToken.hashCode())) {
            EventReporter
                    .reportEvent("mz_report_desk_notification_anim_close_click", new HashMap<String, String>() {{
                        put("_ID_", dialogId + "");
                        put("type", DeskNoticeController.getSceneName(dialogType));
                        try {
                            String packageName = AppState.parseDeepLink(Uri.parse(deepLinkUrl));
                            put("deeplink", packageName);
                        } catch (Exception ignored) {

                        }
                    }});
        }
        finish();
    }
}
