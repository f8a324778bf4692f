/*
 * Runs an animated scan over a list of installed-app cards, stepping through them one at a time
 * and marking any whose package name matches a blacklist. The presenter is created first and is
 * handed the shared blackList in loadData; when it replies through onShowData, the cards are
 * appended, the rotating backgrounds start and scanNextItem begins a chain where each item's
 * progress animation, on ending, scans the next. After the last card it reports completion and,
 * after one second, opens the finish screen if the activity is still in the foreground. Back
 * presses only show a toast, while a home press closes the task; isResumed and homePressCount
 * carry state between these callbacks.
 */
package com.obrinex.fraud.activity.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.animation.AnimationUtils;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.activity.security.CommonFinishAdActivity;
import com.obrinex.fraud.activity.security.SecurityScanOverActivity;
import com.obrinex.fraud.bean.CardAppScanBean;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.networktest.base.BaseActivity;
import com.obrinex.fraud.networktest.bean.AppBlackBean;
import com.obrinex.fraud.receiver.HomeKeyReceiver;
import com.obrinex.fraud.widget.AutoScrollLayoutManager;
import com.obrinex.fraud.widget.TagTextView;
import com.obrinex.fraud.widget.YoyoGlideModule;
import app.config2.DensityUtil2;

import app.config2.StatusBarHelper;
import app.fraud.main.presenter.AppScanPresenter;
import app.adapter.CardAdapter;
import app.mvp.contract.BlacklistContract;
import app.ad.promo.DesktopAdManager;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;
import com.obrinex.fraud.utils.NetUtils;
import app.fraud.main.thread.MainThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AppScanActivity extends BaseActivity implements View.OnClickListener, BlacklistContract.View2 {
    public static final String TAG = AppScanActivity.class.getSimpleName();
    public static final String EXTRA_KEY_SCAN_CHECK_CONFIG = "check_config";
    public boolean finishOnBack = false;

    /**
     * Cleared in onDestroy; the scan itself reads only cards.
     */
    public Vector<CardAppScanBean> appItems = new Vector<>();
    /**
     * The same list object is passed to the presenter in loadData and read in each item's
     * animation-end callback; this class never adds to it, so an empty list means no item can
     * reach state 3.
     */
    public List<AppBlackBean> blackList = new ArrayList<>();
    /**
     * Holds CardAppScanBean items (scanNextItem casts each element), indexed by scanIndex.
     */
    public Vector<CardBaseBean> cards;
    public boolean scanFinished;
    /**
     * Set from onShowData and forced to true when any scanned item hits the blacklist.
     */
    public boolean hasMore;

    public TextView titleView;
    public View backView;
    public TextView progressText;
    public ConstraintLayout scanView;
    public ImageView appIconView;
    public TagTextView tagView;
    public RecyclerView recyclerView;
    public ImageView scanBgView;
    public ImageView semicircleView;
    public ImageView loopView;
    public View statusBarHolder;

    public HomeKeyReceiver homeKeyReceiver;

    public CardAdapter adapter;
    public AutoScrollLayoutManager layoutManager;

    public AppScanPresenter presenter;
    public ObjectAnimator bgRotateAnimator;
    public ObjectAnimator semicircleRotateAnimator;

    /**
     * Tracks onResume/onPause so the delayed completion step can tell whether the screen is still
     * in the foreground.
     */
    public boolean isResumed;

    /**
     * Limits the home-key report to once; onNewIntent lowers it again so a later home press can
     * report again.
     */
    public int homePressCount;
    public int[] shadeImageIds;
    /**
     * Position of the card being scanned; it only grows, one step per finished item animation.
     */
    public int scanIndex;

    /**
     * Both this and start add FLAG_ACTIVITY_NEW_TASK, which lets callers start the activity from a
     * context that is not an activity.
     */
    @NonNull
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, AppScanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Creates the adapter around the cards vector, so later appends to cards show after a notify
     * call without replacing the adapter.
     */
    private void initAdapter() {
        cards = new Vector<>();
        adapter = new CardAdapter(mContext, cards);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Below or at API 23 the status bar gets a solid color, above it a transparent one. The
     * placeholder height is the larger of the real status bar height and a minimum dimension, and
     * it is written into the holder's existing layout params object.
     */
    private void setupStatusBar() {
        StatusBarHelper.setStatusBarColor(this, Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? getResources().getColor(R.color.color_A180FF) : Color.TRANSPARENT);
        StatusBarHelper.setLightMode(this, false);
        int statusBarHeight = Math.max(StatusBarHelper.getStatusBarHeight(), getResources().getDimensionPixelSize(R.dimen.min_status_bar_height));
        ViewGroup.LayoutParams layoutParams = statusBarHolder.getLayoutParams();
        layoutParams.height = statusBarHeight;
    }

    @Override
    public void onBackPressed() {
        if (finishOnBack) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void startRotateAnimations() {
        bgRotateAnimator = ObjectAnimator.ofFloat(scanBgView, "rotation", 0.0F, -360.0F);
        bgRotateAnimator.setDuration(3000L);
        bgRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        bgRotateAnimator.setInterpolator(new LinearInterpolator());
        bgRotateAnimator.start();

        semicircleRotateAnimator = ObjectAnimator.ofFloat(semicircleView, "rotation", 0f, 360f);
        semicircleRotateAnimator.setDuration(1000);
        semicircleRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        semicircleRotateAnimator.setInterpolator(new LinearInterpolator());
        semicircleRotateAnimator.start();
    }

    /**
     * Each row counts as 37dp, and the list is capped at five rows (185dp); for example, 3 cards
     * give 111dp and 8 cards give 185dp, with the rest reached by scrolling.
     */
    private void updateListHeight() {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (cards.size() > 5) {
            layoutParams.height = DensityUtil2.dp2px(mContext, (float)185);
        } else {
            layoutParams.height = DensityUtil2.dp2px(mContext, (float)(cards.size() * 37));
        }
        recyclerView.setLayoutParams(layoutParams);
    }

    @Override
    public void initView() {
        this.statusBarHolder = findViewById(R.id.status_bar_holder);
        this.titleView = findViewById(R.id.app_title);
        this.backView = findViewById(R.id.app_back);
        this.progressText = findViewById(R.id.tv_scan_progress);
        this.scanView = findViewById(R.id.power_scan_view);
        this.appIconView = findViewById(R.id.iv_app_icon);
        this.tagView = findViewById(R.id.tagTextView);
        this.recyclerView = findViewById(R.id.recycler_view);
        this.scanBgView = findViewById(R.id.iv_app_scan_bg);
        this.semicircleView = findViewById(R.id.iv_semicircle);
        this.loopView = findViewById(R.id.iv_loop);

        setupStatusBar();

        // scanNextItem alternates these by scanIndex parity: items 0, 2, 4 use the first image and
        // 1, 3, 5 the second.
        shadeImageIds = new int[]{R.mipmap.ic_app_scan_shade_1, R.mipmap.ic_app_scan_shade_2};

        // The back arrow never leaves the screen; it only reports code 1 and shows a wait toast.
        backView.setOnClickListener(v -> reportBackClick(1));

        layoutManager = new AutoScrollLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Each item is notified twice per scan step, so a zero change duration keeps these updates
        // from cross-fading.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        initAdapter();
        handleIntent(getIntent());
        // Posting defers the full-screen ad request until the recycler view's queue runs it, after
        // initView has returned.
        recyclerView.post(() -> {
            DesktopAdManager.getInstance().requestFullAd(this, "_app_check");
        });
    }

    private void handleIntent(Intent intent) {
        if(intent != null){
            try{
                boolean formNotify = intent.getBooleanExtra("from_notification",false);
                AntiLog.debug(TAG,"formNotify = " + formNotify);
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appItems != null) {
            appItems.clear();
        }
        if (cards != null) {
            cards.clear();
        }
        if (bgRotateAnimator != null) {
            bgRotateAnimator.cancel();
        }
        if (semicircleRotateAnimator != null) {
            semicircleRotateAnimator.cancel();
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (this.homeKeyReceiver != null) {
            homeKeyReceiver.unregister(mContext);
            this.homeKeyReceiver = null;
        }
    }

    /**
     * Code 1 comes from the back arrow and any other code, 2 from the hardware back key, picks the
     * second event name.
     */
    private String backReportType(int code) {
        if (code == 1) {
            return "report_app_scanner_click_back_button";
        }
        return "report_app_scanner_click_back";
    }

    private void reportBackClick(int pos) {
        EventReporter.reportUserGroupEvent(backReportType(pos));

        ToastUtils.showShort("正在扫描，请等待...");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_scan;
    }

    @Override
    public boolean isSetDefaultFitSystemWindows() {
        return false;
    }

    @Override
    public void initListener() {
        // The first home press is reported once, and every home press removes the task (or just
        // finishes below API 21).
        homeKeyReceiver = new HomeKeyReceiver(() -> {
        	if (homePressCount < 1) {
                EventReporter.reportUserGroupEvent("report_app_scanning_click_home");
                homePressCount++;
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
    	presenter = new AppScanPresenter(mContext, this);
    }

    /**
     * Needs initPresenter to have run first, since presenter is used without a null check.
     */
    @Override
    public void loadData(boolean only) {
        presenter.loadAppList(blackList);
    }

    @Override
    public void onShowLoading() {
        showOrHideLoading(true, "");
    }

    @Override
    public void onShowNetError(String str) {
        if (!NetUtils.isNetworkAvailable(InitApp.getAppContext())) {
            ToastUtils.showShort(R.string.no_network);
        }
        showOrHideLoading(false, "");
    }

    /**
     * With nothing to scan the screen closes at once instead of running the scan.
     */
    @Override
    public void onShowNoData() {
        showOrHideLoading(false, "");
        finish();
    }

    /**
     * An empty list leaves cards empty, so scanNextItem goes straight to the completion branch.
     */
    @Override
    public void onShowData(List<CardAppScanBean> data, boolean hasMore) {
        this.hasMore = hasMore;
        showOrHideLoading(false);
        cards.addAll(data);
        updateListHeight();
        adapter.notifyDataSetChanged();
        startRotateAnimations();
        scanNextItem();
    }

    /**
     * Each call handles the item at scanIndex; the next call is made only from that item's
     * animation-end callback, so items are scanned strictly in order.
     */
    private void scanNextItem() {
        // 检测下一项
        if (cards.size() > scanIndex) {
            loopView.setImageResource(shadeImageIds[scanIndex % shadeImageIds.length]);
            CardAppScanBean item = (CardAppScanBean) cards.get(scanIndex);
            YoyoGlideModule.loadRoundImage(mContext, item.getIcon(), appIconView, false, DensityUtil2.dp2px(mContext, (float)4), null);
            // State 1 marks the item as being scanned; the end callback sets 2, or 3 for a
            // blacklist hit.
            item.setCurState(1);
            adapter.notifyItemChanged(scanIndex);

            // The counter runs from the previous item's percentage up to this one's, so the
            // progress text climbs across items; for example, percentages 20 and 45 animate 0→20
            // for item 0, then 20→45 for item 1.
            ValueAnimator animator = ValueAnimator.ofFloat(scanIndex == 0 ? 0f : ((CardAppScanBean) cards.get(scanIndex - 1)).getPercentage(), item.getPercentage());
            animator.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
            // Values are rounded for display, so 19.6 shows as "20%".
            animator.addUpdateListener(valueAnimator -> progressText.setText(Math.round(((Float) valueAnimator.getAnimatedValue())) + "%"));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    item.setCurState(2);
                    // 命中黑名单的应用标记为风险
                    if (blackList.size() > 0) {
                        for (AppBlackBean black : blackList) {
                            if(item.getPackageName() != null && item.getPackageName().equals(black.getPackageName())) {
                                item.setCurState(3);
                                hasMore = true;
                                break;
                            }
                        }
                    }

                    adapter.notifyItemChanged(scanIndex);
                    // Scrolls one row past the last visible one while rows remain below; for
                    // example, with 10 cards and row 4 last visible, it scrolls to row 5. The
                    // first item never scrolls the list.
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (scanIndex > 0 && lastVisibleItem < adapter.getItemCount() - 1) {
                        int index = lastVisibleItem + 1;
                        recyclerView.smoothScrollToPosition(index);
                    }

                    scanIndex++;
                    scanNextItem();
                }
            });
            // The item's wait time sets how long its progress step lasts.
            animator.setDuration(item.getWaitTime());
            animator.start();

        } else {
            // A scan left before its end (the activity is already closing) reports nothing.
            if (this.isFinishing()) {
                return;
            }
            // Set before the report so getShowReportType returns the completion event name.
            scanFinished = true;
            EventReporter.reportUserGroupEvent(getShowReportType());

            if (bgRotateAnimator != null) {
                bgRotateAnimator.cancel();
            }

            if (semicircleRotateAnimator != null) {
                semicircleRotateAnimator.cancel();
            }

            String type = "_app_check";
            LogUtils.d("security update scan time --type:" + type);
            // 延迟跳转到完成页
            MainThreadHelper.getHandler().postDelayed(() -> {
                if (isResumed && !isFinishing()) {
                    AntiLog.error(TAG,"from_type:" + type);
                
                    CommonFinishAdActivity.start(getApplicationContext(), type);
                    finish();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    } else {
                        finish();
                    }
                }
            }, 1000L);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_scan_state) {
            SecurityScanOverActivity.start(this, 4, true);
            finish();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AppScanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public String getShowReportType() {
        return scanFinished ? "report_app_scan_complete" : "report_app_scan_scanning";
    }

    /**
     * The back key is consumed here, so it reports code 2 and shows the wait toast instead of
     * leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportBackClick(2);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // Lowers the count raised by the home-key handler, so a home press after reopening is
        // reported again.
        homePressCount--;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }
}
