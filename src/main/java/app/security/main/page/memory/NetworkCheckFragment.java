/*
 * Runs a timed "memory speed" scan screen. It first plays an intro animation and a
 * countdown-driven progress label, then walks a chain of six check cards. Each card is appended,
 * updated and advanced through scheduleStep, which sends the step to handleProgressStep,
 * runStepResult or handleRiskStep according to its action code. The presenter's download, upload
 * and custom-load callbacks feed device-wide traffic samples into averageSpeed and simulatedSpeed.
 * All of these methods share cardIndex, the two card vectors and the sample list. A delayed
 * handler task ends the screen about scanDuration + 800 ms after start, and one second later it
 * opens a result activity or closes the task, depending on whether the fragment is in the
 * foreground.
 */
package app.security.main.page.memory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.obrinex.fraud.activity.security.CommonFinishAdActivity;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.CardSecurityScanBean;
import com.obrinex.fraud.bean.ConfigBean;
import com.obrinex.fraud.bean.InternetSpeedBean;
import com.obrinex.fraud.bean.InternetTestBean;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.bean.card.CardInternetBean;
import com.obrinex.fraud.bean.card.CardRiskBean;
import com.obrinex.fraud.activity.security.CommonFinishActivity;
import com.obrinex.fraud.widget.AutoChangeTextView;
import com.obrinex.fraud.widget.AutoPlayView;
import com.obrinex.fraud.widget.CleanFinishView;
import com.obrinex.fraud.widget.TagTextView;
import com.yoyo.ad.main.YoYoAd;
import app.config2.RefreshHandler;
import com.yoyo.ad.utils.StringUtil;

import app.ad.promo.DesktopAdManager;
import app.ad.promo.MemoryResultAdManager;
import app.adapter.CardAdapter;
import app.feed.ui.BaseFragment;
import app.mvp.contract.InternetSpeedContract;
import com.obrinex.fraud.log.AntiLog;
import app.event.RefreshEvent;
import com.fraud.core.presenter.InternetSpeedPresenter;
import app.report.EventReporter;
import app.config2.AdCacheManager;
import app.config2.ConfigManager;
import app.config2.DelayTimer;

import com.blankj.utilcode.util.BarUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment acting as the presenter's View2 callback target, click listener and Handler.Callback
 * for countdown messages; the shared fields below are read and written across the step methods,
 * presenter callbacks and timer tasks.
 */
public class NetworkCheckFragment extends BaseFragment implements InternetSpeedContract.View2, View.OnClickListener, Handler.Callback {
    /**
     * Arguments key holding the serialized CardRiskBean read back in initView.
     */
    public static final String TYPE_KEY = "type";
    /**
     * Step codes 0 to 6 double as the order of the card chain: each step's risk handler advances
     * cardIndex and schedules the next code.
     */
    public static final int STEP_IDLE = 0;
    public static final int STEP_SPEED_START = 1;
    public static final int STEP_ACTION_2 = 2;
    public static final int STEP_ACTION_3 = 3;
    public static final int STEP_ACTION_4 = 4;
    public static final int STEP_ACTION_5 = 5;
    public static final int STEP_ACTION_6 = 6;
    /**
     * Card state values passed to updateResultCard as state and resultState.
     */
    public static final int RESULT_NORMAL = 1;
    public static final int RESULT_WARN = 2;
    public static final int RESULT_DANGER = 3;
    /**
     * Action codes for scheduleStep; the literals 2 and 3 used there route to runStepResult and
     * handleRiskStep.
     */
    public static final int ACTION_BEGIN = 0;
    public static final int ACTION_COMPLETE = 1;
    /**
     * 从添加风险的类型
     */
    public int scanType;
    /**
     * Cleared in onDestroy; nothing else in this class adds to it.
     */
    public Vector<CardSecurityScanBean> securityScanCards = new Vector<>();
    /**
     * 扫描管理器
     */
    public InternetSpeedPresenter scanPresenter;
    /**
     * 总风险数
     */
    public int riskCount;
    /**
     * 测速采样
     */
    public List<Float> speedSamples = new ArrayList<>();

    /**
     * Argument keys for the upper and lower bounds of the number handed to the finish activities;
     * initView falls back to 15 and 5 when absent.
     */
    public static String MAX_NUM_KEY = "maxNum";
    public static String MIN_NUM_KEY = "minNum";

    /**
     * Handler built with this fragment; its messages carry the countdown value, and the posted
     * close task also runs on it. onDestroy sets it to null, which makes the countdown TimerTask
     * stop sending.
     */
    public RefreshHandler handler = new RefreshHandler(this);
    /**
     * 扫描开始的时间，用来计算扫描的时长
     */
    public long startTime;
    public CleanFinishView cleanFinishView;
    public AutoPlayView autoPlayView;
    public ImageView headImage;
    public ImageView footImage;
    public TextView descriptionText;
    public AutoChangeTextView titleText;
    public TextView speedUpText;
    public ConstraintLayout rocketLayout;
    public ConstraintLayout finishLayout;
    public TextView appTitleText;
    public int screenWidth;
    public int screenHeight;
    public AnimatorSet iconAnimatorSet;
    public AnimatorSet finishAnimatorSet;
    public TagTextView tagTextView;
    public RecyclerView scanResultRecycler;
    public RecyclerView scanContentRecycler;
    public TextView scanFinishText;
    public CardRiskBean riskBean;
    public CardAdapter contentAdapter;
    public CardAdapter resultAdapter;
    public Vector<CardBaseBean> contentCards;
    public Vector<CardBaseBean> resultCards;
    public Random random;
    /**
     * 是否扫描完成
     */
    public boolean scanFinished;
    public View statusBarHolder;
    /**
     * Nominal scan length in milliseconds; the progress label fractions are taken of it, and the
     * close task fires at scanDuration + 800, i.e. 2800 ms after initView.
     */
    public long scanDuration = 2000L;

    // 测速相关
    public List<CardInternetBean> internetTestData;
    /**
     * Cards shown after all test cards are used; showNextCard indexes it with cardIndex minus the
     * test list size.
     */
    public List<CardInternetBean> internetResult;
    public List<InternetSpeedBean.SpeedBean> speedBeans;
    /**
     * Position of the card currently being worked on across both lists combined; incremented once
     * per step in handleRiskStep.
     */
    public int cardIndex;
    /**
     * Mean of speedSamples, set when the download step completes.
     */
    public float averageSpeed;
    /**
     * Derived from averageSpeed when the upload step completes, 40 to 50 percent of it.
     */
    public float simulatedSpeed;
    public float currentSpeed;
    /**
     * Last TrafficStats reading in KB and its timestamp; zero means no baseline yet, so the next
     * callback only records one.
     */
    public long lastTrafficBytes;
    public long lastTrafficTime;
    public int progressPercent;
    public boolean initialized = false;
    public int maxNum;
    public int minNum;
    public View appTitleView;
    public ConfigBean appConfig;
    public Disposable updateDisposable;
    /**
     * Toggled in onResume and onPause; decides whether the delayed close opens the finish activity
     * or just ends the task.
     */
    public boolean inForeground;

    /**
     * The switch has only a default branch, so clicks registered here have no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDownLoadStart() {

    }

    /**
     * A cancelled download still completes step 0 by routing it to runStepResult with no delay, so
     * the chain goes on.
     */
    @Override
    public void onDownLoadCancel() {
        scheduleStep(STEP_IDLE, 2, 0);
    }

    @Override
    public void onShowLoading() {
        showLoading(true, "");
    }

    @Override
    public void onShowNetError(String s) {
        ToastUtils.showShort(s);
        showLoading(false, "");
    }

    @Override
    public void onShowNoData() {
        showLoading(false, "");
    }

    /**
     * Speed beans from the presenter are stored only; nothing else in this class reads them.
     */
    @Override
    public void fetchLocalSpeedBeanSuccess(List<InternetSpeedBean.SpeedBean> list) {
        speedBeans = list;
    }

    /**
     * Test cards must arrive before step 0 touches cardIndex 0; showNextCard then puts the first
     * test card (index 0) into the content list.
     */
    @Override
    public void fetchLocalTestDataSuccess(InternetTestBean bean) {
        internetResult = bean.getInternetResult();
        internetTestData = bean.getInternetTestData();
        showNextCard();
    }

    /**
     * Packs the risk bean and number bounds into arguments, so they can be read back in initView.
     */
    public static NetworkCheckFragment newInstance(CardRiskBean type, int maxNum, int minNum) {

        Bundle args = new Bundle();
        NetworkCheckFragment fragment = new NetworkCheckFragment();
        args.putSerializable(TYPE_KEY, type);
        args.putInt(MAX_NUM_KEY, maxNum);
        args.putInt(MIN_NUM_KEY, minNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return com.sdgj.manage.R.layout.activity_network_check;
    }

    /**
     * Binds views, reads arguments, starts the intro animation, the countdown, the presenter loads
     * and step 0, and posts the task that closes the screen.
     */
    @Override
    public void initView(View view) {
        statusBarHolder = view.findViewById(com.sdgj.manage.R.id.status_bar_holder);
        cleanFinishView = view.findViewById(com.sdgj.manage.R.id.clean_finish_view);
        autoPlayView = view.findViewById(com.sdgj.manage.R.id.ap_view);
        headImage = view.findViewById(com.sdgj.manage.R.id.head);
        footImage = view.findViewById(com.sdgj.manage.R.id.foot);
        descriptionText = view.findViewById(com.sdgj.manage.R.id.description_tv);
        titleText = view.findViewById(com.yoyo.ad.R.id.title_tv);
        speedUpText = view.findViewById(com.sdgj.manage.R.id.speed_up_tv);
        rocketLayout = view.findViewById(com.sdgj.manage.R.id.rocket_cl);
        finishLayout = view.findViewById(com.sdgj.manage.R.id.finish_cl);
        appTitleText = view.findViewById(com.sdgj.manage.R.id.app_title);
        // Same id as appTitleText; appTitleView is the one given the click listener.
        appTitleView = view.findViewById(com.sdgj.manage.R.id.app_title);
        tagTextView = view.findViewById(com.sdgj.manage.R.id.tagTextView);
        scanResultRecycler = view.findViewById(com.sdgj.manage.R.id.recycler_scan_result);
        scanContentRecycler = view.findViewById(com.sdgj.manage.R.id.recycler_scan_content);
        scanFinishText = view.findViewById(com.sdgj.manage.R.id.tv_scan_finish);
        // Must follow the findViewById calls, since initStatusBar resizes statusBarHolder.
        initStatusBar();
        // Registered here and unregistered in onDestroy, so onRefreshEvent is delivered only
        // between the two.
        EventBus.getDefault().register(this);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Assumes the arguments were set by newInstance; a missing TYPE_KEY would leave riskBean
        // null and fail on getCheckType.
        riskBean = (CardRiskBean) getArguments().getSerializable(TYPE_KEY);
        maxNum = getArguments().getInt(MAX_NUM_KEY, 15);
        minNum = getArguments().getInt(MIN_NUM_KEY, 5);
        scanType = riskBean.getCheckType();

        // Tapping the title does not leave; reportBackClick(1) logs it and shows a "please wait"
        // toast.
        appTitleView.setOnClickListener(v -> {
            reportBackClick(1);
        });


        appConfig = ConfigManager.getInstance().getConfigBean();
        initAdapters();

        // Ad requests are posted rather than run inline, so they start after initView has
        // returned.
        handler.post(() -> {
            DesktopAdManager.getInstance().requestMemorySpeedAd(getActivity());
            MemoryResultAdManager.getInstance(getActivity().getApplicationContext()).requestSecurityTopAdIfNeed();
        });


        random = new Random();
        // The presenter calls back into this fragment: the two fetch results first, then download,
        // upload and custom-load progress.
        scanPresenter = new InternetSpeedPresenter(activity, this);
        scanPresenter.fetchLocalSpeedBean();
        scanPresenter.fetchLocalTestData();
        autoPlayView.setVisibility(View.VISIBLE);
        autoPlayView.startPlay();
        rocketLayout.setVisibility(View.VISIBLE);


        // Head fades from 0.7 in 400 ms while foot fades from 0.6 and widens from 0.9 in 300 ms,
        // all started together.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(headImage, "alpha", 0.7f, 1);
        alpha.setDuration(400);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(footImage, "alpha", 0.6f, 1);
        ObjectAnimator footImage_sx = ObjectAnimator.ofFloat(footImage, "scaleX", 0.9f, 1);
        alpha1.setDuration(300);
        footImage_sx.setDuration(300);
        iconAnimatorSet = new AnimatorSet();
        iconAnimatorSet.playTogether(alpha, alpha1, footImage_sx);
        iconAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        iconAnimatorSet.start();
        descriptionText.setText("内存加速中...");
        titleText.setText("...");
        descriptionText.animate().alpha(1.0f).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                descriptionText.setVisibility(View.VISIBLE);
            }
        }).start();

        // Base time for updateProgressText; set just before the countdown's first tick reads it.
        startTime = System.currentTimeMillis();
        // true makes the first tick fire at once without decrementing the remaining time.
        startCountdown(true);
        // Fires 2800 ms after start; skipped if the activity is gone or finishing.
        // releaseResources stops animations and nulls countdownTimer, which also halts
        // handleMessage's rescheduling.
        handler.postDelayed(() -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            releaseResources();
            DelayTimer.delay(1000L)
                    .subscribe(aLong -> {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (inForeground) {
                            // Picks an integer in [minNum, maxNum): with 5 and 15, Math.random() *
                            // 10 + 5 truncates to 5 through 14.
                            int num = (int) (Math.random() * (maxNum - minNum) + minNum);
                            CommonFinishAdActivity.start(getActivity(), "memory_speed", String.valueOf(num));
                            getActivity().finish();
                        } else {
                            // In the background the whole task is removed on API 21+, otherwise
                            // only the activity finishes.
                            if (Build.VERSION.SDK_INT >= 21)
                                getActivity().finishAndRemoveTask();
                            else
                                getActivity().finish();
                        }
                    });
        }, scanDuration + 800);

        // Starts the card chain at step 0 with no delay.
        scheduleStep(STEP_IDLE, ACTION_COMPLETE, 0);

        HashMap<String,String> params = new HashMap<>();
        params.put("from","memory_speed");
        EventReporter.reportEvent("report_memory_scan_scanning",params);

    }

    /**
     * API 23 and below get a solid colour, newer ones 0 (transparent); the holder height is the
     * larger of the real status bar height and a minimum dimension, so it is never zero.
     */
    private void initStatusBar() {
        BarUtils.setStatusBarColor(getActivity(),
                Build.VERSION.SDK_INT <= 23 ? getResources().getColor(com.sdgj.manage.R.color.color_25BFBF) : 0);
        BarUtils.setStatusBarLightMode(getActivity(), false);
        int height = Math.max(BarUtils.getStatusBarHeight(), getResources().getDimensionPixelSize(com.sdgj.manage.R.dimen.min_status_bar_height));
        statusBarHolder.getLayoutParams().height = height;
    }

    /**
     * Two independent lists: contentCards takes the test cards, resultCards the result cards;
     * updateResultCard chooses between them by cardIndex.
     */
    private void initAdapters() {
        resultCards = new Vector<>();
        resultAdapter = new CardAdapter(activity, resultCards);
        scanResultRecycler.setLayoutManager(new LinearLayoutManager(activity));
        scanResultRecycler.setAdapter(resultAdapter);
        contentCards = new Vector<>();
        contentAdapter = new CardAdapter(activity, contentCards);
        scanContentRecycler.setLayoutManager(new LinearLayoutManager(activity));
        scanContentRecycler.setAdapter(contentAdapter);
    }

    /**
     * 2 and 1 log different back events, other values log nothing; the toast shows in every case.
     */
    public void reportBackClick(int from) {
        Map<String, String> params = new HashMap<>();
        params.put("scene", "memory_speed");
        if (from == 2) {
            EventReporter.reportEvent("report_memory_scanner_click_back", params);
        } else if (from == 1) {
            EventReporter.reportEvent("report_memory_scanner_click_back_button", params);
        }
        ToastUtils.showShort("正在扫描，请等待");
    }

    /**
     * Each call cancels the previous Timer and schedules one new task, so ticks form a chain: the
     * task sends countdownMillis in a message, and handleMessage calls back here with false while
     * countdownTimer is non-null. With false each tick waits 100 ms and takes 100 off, so 8000 ms
     * lasts 80 ticks before cancelCountdown.
     */
    private void startCountdown(boolean trigger) {
        Timer previousTimer = countdownTimer;
        if (previousTimer != null) {
            previousTimer.cancel();
        }
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                if (countdownMillis <= 0) {
                    cancelCountdown();
                    return;
                }
                // Read into a local because onDestroy can set handler to null from the main thread
                // while this runs on the Timer thread.
                RefreshHandler refreshHandler = handler;
                if(refreshHandler == null){
                    return;
                }
                countdownMillis -= trigger ? 0 : 100;
                Message message = refreshHandler.obtainMessage();
                message.arg1 = countdownMillis;
                refreshHandler.sendMessage(message);
            }
        };
        countdownTimer.schedule(countdownTask, trigger ? 0 : 100);
    }

    public Timer countdownTimer;
    public TimerTask countdownTask;

    /**
     * Remaining countdown in milliseconds, sent as arg1 of each message.
     */
    public int countdownMillis = 8 * 1000;

    private void cancelCountdown() {
        countdownTimer.cancel();
    }

    /**
     * Stops the intro view and both animator sets and nulls countdownTimer; that null is what
     * stops handleMessage from starting another countdown tick.
     */
    private void releaseResources() {
        AutoPlayView playView = autoPlayView;
        if (playView != null) {
            playView.stopPlay();
        }
        AnimatorSet iconSet = iconAnimatorSet;
        if (iconSet != null) {
            iconSet.cancel();
        }
        iconAnimatorSet = null;
        AnimatorSet finishSet = finishAnimatorSet;
        if (finishSet != null) {
            finishSet.cancel();
        }
        finishAnimatorSet = null;
        Timer timer = countdownTimer;
        if (timer != null) {
            timer.cancel();
        }
        countdownTimer = null;
    }

    /**
     * True when the ad cache holds at least one ad for the fullscreen memory-speed placement; a
     * null list counts as none.
     */
    private boolean hasCachedAd() {
        AdConfigBean adConfig = ConfigManager.getInstance().getAdConfig(AdConfigBean.AD_SCENE_DETECT_CLEAN, AdConfigBean.AD_PLACE_APP_MEMORY_SPEED_FULLSCREEN);
        List<YoYoAd> ads = AdCacheManager.getInstance().getAds(adConfig);
        return ads != null && ads.size() > 0;
    }

    /**
     * Swaps the rocket view for the finish layout: the rocket moves up by half its bottom while
     * fading, and the finish layout slides up from the screen height while fading in.
     */
    private void showFinishAnimation() {
        AnimatorSet iconSet = iconAnimatorSet;
        if (iconSet != null) {
            iconSet.cancel();
            iconAnimatorSet = null;
        }
        descriptionText.animate().alpha(0.0f).setDuration(400L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                titleText.setVisibility(View.GONE);
                descriptionText.setVisibility(View.GONE);
            }
        }).start();
        // Duration scales with distance: a bottom of 1200 px gives offsetY -600 and 600 * 1000 /
        // 2000 = 300 ms.
        int offsetY = -rocketLayout.getBottom() / 2;
        int duration = -offsetY * 1000 / 2000;
        ViewPropertyAnimator rocketAnimator = rocketLayout.animate().alpha(0.0f).translationY(offsetY);
        rocketAnimator.setDuration(duration).start();
        autoPlayView.animate().alpha(0.0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                autoPlayView.stopPlay();
                autoPlayView.setVisibility(View.GONE);
            }
        }).start();
        ObjectAnimator translation = ObjectAnimator.ofFloat(finishLayout, "translationY", screenHeight, 0.0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(finishLayout, "alpha", 0.0f, 1.0f);
        finishAnimatorSet = new AnimatorSet();
        finishAnimatorSet.playTogether(translation, fadeIn);
        // Half a millisecond per pixel: a 1920 px screen slides in over 960 ms.
        finishAnimatorSet.setDuration(screenHeight * 1000 / 2000);
        finishAnimatorSet.start();
        finishLayout.setVisibility(View.VISIBLE);
        // getShowEventName is given scanType here, so an event name exists only when scanType is
        // 6; otherwise null is passed on.
        EventReporter.reportUserGroupEvent(getShowEventName(scanType));
    }

    /**
     * 根据扫描已用时长更新进度文字
     */
    private void updateProgressText() {
        // Maps elapsed time over scanDuration to the label: under 5 percent it shows "...", and
        // from 95 percent on "100%".
        long currentTime = System.currentTimeMillis();
        long start = startTime;
        long duration = scanDuration;
        String text;
        if ((currentTime - start) / (duration * 1.0F) < 0.05) {
            text = "...";
        } else if ((currentTime - start) / duration * 1.0F < 0.2) {
            // Example with duration 2000 and 300 ms elapsed: (300 - 100) * 20 / 400 = 10, shown as
            // "10%".
            progressPercent = (int) (0 + (currentTime - start - duration * 0.05F) * 20 / (duration * 0.2F));
            text = String.format("%1$d%%", progressPercent);
        } else if ((currentTime - start) / (duration * 1.0F) < 0.3) {
            progressPercent = (int) (20 + (currentTime - start - duration * 0.25F) * 20 / (duration * 0.05F));
            // These branches set progressPercent but pass a null text, which clears the title.
            text = null;
        } else if ((currentTime - start) / (duration * 1.0F) < 0.45) {
            progressPercent = (int) (40 + (currentTime - start - duration * 0.3F) * 20 / (duration * 0.15F));
            text = null;
        } else if ((currentTime - start) / (duration * 1.0F) < 0.8) {
            progressPercent = (int) (60 + (currentTime - start - duration * 0.45F) * 20 / (duration * 0.35F));
            text = null;
        } else if (!((currentTime - start) / (duration * 1.0F) < 0.95)) {
            text = "100%";
        } else {
            progressPercent = (int) (80 + (currentTime - start - duration * 0.8F) * 20 / (duration * 0.15F));
            text = null;
        }
        TextView title = titleText;
        if (title != null) {
            title.setText(text);
        }
    }

    /**
     * Appends the card for cardIndex: below the test list size it comes from internetTestData into
     * contentCards, else from internetResult at cardIndex minus that size. With 4 test cards,
     * cardIndex 5 appends internetResult[1]. Does nothing until test data has arrived.
     */
    private void showNextCard() {
        List<CardInternetBean> testData = internetTestData;
        if (testData != null) {
            if (cardIndex < testData.size()) {
                contentCards.add(internetTestData.get(cardIndex));
                contentAdapter.notifyDataSetChanged();
            } else {
                resultCards.add(internetResult.get(cardIndex - internetTestData.size()));
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Draws a random number whose range depends on averageSpeed (under 1, under 3, otherwise),
     * then logs the scan type.
     */
    private void logScanTime() {
        float speed = averageSpeed;
        if (speed < 1.0f) {
            random.nextInt(31);
        } else if (speed < 3.0f) {
            random.nextInt(21);
        } else {
            random.nextInt(18);
        }
        AntiLog.debug(tag, "security update scan time --type:" + scanType);
    }

    /**
     * 进度变化
     *
     * @param action
     */
    private void handleProgressStep(int action, int delay) {
        // The "begin" half of each step: step 0 starts the download test, step 1 shows the average
        // speed and starts the upload test, steps 2 to 6 start a custom load and move straight to
        // their result phase.
        switch (action) {
            case STEP_IDLE:
                scanPresenter.startDownload();
                // Marks the current card (index 0) as running.
                addResultCard(null, RESULT_NORMAL);
                break;
            case STEP_SPEED_START:
                // Runs after step 0's risk phase has already advanced cardIndex, so the speed text
                // goes on card 1 before it is reset to the normal state.
                addResultCard(String.format("%1$.2fmbps", averageSpeed), RESULT_WARN);
                contentAdapter.notifyDataSetChanged();
                addResultCard(null, RESULT_NORMAL);
                scanPresenter.startUploadTest();
                break;
            // Unlike steps 0 and 1, these do not wait for a presenter callback; scheduleNextStep
            // queues the result phase right away.
            case STEP_ACTION_2:
                scanPresenter.startCustomLoad(delay);
                scheduleNextStep(STEP_ACTION_2, delay);
                break;
            case STEP_ACTION_3:
                scanPresenter.startCustomLoad(delay);
                scheduleNextStep(STEP_ACTION_3, delay);
                break;
            case STEP_ACTION_4:
                scanPresenter.startCustomLoad(delay);
                scheduleNextStep(STEP_ACTION_4, delay);
                break;
            case STEP_ACTION_5:
                scanPresenter.startCustomLoad(delay);
                scheduleNextStep(STEP_ACTION_5, delay);
                break;
            case STEP_ACTION_6:
                scanPresenter.startCustomLoad(delay);
                scheduleNextStep(STEP_ACTION_6, delay);
                break;
            default:
                break;
        }
    }

    /**
     * Ticks every 100 ms and disposes its own subscription after the deadline; the ticks do
     * nothing else.
     */
    private void startProgressTimer(long duration) {
        final long endTimestamp = System.currentTimeMillis() + duration;
        timeDisposable = DelayTimer.interval(100, 100, TimeUnit.MILLISECONDS).subscribe(aLong -> {
            if (System.currentTimeMillis() > endTimestamp) {
                timeDisposable.dispose();
                return;
            }
        });

    }

    public Disposable timeDisposable;

    /**
     * Marks the current card as running, then queues the step's result phase (action 2) after the
     * delay.
     */
    private void scheduleNextStep(int action, int delay) {
        addResultCard(null, RESULT_NORMAL);
        scheduleStep(action, 2, delay);
    }

    /**
     * TrafficStats reports bytes for the whole device; dividing by 1024 gives KB. An unsupported
     * reading (-1) becomes 0, which keeps lastTrafficBytes at 0 and so adds no samples.
     */
    public long getTotalRxKb() {
        return TrafficStats.getTotalRxBytes() / 1024L;
    }

    public long getTotalTxKb() {
        return TrafficStats.getTotalTxBytes() / 1024L;
    }

    /**
     * 上传测速速度
     *
     * @param aLong
     */
    @Override
    public void onSpeedUpdate(Long aLong) {
        // Upload variant of the sampler: it reads transmitted KB where onDownloadProgress reads
        // received KB.
        long currentTime = System.currentTimeMillis();
        long currentBytes = getTotalTxKb();
        // The first call after a reset only records the baseline, and equal timestamps are skipped
        // to avoid dividing by zero.
        if (lastTrafficBytes != 0 && currentTime != lastTrafficTime) {
            // KB delta over milliseconds, times 1000 and over 1024: 2048 KB in 1000 ms gives 2048
            // * 1000 / (1000 * 1024) = 2.0.
            currentSpeed = 1.0f * (currentBytes - lastTrafficBytes) * 1000 / ((currentTime - lastTrafficTime) * 1024);
            // Zero readings are left out so they do not drag the later average down.
            if (currentSpeed != 0) {
                speedSamples.add(Float.valueOf(currentSpeed));
            }
        }
        lastTrafficTime = currentTime;
        lastTrafficBytes = currentBytes;
    }

    /**
     * 更新当前卡片状态
     *
     * @param desc
     * @param state
     */
    private CardInternetBean updateResultCard(String desc, int state, int resultState) {
        // Picks the list by comparing cardIndex with the content adapter's item count: with 4
        // content items, cardIndex 2 is contentCards[2] and cardIndex 5 is resultCards[1]. The
        // index must already hold a card, or get throws.
        Vector<CardBaseBean> cards = cardIndex < contentAdapter.getItemCount() ? contentCards : resultCards;
        int index = cardIndex < contentAdapter.getItemCount() ? cardIndex : cardIndex - contentAdapter.getItemCount();
        CardInternetBean bean = (CardInternetBean) cards.get(index);
        if (bean != null) {
            bean.setState(state);
            // Null or empty descriptions keep the card's existing text, which is how
            // addResultCard(null, ...) changes only the state.
            if (!StringUtil.isNull(desc)) {
                bean.setDesc(desc);
            }
            bean.setResultState(resultState);
            if (cards == contentCards) {
                contentAdapter.notifyDataSetChanged();
            } else {
                resultAdapter.notifyDataSetChanged();
            }
        }
        return bean;
    }

    /**
     * Convenience for state-only updates with result state 0.
     */
    private CardInternetBean addResultCard(String desc, int state) {
        return updateResultCard(desc, state, 0);
    }

    /**
     * Single entry point of the step chain: after delay ms, action 1 starts a step, 2 computes its
     * result and 3 applies its risk outcome. Only the latest subscription is kept in
     * updateDisposable, so onDestroy disposes only that one.
     */
    public void scheduleStep(int step, int action, int delay) {
        updateDisposable = DelayTimer.delay(delay).subscribe(aLong -> {
            switch (action) {
                case ACTION_BEGIN:
                    break;
                case ACTION_COMPLETE:
                    handleProgressStep(step, delay);
                    break;
                case 2:
                    runStepResult(step, delay);
                    break;
                case 3:
                    handleRiskStep(step, delay);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 处理内容扫描
     */
    private void handleRiskStep(int step, int delay) {
        // The "finish" half of each step: write the step's value on the current card, advance
        // cardIndex, reveal the next card and start the next step. Step 6 ends the chain instead.
        String desc = "无风险";
        switch (step) {
            case STEP_IDLE:
                updateResultCard(String.format("%1$.2fmbps", averageSpeed), RESULT_DANGER, 0);
                cardIndex++;
                showNextCard();
                scheduleStep(STEP_SPEED_START, ACTION_COMPLETE, delay);
                break;
            case STEP_SPEED_START:
                // simulatedSpeed was set in runStepResult for step 1; step 2 is started with zero
                // delay.
                updateResultCard(String.format("%1$.2fmbps", simulatedSpeed), RESULT_DANGER, 0);
                cardIndex++;
                showNextCard();
                scheduleStep(STEP_ACTION_2, ACTION_COMPLETE, 0);
                break;
            case STEP_ACTION_2:
                // A value drawn at random from 200 to under 300, printed without decimals.
                updateResultCard(String.format("%1$.0f/ms", 200 + Math.random() * 100), RESULT_DANGER, 0);
                cardIndex++;
                showNextCard();
                scheduleStep(STEP_ACTION_3, ACTION_COMPLETE, delay);
                break;
            case STEP_ACTION_3:
                // A random percentage from 0 to 5; this step also reveals the result estimate
                // block.
                updateResultCard(String.format("%1$d%%", random.nextInt(6)), RESULT_DANGER, 0);
                cardIndex++;
                showNextCard();
                View estimateLayout = rootView.findViewById(com.sdgj.manage.R.id.cl_scan_result);
                estimateLayout.setVisibility(View.VISIBLE);
                scheduleStep(STEP_ACTION_4, ACTION_COMPLETE, delay);
                break;
            case STEP_ACTION_4:
                int resultState = RESULT_WARN;
                int num = 0;
                // Even odds: normal with "无风险", or 1 to 3 risks added to riskCount and shown as
                // the count.
                if (random.nextInt(2) == 0) {
                    resultState = RESULT_NORMAL;
                } else {
                    num = random.nextInt(3) + 1;
                    riskCount += num;
                    desc = String.format("%1$1d个风险", num);
                }
                updateResultCard(desc, RESULT_DANGER, resultState);
                cardIndex++;
                showNextCard();
                scheduleStep(STEP_ACTION_5, ACTION_COMPLETE, delay);
                break;
            case STEP_ACTION_5:
                resultState = RESULT_WARN;
                num = 0;
                if (random.nextInt(2) == 0) {
                    resultState = RESULT_NORMAL;
                } else {
                    num = random.nextInt(3) + 1;
                    riskCount += num;
                    desc = String.format("%1$1d个风险", num);
                }
                updateResultCard(desc, RESULT_DANGER, resultState);
                cardIndex++;
                showNextCard();
                scheduleStep(STEP_ACTION_6, ACTION_COMPLETE, delay);
                break;
            // Last step: sets scanFinished before the card update, draws 1 to 5 risks on the
            // warning branch, and shows the finish block instead of scheduling another step.
            case STEP_ACTION_6:
                scanFinished = true;
                resultState = RESULT_WARN;
                num = 0;
                if (random.nextInt(2) == 0) {
                    resultState = RESULT_NORMAL;
                } else {
                    num = random.nextInt(5) + 1;
                    riskCount += num;
                    desc = String.format("%1$1d个风险", num);
                }
                updateResultCard(desc, RESULT_DANGER, resultState);
                cardIndex++;
                if (scanFinishText != null) {
                    scanFinishText.setText("检测完成，风险已解除");
                }

                // Looked up from rootView each time rather than cached in initView.
                View layout = rootView.findViewById(com.sdgj.manage.R.id.cl_finish);
                layout.setVisibility(View.VISIBLE);
                logScanTime();
                break;
            default:
                break;
        }
    }

    /**
     * 测试完毕后计算结果
     *
     * @param step
     * @param delay
     */
    private void runStepResult(int step, int delay) {
        // Result phase of each step: mark the card "测试完毕" and pass to the risk phase. Steps 0 to 3
        // also reset the traffic baseline so the next test starts from a fresh reading.
        switch (step) {
            case STEP_IDLE:
                currentSpeed = 0;
                lastTrafficBytes = 0;
                lastTrafficTime = 0;
                addResultCard("测试完毕", RESULT_WARN);
                float totalSpeed = 0;
                for (Float aFloat : speedSamples) {
                    totalSpeed += aFloat;
                }
                // Mean of the samples, dividing by 1 when empty so the result is 0 instead of NaN:
                // [2.0, 4.0] gives 3.0.
                averageSpeed = 1.0f * totalSpeed / (speedSamples.size() > 0 ? speedSamples.size() : 1);
                scheduleStep(STEP_IDLE, 3, delay);
                break;
            case STEP_SPEED_START:
                currentSpeed = 0;
                lastTrafficBytes = 0;
                lastTrafficTime = 0;
                addResultCard("测试完毕", RESULT_WARN);
                // 40 to under 50 percent of the average: an average of 10 gives 4.0 to 5.0.
                simulatedSpeed = (float) (averageSpeed * (0.4 + Math.random() * 0.1));
                scheduleStep(STEP_SPEED_START, 3, delay);
                break;
            case STEP_ACTION_2:
                currentSpeed = 0;
                lastTrafficBytes = 0;
                lastTrafficTime = 0;
                addResultCard("测试完毕", RESULT_WARN);
                scheduleStep(STEP_ACTION_2, 3, delay);
                break;
            case STEP_ACTION_3:
                currentSpeed = 0;
                lastTrafficBytes = 0;
                lastTrafficTime = 0;
                addResultCard("测试完毕", RESULT_WARN);
                scheduleStep(STEP_ACTION_3, 3, delay);
                break;
            // Steps 4 to 6 keep the traffic baseline, since no traffic test runs in them.
            case STEP_ACTION_4:
                addResultCard("测试完毕", RESULT_WARN);
                scheduleStep(STEP_ACTION_4, 3, delay);
                break;
            case STEP_ACTION_5:
                addResultCard("测试完毕", RESULT_WARN);
                scheduleStep(STEP_ACTION_5, 3, delay);
                break;
            case STEP_ACTION_6:
                addResultCard("测试完毕", RESULT_WARN);
                scheduleStep(STEP_ACTION_6, 3, delay);
                break;
            default:
                break;
        }
    }

    /**
     * 扫描完成 卡片显示
     *
     * @param cardIndex   第几风险 即第几条数据
     * @return
     */
    public String getShowEventName(int cardIndex) {
        // Only 6 maps to an event name, chosen by scanFinished; every other value returns null.
        if (scanFinished) {
            if (cardIndex == 6) {
                return "mz_report_security_desk_scan_result_show";
            }
        } else {
            if (cardIndex == 6) {
                return "mz_report_security_desk_scanning_show";
            }
        }
        return null;
    }

    /**
     * 扫描完成 卡片 返回按钮 点击
     *
     * @param cardIndex
     * @return
     */
    public String getBackEventName(int cardIndex) {
        // Same rule as getShowEventName for the back-click events: only 6 gives a name, otherwise
        // null.
        if (scanFinished) {
            if (cardIndex == 6) {
                return "mz_report_security_desk_scan_result_back_click";
            }
        } else {
            if (cardIndex == 6) {
                return "mz_report_security_desk_scanning_back_click";
            }
        }
        return null;
    }

    /**
     * Called for each countdown message: it queues the next tick unless releaseResources has
     * nulled countdownTimer, then refreshes the progress label. Returning false leaves the message
     * to any further handling.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg != null) {
            if (countdownTimer != null) {
                startCountdown(false);
            }
            updateProgressText();
        }
        return false;
    }

    /**
     * Releases in a safe order: EventBus first, then lists, presenter, both disposables, and
     * finally the handler's queue. Nulling handler makes a Timer tick still in flight return
     * early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (securityScanCards != null) {
            securityScanCards.clear();
        }
        if (resultCards != null) {
            resultCards.clear();
        }

        if (scanPresenter != null) {
            scanPresenter.destroy();
            scanPresenter = null;
        }

        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
        }
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    /**
     * A refresh event is treated like the screen being hidden, so the finish redirect may fire.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent updateEvent) {
        onVisibleChanged(false);
    }

    /**
     * Visible calls onReady (empty here). Hidden does nothing unless the config has a
     * desk-notice-plus entry and the scan has finished; then, after one second, it opens
     * CommonFinishActivity in the foreground or closes the task.
     */
    @Override
    public void onVisibleChanged(boolean isVisible) {
        if (isVisible) {
            onReady();
        } else {
            if (appConfig == null || appConfig.getDeskNoticePlusConfigBean() == null || !scanFinished) {
                return;
            }
            DelayTimer.delay(1000L)
                    .subscribe(aLong -> {
                        if (getActivity() == null) {
                            return;
                        }
                        if (inForeground && !getActivity().isFinishing()) {
                            // Same [minNum, maxNum) draw as the close task in initView.
                            int num = (int) (Math.random() * (maxNum - minNum) + minNum);
                            CommonFinishActivity.start(getActivity(), "memory_speed", String.valueOf(num));
                            getActivity().finish();
                        } else {
                            if (Build.VERSION.SDK_INT >= 21) {
                                getActivity().finishAndRemoveTask();
                            } else {
                                getActivity().finish();
                            }
                        }
                    });
        }
    }

    public void onReady() {

    }

    /**
     * The upload test starting is what moves step 1 into its result phase; it does not wait for
     * onTestFinished.
     */
    @Override
    public void onTestStarted() {
        scheduleStep(STEP_SPEED_START, 2, 0);
    }

    /**
     * Puts the current card back into the running state without a description.
     */
    @Override
    public void onTestFinished() {
        addResultCard(null, RESULT_NORMAL);
    }

    /**
     * 计算下载测速速度
     *
     * @param aLong
     */
    @Override
    public void onDownloadProgress(Long aLong) {
        // Download variant of the sampler, reading received KB; the math and baseline rules match
        // onSpeedUpdate.
        long currentTime = System.currentTimeMillis();
        long currentBytes = getTotalRxKb();
        if (lastTrafficBytes != 0 && currentTime != lastTrafficTime) {
            currentSpeed = 1.0f * (currentBytes - lastTrafficBytes) * 1000 / ((currentTime - lastTrafficTime) * 1024);
            if (currentSpeed != 0) {
                speedSamples.add(Float.valueOf(currentSpeed));
            }
        }
        lastTrafficTime = currentTime;
        lastTrafficBytes = currentBytes;
    }

    /**
     * During custom loads currentSpeed is a random fraction of the highest sample. Samples [1.5,
     * 3.0, 2.0] give a max of 3.0, so a value in [0, 3.0); with no samples it is 0.
     */
    @Override
    public void onCustomLoadProgress(Long aLong) {
        int sampleSize = speedSamples.size();
        float totalSpeed = 0;
        if (sampleSize > 0) {
            for (Float aFloat : speedSamples) {
                // Keeps the largest value; the name totalSpeed does not mean a sum here.
                if (totalSpeed < aFloat) {
                    totalSpeed = aFloat;
                }
            }
        }
        currentSpeed = (float) (totalSpeed * Math.random());
    }

    /**
     * Checked by the delayed close tasks to decide between the finish activity and closing the
     * task.
     */
    @Override
    public void onResume() {
        super.onResume();
        inForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        inForeground = false;
    }
}
