/*
 * Shows a charger plug or unplug notice screen with the battery level, a configurable title and
 * action button, and an ad slot. start() launches it with the power action and a
 * ChargeNoticeConfigsBean, and onCreate and onNewIntent pass these to handleIntent.
 * updateChargeState is also driven by each battery broadcast; it runs one-time setup per new
 * action and refreshes the title, button and status text. Ads flow through ChargeNoticeController:
 * requestAd reuses a cached list or asks for a load, and results return through the
 * AdEventListener callbacks, which bind the first ad or fall back to a card ad and then a
 * placeholder. The controller's last-exposure time and showing flag are shared across instances
 * and are reset in onDestroy.
 */
package com.obrinex.fraud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Priority;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.ChargeNoticeConfigsBean;
import com.obrinex.fraud.bean.ImageBean;
import com.obrinex.fraud.receiver.HomeKeyReceiver;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.view.CommonPlaceholderCard;
import com.obrinex.fraud.view.NativeEmptyView;
import com.obrinex.fraud.widget.ChargeBatteryView;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import app.ad.promo.BottomAdManager;
import app.main.core.callback.AdEvents;
import app.constants.AppConstants;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;
import app.config2.ChargeNoticeController;
import app.config2.ConfigManager;
import app.config2.DelayTimer;
import app.config2.DensityUtil2;
import app.config2.LinkOpener;
import app.config2.SpStorage;
import app.config2.ReceiverUtils;

import com.blankj.utilcode.util.BarUtils;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChargeDialog extends AppCompatActivity implements AdEvents.AdEventListener, View.OnClickListener {

    public static final String POWER_ACTION = "action";
    public static final String CONFIG_EXTRA = "config";
    /**
     * Log tag, also used by the static helpers.
     */
    public static String TAG = ChargeDialog.class.getSimpleName();
    /**
     * Current power action from the launching intent, expected to be ACTION_POWER_CONNECTED or
     * ACTION_POWER_DISCONNECTED; the per-action branches below do nothing for any other value.
     */
    public String mAction = "";
    /**
     * Last action for which per-action setup ran; it starts empty, so the first real action always
     * differs from it and triggers setup.
     */
    public String mLastAction = "";
    public ChargeNoticeConfigsBean mConfigsBean;
    public TextView tvContent, tvBatteryState, tvHandler;
    public FrameLayout container;
    public ImageView ivClose;
    public ChargeBatteryView batteryView;
    /**
     * Percentage computed in batteryReceiver; it stays 0 until the first battery broadcast
     * arrives.
     */
    public int batteryLevel;
    /**
     * Degrees Celsius taken from the battery broadcast.
     */
    public float temperature;
    public String landingUrl;
    /**
     * Minutes that must pass after the button was last used before it is offered again; read from
     * the config separately for each action.
     */
    public int resetInterval;
    public boolean isAdLoaded = false;
    /**
     * Creation time of the screen, used for the exposure-duration reports in adShow and onDestroy.
     */
    public long openTime;
    /**
     * Ad slot id for the current action; it stays -1 until the config supplies one, and requestAd
     * does not load with a negative id.
     */
    public int adId = -1;
    public int placeholderHeight;

    /**
     * Timer that reveals the close button; it is replaced each time the countdown restarts.
     */
    public Disposable disposable;
    /**
     * Timer that finishes the screen after the configured display time; it is disposed in
     * onDestroy.
     */
    public Disposable boundaryDisposable;
    public HomeKeyReceiver mHomeKeyReceiver;

    // 电池状态广播接收
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // 电池温度
                int temper = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                // The extra is in tenths of a degree, so 325 becomes 32.5; a missing extra gives
                // -1 and thus -0.1.
                temperature = ((float) temper) / 10;
                // 电池剩余电量
                int level = intent.getExtras().getInt("level");
                // 获得电池总刻度
                int scale = intent.getExtras().getInt("scale");
                // Integer math: a level of 45 on a scale of 100 gives 45, and a level of 90 on a
                // scale of 200 also gives 45.
                batteryLevel = (100 * level / scale);

                // Runs the per-action setup and text refresh on each broadcast; the mLastAction
                // guard inside keeps the one-time setup from repeating.
                updateChargeState();
                batteryView.setBatteryLevel(batteryLevel);
                // Unplugged, updateChargeState has stopped the animation and shows the level.
                if (Intent.ACTION_POWER_CONNECTED.equals(mAction)) {
                    // While plugged in, the charging animation is restarted after the level
                    // change.
                    batteryView.startCharging(mAction);
                }
            }
        }
    };

    /**
     * Makes this activity the controller's listener so that loadAd, adShow and the other callbacks
     * reach it; this must happen before handleIntent, which may request an ad.
     */
    private void registerAdListener() {
        ChargeNoticeController.getInstance().setListener(this);
    }

    private void loadCardAd() {
        // The check answers through a callback; only a passing result with an available card shows
        // a card ad, and every other path ends in the placeholder.
        BottomAdManager.getInstance().checkBlacklist(passed -> {
            if (passed) {
                CommonPlaceholderCard cardAd = BottomAdManager.getInstance().pickPlaceholderAd(2);
                if (cardAd != null) {
                    // Clears whatever the slot held, then adds the card centered with 10dp margins
                    // on all sides.
                    container.removeAllViews();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    params.topMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 10.0F);
                    params.rightMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 10.0F);
                    params.leftMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 10.0F);
                    params.bottomMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 10.0F);
                    container.addView(cardAd, params);
                } else {
                    showPlaceholder();
                }
            } else {
                showPlaceholder();
            }
        });
    }

    private void registerBatteryReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Registered after handleIntent, so the broadcasts that arrive here see the action already
        // set.
        ReceiverUtils.registerReceiver(this, batteryReceiver, intentFilter);// 注册
    }

    /**
     * 启动倒计时关闭
     */
    private void startCountdownClose() {
        // Hides the close button until the countdown ends.
        ivClose.setVisibility(View.INVISIBLE);
        // Cancels a running countdown, so a second action change restarts it instead of letting
        // the old timer reveal the button early.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        long countdownClose = 3 * 1000;
        if (mConfigsBean != null) {
            // The config value is in seconds, so 5 gives 5000 ms; without a config the default is
            // 3000 ms.
            countdownClose = mConfigsBean.getCountdownClose() * 1000;
        }
        disposable = DelayTimer.delay(countdownClose)
                .subscribe(aLong -> ivClose.setVisibility(View.VISIBLE));
    }

    /**
     * 启动倒计时到界面显示时间后，自动退出
     */
    private void startBoundaryTimer() {
        // Runs only when a positive display time is configured; with zero or a negative value the
        // screen stays until it is closed.
        if(mConfigsBean != null && mConfigsBean.getBoundaryDisplayTime() > 0) {
            if(boundaryDisposable != null && !boundaryDisposable.isDisposed()) {
                boundaryDisposable.dispose();
            }
            // Converts seconds to ms, so 15 gives 15000; when the timer fires, the screen closes
            // and a close event with an empty cause is reported.
            boundaryDisposable = DelayTimer.delay(mConfigsBean.getBoundaryDisplayTime() * 1000)
                    .subscribe(aLong -> {
                        finish();
                        reportClose("");
                    });
        }
    }

    private void initView() {
        // Pressing home reports a close and ends the screen.
        mHomeKeyReceiver = new HomeKeyReceiver(() -> {
            reportClose("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later, this also removes the task started with
                // FLAG_ACTIVITY_NEW_TASK from the recent tasks.
                finishAndRemoveTask();//移除该任务栈
            } else {
                finish();
            }
            AntiLog.error(TAG, "home key");
        });
        mHomeKeyReceiver.register(this);
    }

    /**
     * 替换关键字颜色
     */
    public static SpannableString matcherTitle(CharSequence title, String keyword, @ColorInt int color) {
        // A null or empty title returns null, and callers then keep the previous text.
        if (TextUtils.isEmpty(title)) {
            AntiLog.error(TAG, "title is null");
            return null;
        }
        SpannableString spannableTitle = new SpannableString(title);
        // The keyword is compiled as a regular expression, and each match gets a bold 14dp
        // sans-serif span in the given color; for "Battery 80% full" with the keyword "80%",
        // characters 8 to 11 are styled.
        if (!TextUtils.isEmpty(keyword)) {
            try {
                Pattern p = Pattern.compile(keyword);
                Matcher m = p.matcher(spannableTitle);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    TextAppearanceSpan colorTextSpan = new TextAppearanceSpan("sans-serif", Typeface.BOLD,
                            DensityUtil2.dp2px(InitApp.getAppContext(), 14.0F),
                            ColorStateList.valueOf(color),
                            ColorStateList.valueOf(color));
                    spannableTitle.setSpan(colorTextSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                // An invalid pattern is logged here, and the title is returned without styling.
                AntiLog.error(TAG, "matcherTitle Exception: " + e);
            }
        }
        return spannableTitle;
    }

    public static void start(Context context, String action, ChargeNoticeConfigsBean configsBean) {
        // While the config manager reports its delay state, no screen is started.
        if (ConfigManager.getInstance().isInOmDelay()) {
            AntiLog.error(TAG, "");
            return;
        }
        // A null config launches nothing.
        if (configsBean != null) {
            try {
                Intent i = new Intent(context, ChargeDialog.class);
                i.putExtra(POWER_ACTION, action);
                i.putExtra(CONFIG_EXTRA, configsBean);
                // Required when the caller's context is not an activity, such as a receiver's
                // context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Failures from startActivity are swallowed without logging.
                context.startActivity(i);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void adShow(SdkInfo adInfo, int num, long getAdTime) {
        // requestAd checks the exposure time and showing flag recorded here, so no new request is
        // made within a minute of a still-showing ad.
        ChargeNoticeController.getInstance().setLastExposeTime(System.currentTimeMillis());
        ChargeNoticeController.getInstance().setAdShowing(true);
        // Whole seconds since onCreate: 4.7 s gives "4", and anything above 6 is sent as ">6".
        int time = (int) ((System.currentTimeMillis() - openTime) / 1000);
        EventReporter.reportEvent("report_charge_page_to_ad_exposure_time", new HashMap<String, String>() {
            {
                put("time", time > 6 ? ">6" : String.valueOf(time));
            }
        });
        // Drops the cached list so the next requestAd does not bind an ad that has already been
        // shown.
        ChargeNoticeController.getInstance().getAdCache().remove("charge_ad");
        EventReporter.reportAdSimpleEvent(adId, adInfo, "report_charge_big_img_ad_exposure");
    }

    /**
     * Closing through the close icon reports a close with an empty cause.
     */
    public void back() {
        finish();
        reportClose("");
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void loadAd(SdkInfo adInfo, boolean success, List<YoYoAd> adList, String msg) {
        // A successful callback with an empty or null list is treated as a failure.
        if (success && adList != null && adList.size() > 0) {
            AntiLog.error(TAG, "load ad success");
            // Caches the list under "charge_ad", where requestAd and adShow look for it; adShow
            // removes it once the ad is displayed.
            ChargeNoticeController.getInstance().getAdCache().put("charge_ad", adList);
            bindAdList(adList);
            EventReporter.reportAdResult("report_charge_big_img_ad_end", adId, true, "", adInfo);
            isAdLoaded = true;
        } else {
            AntiLog.error(TAG, "load ad fail msg=" + msg);
            // Falls back to the card ad, which may in turn fall back to the placeholder.
            loadCardAd();
            EventReporter.reportAdResult("report_charge_big_img_ad_end", adId, false, msg, adInfo);
            isAdLoaded = false;
        }
    }

    @Override
    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        return null;
    }

    @Override
    public void onAdClick(SdkInfo adInfo) {
        EventReporter.reportAdClick(adId, adInfo, "0", "report_charge_big_img_ad_click");
    }

    @Override
    public void onClick(View v) {
        // The action button runs toClean, and the close icon ends the screen.
        if (v.getId() == R.id.tv_handler) {
            toClean();
        } else if (v.getId() == R.id.iv_close) {
            back();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charging);
        // Turns off light status-bar mode and makes the bar transparent over the layout.
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        tvContent = findViewById(R.id.tv_content);
        tvBatteryState = findViewById(R.id.tv_charging_state);
        tvHandler = findViewById(R.id.tv_handler);
        container = findViewById(R.id.container);
        ivClose = findViewById(R.id.iv_close);
        batteryView = findViewById(R.id.batteryView);
        // Draws the battery at 70% of its laid-out size.
        batteryView.setScaleX(0.7f);
        batteryView.setScaleY(0.7f);
        tvHandler.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        openTime = System.currentTimeMillis();
        // The order matters: the listener comes first because handleIntent may request an ad whose
        // callback needs it, and the receivers are registered last, after mAction is set.
        registerAdListener();
        handleIntent(getIntent());
        initView();
        registerBatteryReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared controller state so that requestAd in the next instance is not blocked
        // by this screen's ad.
        ChargeNoticeController.getInstance().setLastExposeTime(0L);
        ChargeNoticeController.getInstance().setAdShowing(false);
        if (batteryView != null) {
            batteryView.clearAnimation();
        }

        if (mHomeKeyReceiver != null) {
            mHomeKeyReceiver.unregister(this);
        }
        ReceiverUtils.unregisterReceiver(this, batteryReceiver);
        // Same bucketing into seconds as in adShow, measured up to destruction.
        int time = (int) ((System.currentTimeMillis() - openTime) / 1000);
        EventReporter.reportEvent("report_charge_page_exposure_time", new HashMap<String, String>() {
            {
                put("time", time > 6 ? ">6" : String.valueOf(time));
            }
        });

        // Stops the auto-close timer so it cannot call finish and report a close after the screen
        // is gone.
        if(boundaryDisposable != null && !boundaryDisposable.isDisposed()) {
            boundaryDisposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Reports the back press, then lets the default handling close the screen.
            reportClose("");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new plug or unplug intent delivered to the open screen lands here; an action that
        // differs from mLastAction reruns the per-action setup.
        handleIntent(intent);
    }

    @Override
    public void startRequestAd(int requestnum, SdkInfo adInfo, int num) {
        EventReporter.reportAdEventWithSdk("report_charge_big_img_ad_request_start2", adId, adInfo, num);
    }

    public void toClean() {
        // Each action has its own last-use time, and a tap within resetInterval minutes of it does
        // nothing; with resetInterval 30, taps within 1,800,000 ms are ignored.
        if (Intent.ACTION_POWER_CONNECTED.equals(mAction)) {
            if (Math.abs(System.currentTimeMillis() - SpStorage.getLastInChargeExecuteTime()) < resetInterval * 60 * 1000) {
                return;
            }
            SpStorage.setLastInChargeExecuteTime(System.currentTimeMillis());
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(mAction)) {
            if (Math.abs(System.currentTimeMillis() - SpStorage.getLastOutChargeExecuteTime()) < resetInterval * 60 * 1000) {
                return;
            }
            SpStorage.setLastOutChargeExecuteTime(System.currentTimeMillis());
        }
        // An empty landing URL left by applyButtonStyle falls back to a fixed deep link.
        if (!TextUtils.isEmpty(landingUrl)) {
            LinkOpener.open(this, landingUrl);
        } else {
            LinkOpener.open(this, "lockscreen://com.sdgj.manage?pageName=power_clean_new&scene=2");
        }
        EventReporter.reportEvent("report_charge_button_click", new HashMap<String, String>() {
            {
                put("type", mAction);
            }
        });
        // After 500 ms, an interval of 0 hides the button when resetInterval is not negative, and
        // then the screen closes unless it is already finishing.
        DelayTimer.delay(500)
                .subscribe(aLong -> {
                    updateTitle(0, resetInterval);
                    if (!ChargeDialog.this.isFinishing()) {
                        ChargeDialog.this.finish();
                    }
                });
    }

    /**
     * 充电状态有改变时，更新相关信息
     */
    private void updateChargeState() {
        AntiLog.error(TAG, "mLastAction=" + mLastAction + ",mAction=" + mAction);
        long curInterval;
        if (Intent.ACTION_POWER_CONNECTED.equals(mAction)) {
            // One-time setup for a new action: restart the close countdown, take this action's
            // reset interval and ad id from the config, request an ad, start the auto-close timer,
            // store the interval time and report an exposure.
            if (!mLastAction.equals(mAction)) {
                startCountdownClose();
                if (mConfigsBean != null) {
                    resetInterval = mConfigsBean.getPutIntoResetInterval();
                    adId = mConfigsBean.getPutIntoAdId();
                    AntiLog.error(TAG, "" + adId);
                    requestAd(adId);
                }
                startBoundaryTimer();
                SpStorage.setLastInChargeIntervalTime(System.currentTimeMillis());
                EventReporter.reportEvent("report_charge_page_exposure", new HashMap<String, String>() {
                    {
                        put("type", mAction);
                    }
                });
                mLastAction = mAction;
            }
            // Runs on every call, so the animation and title follow each battery broadcast.
            batteryView.startCharging(mAction);
            // Milliseconds since the button was last used while plugged in; updateTitle compares
            // this against resetInterval.
            curInterval = Math.abs(System.currentTimeMillis() - SpStorage.getLastInChargeExecuteTime());
            AntiLog.error(TAG, "SPUtils.getLastInLastChargeExecuteTime()=" + SpStorage.getLastInChargeExecuteTime());
            updateTitle(curInterval, resetInterval);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(mAction)) {
            // Same setup as the connected branch, using the pull-out config fields.
            if (!mLastAction.equals(mAction)) {
                startCountdownClose();
                if (mConfigsBean != null) {
                    resetInterval = mConfigsBean.getPullOutResetInterval();
                    adId = mConfigsBean.getPullOutAdId();
                    AntiLog.error(TAG, "" + adId);
                    requestAd(adId);
                }
                startBoundaryTimer();
                SpStorage.setLastOutChargeIntervalTime(System.currentTimeMillis());
                EventReporter.reportEvent("report_charge_page_exposure", new HashMap<String, String>() {
                    {
                        put("type", mAction);
                    }
                });
                mLastAction = mAction;
            }
            // When unplugged, the battery animation is stopped instead of started.
            batteryView.stopAnimation(mAction);
            curInterval = Math.abs(System.currentTimeMillis() - SpStorage.getLastOutChargeExecuteTime());
            AntiLog.error(TAG, "SPUtils.getLastOutLastChargeExecuteTime()=" + SpStorage.getLastOutChargeExecuteTime());
            updateTitle(curInterval, resetInterval);
        }
        // The status line is refreshed even when neither action matched.
        updateChargingText(batteryLevel, mAction);
    }

    private void handleIntent(Intent intent) {
        // The action and config are read again from each intent, so a new intent replaces both.
        mAction = intent.getStringExtra(POWER_ACTION);
        mConfigsBean = (ChargeNoticeConfigsBean) intent.getSerializableExtra(CONFIG_EXTRA);
        // Without a config no state update runs here, but the action stays stored and the battery
        // receiver still uses it.
        if (mConfigsBean == null) {
            AntiLog.error(TAG, "ChargeNoticeConfigsBean is null");
            return;
        }
        updateChargeState();
    }

    private void requestAd(int adId) {
        // Minutes since the last exposure; after onDestroy resets that time to 0, this value
        // becomes very large and the check passes.
        float exposeTime = Math.abs(System.currentTimeMillis() - ChargeNoticeController.getInstance().getLastExposeTime()) / 60000F;
        // Skips only when an ad is marked as showing and was exposed less than a minute ago; for
        // example, an exposure 30 s ago gives 0.5.
        if (exposeTime < 1 && ChargeNoticeController.getInstance().isAdShowing()) {
            AntiLog.error(TAG, "不满足条件，不请求广告 exposeTime=" + exposeTime + ""
                    + ChargeNoticeController.getInstance().isAdShowing());
            return;
        }

        // A list cached by an earlier load is taken out of the cache and bound directly, without a
        // new request.
        List<YoYoAd> adList = (List<YoYoAd>) ChargeNoticeController.getInstance().getAdCache().remove("charge_ad");
        if (adList != null && adList.size() > 0) {
            AntiLog.error(TAG, "" + adList.size());
            bindAdList(adList);
        } else {
            // A negative id, such as the initial -1 when the config gives none, means no request
            // is made.
            if (adId < 0) {
                AntiLog.error(TAG, "" + this.adId);
                return;
            }
            // Clears the showing flag before a fresh load; the result comes back through loadAd.
            ChargeNoticeController.getInstance().setAdShowing(false);
            ChargeNoticeController.getInstance().requestAd(adId);
        }
    }

    /**
     * Sets the button visibility, the colored title and the button style for the current action,
     * and does nothing without a config.
     */
    private void updateTitle(long curInterval, int resetInterval) {
        AntiLog.error(TAG, "curInterval=" + curInterval + ",resetInterval=" + resetInterval);
        if (mConfigsBean != null) {
            // Default keyword color, kept when the configured color fails to parse.
            int color = Color.parseColor("#0DC098");
            switch (mAction) {
                case Intent.ACTION_POWER_CONNECTED:
                    // The button shows only after more than resetInterval minutes have passed
                    // since its last use; for 30 minutes, that is more than 1,800,000 ms.
                    if (curInterval > resetInterval * 60 * 1000) {
                        tvHandler.setVisibility(View.VISIBLE);
                    } else {
                        tvHandler.setVisibility(View.GONE);
                    }
                    try {
                        color = Color.parseColor(mConfigsBean.getPutIntoKeywordColor());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SpannableString title = matcherTitle(mConfigsBean.getPutIntoTitle(), mConfigsBean.getPutIntoKeyword(), color);
                    // A null result from an empty configured title leaves the previous text in
                    // place.
                    if (title != null) {
                        tvContent.setText(title);
                    }
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    if (curInterval > resetInterval * 60 * 1000) {
                        tvHandler.setVisibility(View.VISIBLE);
                    } else {
                        tvHandler.setVisibility(View.GONE);
                    }
                    try {
                        color = Color.parseColor(mConfigsBean.getPullOutKeywordColor());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SpannableString title1 = matcherTitle(mConfigsBean.getPullOutTitle(), mConfigsBean.getPullOutKeyword(), color);
                    if (title1 != null) {
                        tvContent.setText(title1);
                    }
                    break;
            }
            applyButtonStyle(mConfigsBean);
        }
    }

    /**
     * Replaces the ad slot with a placeholder; the whole container becomes clickable to open the
     * activity URL, and both the exposure and the click are reported.
     */
    private void showPlaceholder() {
        container.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_ad_placeholder, container, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        container.addView(view, params);
        container.setOnClickListener(v -> {
            LinkOpener.open(ChargeDialog.this, AppConstants.ACTIVITY_URL);
            EventReporter.reportUserGroupEvent("mz_report_result_default_news_click");
        });
        EventReporter.reportUserGroupEvent("mz_report_result_default_news_exposure");
    }

    /**
     * 设置按钮文字、背景色和落地页
     */
    private void applyButtonStyle(ChargeNoticeConfigsBean configsBean) {
        // Chooses the button text, landing URL and background for the current action, and draws
        // the button as a rectangle with 30dp rounded corners.
        AntiLog.error(TAG, "setButtonStyle");
        long interval;
        String text = "";
        int bgColor = Color.parseColor("#0DC098");
        if (Intent.ACTION_POWER_CONNECTED.equals(mAction)) {
            interval = Math.abs(System.currentTimeMillis() - SpStorage.getLastInChargeExecuteTime());
            // At full charge the connected button shows a fixed message whatever the interval;
            // otherwise it shows the config text only after the reset interval and empty text
            // before that.
            if (batteryLevel == 100) {
                text = "已充满，过充保护中";
            } else {
                if (interval > resetInterval * 60 * 1000) {
                    text = configsBean.getPutIntoButtonText();
                }
            }
            try {
                // The landing URL is set before the color is parsed, so a bad color keeps the URL
                // but falls back to the default background.
                landingUrl = configsBean.getPutIntoLandingUrl();
                bgColor = Color.parseColor(configsBean.getPutIntoButtonBackgroundColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(mAction)) {
            interval = Math.abs(System.currentTimeMillis() - SpStorage.getLastOutChargeExecuteTime());
            // When unplugged, the config text appears after the reset interval, and a fixed
            // message appears before it.
            if (interval > resetInterval * 60 * 1000) {
                text = configsBean.getPullOutButtonText();
            } else {
                text = "已是最佳状态";
            }
            try {
                landingUrl = configsBean.getPullOutLandingUrl();
                bgColor = Color.parseColor(configsBean.getPullOutButtonBackgroundColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil2.dp2px(InitApp.getAppContext(), 30.0F));
        gradientDrawable.setColor(bgColor);
        tvHandler.setText(text);
        tvHandler.setBackground(gradientDrawable);
    }

    /**
     * The status line shows a message while charging below 100% and is empty at full charge or
     * when unplugged.
     */
    private void updateChargingText(int level, String action) {
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            if (level == 100) {
                tvBatteryState.setText("");
            } else {
                tvBatteryState.setText("加速充电保护中…");
            }
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            tvBatteryState.setText("");
        }
    }

    /**
     * Maps a level to one of three color resources by thresholds: 61 gives the first, 60 and 21
     * give the second, and 20 gives the third.
     */
    private int colorForLevel(int level) {
        int color;
        if (level > 60) {
            color = R.color.color_1CDAB0;
        } else if (level > 20) {
            color = R.color.color_F5A61E;
        } else {
            color = R.color.color_F51E1E;
        }
        return color;
    }

    /**
     * Sends the page close event with the current action and the given cause; each caller in this
     * class passes an empty cause.
     */
    private void reportClose(final String type) {
        EventReporter.reportEvent("report_charge_page_close", new HashMap<String, String>() {
            {
                put("type", mAction);
                put("cause", type);
            }
        });
    }

    /**
     * Only the first ad in the list is shown.
     */
    private void bindAdList(List<YoYoAd> adList) {
        if (adList != null && adList.size() > 0) {
            YoYoAd yoYoAd = adList.get(0);
            AntiLog.debug(TAG, "" + yoYoAd);
            if (yoYoAd != null) {
                container.removeAllViews();
                // The source check selects the layout and the exposure path in bindImageAd.
                boolean isTxAd = yoYoAd.getSource() == 2;
                // Express ads supply their own view, and other ads are rendered from their image
                // URL; an ad with neither leaves the slot empty, since it was already cleared.
                if (yoYoAd.isNativeExpress()) {
                    bindNativeExpressAd(yoYoAd);
                } else if (!TextUtils.isEmpty(yoYoAd.getImgUrl1())) {
                    bindImageAd(yoYoAd, isTxAd);
                }
            }
        } else {
            // A null or empty list closes the screen.
            AntiLog.error(TAG, "bindView adList is null ");
            finish();
        }
    }

    private void bindImageAd(final YoYoAd ad, boolean txAd) {
        // The layout choice depends only on the tx flag.
        ViewGroup view = (ViewGroup) LayoutInflater.from(InitApp.getAppContext()).inflate(layoutForAd(true, txAd), null, false);
        if (view != null) {
            String description = ad.getDescription();
            // Falls back to the title; if both are empty, the text view is hidden.
            if (TextUtils.isEmpty(description)) {
                description = ad.getTitle();
            }
            TextView contentTv = view.findViewById(R.id.text);
            if (contentTv != null) {
                if (!TextUtils.isEmpty(description)) {
                    contentTv.setText(description);
                } else {
                    contentTv.setVisibility(View.GONE);
                }
            }
            ImageView imageView = view.findViewById(R.id.image);
            if (imageView != null && !TextUtils.isEmpty(ad.getImgUrl1())) {
                ImageBean imageBean = new ImageBean(ad.getImgUrl1());
                ImageLoader.loadImage(InitApp.getAppContext(), imageBean, imageView, 3, 5, Priority.IMMEDIATE);
            }
            container.addView(view);
            // For tx ads the ad flag view is hidden, and exposure is reported at once on the
            // inflated view.
            if (txAd) {
                TextView tvTxDesc = view.findViewById(R.id.tv_ad_flag);
                if (tvTxDesc != null) {
                    tvTxDesc.setVisibility(View.GONE);
                }
                ad.exposure(view);
            } else {
                // Other ads report exposure only when the empty view signals that the ad is
                // actually shown, and only if it has not already been reported.
                NativeEmptyView mAdEmptyView = new NativeEmptyView(InitApp.getAppContext(), view);
                mAdEmptyView.setCallback(new NativeEmptyView.ViewCallback() {
                    @Override
                    public void onAttachedToWindow() {

                    }

                    @Override
                    public void onWindowFocusChanged(boolean hasWindowFocus) {
                    }

                    @Override
                    public void onDetachedFromWindow() {
                    }

                    @Override
                    public void onShown(View outAdView) {
                        if (ad != null && !EventReporter.isAdReported(ad)) {
                            ad.exposure(outAdView);
                        }
                    }
                });
                container.addView(mAdEmptyView);
                // Enables the visibility check that leads to onShown.
                mAdEmptyView.setNeedCheckingShow(true);
            }
            // The click area is the ad_container child for tx ads and the whole view for other
            // ads.
            ad.onAdClicked(view, txAd ? view.findViewById(R.id.ad_container) : view);
        }
    }

    private void bindNativeExpressAd(YoYoAd ad) {
        final View adRoot = ad.getView();
        if (adRoot != null) {
            // A cached ad's view may still belong to an earlier parent, and an Android view can
            // have only one parent, so it is detached before being added.
            if (adRoot.getParent() instanceof ViewGroup) {
                ((ViewGroup) adRoot.getParent()).removeView(adRoot);
            }
            FrameLayout.LayoutParams params;
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 16.0F);
            params.rightMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 16.0F);
            params.topMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 15.0F);
            params.bottomMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 15.0F);
            // Adds the express view with 16dp side margins and 15dp vertical margins, then
            // registers exposure and click handling on it.
            container.addView(adRoot, params);
            ad.exposure(adRoot);
            ad.onAdClicked((ViewGroup) adRoot, adRoot);
        }
    }

    /**
     * Returns the tx or the regular render layout; only the txAd flag affects the result.
     */
    private int layoutForAd(boolean imageMode, boolean txAd) {
        if (txAd) {
            return R.layout.layout_ad_charge_render_tx;
        } else {
            return R.layout.layout_ad_charge_render;
        }
    }
}
