/*
 * A timed network check screen that animates a speed dial, walks a list of test cards through
 * running, done and result states, and then hands off to a finish screen. initView checks
 * connectivity and the scan cooldown, starts the dial timer, asks the presenter for dial ranges
 * and card data, then posts step 0. Each step goes through executeAction on uiHandler: action 1
 * starts work (dispatchTestStep), action 2 marks the card done (finishTestStep), and action 3
 * writes its result and schedules the next index (handleScanStep). currentIndex is shared by all
 * three. A separate delayed task reports the score and opens the finish screen.
 */
package com.obrinex.fraud.activity.internet;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.activity.security.CommonFinishActivity;
import com.obrinex.fraud.activity.security.CommonFinishAdActivity;
import com.obrinex.fraud.activity.security.SecurityScanOverActivity;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.CardSecurityScanBean;
import com.obrinex.fraud.bean.ConfigBean;
import com.obrinex.fraud.bean.InternetSpeedBean;
import com.obrinex.fraud.bean.InternetTestBean;
import com.obrinex.fraud.bean.card.CardInternetBean;
import com.obrinex.fraud.bean.card.CardRiskBean;
import com.obrinex.fraud.networktest.base.BaseActivity;
import com.obrinex.fraud.receiver.HomeKeyReceiver;
import com.obrinex.fraud.widget.AutoPlayView;
import com.obrinex.fraud.widget.CustomTextSwitcher;
import com.obrinex.fraud.widget.TagTextView;
import com.yoyo.ad.main.YoYoAd;
import com.yoyo.ad.utils.StringUtil;

import app.config2.RefreshHandler;

import app.config2.StatusBarHelper;
import app.adapter.NetworkResultAdapter;
import app.mvp.contract.InternetSpeedContract;
import com.fraud.core.event.ScanResultEvent;
import com.fraud.core.event.ScanUpdateEvent;
import com.obrinex.fraud.log.AntiLog;
import app.ad.promo.DesktopAdManager;
import app.ad.promo.ScanRecordManager;
import app.networktest.stub.AdCachedEvent;
import com.fraud.core.presenter.InternetSpeedPresenter;
import app.report.EventReporter;
import app.config2.AdCacheManager;
import app.config2.ConfigManager;
import app.config2.DelayTimer;
import com.obrinex.fraud.utils.NetUtils;
import app.config2.SpanTextUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetworkScan2Activity extends BaseActivity implements Handler.Callback, InternetSpeedContract.View2 {

    public static final String TAG = NetworkScan2Activity.class.getSimpleName();

    public static final String EXTRA_KEY_SCAN_CHECK_CONFIG = "check_config";
    /**
     * Extra key for the serialized CardRiskBean that initView reads; when it is missing, a default
     * network-speed bean is used.
     */
    public static final String EXTRA_KEY_SCAN_DATA = "type";

    public InternetSpeedPresenter presenter;
    public boolean pending = false;

    /**
     * Cards from internetResults, appended by addNextCard once currentIndex has passed the end of
     * testDataList.
     */
    public List<CardInternetBean> resultCards = new ArrayList<>();
    /**
     * Cards from testDataList, appended one per step while currentIndex is still inside that list.
     */
    public List<CardInternetBean> contentCards = new ArrayList<>();

    /**
     * Position of the card being worked on across contentCards followed by resultCards; only
     * handleScanStep advances it.
     */
    public int currentIndex;

    /**
     * Mean of speedSamples in megabytes per second, set by finishTestStep case 0 and read by
     * reportScanResult and step 0's result text.
     */
    public float averageSpeed;
    public float currentSpeed;
    /**
     * Running total from getTotalRxBytes, so kilobytes; 0 means no baseline yet, and the next
     * download callback only records one.
     */
    public long lastRxBytes;
    public long lastSampleTime;
    /**
     * A quarter of averageSpeed, set in finishTestStep case 1 and shown by step 1.
     */
    public float lowSpeed;

    /**
     * Scan type from riskBean, used as the key for the cooldown check, the scan record and the
     * result event.
     */
    public int checkType;
    /**
     * Speed-to-angle ranges from the presenter. mapSpeedToAngle iterates this list without a null
     * check, so it must be loaded before the dial timer maps a speed.
     */
    public List<InternetSpeedBean.SpeedBean> speedBeanList;
    public ImageView pointerView;

    /**
     * Updated only in the rotation's end callback, so the next rotation starts from the last
     * finished angle.
     */
    public int currentAngle = 0;      //当前速度仪表盘的角度
    public int pendingAngle = 0;

    public Vector<CardSecurityScanBean> scanResults = new Vector<>();

    /**
     * Every step and finish delay is posted here; onDestroy clears it so no step runs after the
     * screen is gone.
     */
    public RefreshHandler uiHandler = new RefreshHandler(this);

    public int screenWidth;
    public int screenHeight;

    public ImageView smallImageView;

    public AnimatorSet animatorSet;
    public ConstraintLayout speedLayout;
    public TextView finishText;
    public ConstraintLayout finishLayout;
    public ImageView tipImageView;
    public CustomTextSwitcher textSwitcher;

    public static final int SECURITY_NETWORK_LEVEL_NOR = 0x00;
    public static final int SECURITY_NETWORK_LEVEL_SAFE = 0x01;

    //网络体检模块
    public static final int NETWORK_ENVIRONMENT_NICE = 0x01;   //优
    public static final int NETWORK_ENVIRONMENT_NOR = 0x02;    //良
    public static final int NETWORK_ENVIRONMENT_BAD = 0x03;    //差

    public HomeKeyReceiver homeKeyReceiver;

    public AutoPlayView autoPlayView;

    public CardRiskBean riskBean;

    /**
     * Nonzero per-callback download speeds; their mean becomes averageSpeed and their maximum
     * bounds onCustomLoadProgress.
     */
    public List<Float> speedSamples = new ArrayList<>();

    /**
     * Set when step 6 runs; checkAdAndFinish does nothing until then.
     */
    public boolean scanFinished;

    public NetworkResultAdapter resultAdapter;
    public NetworkResultAdapter contentAdapter;

    public Random random;
    /**
     * Sum of the random risk counts from steps 4 to 6; shown in the finish text when above 0.
     */
    public int riskCount;

    /**
     * 测速总时间
     */
    public int scanDuration = 3000;

    /**
     * Dial timer subscription, disposed by its own last tick or by onDestroy.
     */
    public Disposable speedTimerDisposable;

    /**
     * Limits the home-key report to one; onNewIntent lowers it so a reopened screen can report
     * again.
     */
    public int homeKeyPressCount;

    /**
     * Picks the source list by currentIndex. With four test cards, indexes 0 to 3 add testDataList
     * entries and index 4 adds internetResults[0]. Both lists must already be set by
     * fetchLocalTestDataSuccess.
     */
    private void addNextCard() {
        int currentTestIndex = currentIndex;
        if (currentTestIndex < testDataList.size()) {
            contentCards.add(testDataList.get(currentTestIndex));
            contentAdapter.setItems(contentCards);
        } else {
            resultCards.add(internetResults.get(currentTestIndex - testDataList.size()));
            resultAdapter.setItems(resultCards);
        }
    }

    /**
     * Two separate adapters: one for the test cards and one for the network-info cards.
     */
    private void initRecyclerViews() {
        resultAdapter = new NetworkResultAdapter(mContext);
        scanResultRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        scanResultRecycler.setAdapter(resultAdapter);
        contentAdapter = new NetworkResultAdapter(mContext);
        scanContentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        scanContentRecycler.setAdapter(contentAdapter);
    }

    /**
     * True when the ad cache holds at least one ad for the network-speed full-screen slot; a null
     * list counts as none.
     */
    private boolean hasCachedAd() {
        AdConfigBean adConfigBean = ConfigManager.getInstance().getAdConfig(AdConfigBean.AD_SCENE_DETECT_CLEAN, AdConfigBean.AD_PLACE_NETWORK_SPEED_FULLSCREEN);
        List<YoYoAd> ads = AdCacheManager.getInstance().getAds(adConfigBean);
        return ads != null && ads.size() > 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_network_2;
    }

    @Override
    public boolean isSetDefaultFitSystemWindows() {
        return false;
    }

    @Override
    public void initListener() {
        // A home press reports once, then closes the screen. On API 21 and above
        // finishAndRemoveTask also drops the task from recents.
        homeKeyReceiver = new HomeKeyReceiver(new HomeKeyReceiver.HomeKeyListener() {
            @Override
            public void onHomeKeyPressed() {
                if (homeKeyPressCount < 1) {
                    EventReporter.reportUserGroupEvent("report_network_scanning_click_home");
                    homeKeyPressCount++;
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            }
        });
        homeKeyReceiver.register(this);
    }

    @Override
    public void initPresenter() {
        presenter = new InternetSpeedPresenter(mContext, this);
    }

    /**
     * Acts only when the config, its desk notice config, an ad placement of 1 and scanFinished all
     * hold. It runs from onResume and from AdCachedEvent, and each call that qualifies reports
     * again and posts another delayed start.
     */
    private void checkAdAndFinish() {
        ConfigBean configBean = ConfigManager.getInstance().getConfigBean();
        if (configBean != null) {
            if (configBean.getDeskNoticePlusConfigBean() != null) {
                if (configBean.getDeskNoticePlusConfigBean().getAdPlacement() == 1) {
                    if (scanFinished) {
                        reportScanResult();

                        // The 3 s delay can outlive the screen, so the start is skipped once the
                        // screen is finishing.
                        uiHandler.postDelayed(() -> {
                            if (isFinishing()) {
                                return;
                            }
                            CommonFinishActivity.start(this, "_network_speed");
                            finish();
                        }, 3000);
                    }
                }
            }
        }
    }

    /**
     * Score bands by averageSpeed: below 1 gives 30 to 60, below 3 gives 61 to 81, otherwise 81 to
     * 98. For example, 2.0 takes 61 + nextInt(21). The score is saved, the scan time is recorded
     * for the cooldown check, and listeners are told through EventBus.
     */
    private void reportScanResult() {
        int securityScore;
        if (averageSpeed < 1) {
            securityScore = 30 + random.nextInt(31);
        } else if (averageSpeed < 3) {
            securityScore = 61 + random.nextInt(21);
        } else {
            securityScore = 81 + random.nextInt(18);
        }

        ScanRecordManager.getInstance().saveSecurityRecord(102, securityScore);
        ScanRecordManager.getInstance().recordScan(checkType, System.currentTimeMillis());
        EventBus.getDefault().post(new ScanResultEvent(riskBean.getGoal(), checkType));
        EventBus.getDefault().post(new ScanUpdateEvent());
    }

    /**
     * Ticks from 0 every 300 ms. Each passing tick shows a random speed from 1 to 15 and turns the
     * dial to it, using 300 as the top of the scale.
     */
    private void startSpeedTimer() {
        speedTimerDisposable = DelayTimer.interval(0, 300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                // Tick count times 100 is compared with scanDuration. With 3000, ticks 0 to 30
                // pass, about 9 s of motion, and tick 31 disposes the timer.
                if (aLong * 100 <= scanDuration) {
                    float speed = random.nextInt(15) + 1;
                    testNumText.setText(String.format("%1$.2f", speed));
                    rotatePointer(currentAngle, (int) mapSpeedToAngle(speed, 300));
                } else {
                    speedTimerDisposable.dispose();
                }
            }
        });
    }

    /**
     * The dial, tips and spot animation start at once. The finish task fires at scanDuration + 500
     * ms, 3500 ms by default, whether or not the card steps are done.
     */
    private void startScanAnimation() {
        startSpeedTimer();

        showScanTips();

        autoPlayView.setDrawable(R.mipmap.ic_network_scan_spot);
        autoPlayView.setVisibility(View.VISIBLE);
        autoPlayView.startPlay(true);

        uiHandler.postDelayed(() -> {
            if (isFinishing()) return;
            ConfigBean configBean = ConfigManager.getInstance().getConfigBean();
            if (configBean != null) {
                if (configBean.getDeskNoticePlusConfigBean() != null) {
                    int adPlacement = configBean.getDeskNoticePlusConfigBean().getAdPlacement();
                    // With placement 1, this path leaves without calling reportScanResult. It
                    // opens the ad finish screen only while resumed; otherwise it closes the task.
                    if (adPlacement == 1) {
                        if (adPlacement == 1 && resumed && !isFinishing()) {
                            CommonFinishAdActivity.start(this, "_network_speed");
                            finish();
                        } else {
                            if (Build.VERSION.SDK_INT >= 21) {
                                finishAndRemoveTask();
                            } else {
                                finish();
                            }
                        }
                        return;
                    }
                }
            }
            // Other placements report here, then open the finish screen on the next handler pass
            // when resumed, or close the task when not.
            reportScanResult();
            uiHandler.postDelayed(() -> {
                if (resumed && !isFinishing()) {
                    CommonFinishAdActivity.start(this, "_network_speed");
                    finish();
                } else {
                    if (Build.VERSION.SDK_INT >= 21) {
                        finishAndRemoveTask();
                    } else {
                        finish();
                    }
                }
            }, 0);
        }, scanDuration + 500);
    }

    /**
     * Cycles the three tip lines every 1000 ms with the down-up in and out animations.
     */
    private void showScanTips() {
        String[] texts = {"正在分析网络宽带", "正在优化QoS能力", "正在提升网络速度"};
        textSwitcher.setInAnimationRes(R.anim.scan_tip_down_up_in_animation)
                .setOutAnimationRes(R.anim.scan_tip_down_up_out_animation)
                .setTexts(texts)
                .startSwitching(1000);

        Glide.with(this).load(R.mipmap.ic_scan_tip).into(tipImageView);
    }

    @Override
    public void initView() {
        // Order matters: views and riskBean come first, and random must exist before
        // startScanAnimation, because the dial timer and steps use it. The connectivity and
        // cooldown exits return before the recyclers, EventBus or presenter are set up.
        StatusBarHelper.setLightMode(this, false);
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.color_424C69));

        titleView = findViewById(R.id.app_title);
        backView = findViewById(R.id.app_back);
        if (backView != null) {
            backView.setOnClickListener(v -> {
                showBackWarning(1);
            });
        }

        tagTextView = findViewById(R.id.tagTextView);
        testNumText = findViewById(R.id.tv_test_num);

        scanResultRecycler = findViewById(R.id.recycler_scan_result);
        scanContentRecycler = findViewById(R.id.recycler_scan_content);
        pointerView = findViewById(R.id.iv_test_pointer);
        speedLayout = findViewById(R.id.cl_speed_layout);
        smallImageView = findViewById(R.id.iv_small);
        finishText = findViewById(R.id.tv_scan_finish);
        finishLayout = findViewById(R.id.finish_cl);
        tipImageView = findViewById(R.id.iv_tip);
        textSwitcher = findViewById(R.id.text_switcher);
        autoPlayView = findViewById(R.id.ap_view);

        // A missing extra or a non-bean value yields null here, which falls back to a
        // network-speed bean.
        riskBean = (CardRiskBean) getIntent().getSerializableExtra(EXTRA_KEY_SCAN_DATA);
        if (riskBean == null) {
            riskBean = new CardRiskBean();
            riskBean.setCheckType(ScanRecordManager.SCAN_TYPE_NETWORK_SPEED);
        }

        random = new Random();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        checkType = riskBean.getCheckType();

        if (!NetUtils.isNetworkAvailable(InitApp.getAppContext())) {
            ToastUtils.showShort(R.string.no_network);
            finish();
            return;
        }

        // If the hours recorded for this type are within the reset time, the scan is skipped and
        // the already-scanned screen is shown instead.
        int interval = ScanRecordManager.getInstance().getScanRecord(checkType).getIntervalHour();
        if (interval <= ScanRecordManager.getInstance().getResetTime()) {
            EventBus.getDefault().post(new ScanUpdateEvent());
            SecurityScanOverActivity.start(this, checkType);
            finish();
            return;
        }

        initRecyclerViews();

        logNotifySource(getIntent());
        startScanAnimation();

        // Posting to the view queue delays the full-screen ad request until after the first layout
        // pass.
        scanContentRecycler.post(() -> {
            DesktopAdManager.getInstance().requestFullAd(this, "_network_speed");
        });

        EventReporter.reportUserGroupEvent("report_network_scan_scanning");

        EventBus.getDefault().register(this);

        // Loads dial ranges and card data first, then posts step 0 start with no delay, so it runs
        // after these calls return.
        if (presenter != null) {
            presenter.fetchLocalSpeedBean();
            presenter.fetchLocalTestData();
            executeAction(0, 1, 0);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        return false;
    }

    @Override
    public void onShowLoading() {
        showOrHideLoading(true);
    }

    @Override
    public void onShowNoData() {
        showOrHideLoading(false);
    }

    /**
     * Picks a random value below the largest sample; with samples 2, 5 and 3, the result is in [0,
     * 5). No samples, or a largest sample of 0, gives 0.
     */
    @Override
    public void onCustomLoadProgress(Long aLong) {
        float speed = 0;

        int size = speedSamples.size();
        if (size > 0) {
            float upperSpeed = 0;
            for (Float f : speedSamples) {
                if (upperSpeed < f) {
                    upperSpeed = f;
                }
            }
            if (upperSpeed > 0) {
                speed = (float) (Math.random() * upperSpeed);
            } else {
                speed = 0;
            }
        }
        currentSpeed = speed;
    }

    @Override
    public void onShowNetError(String s) {
        ToastUtils.showShort(s);
        showOrHideLoading(false, "");
    }

    /**
     * Stores both lists, then adds the card for currentIndex 0 so step 0 has a card to mark.
     */
    @Override
    public void fetchLocalTestDataSuccess(InternetTestBean internetTestBean) {
        //解析当前的网络信息
        internetResults = internetTestBean.getInternetResult();
        testDataList = internetTestBean.getInternetTestData();

        addNextCard();

    }

    @Override
    public void fetchLocalSpeedBeanSuccess(List<InternetSpeedBean.SpeedBean> speedBeans) {
        this.speedBeanList = speedBeans;
    }

    /**
     * Clears lists, releases the presenter, disposes the dial timer and drops pending handler
     * tasks, so no later step touches a destroyed screen. Then it unregisters from EventBus and
     * removes the home receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanResults != null) {
            scanResults.clear();
        }
        if (resultCards != null) {
            resultCards.clear();
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (speedTimerDisposable != null && !speedTimerDisposable.isDisposed()) {
            speedTimerDisposable.dispose();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        EventBus.getDefault().unregister(this);

        if (homeKeyReceiver != null) {
            homeKeyReceiver.unregister(mContext);
            homeKeyReceiver = null;
        }
    }

    /**
     * Runs on the main thread when an ad is cached, so a finished scan can move on without waiting
     * for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdCachedEvent unused) {
        checkAdAndFinish();
    }

    /**
     * Back is consumed during the scan; it only reports and shows a toast.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackWarning(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logNotifySource(intent);
        homeKeyPressCount--;
    }

    @Override
    public void onDownLoadStart() {

    }

    /**
     * Speed = kilobyte delta × 1000 / (ms delta × 1024), which is megabytes per second. For
     * example, 10240 KB then 11264 KB 500 ms later gives 1024 × 1000 / (500 × 1024) = 2.0. The
     * first call only sets the baseline, an equal timestamp skips the math to avoid a zero
     * divisor, and zero speeds are not stored.
     */
    @Override
    public void onDownloadProgress(final Long aLong) {
        //通过TrafficStats来进行计算
        long currentTimestamp = System.currentTimeMillis();
        final long total = getTotalRxBytes();

        if (lastRxBytes != 0 && currentTimestamp != lastSampleTime) {
            currentSpeed = (total - lastRxBytes) * 1000.0F / ((currentTimestamp - lastSampleTime) * 1024);
            if (currentSpeed != 0) {
                speedSamples.add(currentSpeed);
            }
        }

        lastSampleTime = currentTimestamp;
        lastRxBytes = total;
    }

    /**
     * Divides by 1024, so callers get kilobytes, not bytes.
     */
    public long getTotalRxBytes() {
        return TrafficStats.getTotalRxBytes() / 1024;
    }

    /**
     * The presenter ends the download test through here, which moves step 0 to its done state.
     */
    @Override
    public void onDownLoadCancel() {
        executeAction(0, 2, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * True between onResume and onPause; the finish tasks use it to choose between opening the
     * next screen and closing the task.
     */
    public boolean resumed;

    @Override
    public void onResume() {
        super.onResume();

        // Called before resumed is set, so a finished scan with placement 1 starts its delayed
        // finish on each return to the screen.
        checkAdAndFinish();

        resumed = true;
    }

    /**
     * Action 1 starts a step, 2 marks it done, 3 writes its result. timeInterval is both the post
     * delay and the value passed on. From the initial call it is 0 throughout.
     */
    public void executeAction(int index, int action, int timeInterval) {
        uiHandler.postDelayed(() -> {
            switch (action) {
                case 1:
                    dispatchTestStep(index, timeInterval);
                    break;
                case 2:
                    finishTestStep(index, timeInterval);
                    break;
                case 3:
                    handleScanStep(index, timeInterval);
                    break;
                default:
                    break;
            }
        }, timeInterval);
    }

    /**
     * Result state 0 leaves the card with no risk marking.
     */
    private CardInternetBean setCardState(String testResult, int testState) {
        return updateCardState(testResult, testState, 0);
    }

    /**
     * Chooses the card by comparing currentIndex with the content adapter's count; with four
     * content items, index 5 maps to resultCards[1]. A text that StringUtil.isNull treats as empty
     * keeps the current description. Only the adapter that owns the card is refreshed.
     */
    private CardInternetBean updateCardState(String testResult, int testState, int resultState) {
        CardInternetBean data = null;
        if (currentIndex < contentAdapter.getItemCount()) {
            data = contentCards.get(currentIndex);
        } else {
            data = resultCards.get(currentIndex - contentAdapter.getItemCount());
        }
        if (null != data) {
            data.setState(testState);
            if (!StringUtil.isNull(testResult)) {
                data.setDesc(testResult);
            }
            data.setResultState(resultState);
            if (currentIndex < contentAdapter.getItemCount()) {
                contentAdapter.notifyDataSetChanged();
            } else {
                resultAdapter.notifyDataSetChanged();
            }
        }
        return data;
    }

    /**
     * Writes each step's result, advances currentIndex, adds the next card and schedules the next
     * start. For example, 2.5 shows as "2.50mbps". Step 2 shows a random 200 to 299 per ms, and
     * step 3 shows 0 to 5 percent and reveals the result panel. Steps 4 and 5 add 1 to 3 risks on
     * a coin flip, and step 6 adds 1 to 5. Step 6 ends the chain and shows the finish panel.
     */
    private void handleScanStep(int index, int timeInterval) {
        switch (index) {
            case 0:
                setCardState(String.format("%1$.2fmbps", averageSpeed), 3);
                currentIndex++;
                addNextCard();
                executeAction(1, 1, 0);
                break;
            case 1:
                setCardState(String.format("%1$.2fmbps", lowSpeed), 3);
                currentIndex++;
                addNextCard();
                executeAction(2, 1, 0);
                break;
            case 2:
                setCardState(String.format("%1$.0f/ms", 200 + Math.random() * 100), 3);
                currentIndex++;
                addNextCard();
                executeAction(3, 1, timeInterval);
                break;
            case 3:
                setCardState(String.format("%1$d%%", random.nextInt(6)), 3);
                currentIndex++;
                addNextCard();
                findViewById(R.id.cl_scan_result).setVisibility(View.VISIBLE);
                executeAction(4, 1, timeInterval);
                break;
            case 4:
            case 5: {
                String testResult;
                int resultState;
                if (random.nextInt(2) == 0) {
                    testResult = "无风险";
                    resultState = 1;
                } else {
                    resultState = 2;
                    int risk = 1 + random.nextInt(3);
                    testResult = String.format("%1$1d个风险", risk);
                    riskCount += risk;
                }
                updateCardState(testResult, 3, resultState);
                currentIndex++;
                addNextCard();
                executeAction(index + 1, 1, timeInterval);
                break;
            }
            case 6: {
                scanFinished = true;
                String testResult;
                int resultState;
                if (random.nextInt(2) == 0) {
                    testResult = "无风险";
                    resultState = 1;
                } else {
                    resultState = 2;
                    int risk = 1 + random.nextInt(5);
                    testResult = String.format("%1$1d个风险", risk);
                    riskCount += risk;
                }
                updateCardState(testResult, 3, resultState);
                currentIndex++;

                if (riskCount > 0) {
                    SpanTextUtil.showClearedScamText(finishText, "" + riskCount);
                } else {
                    finishText.setText("检测完毕，无诈骗风险");
                }

                findViewById(R.id.cl_finish).setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Cases 0 to 3 reset the sampling baseline so the next test does not use the last one's byte
     * count. Case 0 averages the samples: 2 and 4 give 3, and no samples give 0 / 1 = 0. Case 1
     * sets lowSpeed, so 3 becomes 0.75. Every case hands off to action 3 with the same index.
     */
    private void finishTestStep(int index, int timeInterval) {
        switch (index) {
            case 0:
                currentSpeed = 0;
                lastRxBytes = 0;
                lastSampleTime = 0;
                setCardState("测试完毕", 2);

                float speedSum = 0;
                for (float f : speedSamples) {
                    speedSum += f;
                }
                averageSpeed = speedSum / (speedSamples.size() > 0 ? speedSamples.size() : 1);
                executeAction(0, 3, timeInterval);
                break;
            case 1:
                currentSpeed = 0;
                lastRxBytes = 0;
                lastSampleTime = 0;
                setCardState("测试完毕", 2);

                for (Float sample : speedSamples) {
                    sample.floatValue();
                }
                lowSpeed = averageSpeed * 0.25f;

                executeAction(1, 3, timeInterval);
                break;
            case 2:
                currentSpeed = 0;
                lastRxBytes = 0;
                lastSampleTime = 0;
                setCardState("测试完毕", 2);
                executeAction(2, 3, timeInterval);
                break;
            case 3:
                currentSpeed = 0;
                lastRxBytes = 0;
                lastSampleTime = 0;
                setCardState("测试完毕", 2);
                executeAction(3, 3, timeInterval);
                break;
            case 4:
            case 5:
            case 6:
                setCardState("测试完毕", 2);
                executeAction(index, 3, timeInterval);
                break;
            default:
                break;
        }
    }

    /**
     * @param state 1: 返回按钮 2：物理按键
     */
    private void showBackWarning(int state) {
        // Reports which back path was used and shows a wait toast; it never closes the screen.
        if (state == 2) {
            EventReporter.reportUserGroupEvent("report_network_scanner_click_back");
        } else if (state == 1) {
            EventReporter.reportUserGroupEvent("report_network_scanner_click_back_button");
        }
        ToastUtils.showShort("正在扫描，请等待...");
    }

    /**
     * Duration is 2 ms per degree, so −120 to 0 takes 240 ms. fillAfter keeps the pointer at the
     * end angle after the animation stops.
     */
    private void rotatePointer(int from, int to) {
        RotateAnimation anim = new RotateAnimation(from, to, pointerView.getPivotX(), pointerView.getPivotY());//创建旋转动画
        anim.setDuration(Math.abs(to - from) * 2);
        anim.setFillAfter(true);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currentAngle = to;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        pointerView.startAnimation(anim);
    }

    // 按配置的速度区间把速度映射为仪表盘角度，区间外按 240 度线性映射
    private float mapSpeedToAngle(float speed, float maxSpeed) {
        if (speed > maxSpeed) {
            speed = maxSpeed;
        }

        // Interpolates inside the first range whose end is exclusive. For example, range 0 to 5
        // mapped to −120 to −60 turns speed 2 into 12 × 2 − 120 = −96. With no match, speed 300
        // gives 120 and speed 1 gives −119.2.
        for (InternetSpeedBean.SpeedBean speedBean : speedBeanList) {
            if (speed >= speedBean.getStartSpeed() && speed < speedBean.getEndSpeed()) {
                return
                        (speedBean.getEndAngle() - speedBean.getStartAngle()) * 1f / (speedBean.getEndSpeed() - speedBean.getStartSpeed())
                        * (speed - speedBean.getStartSpeed())
                        + speedBean.getStartAngle();
            }
        }
        return speed / maxSpeed * 240 - 120;
    }

    /**
     * Only logs whether the notification flag is set; any exception from reading the intent is
     * ignored.
     */
    private void logNotifySource(Intent intent) {
        try {
            if (intent != null) {
                boolean formNotify = intent.getBooleanExtra("from_notification", false);

                AntiLog.debug(TAG, "formNotify = " + formNotify);
            }
        } catch (Exception e) {

        }
    }

    /**
     * No extra is attached, so initView falls back to the default network-speed bean.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NetworkScan2Activity.class));
    }

    /**
     * NEW_TASK lets a caller without an activity context start the screen.
     */
    @NonNull
    public static Intent getIntent(Context context, CardRiskBean bean) {
        Intent intent = new Intent(context, NetworkScan2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_KEY_SCAN_DATA, bean);
        return intent;
    }

    public static void start(Context context, CardRiskBean bean) {
        Intent intent = new Intent(context, NetworkScan2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_KEY_SCAN_DATA, bean);
        context.startActivity(intent);
    }

    /**
     * Builds the same default bean that initView would create, but puts it in the intent.
     */
    @NonNull
    public static Intent getIntent(Context context) {
        CardRiskBean riskBean = new CardRiskBean();
        riskBean.setCheckType(ScanRecordManager.SCAN_TYPE_NETWORK_SPEED);

        Intent intent = new Intent(context, NetworkScan2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_KEY_SCAN_DATA, riskBean);
        return intent;
    }

    /**
     * Step 0 starts a real download and marks its card running; its end arrives through
     * onDownLoadCancel. Steps 1 to 6 start the presenter's custom load and post their own done
     * action after timeInterval. Other indexes do nothing.
     */
    private void dispatchTestStep(int index, int timeInterval) {
        switch (index) {
            case 0:
                presenter.startDownload();
                setCardState(null, 1);
                break;
            case 1:
                presenter.startCustomLoad(timeInterval);
                startNextTest(1, timeInterval);
                break;
            case 2:
                presenter.startCustomLoad(timeInterval);
                startNextTest(2, timeInterval);
                break;
            case 3:
                presenter.startCustomLoad(timeInterval);
                startNextTest(3, timeInterval);
                break;
            case 4:
                presenter.startCustomLoad(timeInterval);
                startNextTest(4, timeInterval);
                break;
            case 5:
                presenter.startCustomLoad(timeInterval);
                startNextTest(5, timeInterval);
                break;
            case 6:
                presenter.startCustomLoad(timeInterval);
                startNextTest(6, timeInterval);
                break;
        }
    }

    /**
     * Marks the current card running, then schedules its done action for the same index.
     */
    private void startNextTest(int testType, int timeInterval) {
        setCardState(null, 1);
        executeAction(testType, 2, timeInterval);
    }

    public TextView testNumText; //网速

    public TagTextView tagTextView; //标签提示

    public TextView titleView;
    public View backView;

    /**
     * Values 0 to 6 line up with the step indexes passed through executeAction.
     */
    public static final int INTERNET_TEST_TYPE_DOWNLOAD = 0;          //网络下载测试
    public static final int INTERNET_TEST_TYPE_UPLOAD = 1;            //网络上传测试
    public static final int INTERNET_TEST_TYPE_SHAKE = 2;             //网络抖动测试
    public static final int INTERNET_TEST_TYPE_LOSS_PACKET = 3;
    public static final int INTERNET_TEST_TYPE_PSEUDO_BASE_STATION = 4;
    public static final int INTERNET_TEST_TYPE_HOOK = 5;                  //钩子测试
    public static final int INTERNET_TEST_TYPE_INFORMATION_HIJACKED = 6;  //信息劫持测试

    /**
     * Set by fetchLocalTestDataSuccess; addNextCard reads its size to know when to switch to
     * internetResults.
     */
    public List<CardInternetBean> testDataList; //测试列表
    public List<CardInternetBean> internetResults; //网络基本信息

    /**
     * Lies inside the result panel that step 3 makes visible.
     */
    public RecyclerView scanResultRecycler;
    public RecyclerView scanContentRecycler;
}
