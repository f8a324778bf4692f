/*
 * Shows the screen after a security scan, requests a full-screen ad for the scan type, then hands
 * off to CommonFinishAdActivity. The scan type and scanned flag come from intent extras read in
 * initView, and loadData posts the ad request and starts a half-second countdown. An AdCachedEvent
 * delivered through EventBus sets eventReceived, which lets the countdown leave early. A back
 * press and the end of the countdown both start CommonFinishAdActivity with the same scan type,
 * and onDestroy releases the EventBus registration, the presenter and the countdown.
 */
package com.obrinex.fraud.activity.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.AntifraudConfigResp;
import com.obrinex.fraud.networktest.base.BaseActivity;
import com.obrinex.fraud.widget.CleanFinishView;

import com.blankj.utilcode.util.BarUtils;
import app.fraud.core.presenter.AntifraudConfigPresenter;
import app.mvp.contract.AntifraudContract;
import app.ad.promo.DesktopAdManager;
import app.ad.promo.ScanRecordManager;
import app.report.EventReporter;
import app.networktest.stub.AdCachedEvent;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class SecurityScanOverActivity extends BaseActivity implements View.OnClickListener, AntifraudContract.View2 {


    /**
     * Extra key for the int scan type; initView falls back to 0 when it is absent.
     */
    public static final String EXTRA_KEY_SCAN_TYPE = "type";

    public static final String TAG = SecurityScanOverActivity.class.getSimpleName();

    public int scanType;

    public AntifraudConfigPresenter presenter;

    /**
     * Set by onEvent on the main thread and read by the countdown callback, also on the main
     * thread.
     */
    public boolean eventReceived;
    public CleanFinishView cleanFinishView;
    public TextView statusTextView;
    public TextView descView;
    public boolean isScanned;
    /**
     * Extra key for the scanned flag, read in initView with a default of false; only the
     * three-argument start writes it.
     */
    public final static String EXTRA_KEY_IS_SCANNED = "is_scanned";
    public View holderView;
    public boolean finishOnBack = false;
    public Timer timer;
    public Disposable timerDisposable;


    @NonNull
    public static Intent getIntent(Context context, int scanType) {
        Intent intent = new Intent(context, SecurityScanOverActivity.class);
        intent.putExtra(EXTRA_KEY_SCAN_TYPE, scanType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SecurityScanOverActivity.class);
        intent.putExtra(EXTRA_KEY_SCAN_TYPE, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, int type, boolean isScanned) {
        Intent intent = new Intent(context, SecurityScanOverActivity.class);
        intent.putExtra(EXTRA_KEY_SCAN_TYPE, type);
        intent.putExtra(EXTRA_KEY_IS_SCANNED, isScanned);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_scan_over;
    }

    @Override
    public void initListener() {
        cleanFinishView.setCurrentType(2);
        cleanFinishView.setToggleVisibility(View.VISIBLE);
    }

    @Override
    public void loadData(boolean emptyViewClicked) {
        // Posting to the view queue runs the ad request after the current layout pass; the suffix
        // comes from the scanType read in initView.
        cleanFinishView.post(() -> {
            DesktopAdManager.getInstance().requestFullAd(this, ScanRecordManager.getInstance().getScanSuffix(scanType));
        });
        //开启定时器倒计时
        startCountdown();
    }

    @Override
    public void initPresenter() {
        presenter = new AntifraudConfigPresenter(mContext, this);
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_426DFC));

        TextView descTextView = findViewById(R.id.tv_desc);
        scanType = getIntent().getIntExtra(EXTRA_KEY_SCAN_TYPE, 0);
        isScanned = getIntent().getBooleanExtra(EXTRA_KEY_IS_SCANNED, false);
        cleanFinishView = findViewById(R.id.clean_finish_view);

        if (scanType == 4) {
            descTextView.setText("棒,无任何风险");
        }
        EventReporter.reportUserGroupEvent(getShowReportType(scanType));
    }

    public String getShowReportType(int type) {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Disposing here stops a pending tick from launching the next screen after this one is
        // gone.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        if (cleanFinishView != null) {
            cleanFinishView.setToggleVisibility(View.GONE);
            cleanFinishView = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The next screen is launched before this one closes, so every back press leads to it.
        CommonFinishAdActivity.start(getApplicationContext(), scanType);
        if (finishOnBack) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    //开始倒计时，每500毫秒一次，共8次
    private void startCountdown() {
        // intervalRange emits ticks 0 through 7, the first at once and then one every 500 ms,
        // observed on the main thread.
        timerDisposable = Observable.intervalRange(0L, 8L, 0L, 500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(tick -> {
                    // Without the event the screen waits for tick 7, 3500 ms after start; once
                    // eventReceived is set it can leave at tick 2, 1000 ms in, or at the first
                    // tick after the event arrives.
                    if ((eventReceived && tick > 1) || tick >= 7) {
                        // Disposing first keeps later ticks from starting the finish screen a
                        // second time.
                        timerDisposable.dispose();
                        CommonFinishAdActivity.start(getApplicationContext(), scanType);
                        finish();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdCachedEvent event) {
        eventReceived = true;
    }


    @Override
    public void onShowConfigData(AntifraudConfigResp.DataBean data) {

    }

    @Override
    public void onShowConfigNoData() {

    }

    @Override
    public void onShowConfigNetError(String string) {
        // Shows the error as a short toast and hides any loading indicator.
        ToastUtils.showShort(string);
        showOrHideLoading(false, "");
    }

    @Override
    public void onShowLoading() {
        showOrHideLoading(false, "");
    }

}
