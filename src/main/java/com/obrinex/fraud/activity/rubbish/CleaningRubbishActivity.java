package com.obrinex.fraud.activity.rubbish;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.dollkey.hdownload.util.status.StatusBarUtil;
import com.obrinex.fraud.R;
import com.obrinex.fraud.activity.security.CommonFinishAdActivity;
import com.obrinex.fraud.bean.HomeRatioBean;
import com.obrinex.fraud.bean.RxBusBean;
import com.obrinex.fraud.networktest.base.BaseActivity;
import com.obrinex.fraud.receiver.HomeKeyReceiver;
import com.obrinex.fraud.service.ScanFileService;
import com.obrinex.fraud.widget.AutoChangeTextView;
import com.obrinex.fraud.widget.CleanFinishView;
import com.obrinex.fraud.widget.CleanView;
import com.obrinex.fraud.widget.TagTextView;

import app.config2.StatusBarHelper;
import app.ad.promo.DesktopAdManager;
import app.report.EventReporter;
import app.config2.EventBusHelper;
import app.config2.ConfigManager;
import app.config2.SpStorage;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleaningRubbishActivity extends BaseActivity implements View.OnClickListener {

    private View statusBarHolder;
    private CleanView cleanView;
    private CleanFinishView cleanFinishView;
    private TagTextView tagTextView;
    private TextView tipsTextView;
    private AutoChangeTextView sizeTextView;
    private TextView toolbarTitle;
    private int screenWidth;
    private int screenHeight;
    private int homePressCount;

    private ScanFileService.ScanBinder scanService;
    private boolean bound;
    private List<Integer> sourceTypes;
    private int state;
    private long sourceSize;
    private long totalSize;
    private long cleanedSize;
    private int finishedCount;
    private boolean isResumed;

    private HomeRatioBean.ChannelRatio channelRatio;
    private boolean isCleaning;
    private HomeKeyReceiver homeKeyReceiver;
    private boolean released;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound = true;
            scanService = (ScanFileService.ScanBinder) service;
            state = scanService.getScanState(sourceTypes);
            sourceSize = scanService.getScanSize(sourceTypes);
            dispatchState();
            if (state == 2) {
                scanService.notifyScanFinished();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
        }
    };

    @Override
    public int getLayoutId() {
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        return R.layout.aty_cleaning_new;
    }

    @Override
    public boolean isSetDefaultFitSystemWindows() {
        return false;
    }

    @Override
    public void loadData(boolean register) {
        cleanView.post(() -> {
            DesktopAdManager.getInstance().requestClearGarbageAd(this);
            DesktopAdManager.getInstance().requestClearGarbageBannerAd(this);
        });
    }

    @Override
    public void initView() {
        statusBarHolder = findViewById(R.id.status_bar_holder);
        cleanView = findViewById(R.id.home_card);
        cleanFinishView = findViewById(R.id.clean_finish_view);
        tagTextView = findViewById(R.id.tagTextView3);
        tipsTextView = findViewById(R.id.tips_tv);
        sizeTextView = findViewById(R.id.size_ac_tv);
        toolbarTitle = findViewById(R.id.toolbar);
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        View clearBtn = findViewById(R.id.clear_btn);
        if (clearBtn != null) {
            clearBtn.setOnClickListener(this);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        setupStatusBar();
        prepareRandomSize();

        sourceTypes = getIntent().getIntegerArrayListExtra("sourceType");
        state = getIntent().getIntExtra("state", 0);
        sourceSize = getIntent().getLongExtra("size", 0);

        cleanView.setUseSmallUnit(false);
        StatusBarUtil.setRootViewFitsSystemWindows((AppCompatActivity) mContext, false);
        if (state == 2) {
            tagTextView.setCheckBackgroundColor("#FFFF462D");
            tagTextView.setCheckBackgroundEndColor("#FFFC6205");
        }
        tipsTextView.setVisibility(View.GONE);
        sizeTextView.setVisibility(View.GONE);
        sizeTextView.setUseSmallUnit(false);
        busObservable = EventBusHelper.getInstance().register("all_cache_size");
        busObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(rxBusBean -> {
                    switch (rxBusBean.getFlag()) {
                        case 0:
                            state = scanService.getScanState(sourceTypes);
                            sourceSize = scanService.getScanSize(sourceTypes);
                            updateSize();
                            dispatchState();
                            break;
                        case 24:
                            totalSize -= (long) rxBusBean.getObj();
                            cleanedSize += (long) rxBusBean.getObj();
                            sizeTextView.animateTo(totalSize, i -> {
                                if (i <= 0) {
                                    onCleanFinished();
                                }
                            });
                            break;
                        case 2:
                            sourceSize += (long) rxBusBean.getObj();
                            updateSize();
                            break;
                    }
                });

        Intent fileScanIntent = new Intent(mContext, ScanFileService.class);
        bindService(fileScanIntent, serviceConnection, BIND_AUTO_CREATE);
        dispatchState();
        toolbarTitle.setText("垃圾清理");
        EventReporter.reportEvent("report_rubbish_scan_scanning", new HashMap<String, String>() {{
            put("from", "_clear_garbage");
        }});

    }

    @Override
    public void initData() {

    }

    @Override
    public void finish() {
        super.finish();
        releaseResources();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                reportBackClick(1);
                break;
            case R.id.clear_btn:
                switch (state) {
                    case 0:
                        startScan();
                        break;
                    case 1:
                        break;
                    case 2:
                        startCleaning();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isCleaning) {
            showToast("垃圾清理中，请勿返回");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                reportBackClick(2);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void dispatchState() {
        cleanView.setToggleDescriptionTv(false);
        switch (state) {
            case 0:
                cleanView.setSizeTv(channelRatio.getAddValue());
                startScan();
                break;
            case 1:
                cleanView.startScanAnim();
                updateSize();
                cleanView.setDescriptionTv("正在扫描...");
                sizeTextView.setSize(totalSize);
                sizeTextView.setVisibility(View.VISIBLE);
                tipsTextView.setVisibility(View.VISIBLE);
                tipsTextView.setText("正在扫描...");
                sizeTextView.animateFrom(0, totalSize, null);
                break;
            case 2:
                cleanView.showScanResult(0, () -> {
                    if (sourceTypes.get(0) == 8) {
                        totalSize = sourceSize * (100 + channelRatio.getRatio()) / 100 + channelRatio.getAddValue();
                    } else {
                        totalSize = sourceSize;
                    }
                    cleanView.setSizeTv(totalSize);
                    cleanView.setToggleDescriptionTv(false);
                    tagTextView.animateBackground(800, 0xFFFF462D, 0xFFFC6205);
                    cleanView.animateColor(800, 0xFFFFA92E);
                    startCleaning();
                });
                break;
        }
    }

    /**
     * 随机数
     */
    private void prepareRandomSize() {
        channelRatio = ConfigManager.getInstance().getChannelRatio();
        long maxNum = getIntent().getLongExtra("maxNum", 505 * 1024 * 1024L);
        long minNum = getIntent().getLongExtra("minNum", 100 * 1024 * 1024L);
        channelRatio.setAddValue((long) (minNum + (maxNum - minNum) * Math.random()));
        channelRatio.setRatio(50);
        ConfigManager.getInstance().setChannelRatio(channelRatio);
    }

    /**
     * 垃圾清理中，请勿返回
     */
    private void reportBackClick(int btn) {
        Map<String, String> map = new HashMap<>();
        map.put("scene", "_clear_garbage");
        if (btn == 2) {
            EventReporter.reportEvent("report_rubbish_scanner_click_back", map);
        } else if (btn == 1) {
            EventReporter.reportEvent("report_rubbish_scanner_click_back_button", map);
        }
        ToastUtils.showShort("垃圾清理中，请勿返回");
    }

    private void setupStatusBar() {
        int color = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? getResources().getColor(R.color.transparent) : 0;
        StatusBarHelper.setStatusBarColor(this, color);
        StatusBarHelper.setLightMode(this, false);
        int statusBarHeight = Math.max(StatusBarHelper.getStatusBarHeight(), getResources().getDimensionPixelSize(R.dimen.min_status_bar_height));
        statusBarHolder.getLayoutParams().height = statusBarHeight;
    }

    @Override
    public void initListener() {
        homeKeyReceiver = new HomeKeyReceiver(() -> {
            if (homePressCount < 1) {
                EventReporter.reportUserGroupEvent("report_rubbish_scanning_click_home");
                homePressCount++;
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        });
        homeKeyReceiver.register(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        homePressCount--;
    }

    private void releaseResources() {
        if (released) {
            return;
        }
        released = true;

        unbindService(serviceConnection);
        serviceConnection = null;
        EventBusHelper.getInstance().unregister("all_cache_size", busObservable);
        if (homeKeyReceiver != null) {
            homeKeyReceiver.unregister(mContext);
            homeKeyReceiver = null;
        }
    }

    private void startScan() {
        if (bound) {
            // 扫描文件
            scanService.startScan(sourceTypes);
            state = 1;
            dispatchState();
        }
    }

    private Observable<RxBusBean> busObservable;

    private void onCleanFinished() {
        if (++finishedCount != 2) {
            return;
        }
        tagTextView.animateBackground(600, 0xFF4E41FF, 0xFF449CFF);
        tipsTextView.setText("完成清理，手机很干净");
        tipsTextView.setVisibility(View.VISIBLE);
        sizeTextView.setVisibility(View.GONE);

        int flag = 1000;
        switch (sourceTypes.get(0)) {
            case 4:
            case 401:
            case 402:
            case 403:
            case 404:
                flag = 1001;
                break;
            case 5:
            case 501:
            case 502:
            case 503:
            case 504:
                flag = 1002;
                break;
        }
        RxBusBean rxBusBean = new RxBusBean(flag, true);
        EventBusHelper.getInstance().post("all_cache_size", rxBusBean);
        for (Integer integer : sourceTypes) {
            if (integer.equals(8) || integer / 100 == 8 ||
                    integer.equals(5) || integer / 100 == 5 ||
                    integer.equals(4) || integer / 100 == 4) {
                break;
            }
        }
        cleanView.stopAnim();
        if (!isResumed || isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
            return;
        }
        // the result page is handed no data; it shows the MB cleaned from here
        SpStorage.putConfigValue(mContext, "lastCleanedJunkSize", cleanedSize / 1048576);
        CommonFinishAdActivity.start(getApplicationContext(), "_clear_garbage");
        finish();
    }

    private void startCleaning() {
        if (bound && !isCleaning) {
            tipsTextView.setVisibility(View.VISIBLE);
            tipsTextView.setText("正在清理...");
            if (sourceTypes.get(0) == 8) {
                totalSize = sourceSize * (100 + channelRatio.getRatio()) / 100 + channelRatio.getAddValue();
            } else {
                totalSize = sourceSize;
            }
            sizeTextView.setSize(totalSize);
            sizeTextView.setVisibility(View.VISIBLE);
            isCleaning = true;
            cleanView.startCleanAnim();
            finishedCount = 0;
            scanService.startClean(sourceTypes);
            new Handler().postDelayed(this::onCleanFinished, 2000);
        }
    }

    private void updateSize() {
        if (sourceTypes.get(0) == 8) {
            totalSize = sourceSize * (100 + channelRatio.getRatio()) / 100 + channelRatio.getAddValue();
        } else {
            totalSize = sourceSize;
        }
        cleanView.setSize(totalSize);
    }

    public static void getInstance(Context context, int sourceType) {
        context.startActivity(new Intent(context, CleaningRubbishActivity.class)
                .putIntegerArrayListExtra("sourceType", new ArrayList<>(Collections.singletonList(sourceType)))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void getInstance(Context context, int sourceType, int state) {
        context.startActivity(new Intent(context, CleaningRubbishActivity.class)
                .putIntegerArrayListExtra("sourceType", new ArrayList<>(Collections.singletonList(sourceType)))
                .putExtra("state", state)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void getInstance(Context context, int state, long size, ArrayList<Integer> intArrayExtra) {
        context.startActivity(new Intent(context, CleaningRubbishActivity.class)
                .putExtra("sourceType", intArrayExtra)
                .putExtra("state", state)
                .putExtra("size", size)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void getInstance(Context context, int state,
                                   long size, ArrayList<Integer> intArrayExtra, ActivityOptionsCompat activityOptions) {
        context.startActivity(new Intent(context, CleaningRubbishActivity.class)
                .putExtra("sourceType", intArrayExtra)
                .putExtra("state", state)
                .putExtra("size", size)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), activityOptions.toBundle());
    }

    /**
     * 模拟随机
     *
     * @param context
     * @param maxNum  模拟数值范围最大
     * @param minNum  模拟数值范围最小
     */
    @NonNull
    public static Intent getIntent(Context context, long maxNum, long minNum) {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(8);
        int state = 0;
        int filesize = 2;
        Intent intent = new Intent(context, CleaningRubbishActivity.class)
                .putExtra("sourceType", list)
                .putExtra("state", state)
                .putExtra("size", filesize)
                .putExtra("maxNum", maxNum)
                .putExtra("minNum", minNum);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

}
