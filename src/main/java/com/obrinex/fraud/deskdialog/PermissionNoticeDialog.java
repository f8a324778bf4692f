/*
 * Shows a full-width popup activity that is configured entirely by intent extras. IntentBuilder
 * writes the extras under the key constants, and handleIntent reads them back on creation and on
 * every new intent to set the title, subtitle, cover, buttons, close control, window gravity and
 * ad ids. Confirm, ignore, close, back and home actions each send a report event keyed by
 * dialogId, then end the task. A countdown disposable and a home-key receiver are rebuilt on each
 * intent and released in onDestroy, and EventBus registration spans onCreate to onDestroy.
 */
package com.obrinex.fraud.deskdialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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

import com.bumptech.glide.request.transition.Transition;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.card.CardRiskBean;
import com.obrinex.fraud.activity.security.CommonScanActivity;
import com.obrinex.fraud.receiver.HomeKeyReceiver;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.widget.NativeAdView;
import com.yoyo.ad.main.YoYoAd;

import app.event.AdRequestEvent;
import app.desknotice.PermissionNoticeDialogEvent;
import app.lockscreen.ScreenUtils;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;
import app.config2.LinkOpener;
import app.config2.ClickThrottle;
import app.config2.DelayTimer;
import app.config2.DensityUtil2;
import app.config2.AdCacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionNoticeDialog extends AppCompatActivity {

    public static final String TAG = "PermissionNoticeDialog";

    /**
     * Extra keys shared by IntentBuilder, which writes them, and handleIntent, which reads them. A
     * key missing from the intent falls back to the default given at the matching read.
     */
    public static final String DIALOG_TYPE = "dialog_type";
    public static final String DIALOG_ID = "dialog_id";
    public static final String TITLE = "title";
    public static final String TITLE_TEXT_SIZE = "title_text_size";
    public static final String TITLE_TEXT_COLOR = "title_text_color";
    public static final String SUBTITLE = "subtitle";
    public static final String SUBTITLE_TEXT_SIZE = "subtitle_text_size";
    public static final String SUBTITLE_TEXT_COLOR = "subtitle_text_color";
    public static final String COVER_URL = "cover_url";
    public static final String COVER_RES_ID = "cover_res_id";
    public static final String BUTTON_TEXT = "button_text";
    public static final String BUTTON_TEXT_SIZE = "button_text_size";
    public static final String BUTTON_TEXT_COLOR = "button_text_color";
    public static final String BUTTON_TEXT_BACKGROUND_COLOR = "button_text_background_color";
    public static final String BUTTON_TEXT_BORDER_COLOR = "button_text_border_color";
    public static final String SUB_BUTTON_POSITION = "sub_button_position";
    public static final String WINDOW_GRAVITY = "WINDOW_GRAVITY";
    public static final String CLOSE_BUTTON_POSITION = "close_button_position";
    public static final String DEEP_LINK_URL = "deep_link_url";
    public static final String SUB_BUTTON_TEXT = "sub_button_text";
    public static final String AD_ID = "ad_id";
    public static final String AD_TYPE = "ad_type";
    public static final String SUB_BUTTON_TEXT_SIZE = "sub_button_text_size";
    public static final String SUB_BUTTON_TEXT_COLOR = "sub_button_text_color";
    public static final String TITLE_POSITION = "title_position";
    public static final String ENABLE_BACK = "enable_back";

    // Per-instance token used to build the report keys of this dialog
    public Object reportToken;
    public ImageView coverImage;
    public LinearLayout countDownLayout;
    public TextView countDownText;
    public ImageView closeTopImage;
    public TextView titleText;
    public FrameLayout titleLayout2;
    public TextView titleText2;
    public TextView subtitleText;
    public TextView button;
    public TextView button2;
    public TextView subButton;
    public TextView subButton2;
    public LinearLayout bottomLayout;
    public ImageView closeBottomImage;
    public View topHolderView;
    public int dialogType;
    /**
     * Both ad values are read at the end of handleIntent, and showAdIfNeed only acts when adId is
     * not 0.
     */
    public int adId;
    public int adType;
    /**
     * Sent as the "_ID_" value in every report event this dialog sends.
     */
    public int dialogId;
    /**
     * When this is non-empty, confirm opens it; otherwise confirm starts the scan screen.
     */
    public String deepLinkUrl;
    public CardView adCard;
    public NativeAdView nativeAdView;
    public boolean enableBack;
    /**
     * Holds the running countdown so that a new intent or onDestroy can dispose it before a second
     * timer starts.
     */
    public Disposable countDownDisposable;
    /**
     * Replaced on every handleIntent, after the old one is unregistered, so at most one receiver
     * is registered per instance.
     */
    public HomeKeyReceiver homeKeyReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Portrait is locked before super.onCreate so the activity is created in that orientation.
        ScreenUtils.lockPortrait(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_desk);
        // Each view that gets a click listener is null-checked here, but handleIntent uses every
        // view without a check, so the layout must contain all of these ids.
        countDownLayout = findViewById(R.id.ll_count_down);
        if (countDownLayout != null) {
            countDownLayout.setOnClickListener(this::onCloseClick);
        }
        countDownText = findViewById(R.id.tv_count_down);
        coverImage = findViewById(R.id.iv_cover);
        closeTopImage = findViewById(R.id.iv_close_top);
        if (closeTopImage != null) {
            closeTopImage.setOnClickListener(this::onCloseClick);
        }
        titleText = findViewById(R.id.tv_title);
        titleLayout2 = findViewById(R.id.fl_title2);
        titleText2 = findViewById(R.id.tv_title2);
        subtitleText = findViewById(R.id.tv_subtitle);
        button = findViewById(R.id.tv_button);
        if (button != null) {
            button.setOnClickListener(this::onConfirmClick);
        }
        button2 = findViewById(R.id.tv_button2);
        if (button2 != null) {
            button2.setOnClickListener(this::onConfirmClick);
        }
        subButton = findViewById(R.id.tv_sub_button);
        if (subButton != null) {
            subButton.setOnClickListener(this::onIgnoreClick);
        }
        subButton2 = findViewById(R.id.tv_sub_button2);
        if (subButton2 != null) {
            subButton2.setOnClickListener(this::onIgnoreClick);
        }
        bottomLayout = findViewById(R.id.cl_bottom);
        closeBottomImage = findViewById(R.id.iv_close_bottom);
        if (closeBottomImage != null) {
            closeBottomImage.setOnClickListener(this::onCloseClick);
        }
        topHolderView = findViewById(R.id.top_holder_view);
        adCard = findViewById(R.id.ad_card);
        // Registration is undone in onDestroy. handleIntent runs last because it writes into all
        // of the views found above.
        EventBus.getDefault().register(this);
        handleIntent(getIntent());
    }

    // Shows a cached native ad in the ad card if one is available for the ad id
    private void showAdIfNeed() {
        // The visibility check keeps a second call from rebinding when the card already shows an
        // ad. An adId of 0 means no ad was requested.
        if (adId != 0 && adCard.getVisibility() != View.VISIBLE) {
            List<YoYoAd> ads = AdCacheManager.getInstance().getAds(adId);
            AntiLog.error(TAG, "==showAdIfNeed== get ad from cache, adid = " + adId);
            // Only the first cached ad in the list is bound; an empty or null list leaves the card
            // as it is.
            if (ads != null && ads.size() > 0) {
                AntiLog.error(TAG, "==showAdIfNeed== ad used, adid = " + adId);
                adCard.setVisibility(View.VISIBLE);
                adCard.removeAllViews();
                // Any previous child was cleared above, so the card always holds just this one ad
                // view.
                NativeAdView adView = new NativeAdView(this);
                adCard.addView(adView);
                adView.bindAd(adId, adType, ads.get(0));
            } else {
                AntiLog.error(TAG, "==showAdIfNeed== is null, AdId = " + adId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdRequestEvent(AdRequestEvent adRequestEvent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its main-thread callback can't call dismissWithReason on a
        // destroyed activity.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
        if (homeKeyReceiver != null) {
            homeKeyReceiver.unregister(this);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // The builder starts this activity with FLAG_ACTIVITY_NEW_TASK, so on API 21 and up the
        // whole task is removed instead of leaving an empty entry in recents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is reported, and only when ClickThrottle allows it. The report is
        // skipped if EventReporter says the token-keyed back key was already reported.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ClickThrottle.isClickAllowed()) {
                if (reportToken == null || !EventReporter.isAlreadyReported("mz_report_permission_notification_back_key_click_" + reportToken.hashCode())) {
                    EventReporter.reportEvent("mz_report_permission_notification_back_key_click", new HashMap<String, String>() {
                        {
                            put("_ID_", "" + dialogId);
                        }
                    });
                }
            }
        }
        // Back handling itself is left to super, so the activity still closes through the
        // overridden finish.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AntiLog.error(TAG, "onNewIntent: ");
        // The same instance is reused, so the whole configuration is applied again from the new
        // extras.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // The token is created once per instance and kept across new intents, so every report
            // key built from its hashCode stays the same for this instance.
            if (reportToken == null) {
                reportToken = new Object();
            }
            dialogType = intent.getIntExtra(DIALOG_TYPE, 0);
            deepLinkUrl = intent.getStringExtra(DEEP_LINK_URL);
            dialogId = intent.getIntExtra(DIALOG_ID, 0);
            enableBack = intent.getBooleanExtra(ENABLE_BACK, false);
            // The exposure event is sent unless EventReporter says the key for this token was
            // already reported.
            if (!EventReporter.isAlreadyReported("mz_report_permission_notification_exposure_" + reportToken.hashCode())) {
                EventReporter.reportEvent("mz_report_permission_notification_exposure", new HashMap<String, String>() {
                    {
                        put("_ID_", "" + dialogId);
                    }
                });
            }
            int titlePosition = intent.getIntExtra(TITLE_POSITION, 0);
            // Position 1 hides the plain title and the top holder and uses the second title frame,
            // with a 15dp gap above the subtitle. Any other value shows the plain title with a 5dp
            // gap.
            if (titlePosition == 1) {
                titleText.setVisibility(View.GONE);
                titleLayout2.setVisibility(View.VISIBLE);
                topHolderView.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) subtitleText.getLayoutParams();
                // The margin is changed on the existing params object. On the onCreate path this
                // happens before the first layout pass.
                params.topMargin = DensityUtil2.dp2px(this, 15f);
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleLayout2.setVisibility(View.GONE);
                topHolderView.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) subtitleText.getLayoutParams();
                params.topMargin = DensityUtil2.dp2px(this, 5f);
            }

            CharSequence title = intent.getCharSequenceExtra(TITLE);
            // Both title views get the same text and style, so either title position shows it. An
            // empty title leaves both views as the layout set them.
            if (!TextUtils.isEmpty(title)) {
                float titleTextSize = intent.getFloatExtra(TITLE_TEXT_SIZE, 14f);
                int titleTextTextColor = intent.getIntExtra(TITLE_TEXT_COLOR, Color.parseColor("#333333"));
                titleText.setText(title);
                titleText.setTextSize(titleTextSize);
                titleText.setTextColor(titleTextTextColor);
                titleText2.setText(title);
                titleText2.setTextSize(titleTextSize);
                titleText2.setTextColor(titleTextTextColor);
            }
            CharSequence subTitle = intent.getCharSequenceExtra(SUBTITLE);
            // The subtitle is made visible only when text is given; the size defaults to 14 and
            // the color comes from the parsed default.
            if (!TextUtils.isEmpty(subTitle)) {
                subtitleText.setVisibility(View.VISIBLE);
                float subTitleTextSize = intent.getFloatExtra(SUBTITLE_TEXT_SIZE, 14f);
                int subTitleTextColor = intent.getIntExtra(SUBTITLE_TEXT_COLOR, Color.parseColor("#888888"));
                subtitleText.setText(subTitle);
                subtitleText.setTextSize(subTitleTextSize);
                subtitleText.setTextColor(subTitleTextColor);
            }
            String coverUrl = intent.getStringExtra(COVER_URL);

            int coverResId = intent.getIntExtra(COVER_RES_ID, 0);
            // A URL takes priority over the resource id. The load is asynchronous, and on failure
            // the resource id is used even when it is 0.
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoader.loadBitmap(this, coverUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        coverImage.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable drawable) {
                        coverImage.setImageResource(coverResId);
                    }
                });
            } else if (coverResId != 0) {
                coverImage.setImageResource(coverResId);
            }

            String buttonText = intent.getStringExtra(BUTTON_TEXT);
            // Both confirm buttons share the text, size and colors. The background and border
            // default to the same color, so the 2px stroke blends in unless a distinct border
            // color is set.
            if (!TextUtils.isEmpty(buttonText)) {
                float buttonTextSize = intent.getFloatExtra(BUTTON_TEXT_SIZE, 14f);
                int buttonTextColor = intent.getIntExtra(BUTTON_TEXT_COLOR, Color.WHITE);
                int buttonTextBackgroundColor = intent.getIntExtra(BUTTON_TEXT_BACKGROUND_COLOR, 0xFF0DC098);
                int buttonBorderColor = intent.getIntExtra(BUTTON_TEXT_BORDER_COLOR, 0xFF0DC098);
                GradientDrawable buttonBackgroundDrawable = new GradientDrawable();
                // The first button gets a 30dp corner radius, which gives a pill shape; the second
                // button below uses 4dp.
                buttonBackgroundDrawable.setCornerRadius(DensityUtil2.dp2px(this, 30f));
                buttonBackgroundDrawable.setStroke(2, buttonBorderColor);
                buttonBackgroundDrawable.setColor(buttonTextBackgroundColor);
                button.setText(buttonText);
                button.setTextSize(buttonTextSize);
                button.setTextColor(buttonTextColor);
                button.setBackground(buttonBackgroundDrawable);
                button.setVisibility(View.VISIBLE);

                // A separate drawable is built because the second button needs its own corner
                // radius.
                GradientDrawable buttonBackgroundDrawable2 = new GradientDrawable();
                buttonBackgroundDrawable2.setCornerRadius(DensityUtil2.dp2px(this, 4f));
                buttonBackgroundDrawable2.setStroke(2, buttonBorderColor);
                buttonBackgroundDrawable2.setColor(buttonTextBackgroundColor);
                button2.setText(buttonText);
                button2.setTextSize(buttonTextSize);
                button2.setTextColor(buttonTextColor);
                button2.setBackground(buttonBackgroundDrawable2);
                button2.setVisibility(View.VISIBLE);
            }

            String subButtonText = intent.getStringExtra(SUB_BUTTON_TEXT);
            // Both ignore buttons get the text and are made visible here. The position check below
            // may hide the first one again.
            if (!TextUtils.isEmpty(subButtonText)) {
                float buttonTextSize = intent.getFloatExtra(SUB_BUTTON_TEXT_SIZE, 14f);
                int buttonTextColor = intent.getIntExtra(SUB_BUTTON_TEXT_COLOR, 0xFF333333);
                subButton.setText(subButtonText);
                subButton.setTextSize(buttonTextSize);
                subButton.setTextColor(buttonTextColor);
                subButton2.setText(subButtonText);
                subButton2.setTextSize(buttonTextSize);
                subButton2.setTextColor(buttonTextColor);
                subButton.setVisibility(View.VISIBLE);
                subButton2.setVisibility(View.VISIBLE);
            }
            int subButtonPosition = intent.getIntExtra(SUB_BUTTON_POSITION, 0);
            // Position 1 keeps the buttons in the main area and hides the bottom bar. It also
            // makes the confirm button visible even when no button text was given.
            if (subButtonPosition == 1) {
                bottomLayout.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                subButton.setVisibility(View.VISIBLE);
            } else if (subButtonPosition == 2) {
                bottomLayout.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                subButton.setVisibility(View.GONE);
            } else {
                subButton.setVisibility(View.GONE);
            }

            int closeButtonPosition = intent.getIntExtra(CLOSE_BUTTON_POSITION, 0);
            // 1 shows the bottom close icon, 2 the top icon and 3 the countdown. Any other value,
            // including the default 0, hides all three, which leaves no close control.
            countDownLayout.setVisibility(closeButtonPosition == 3 ? View.VISIBLE : View.GONE);
            closeTopImage.setVisibility(closeButtonPosition == 2 ? View.VISIBLE : View.GONE);
            closeBottomImage.setVisibility(closeButtonPosition == 1 ? View.VISIBLE : View.GONE);
            int gravity = intent.getIntExtra(WINDOW_GRAVITY, Gravity.CENTER);
            Window window = getWindow();
            // The decor padding is cleared so the MATCH_PARENT width reaches the screen edges; the
            // gravity defaults to CENTER.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = gravity;
            window.setAttributes(attributes);
            // Any timer from an earlier intent is stopped before a new one may start, so two
            // countdowns never update the text at once.
            if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
                countDownDisposable.dispose();
            }
            // The countdown runs only when the countdown control is the visible close control.
            if (closeButtonPosition == 3) {
                // Count down the seconds and close the dialog when it reaches zero
                countDownDisposable = DelayTimer.countDown(1L, 5L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Long>) aLong -> {
                            // Each emitted value is shown as-is. When 0 arrives, the dialog
                            // dismisses through the same throttled path as a manual close.
                            countDownText.setText(aLong + "秒");
                            if (aLong == 0) {
                                dismissWithReason("auto_close");
                            }
                        });
            }

            // The previous receiver is unregistered first so repeated intents don't stack
            // receivers.
            if (homeKeyReceiver != null) {
                homeKeyReceiver.unregister(this);
            }
            // On home press, the home-key event is reported unless already reported for this
            // token, and then the task is ended directly without ClickThrottle.
            homeKeyReceiver = new HomeKeyReceiver(() -> {
                if (reportToken == null || !EventReporter.isAlreadyReported("mz_report_permission_notification_home_key_click_" + reportToken.hashCode())) {
                    EventReporter.reportEvent("mz_report_permission_notification_home_key_click", new PermissionNoticeDialogEvent(this));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            });
            homeKeyReceiver.register(this);

            // These are read last and are only used by showAdIfNeed.
            adId = intent.getIntExtra(AD_ID, 0);
            adType = intent.getIntExtra(AD_TYPE, 0);
        }
    }

    /**
     * The ignore buttons, the close controls and the countdown all end in dismissWithReason, so
     * they share one throttle and one cancel report.
     */
    public void onIgnoreClick(View view) {
        dismissWithReason("ignore");
    }

    public void onCloseClick(View view) {
        dismissWithReason("user_close");
    }

    public void onConfirmClick(View view) {
        // A click that ClickThrottle rejects does nothing at all, not even finish.
        if (ClickThrottle.isClickAllowed()) {
            if (reportToken == null || !EventReporter.isAlreadyReported("desk_notification_dismiss" + "_" + reportToken.hashCode())) {
                EventReporter.reportEvent("mz_report_permission_notification_confirm_click", new HashMap<String, String>() {
                    {
                        put("_ID_", "" + dialogId);
                    }
                });
            }
            // A deep link opens with the application context. Without one, a CardRiskBean with
            // check type 6 starts CommonScanActivity from this activity.
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                LinkOpener.open(getApplicationContext(), deepLinkUrl);
            } else {
                CardRiskBean cardRiskBean = new CardRiskBean();
                cardRiskBean.setCheckType(6);
                CommonScanActivity.start(PermissionNoticeDialog.this, cardRiskBean);
            }
            // The dialog closes after either navigation, which through the overridden finish also
            // removes its task.
            finish();
        }
    }

    private void dismissWithReason(String reason) {
        // When the throttle rejects the call, the dialog stays open; for the countdown this means
        // a 0 tick that is rejected leaves it showing.
        if (ClickThrottle.isClickAllowed()) {
            if (reportToken == null || !EventReporter.isAlreadyReported("desk_notification_dismiss_" + reportToken.hashCode())) {
                EventReporter.reportEvent("mz_report_permission_notification_cancel_click", new HashMap<String, String>() {
                    {
                        put("_ID_", "" + dialogId);
                    }
                });
            }
            // On API 21 and up this runs finishAndRemoveTask through the override.
            finish();
        }
    }

    /**
     * Fluent builder: each setter writes extras into one Intent and returns this. show starts the
     * activity, and any extra not set falls back to the defaults in handleIntent.
     */
    public static class IntentBuilder {

        public Context context;
        public Intent intent;

        public IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, PermissionNoticeDialog.class);
            // NEW_TASK lets show start the activity from a non-activity Context such as a service
            // or the application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        public IntentBuilder setDialog(int dialogId, int dialogType) {
            intent.putExtra(DIALOG_TYPE, dialogType);
            intent.putExtra(DIALOG_ID, dialogId);
            return this;
        }

        public IntentBuilder setTitleStyle(float titleTextSize, int titleTextColor) {
            intent.putExtra(TITLE_TEXT_SIZE, titleTextSize);
            intent.putExtra(TITLE_TEXT_COLOR, titleTextColor);
            return this;
        }

        public IntentBuilder setSubtitleStyle(float subTitleSize, int subTitleColor) {
            intent.putExtra(SUBTITLE_TEXT_SIZE, subTitleSize);
            intent.putExtra(SUBTITLE_TEXT_COLOR, subTitleColor);
            return this;
        }

        public IntentBuilder setTitle(CharSequence title) {
            intent.putExtra(TITLE, title);
            return this;
        }

        public IntentBuilder setSubtitle(CharSequence subtitle) {
            intent.putExtra(SUBTITLE, subtitle);
            return this;
        }

        public IntentBuilder setCoverUrl(String coverUrl) {
            intent.putExtra(COVER_URL, coverUrl);
            return this;
        }

        public IntentBuilder setCoverResId(int coverResId) {
            intent.putExtra(COVER_RES_ID, coverResId);
            return this;
        }

        public IntentBuilder setButtonText(String buttonText) {
            intent.putExtra(BUTTON_TEXT, buttonText);
            return this;
        }

        public IntentBuilder setCloseButtonPosition(int position) {
            intent.putExtra(CLOSE_BUTTON_POSITION, position);
            return this;
        }

        public IntentBuilder setDeepLinkUrl(String url) {
            intent.putExtra(DEEP_LINK_URL, url);
            return this;
        }

        /**
         * This shares the size and color keys with setButtonTextStyle, so whichever call comes
         * last sets them.
         */
        public IntentBuilder setButtonStyle(float buttonTextSize, int buttonTextColor, int buttonTextBackgroundColor, int buttonBorderColor) {
            intent.putExtra(BUTTON_TEXT_SIZE, buttonTextSize);
            intent.putExtra(BUTTON_TEXT_COLOR, buttonTextColor);
            intent.putExtra(BUTTON_TEXT_BACKGROUND_COLOR, buttonTextBackgroundColor);
            intent.putExtra(BUTTON_TEXT_BORDER_COLOR, buttonBorderColor);
            return this;
        }

        /**
         * This sets only size and color; the background and border keep their defaults unless
         * setButtonStyle sets them.
         */
        public IntentBuilder setButtonTextStyle(float buttonTextSize, int buttonTextColor) {
            intent.putExtra(BUTTON_TEXT_SIZE, buttonTextSize);
            intent.putExtra(BUTTON_TEXT_COLOR, buttonTextColor);
            return this;
        }

        /**
         * The position goes with the text: 1 keeps the actions in the main area, 2 moves them to
         * the bottom bar, and other values hide the main ignore button.
         */
        public IntentBuilder setSubButton(String text, int position) {
            intent.putExtra(SUB_BUTTON_TEXT, text);
            intent.putExtra(SUB_BUTTON_POSITION, position);
            return this;
        }

        public IntentBuilder setSubButtonStyle(float textSize, int textColor) {
            intent.putExtra(SUB_BUTTON_TEXT_SIZE, textSize);
            intent.putExtra(SUB_BUTTON_TEXT_COLOR, textColor);
            return this;
        }

        public IntentBuilder setWindowGravity(int gravity) {
            intent.putExtra(WINDOW_GRAVITY, gravity);
            return this;
        }

        public IntentBuilder setAdId(int adId) {
            intent.putExtra(AD_ID, adId);
            return this;
        }

        public IntentBuilder setAdType(int adType) {
            intent.putExtra(AD_TYPE, adType);
            return this;
        }

        public IntentBuilder setTitlePosition(int position) {
            intent.putExtra(TITLE_POSITION, position);
            return this;
        }

        public IntentBuilder setEnableBack(boolean enableBack) {
            intent.putExtra(ENABLE_BACK, enableBack);
            return this;
        }

        /**
         * The intent can be sent again. Because the builder sets no flags that bring back a
         * running instance, whether onNewIntent or a new instance receives it depends on the
         * manifest launch mode.
         */
        public void show() {
            context.startActivity(intent);
        }

    }
}
