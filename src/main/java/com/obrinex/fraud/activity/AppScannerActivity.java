/*
 * Runs a timed scan over the installed-app list, then plays a completion animation and hands off
 * to a follow-up screen. The static starters build a result title and highlighted fragment from
 * the scene number and pass them as extras. onCreate binds views and the title, attaches the
 * presenter, and registers home-key and lock-screen listeners. Scanning starts only once the
 * device is unlocked, either in onResume or on a user-present broadcast, with the unlocked flag
 * keeping it to a single start. The presenter then reports the app list, per-item progress and
 * completion. scanComplete moves the progress block onto the completion image, after which a
 * delayed message records the clear time, opens the finish screen and closes this one.
 */
package com.obrinex.fraud.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.dollkey.hdownload.util.status.StatusBarUtil;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.ScanAppInfoBean;
import com.obrinex.fraud.activity.security.CommonFinishAdActivity;
import com.obrinex.fraud.receiver.HomeKeyReceiver;
import com.obrinex.fraud.view.AccelerateChargeCard;
import com.obrinex.fraud.view.GarbageCard;
import com.obrinex.fraud.widget.AutoScrollLayoutManager;
import app.config2.DensityUtil2;
import app.config2.RefreshHandler;

import app.config2.StatusBarHelper;
import app.adapter.ScanAppAdapter;
import base.fraud.app.listener.AppScanContract;
import lib.app.core.monitor.LockScreenListener;
import com.obrinex.fraud.log.AntiLog;
import base.fraud.app.presenter.AppScanPresenter;
import app.report.EventReporter;
import app.config2.AdPreloadManager;
import app.config2.SpStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the presenter's scan callbacks, Handler.Callback for the delayed completion message,
 * and the lock-screen callbacks used to detect unlock.
 */
public class AppScannerActivity extends AppCompatActivity implements AppScanContract.ScanEventListener, Handler.Callback, LockScreenListener.InstalledAppsCallback {
    public static final String TAG = "AppScannerActivity";
    /**
     * Set once the scan has been started after the keyguard is gone; keeps onResume and
     * screenChange from starting it twice.
     */
    public boolean unlocked;
    public AppScanPresenter scanPresenter;
    public View statusBarHolder;
    public ConstraintLayout progressLayout;
    public TextView titleView;
    public View scanBgView;
    public ImageView completeImage2;
    public TextView scanProgressView;
    public ConstraintLayout completeLayout;
    public ImageView completeImage;
    public TextView completeText;
    public View completeIconView;
    public LinearLayout bgLayout;
    public RecyclerView recyclerView;
    public ScanAppAdapter appAdapter;
    public AutoScrollLayoutManager layoutManager;
    public ConstraintLayout appScanView;
    /**
     * Row height in dp used to size the list in updateListHeight.
     */
    public int itemHeightDp = 54;
    /**
     * Read from the launch intent; 2 and 3 select the power and garbage variants of titles,
     * reports and stored clear times.
     */
    public int scene;
    /**
     * Limits the home-key report to one per intent; reset in onNewIntent.
     */
    public boolean homeClicked;
    public HomeKeyReceiver homeKeyReceiver;
    /**
     * Starts true, is set false at the first scanReady and true again in scanComplete.
     */
    public boolean completed = true;
    public Animation rotateAnimation;
    /**
     * Built with this activity, which also implements Handler.Callback; the completion message is
     * posted through it.
     */
    public RefreshHandler handler = new RefreshHandler(this);
    /**
     * The what code of the delayed message posted when the result text finishes sliding in;
     * removed again in onDestroy.
     */
    public final int completeMessageId = 10086;
    /**
     * Makes the mid-scan ad preload in updateProgress fire at most once.
     */
    public boolean adPreloaded = false;
    /**
     * Moves from ready to scanning in scanReady and to complete in scanComplete; the home-key
     * handler reports only in the last two states.
     */
    public String scanState = SCAN_STATE_READY;
    private static final String SCAN_STATE_READY = "prepare";
    private static final String SCAN_STATE_SCANNING = "scanning";
    private static final String SCAN_STATE_COMPLETE = "complete";

    /**
     * Launches with a ready-made title and highlight; FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start it.
     */
    public static void startActivity(Context context, int scene, String mainTitle, String hightLight) {
        Intent intent = new Intent(context, AppScannerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("scene", scene);
        intent.putExtra("scan_complete_title", mainTitle);
        intent.putExtra("high_light_text", hightLight);
        context.startActivity(intent);
    }
    /**
     * Builds title and highlight from the scene before delegating: scene 2 uses a random process
     * count, scene 3 a formatted size, and any other scene a fixed title with an empty highlight,
     * so no span is applied later.
     */
    public static void startActivity(Context context, int scene, int garbageRate, int garbageSize) {
        String title;
        String highLight = "";
        if (scene == 2) {
            highLight = AccelerateChargeCard.getRandomAppNum()+ "个";
            title = "已清理"+ highLight+"后台耗电进程";
        } else if (scene == 3) {
            // Non-positive inputs fall back to rate 20 and size 100, so the size formatter gets
            // positive values.
            if (garbageRate <= 0) {
                garbageRate = 20;
            }
            if(garbageSize <=0){
                garbageSize = 100;
            }
            AntiLog.debug(TAG, "mBaseGarbageSize = "+garbageSize+"， mBaseGarbageRate = " +garbageRate);
            String garbage = GarbageCard.formatRandomSize(garbageRate, garbageSize);
            title = "已清理"+garbage+"垃圾文件";
            highLight = garbage;
        } else {
            title = "清理完成";
        }
        AppScannerActivity.startActivity(context, scene, title, highLight);
    }

    /**
     * Static so it needs no instance; requests a preload only when no preloaded ad is already
     * cached for the same two keys, so repeated calls do not stack requests.
     */
    private static void prepareNextPageAd(int curScene) {
        if(AdPreloadManager.getPreloadedAd(3, 4) == null){
            AntiLog.debug(TAG, "prepareNextPageAd");
            AdPreloadManager.preloadAd(3, 4, curScene, -1);
        }
    }

    /**
     * Sizes the list to its rows, capped at six: 3 apps give 3 × 54 = 162dp, and 10 apps give 6 ×
     * 54 = 324dp with the rest scrolling inside.
     */
    private void updateListHeight(int appSize){
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (appSize > 6) { //总高度最多为6个应用
            layoutParams.height = DensityUtil2.dp2px(this, 6 * itemHeightDp);
        } else {
            layoutParams.height = DensityUtil2.dp2px(this, itemHeightDp * appSize);
        }
        recyclerView.setLayoutParams(layoutParams);
    }

    private void initStatusBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //6.0及以下使用半透明黑色状态栏
        StatusBarHelper.setStatusBarColor(this,  Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? 419430400 : 0);
        StatusBarHelper.setLightMode(this, true);

        //状态栏占位高度取实际高度与最小高度中的较大值
        int realBarHelper = Math.max(StatusBarHelper.getStatusBarHeight(), getResources().getDimensionPixelSize(R.dimen.min_status_bar_height));
        // Only the height is changed, in place on the holder's existing params.
        ViewGroup.LayoutParams layoutParams = statusBarHolder.getLayoutParams();
        layoutParams.height = realBarHelper;
    }

    /**
     * Reads the scene and both texts from the intent, fills in defaults when the title is empty,
     * and colours the first occurrence of the highlight inside the title. For "已清理20M垃圾文件" with
     * "20M", the span covers indices 3 to 6.
     */
    private void bindTitleAndHighlight() {
        String mainTitle;
        String highlight;
        // With no intent, scene stays 0 and the title views keep their layout text.
        if (getIntent() != null) {
            scene = getIntent().getIntExtra("scene", 0);
            mainTitle = getIntent().getStringExtra("scan_complete_title");
            highlight = getIntent().getStringExtra("high_light_text");
        } else {
            return;
        }

        // Any scene other than 3, including 0, is shown as the power-cleaning variant.
        if (scene != 3) {
            titleView.setText("耗电清理");
            if (TextUtils.isEmpty(mainTitle)) {
                highlight = "2个";
                mainTitle = "已清理2个后台耗电进程";
            }
        } else {
            titleView.setText("垃圾清理");
            if (TextUtils.isEmpty(mainTitle)) {
                highlight = "20M";
                mainTitle = "已清理20M垃圾文件";
            }
        }
        SpannableString ss = new SpannableString(mainTitle);
        // An empty highlight, as from the generic "清理完成" launch, leaves the title uncoloured.
        if (!TextUtils.isEmpty(highlight)) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7E00")), mainTitle.indexOf(highlight), mainTitle.indexOf(highlight) + highlight.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        completeText.setText(ss);
    }

    /**
     * The layout manager is kept in a field because passAndNext reads its last visible position.
     */
    private void initRecyclerView() {
        layoutManager = new AutoScrollLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        appAdapter = new ScanAppAdapter(this);
        recyclerView.setAdapter(appAdapter);
        if (recyclerView.getItemAnimator() != null) {
            //设置item的变更动画时长为0
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
    }

    /**
     * Must run after initPresenter. The ad preload is requested first so it can load while apps
     * are gathered; results return through obtainInstalledAppsSuccess or obtainInstalledAppsFail.
     */
    private void startScanFlow() {
        prepareNextPageAd(scene);
        scanPresenter.loadInstalledApps();
    }

    private void initHomeKeyReceiver() {
        // The callback ends the activity on every home press; only the report is limited by
        // homeClicked. finishAndRemoveTask also drops the task from recents on API 21 and up.
        homeKeyReceiver = new HomeKeyReceiver(() -> {
            if (!homeClicked) { //限制统计事件触发次数
                homeClicked = true;
                Map<String, String> params = new HashMap<>();
                params.put("scene", EventReporter.getTypeSuffix(scene));
                // In the ready state no event is reported.
                if (TextUtils.equals(scanState, SCAN_STATE_SCANNING)) {
                    EventReporter.reportEvent("report_scanning_click_home", params);
                } else if (TextUtils.equals(scanState, SCAN_STATE_COMPLETE)) {
                    EventReporter.reportEvent("report_scanner_click_home", params);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        });
        homeKeyReceiver.register(this);
    }

    /**
     * iv_complete is looked up twice, so completeImage and completeIconView refer to the same
     * view.
     */
    private void initView() {
        statusBarHolder = findViewById(R.id.status_bar_holder);
        appScanView = findViewById(R.id.app_scan_view);
        titleView = findViewById(R.id.app_title);
        progressLayout = findViewById(R.id.cl_progress);
        scanBgView = findViewById(R.id.iv_app_scan_bg);
        scanProgressView = findViewById(R.id.tv_scan_progress);
        completeImage2 = findViewById(R.id.iv_complete2);
        completeLayout = findViewById(R.id.cl_complete);
        completeImage = findViewById(R.id.iv_complete);
        completeText = findViewById(R.id.tv_complete);
        completeIconView = findViewById(R.id.iv_complete);
        bgLayout = findViewById(R.id.ll_bg);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView = findViewById(R.id.recycler_view);
        // The back arrow is optional in the layout; its listener is only set when present.
        View backView = findViewById(R.id.app_back);
        if (backView != null) {
            backView.setOnClickListener(v -> back());
        }
    }

    /**
     * attach must precede any presenter call; detach happens in onDestroy.
     */
    private void initPresenter() {
        scanPresenter = new AppScanPresenter();
        scanPresenter.attach(this);
    }

    public void back() {   //返回键
        exitWithReport(1);
    }

    /**
     * Reports which back control was used and shows a "scanning" toast. It never finishes the
     * activity, so both back paths leave the user on this screen.
     */
    private void exitWithReport(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("scene", EventReporter.getTypeSuffix(scene));
        if (type == 2) { //物理返回键
            EventReporter.reportEvent("report_scanner_click_back", params);
        } else if (type == 1) { //顶部返回箭头
            EventReporter.reportEvent("report_scanner_click_back_button", params);
        }
        ToastUtils.showShort("扫描中，请稍后...");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_scanner);
        initView();
        initStatusBar();
        bindTitleAndHighlight();
        initPresenter();
        initRecyclerView();
        initHomeKeyReceiver();
        // The lock-screen callbacks, screenChange in particular, start the scan when the activity
        // was created behind the keyguard.
        InitApp.getInstance().addLockScreenListener(this);
    }

    @Override
    public void onDestroy() {
        if (scanPresenter != null) {
            scanPresenter.detach();
        }
        // Removing the pending message stops handleMessage from opening the finish screen after
        // this activity is gone.
        handler.removeMessages(completeMessageId);
        completeText.clearAnimation();
        InitApp.getInstance().removeLockScreenListener(this);
        if (homeKeyReceiver != null) {
            homeKeyReceiver.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the default finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithReport(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch into the existing instance re-arms the one-time home-key report.
        homeClicked = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the scan only when the keyguard is not restricting input; otherwise screenChange
        // waits for ACTION_USER_PRESENT. If the keyguard query throws, the flag stays false and
        // the scan starts anyway.
        if (!unlocked) {
            KeyguardManager km = null;
            boolean inKeyguardRestrictedInputMode = false;
            try {
                km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
                inKeyguardRestrictedInputMode = km.inKeyguardRestrictedInputMode();
            } catch (Exception ignore) {
            }
            if (!inKeyguardRestrictedInputMode) {
                unlocked = true;
                startScanFlow();
            }
        }
    }

    @Override
    public void passAndNext(int index) {
        if (appAdapter != null) {
            appAdapter.notifyItemChanged(index);
        }
        int last = layoutManager.findLastVisibleItemPosition();
        //前两项不触发滚动
        if (last < (appAdapter.getItemCount()-1) && index > 1) {
            recyclerView.smoothScrollToPosition(last+1);
        }

    }

    @Override
    public void scanReady(int index, ScanAppInfoBean appInfoBean) {
        scanState = SCAN_STATE_SCANNING;
        completed = false;
        if (appAdapter != null) {
            appAdapter.notifyItemChanged(index);
        }
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            scanBgView.startAnimation(rotateAnimation);
            rotateAnimation.start();
            EventReporter.reportEvent("mz_report_app_scan_scanning", new HashMap<String, String>(){{
                put("from", EventReporter.getTypeSuffix(scene));
            }});
        }
    }

    @Override
    public void screenChange(Intent data) {
        if (data == null) return;
        if (TextUtils.equals(data.getAction(), Intent.ACTION_USER_PRESENT)) {
            if(!unlocked) {
                unlocked = true;
                startScanFlow();
            }
        }
    }

    @Override
    public void timeChange() {
    }

    @Override
    public void batteryChange(Intent data) {
    }

    @Override
    public void updateProgress(float progress) {
        //扫描进度超过50%时预加载下一页广告
        if (progress > 50 && !adPreloaded) {
            adPreloaded = true;
            prepareNextPageAd(scene);
        }
        scanProgressView.setText(String.valueOf(Math.round(progress)));
    }

    @Override
    public void obtainInstalledAppsSuccess(List<ScanAppInfoBean> list) {
        if (list != null && list.size()>0) {
            updateListHeight(list.size());
            appAdapter.setItems(list);
            scanPresenter.startScan(list, 0);
        }
    }

    @Override
    public void obtainInstalledAppsFail() {
        AntiLog.error(TAG, "obtainInstalledAppsFail");
        finish();
    }

    @Override
    public void scanComplete() {
        completed = true;
        scanState = SCAN_STATE_COMPLETE;
        rotateAnimation.cancel();
        scanBgView.clearAnimation();

        int[] progressLocation = new int[2];
        progressLayout.getLocationInWindow(progressLocation);
        int[] targetLocation = new int[2];
        completeImage.getLocationInWindow(targetLocation);

        // The pivot goes at the centre (>>1 halves the size), so scaling leaves the centre in
        // place and translation alone moves it.
        progressLayout.setPivotX(progressLayout.getMeasuredWidth()>>1);
        progressLayout.setPivotY(progressLayout.getMeasuredHeight()>>1);

        int initTransX = 0;
        int initTransY = 0;
        // Offset between the two centres. Progress at x 100 with width 200 has centre 200, and the
        // image at x 300 with width 80 has centre 340, which gives 140.
        int endTransX = targetLocation[0] + (completeImage.getMeasuredWidth()/2) - (progressLocation[0] + progressLayout.getMeasuredWidth()/2);
        int endTransY = targetLocation[1] + (completeImage.getMeasuredHeight()/2) - (progressLocation[1] + progressLayout.getMeasuredHeight()/2);

        float initScale = 1.0f;
        // The final scale matches the widths: 80 / 200 = 0.4.
        float endScale = completeImage.getMeasuredWidth() * 1.0f / progressLayout.getMeasuredWidth();

        // Top padding is animated to 0 on both top and bottom, so the content shifts as the block
        // shrinks.
        int bgPadding = appScanView.getPaddingTop();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        IntEvaluator intEvaluator = new IntEvaluator();
        FloatEvaluator floatEvaluator = new FloatEvaluator();

        // Every property uses the same fraction, so padding, scale, translation and alpha stay in
        // step over the 500 ms.
        valueAnimator.addUpdateListener(animation -> {
            //设置padding
            int tmpBgPadding = intEvaluator.evaluate(animation.getAnimatedFraction(), bgPadding, 0);
            appScanView.setPadding(0, tmpBgPadding, 0, tmpBgPadding);

            //设置缩放比例
            float scale = floatEvaluator.evaluate(animation.getAnimatedFraction(), initScale, endScale);
            progressLayout.setScaleX(scale);
            progressLayout.setScaleY(scale);
            completeImage2.setScaleX(scale);
            completeImage2.setScaleY(scale);

            //设置平移
            int tTransX = intEvaluator.evaluate(animation.getAnimatedFraction(), initTransX, endTransX);
            int tTransY = intEvaluator.evaluate(animation.getAnimatedFraction(), initTransY, endTransY);
            progressLayout.setTranslationX(tTransX);
            progressLayout.setTranslationY(tTransY);
            completeImage2.setTranslationX(tTransX);
            completeImage2.setTranslationY(tTransY);

            //设置透明度
            progressLayout.setAlpha(floatEvaluator.evaluate(animation.getAnimatedFraction(),1, 0));
            completeImage2.setAlpha(floatEvaluator.evaluate(animation.getAnimatedFraction(),0, 1));
            // completeIconView is completeImage, so this fades in the real image underneath the
            // moving copy.
            completeIconView.setAlpha(floatEvaluator.evaluate(animation.getAnimatedFraction(),0, 1));
        });

        Animation slideBottom = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in2);
        slideBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // One second after the text lands, handleMessage moves on to the next screen.
                handler.sendEmptyMessageDelayed(completeMessageId, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                completeImage.setVisibility(View.VISIBLE);//占据视图的位置尺寸
                // Once the swap is done, the animated copies are removed and the result text
                // slides in.
                progressLayout.setVisibility(View.GONE);
                completeImage2.setVisibility(View.GONE);
                completeText.setVisibility(View.VISIBLE);
                completeText.setAnimation(slideBottom);
                slideBottom.start();
            }
        });

        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
        EventReporter.reportEvent("mz_report_app_scan_complete", new HashMap<String, String>(){{
            put("from", EventReporter.getTypeSuffix(scene));
        }});
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case completeMessageId:
                if (scene == 2) { //后台耗电
                    SpStorage.setLastClearAppTime(System.currentTimeMillis());
                } else if (scene == 3) { //垃圾清理
                    SpStorage.setLastClearGarbageTime(System.currentTimeMillis());
                }
                CommonFinishAdActivity.start(this, "_clear_app", scene + "");
                finish();
                break;
        }
        return false;
    }
}
