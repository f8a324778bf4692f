/*
 * Runs a timed battery-scan screen and then hands off to a result page. initView binds the views,
 * reads the "scene" extra and starts three animations: a spinning background, a pulsing halo and a
 * text cycle. The text cycle steps through scanTexts. When the last text finishes, it reports
 * completion, opens CommonFinishAdActivity and finishes. ScanPresenter calls back into
 * loadChargeLineAndAd to show the stripe image and request a full-screen ad. The back key is
 * swallowed with a report and a toast, while the home key, seen by HomeKeyReceiver, closes the
 * task. onDestroy detaches the presenter, unregisters the receiver and stops the animations.
 */
package com.obrinex.fraud.activity.power;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.obrinex.fraud.R;
import com.obrinex.fraud.activity.security.CommonFinishAdActivity;
import com.obrinex.fraud.networktest.base.BaseActivity;
import com.obrinex.fraud.receiver.HomeKeyReceiver;
import com.obrinex.fraud.widget.TagTextView;
import app.config2.DensityUtil2;

import app.ad.promo.DesktopAdManager;
import app.mvp.contract.BaseContract;
import com.obrinex.fraud.log.AntiLog;
import app.main.core.presenter.ScanPresenter;
import app.report.EventReporter;
import com.blankj.utilcode.util.BarUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 耗电扫描页面
 */
public class PowerScanActivity extends BaseActivity implements View.OnClickListener, BaseContract.View2 {

    public static final String TAG = PowerScanActivity.class.getSimpleName();
    /**
     * Not read by any code in this class; initView reads only "scene" and handleIntent reads only
     * "from_notification".
     */
    public static final String EXTRA_KEY_SCAN_CHECK_CONFIG = "check_config";

    public View statusBarHolder;
    public View backView;
    public TextView titleView;
    public ConstraintLayout powerScanView; //电池扫描view
    public ImageView chargeRingView;//充电背景
    public TagTextView tagTextView;

    public ImageView scanBgView;//旋转扫描背景效果
    public ImageView chargeHalo1View;//耗电扫描背景效果
    public ImageView chargeHalo2View;//耗电扫描背景效果

    public ImageView stripeView; //条形图
    public TextView stateText; //更改文字内容

    // 扫描动画 动画
    public ObjectAnimator rotateAnimator;
    public AnimatorSet haloAnimatorSet;
    public AnimatorSet textAnimatorSet;

    public AnimatorSet textFadeInSet;

    /**
     * Chooses between the two event names returned by getShowReportType.
     */
    public boolean scanComplete;
    public String[] scanTexts = {"正在优化系统后台", "优化耗电应用", "充电智能调配中..."};
    /**
     * Index into scanTexts, reset to 0 by startTextAnimation and advanced on each end of
     * textAnimatorSet; reaching scanTexts.length ends the scan.
     */
    public int textIndex;
    public ScanPresenter scanPresenter;

    public boolean resumed;
    public HomeKeyReceiver homeKeyReceiver;
    /**
     * Limits the "report_scanning_click_home" event to one report while it is below 1; onNewIntent
     * lowers it again, so a later home press can report once more.
     */
    public int homeClickCount;
    /**
     * Sent through EventReporter.getTypeSuffix in events and passed on as a string to
     * CommonFinishAdActivity; it defaults to 0 when the launch intent has no "scene" extra.
     */
    public int scene;
    public boolean backFinish = false;

    /**
     * NEW_TASK lets a non-Activity context, such as a service or receiver, start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PowerScanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int scene) {
        Intent intent = new Intent(context, PowerScanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("scene", scene);
        context.startActivity(intent);
    }

    public String getShowReportType() {
        if (scanComplete) {
            return "mz_report_app_scan_complete";
        } else {
            return "mz_report_app_scan_scanning";
        }
    }

    @Override
    public void initView() {
        statusBarHolder = findViewById(R.id.status_bar_holder);
        titleView = findViewById(R.id.app_title);
        backView = findViewById(R.id.app_back);

        powerScanView = findViewById(R.id.power_scan_view);
        chargeRingView = findViewById(R.id.iv_charge_ring);
        tagTextView = findViewById(R.id.tagTextView);

        scanBgView = findViewById(R.id.iv_power_scan_bg);
        chargeHalo1View = findViewById(R.id.iv_charge_halo1);
        chargeHalo2View = findViewById(R.id.iv_charge_halo2);
        stripeView = findViewById(R.id.iv_stripe);
        stateText = findViewById(R.id.tv_state);

        // Read before startScanningFlow, because startScanning puts scene into its first event.
        scene = getIntent().getIntExtra("scene", 0);
        adjustStatusBar();
        //点击返回
        backView.setOnClickListener(v -> reportBackClick(1));

        startScanningFlow();
        handleIntent(getIntent());
    }


    @Override
    public void onBackPressed() {
        // When backFinish is false, the default Activity back handling runs instead.
        if (backFinish) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_power_scan;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each field is nulled after release, so a second teardown skips work already done.
        if (scanPresenter != null) {
            scanPresenter.detachView();
            scanPresenter = null;
        }
        if (homeKeyReceiver != null) {
            homeKeyReceiver.unregister(mContext);
            homeKeyReceiver = null;
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (haloAnimatorSet != null) {
            haloAnimatorSet.cancel();
        }
        // Listeners are removed before cancel, because cancel fires onAnimationEnd. Otherwise the
        // two text sets would restart each other, or the end branch would open the finish page
        // from a destroyed activity.
        if (textFadeInSet != null) {
            textFadeInSet.removeAllListeners();
            textFadeInSet.cancel();
        }
        if (textAnimatorSet != null) {
            textAnimatorSet.removeAllListeners();
            textAnimatorSet.cancel();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the screen stays open; the user only
                // gets an event and a "please wait" toast.
                reportBackClick(2);
                return true;
            default:
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // Lets a relaunch through a new intent count as a fresh visit for the home-press report in
        // initListener.
        homeClickCount--;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public boolean isSetDefaultFitSystemWindows() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    private void startScanningFlow() {
        startScanning();
    }

    @Override
    public void initListener() {
        // On every home press the task is closed, not just paused; finishAndRemoveTask needs API
        // 21, and older devices fall back to finish.
        homeKeyReceiver = new HomeKeyReceiver(() -> {
            if (homeClickCount < 1) {
                EventReporter.reportUserGroupEvent("report_scanning_click_home");
                homeClickCount++;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        });
        homeKeyReceiver.register(this);
    }

    @Override
    public void initPresenter() {
        scanPresenter = new ScanPresenter(mContext, this);

    }

    /**
     * 扫描页开始动画
     */
    private void startScanning() {
        EventReporter.reportEvent("mz_report_app_scan_scanning", new HashMap<String, String>() {
            {
                put("from", EventReporter.getTypeSuffix(scene));
            }
        });
        startRotateAnimation();
        startHaloAnimation();
        startTextAnimation();
    }


    /**
     * 开始缓慢旋转动画
     */
    private void startRotateAnimation() {
        // Turns counter-clockwise, from 0 to -360 degrees, once every 3 s at constant speed,
        // without stopping, after a 1 s delay.
        rotateAnimator = ObjectAnimator.ofFloat(scanBgView, "rotation", 0, -360);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setStartDelay(1000);
        rotateAnimator.start();
    }

    /**
     * 耗电扫描背景动画
     */
    private void startHaloAnimation() {
        // Each property goes 0.75 → 1.0 → 0.75, so every 2 s cycle ends where it began and the
        // repeat has no jump; setDuration on the set overrides the children.
        ObjectAnimator scaleXObj = ObjectAnimator.ofFloat(chargeHalo2View, "scaleX", 0.75f, 1.0f, 0.75f);
        scaleXObj.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator scaleYObj = ObjectAnimator.ofFloat(chargeHalo2View, "scaleY", 0.75f, 1.0f, 0.75f);
        scaleYObj.setRepeatCount(ObjectAnimator.INFINITE);
        ObjectAnimator alphaObj = ObjectAnimator.ofFloat(chargeHalo2View, "alpha", 0.75f, 1.0f, 0.75f);
        alphaObj.setRepeatCount(ObjectAnimator.INFINITE);

        haloAnimatorSet = new AnimatorSet();
        haloAnimatorSet.playTogether(scaleXObj, scaleYObj, alphaObj);
        haloAnimatorSet.setStartDelay(1000);
        haloAnimatorSet.setDuration(2000);
        haloAnimatorSet.setInterpolator(new LinearInterpolator());
        haloAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The halo is made visible only when the set actually starts, after the 1 s delay.
                chargeHalo2View.setVisibility(View.VISIBLE);
            }
        });
        haloAnimatorSet.start();
    }

    /**
     * 设置文字动画
     */
    private void startTextAnimation() {
        textIndex = 0;
        stateText.setText(scanTexts[textIndex]);

        // Takes 2 s; with the 1 s start delay, each text holds for 3 s before it moves.
        ObjectAnimator alphaObj = ObjectAnimator.ofFloat(stateText, "alpha", 1, 0.5f, 1);
        alphaObj.setDuration(2000);
        // Single-value form: animates from the current translationY to 20 dp upward.
        ObjectAnimator translationObj = ObjectAnimator.ofFloat(stateText, "translationY", -DensityUtil2.dp2px(getApplicationContext(), 20.0f));
        translationObj.setDuration(1000);
        ObjectAnimator alphaObj2 = ObjectAnimator.ofFloat(stateText, "alpha", 1, 0);
        alphaObj2.setDuration(1000);
        textAnimatorSet = new AnimatorSet();
        //先改变透明度，然后执行平移
        textAnimatorSet.playSequentially(alphaObj, translationObj);
        //然后透明度和平移同时执行
        textAnimatorSet.playTogether(translationObj, alphaObj2);
        // The delay applies on every restart, so each text cycle takes 1 + 2 + 1 s plus a 1 s
        // fade-in. With three texts that is 4 + 1 + 4 + 1 + 4 = 14 s before the finish page opens.
        textAnimatorSet.setStartDelay(1000);
        textAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textIndex++;
                // For example, after the third text, textIndex becomes 3, which equals
                // scanTexts.length, so the else branch ends the scan.
                if (textIndex < scanTexts.length) {
                    stateText.setText(scanTexts[textIndex]);
                    // textFadeInSet is built below, after start(), but it exists before this
                    // callback runs, because the end comes at least 4 s later on the main thread.
                    textFadeInSet.start();
                } else {
                    // 动画执行完成
                    EventReporter.reportUserGroupEvent("mz_report_app_scan_complete");
                    CommonFinishAdActivity.start(getApplicationContext(), "_clear_app", scene + "");
                    finish();
                }
            }
        });
        textAnimatorSet.start();

        // The new text starts 20 dp below and slides up to its rest position while fading in, the
        // mirror of the exit above.
        ObjectAnimator translationObj2 = ObjectAnimator.ofFloat(stateText, "translationY", DensityUtil2.dp2px(getApplicationContext(), 20.0f), 0);
        translationObj2.setDuration(1000);
        ObjectAnimator alphaObj3 = ObjectAnimator.ofFloat(stateText, "alpha", 0, 1);
        alphaObj3.setDuration(1000);
        textFadeInSet = new AnimatorSet();
        textFadeInSet.playTogether(translationObj2, alphaObj3);
        textFadeInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Closes the loop: after each fade-in, the exit sequence runs again for the
                // current text.
                textAnimatorSet.start();
            }
        });
    }


    /**
     * 充电条状图
     */
    @Override
    public void loadChargeLineAndAd(boolean isCharging) {

        Glide.with(this)
                .load(R.mipmap.ic_charge_line)
                .into(stripeView);
        // Posting defers the ad request to a later turn of the current thread's looper, after the
        // image load has been queued.
        new Handler().post(() -> {
            DesktopAdManager.getInstance().requestFullAdByName(PowerScanActivity.this, "_clear_app");
        });
    }

    /**
     * 点击退屏/退回键上报
     *
     * @param isBack 1:点击返回按钮;2:按下返回键
     */
    private void reportBackClick(int isBack) {
        Map<String, String> param = new HashMap<>();
        param.put("scene", EventReporter.getTypeSuffix(scene));
        EventReporter.reportEvent(getBackReportEvent(isBack), param);
        // Shown for both the on-screen back button and the hardware back key; neither path closes
        // the screen.
        ToastUtils.showShort("正在扫描，请等待...");
    }

    /**
     * 退屏/退回键上报事件id
     */
    private String getBackReportEvent(int isBack) {
        String eventReport;
        //返回按钮
        if (isBack == 1) {
            eventReport = "report_scanner_click_back_button";
        } else { //返回键
            eventReport = "report_scanner_click_back";
        }

        return eventReport;
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            try {
                // The flag is only logged; any exception from reading extras is swallowed, so a
                // bad intent cannot stop initView.
                boolean formNotify = intent.getBooleanExtra("from_notification", false);
                AntiLog.debug(TAG, "formNotify = " + formNotify);
            } catch (Exception e) {
            }
        }
    }

    public static String[] getClearAppText(int batteryLevel) {
        // Picks one of two messages with equal odds: extra usage time (index 0) or saved battery
        // percent (index 1). The figure is random within a band chosen by batteryLevel.
        int index = new Random().nextInt(2);
        if (index == 0) {
            String minute;
            if (batteryLevel <= 2) {
                // (int)(10 + r*11) with r in [0,1) gives 10..20; each band below uses the same
                // pattern.
                minute = (int) (10 + Math.random() * 11) + "分钟";
            } else if (batteryLevel <= 4) {
                minute = (int) (20 + Math.random() * 21) + "分钟";
            } else if (batteryLevel <= 6) {
                minute = (int) (30 + Math.random() * 21) + "分钟";
            } else if (batteryLevel <= 8) {
                int time = (int) (40 + Math.random() * 21);
                // This band gives 40..60 minutes, and exactly 60 is shown as "1小时".
                minute = time == 60 ? "1小时" : time + "分钟";
            } else {
                int minutes = (int) (60 + Math.random() * 31);
                // 60..90 minutes are shown in hours to one decimal place, for example 90 → 1.5 →
                // "1.5小时".
                minute = new DecimalFormat("0.0").format(minutes / 60f) + "小时";
            }
            // Element 0 is the full sentence, and element 1 is the bare figure for separate
            // display; the same layout is used in the percent branch.
            return new String[]{"预计增加 " + minute + " 使用时长", minute};
        } else {
            String percent;
            if (batteryLevel <= 2) {
                percent = (int) (5 + Math.random() * 4) + "%";
            } else if (batteryLevel <= 4) {
                percent = (int) (8 + Math.random() * 5) + "%";
            } else if (batteryLevel <= 6) {
                percent = (int) (12 + Math.random() * 5) + "%";
            } else if (batteryLevel <= 8) {
                percent = (int) (16 + Math.random() * 5) + "%";
            } else {
                // The top band is wider, 20..45%, than the four-point spans below it.
                percent = (int) (20 + Math.random() * 26) + "%";
            }
            return new String[]{"预计为您节省电量 " + percent, percent};
        }
    }

    public static String[] getClearGarbageText(int batteryLevel) {
        // Three equally likely messages. Despite its name, batteryLevel acts here as a count: it
        // is compared with 500 and divided by 20.
        int index = (new Random()).nextInt(3);
        if (index == 0) {
            String percent;
            String minute;
            if (batteryLevel > 500) {
                percent = (int) (10 + Math.random() * 11) + "%";
                minute = (int) (20 + Math.random() * 21) + "分钟";
            } else {
                percent = (int) (5 + Math.random() * 6) + "%";
                minute = (int) (10 + Math.random() * 11) + "分钟";
            }
            // This is the only case that returns three elements: sentence, percent and minutes.
            return new String[]{"手机加速 " + percent + "，延长待机 " + minute, percent, minute};
        } else if (index == 1) {
            // Rounds up, for example 45 → ceil(2.25) = 3 → "3个"; 0 gives "0个".
            String percent = String.format("%s个", (int) Math.ceil(batteryLevel / 20f));
            return new String[]{"已清理 " + percent + " 卸载残留文件", percent};
        } else {
            // Same rounding, but capped at 10, for example 300 → 15 → "10个应用".
            String minute = (int) Math.min(10, Math.ceil(batteryLevel / 20f)) + "个应用";
            return new String[]{"已清理 " + minute + " 的缓存垃圾", minute};
        }
    }

    @NonNull
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, PowerScanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    private void adjustStatusBar() {
        // Black on API 23 and below, transparent above; light mode false keeps light status-bar
        // icons over the dark header.
        BarUtils.setStatusBarColor(this, Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? getResources().getColor(R.color.color_black) : Color.TRANSPARENT);
        BarUtils.setStatusBarLightMode(this, false);
        int statusHeight = BarUtils.getStatusBarHeight();
        // Never shorter than R.dimen.min_status_bar_height, so the header still clears the status
        // bar if the reported height is smaller.
        statusHeight = Math.max(statusHeight, getResources().getDimensionPixelSize(R.dimen.min_status_bar_height));
        ViewGroup.LayoutParams lp = statusBarHolder.getLayoutParams();
        // The params object is changed in place without setLayoutParams; this runs from initView,
        // before the first layout pass.
        lp.height = statusHeight;
    }

}
