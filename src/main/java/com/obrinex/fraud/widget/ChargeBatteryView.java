/*
 * Shows the battery level as a progress bar and percentage text. While charging, it cycles the bar
 * from the current level up to 100 every 38 ms. action holds the last power action passed to
 * startCharging or stopAnimation, and setBatteryLevel updates the display only after a disconnect.
 * The timer in disposable runs from startCharging until stopAnimation or detachment.
 */
package com.obrinex.fraud.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.view.base.BaseLinearLayout;

import app.config2.DelayTimer;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ChargeBatteryView extends BaseLinearLayout {
    public ProgressBar progressBar;
    public ImageView chargingIcon;
    public TextView levelText;

    public ChargeBatteryView(Context context) {
        super(context);
    }

    public ChargeBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChargeBatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_battery;
    }

    @Override
    public void initViews(View view) {
        Log.e(tag, "initView");
        progressBar = view.findViewById(R.id.pgb_battery);
        chargingIcon = view.findViewById(R.id.iv_charging_state);
        levelText = view.findViewById(R.id.tv_battery_level);
    }

    public int batteryLevel;
    public boolean charging;
    public int progress = 0;
    public Disposable disposable;
    public String action;

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
        // Holds only when action equals ACTION_POWER_DISCONNECTED, so while charging, or before
        // any action, the level is stored but not shown.
        if (!Intent.ACTION_POWER_CONNECTED.equals(action) && Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            progressBar.setProgress(this.batteryLevel);
            levelText.setText(this.batteryLevel + "%");
        }
    }

    public void startCharging(String action) {
        this.action = action;
        // Level 0 is taken as not yet known, so no animation starts.
        if (batteryLevel == 0) {
            Log.e(tag, "未获取到电量,不开始动画");
            return;
        }
        if (charging) {
            Log.e(tag, "充电动画已开启,不重复");
            return;
        }
        Log.e(tag, "开始充电动画");
        // Any earlier timer is disposed before a new one is created, so at most one runs.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        charging = true;
        chargingIcon.setVisibility(VISIBLE);
        levelText.setVisibility(INVISIBLE);
        progress = batteryLevel;

        // step the progress every 38 ms, looping back to the current level after 100
        disposable = DelayTimer.interval(0L, 38L, TimeUnit.MILLISECONDS)
                .subscribe(start -> {
                    // With level 95 the bar shows 96 to 100 and then restarts from 95, a cycle of
                    // five ticks. At level 100 the clamp holds it at 100, so the bar stays full.
                    progress++;
                    if (progress > 100) {
                        progress = 100;
                    }
                    progressBar.setProgress(progress);
                    if (progress == 100) {
                        progress = batteryLevel;
                    }
                });
    }

    public void stopAnimation(String action) {
        charging = false;
        this.action = action;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Returns the bar to the real level and swaps the icon back for the text.
        progressBar.setProgress(batteryLevel);
        chargingIcon.setVisibility(GONE);
        levelText.setVisibility(VISIBLE);
        levelText.setText(batteryLevel + "%");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer when the view leaves the window.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
