package com.obrinex.fraud.activity.cooling;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.obrinex.fraud.R;
import com.obrinex.fraud.activity.security.CommonFinishAdActivity;
import com.obrinex.fraud.networktest.base.BaseActivity;
import com.obrinex.fraud.receiver.HomeKeyReceiver;
import com.obrinex.fraud.widget.CleanFinishView;
import com.obrinex.fraud.widget.FallingView;
import com.obrinex.fraud.widget.TagTextView;
import com.obrinex.fraud.widget.TemperatureView;

import com.blankj.utilcode.util.BarUtils;
import app.image.glide.FallingParticle;
import app.ad.promo.CoolingResultAdManager;
import app.ad.promo.DesktopAdManager;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;
import app.config2.DelayTimer;
import app.config2.ReceiverUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class CoolingActivity extends BaseActivity {
    private static final int MAX_ANGLE = 240;
    private static final int MIN_TEMPERATURE = 10;
    private static final float MAX_TEMPERATURE = 50;
    public CleanFinishView cleanFinishView;
    public TemperatureView mTemperatureView;
    public TextView mDescriptionTv;
    public TextView mCancelBtn;
    public FallingView fallingView;
    public ImageView mIvIceberg;
    public TagTextView firstTagTv;
    public TagTextView secondTagTv;
    public TextView toolbarTv;
    public boolean initialized;
    public int status;
    public boolean isDestroyed;
    public AnimatorSet animatorSet;
    public float temperature; //当前手机温度
    public HomeKeyReceiver mHomeKeyReceiver;
    public boolean mIsResumed;
    // 记录home按键按下的次数
    public int mHomeButtonClickCount;
    public String finishTemperature;
    public int mStage;

    public BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // EXTRA_TEMPERATURE is in tenths of a degree, so 325 becomes 32.5 °C. If the extra
                // is missing, -1 becomes -0.1 °C.
                temperature = (float) intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10;
                AntiLog.debug(TAG, "mTemperature=" + temperature);
                init();
            }
        }
    };

    /**
     * This starts the screen directly with status 0, the full measure-then-cool flow.
     */
    public static void getInstance(Context context) {
        context.startActivity(new Intent(context, CoolingActivity.class)
                .putExtra("status", 0));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the caller is not an Activity context.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, CoolingActivity.class)
                .putExtra("status", 0)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }


    @Override
    public int getLayoutId() {
        return R.layout.aty_clean_cooling;
    }

    /**
     * Each degree is 240 / (50 - 10) = 6 units of angle. For example, 35 °C gives (35 - 10) * 6 =
     * 150, and 10 °C gives 0. The cast truncates toward zero, so a reading of -0.1 gives -60.
     */
    private int currentAngle() {
        return (int) ((temperature - MIN_TEMPERATURE) * (MAX_ANGLE / (MAX_TEMPERATURE - MIN_TEMPERATURE)));
    }

    /**
     * The battery broadcast can arrive many times while the screen is open. The initialized flag
     * makes only the first one drive the animation, so later readings never restart it.
     */
    private void init() {
        if (initialized) {
            return;
        }

        initialized = true;

        switch (status) {
            case 0://启动状态。开始检测当前温度
                mTemperatureView.setAngle(0);

                // The gauge is first reset to 0 and then animated from 20 up to the measured
                // angle.
                ValueAnimator animator = ValueAnimator.ofInt(20, currentAngle());
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(2000);
                animator.addUpdateListener(animation -> {
                    Integer value = Integer.valueOf(animation.getAnimatedValue().toString());
                    mTemperatureView.setAngle(value);
                    // This reverses the angle mapping for the label, as value / 6 + 10. An angle
                    // of 150 shows 35°C. The starting angle of 20 shows 13°C because the division
                    // truncates.
                    mTemperatureView.setTempTv((int) (value * (MAX_TEMPERATURE - MIN_TEMPERATURE) / MAX_ANGLE) + MIN_TEMPERATURE + "°C");
                });

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The threshold is strict, so exactly 30 °C counts as normal and goes down
                        // the no-cooling path.
                        if (temperature > 30) {//温度过高。需要降温
                            mDescriptionTv.setText("测试完毕");
                            DelayTimer.delay(600).subscribe(aLong ->
                                    {
                                        if (isDestroyed) return;
                                        mIvIceberg.setVisibility(View.VISIBLE);
                                        startCoolingAnimation();
                                    }
                            );
                        } else {//温度正常
                            new Handler().postDelayed(() -> {
                                // A delayed task may run after onDestroy. This check stops
                                // navigation from a destroyed screen.
                                if (isDestroyed) return;
                                mDescriptionTv.setText("手机温度正常");
                                mStage = 4;
                                DelayTimer.delay(1000).subscribe(d -> {
                                    // In the foreground the finish ad screen opens. Otherwise the
                                    // task is removed as well, so nothing is left in recents.
                                    // finishAndRemoveTask exists only from API 21.
                                    if (mIsResumed) {
                                        CommonFinishAdActivity.start(mContext, "_temperature_cooling","0");
                                        finish();
                                    } else {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            finishAndRemoveTask();
                                        } else {
                                            finish();
                                        }
                                    }
                                });
                            }, 1600);
                        }
                    }
                });
                animator.start();
                break;
            case 1://温度检测
                mTemperatureView.setAngle(0);
                if (temperature < 30) {
                    // nextInt(49) gives 0..48, so readings below 30 °C are raised by 1.0 to 5.8 °C
                    // before the gauge animates.
                    float increaseTemperature = (float) (new Random().nextInt(49) + 10) / 10;
                    temperature += increaseTemperature;
                }
                ValueAnimator temperatureAnimator = ValueAnimator.ofInt(20, currentAngle());
                temperatureAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                temperatureAnimator.setDuration(2000);
                temperatureAnimator.addUpdateListener(animation -> {
                    Integer value = Integer.valueOf(animation.getAnimatedValue().toString());
                    mTemperatureView.setAngle(value);
                    mTemperatureView.setTempTv((int) (value * (MAX_TEMPERATURE - MIN_TEMPERATURE) / MAX_ANGLE) + MIN_TEMPERATURE + "°C");
                });

                temperatureAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mDescriptionTv.setText("测量完成");
                        // The cancel button appears only after measuring ends. Tapping it starts
                        // the cooling animation.
                        mCancelBtn.setVisibility(View.VISIBLE);
                    }
                });
                temperatureAnimator.start();
                break;
            case 2://一键降温
                mDescriptionTv.setText("降温完成");
                mStage = 3;
                mTemperatureView.setVisibility(View.INVISIBLE);
                showFinishState();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_4E41FF));
        cleanFinishView = findViewById(R.id.clean_finish_view);
        mTemperatureView = findViewById(R.id.temperature_view);
        mDescriptionTv = findViewById(R.id.description_tv);
        mCancelBtn = findViewById(R.id.cancel_btn);
        if (mCancelBtn != null) {
            mCancelBtn.setOnClickListener(this::onViewClicked);
        }
        fallingView = findViewById(R.id.fallingView);
        mIvIceberg = findViewById(R.id.iv_iceberg);
        firstTagTv = findViewById(R.id.tagTextView3);
        secondTagTv = findViewById(R.id.tagTextView4);
        toolbarTv = findViewById(R.id.toolbar);
        View mBackIv = this.findViewById(R.id.back);
        if (mBackIv != null) {
            mBackIv.setOnClickListener(this::onViewClicked);
        }
        toolbarTv.setText("手机降温");
        finishTemperature = "";
        mStage = 4;
        // This registers the battery receiver. Its first broadcast calls init(), so the views
        // above must already be bound.
        registerBatteryReceiver();

        // With no "status" extra this defaults to 2, which skips measuring and shows the finished
        // state. init() reads status, so it must be set before the first battery broadcast is
        // handled.
        status = getIntent().getIntExtra("status", 2);
        FallingParticle particle = new FallingParticle.Builder(getResources().getDrawable(R.mipmap.ic_snow))
                .setSpeed(7, true)
                .setSize(100, 100, true)
                .setWind(5,
                        true, true)
                .build();
        // 30 snow particles share one particle definition.
        fallingView.spawnParticles(particle, 30);
        EventReporter.reportEvent("report_cooling_scan_scanning", new HashMap<String, String>() {{
            put("from", "_temperature_cooling");
        }});
    }

    private void startMeasureAnimation(AnimatorListenerAdapter listener) {
        mDescriptionTv.setText("温度测试中...");
        ValueAnimator measureAnimator = ValueAnimator.ofInt(20, 200, 70, 20);
        measureAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        measureAnimator.setDuration(1600);
        measureAnimator.setRepeatMode(ValueAnimator.RESTART);
        measureAnimator.setRepeatCount(3);
        measureAnimator.addUpdateListener(animation -> {
            Integer value = Integer.valueOf(animation.getAnimatedValue().toString());
            mTemperatureView.setAngle(value);
            mTemperatureView.setTempTv((int) (value * (MAX_TEMPERATURE - MIN_TEMPERATURE) / MAX_ANGLE) + MIN_TEMPERATURE + "°C");
        });

        measureAnimator.addListener(listener);
        measureAnimator.start();
    }

    private void startCoolingAnimation() {
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_61D1FA));
        firstTagTv.animateBackground(600, getResources().getColor(R.color.color_61D1FA), getResources().getColor(R.color.color_4489FF));
        secondTagTv.animateBackground(600, getResources().getColor(R.color.color_61D1FA), getResources().getColor(R.color.color_4489FF));
        secondTagTv.setVisibility(View.GONE);
        mDescriptionTv.setText("手机降温中...");

        // coolDown is a random amount from 1.0 to 5.8 °C, using the same 0..48 + 10 over 10 as the
        // measuring step.
        float coolDown = (float) ((new Random().nextInt(49)) + 10) / 10;
        finishTemperature = String.valueOf(coolDown);
        mStage = 2;

        // The gauge runs down from the current angle to the angle of the lowered temperature. For
        // example, 38 °C is 168, and with a coolDown of 2.5 it ends at 35.5 °C, which is 153.
        ValueAnimator coolingAnimator = ValueAnimator.ofInt(currentAngle(), angleFor(temperature - coolDown));
        coolingAnimator.setDuration(1200);
        coolingAnimator.setInterpolator(new LinearInterpolator());
        coolingAnimator.addUpdateListener(animation -> {
            Integer value = Integer.valueOf(animation.getAnimatedValue().toString());
            mTemperatureView.setAngle(value);
            mTemperatureView.setTempTv((int) (value * (MAX_TEMPERATURE - MIN_TEMPERATURE) / MAX_ANGLE) + MIN_TEMPERATURE + "°C");
        });

        coolingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The text shows the drop with a minus sign, for example "已降温-2.5°C".
                mDescriptionTv.setText("已降温".concat("-" + coolDown).concat("°C"));
                findViewById(R.id.tv_finish_content).setVisibility(View.VISIBLE);

                new Handler().postDelayed(() -> {
                    if (isDestroyed) return;
                    if (mIsResumed) {
                        CommonFinishAdActivity.start(mContext, "_temperature_cooling", coolDown + "");
                        finish();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            finishAndRemoveTask();
                        } else {
                            finish();
                        }
                    }
                }, 1100);
            }
        });

        coolingAnimator.start();
    }

    /**
     * This is the same formula as currentAngle(), but for a given temperature. The parameter hides
     * the field of the same name.
     */
    private int angleFor(float temperature) {
        return (int) ((temperature - MIN_TEMPERATURE) * (MAX_ANGLE / (MAX_TEMPERATURE - MIN_TEMPERATURE)));
    }

    private void showFinishState() {
        mCancelBtn.setVisibility(View.GONE);
        cleanFinishView.setCurrentType(0);
        cleanFinishView.setToggleVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        // The animator set is cancelled only if it was started and is still running. It is cleared
        // afterwards.
        if (animatorSet != null && animatorSet.isRunning() && animatorSet.isStarted()) {
            animatorSet.cancel();
            animatorSet = null;
        }
        // The battery receiver was registered in registerBatteryReceiver() and must be unregistered here.
        if (mBatteryReceiver != null) {
            ReceiverUtils.unregisterReceiver(mContext, mBatteryReceiver);
        }
        if (mHomeKeyReceiver != null) {
            mHomeKeyReceiver.unregister(this);
        }
        super.onDestroy();
        // This is set after super.onDestroy(). Delayed tasks check it before touching views or
        // navigating.
        isDestroyed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the screen stays open while the event is reported
        // and the toast is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportAndExit(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lowering the count on a new intent lets the next home press be reported again.
        mHomeButtonClickCount--;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResumed = true;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                reportAndExit(1);
                break;
            case R.id.cancel_btn:
                mCancelBtn.setVisibility(View.GONE);
                startCoolingAnimation();
                break;
            default:
                break;
        }
    }


    private void registerBatteryReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        ReceiverUtils.registerReceiver(mContext, mBatteryReceiver, intentFilter);
    }


    @Override
    public void initListener() {
        mHomeKeyReceiver = new HomeKeyReceiver(() -> {
            // The home key is reported at most once while the count is below 1. The screen is
            // finished on every press either way.
            if (mHomeButtonClickCount < 1) {
                EventReporter.reportUserGroupEvent("report_cooling_scanning_click_home");
                mHomeButtonClickCount++;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        });
        mHomeKeyReceiver.register(this);
    }

    @Override
    public void loadData(boolean needReload) {
        DesktopAdManager.getInstance().requestTemperatureCoolingAd(this);
        // the ad of the result page, cached for it
        CoolingResultAdManager.getInstance(getApplicationContext()).requestSecurityTopAdIfNeed();
    }

    /**
     * Type 2 and type 1 report different event names. Any other value only shows the toast.
     */
    private void reportAndExit(int keyBtnType) {
        Map<String, String> map = new HashMap<>();
        map.put("scene", "_temperature_cooling");
        if (keyBtnType == 2) {
            EventReporter.reportEvent("report_cooling_scanner_click_back", map);
        } else if (keyBtnType == 1) {
            EventReporter.reportEvent("report_cooling_scanner_click_back_button", map);
        }
        ToastUtils.showShort("正在检测...");
    }


}
