/*
 * Shows the result page after a security scan or clean: a header card chosen by page type, an
 * optional ad, a report card, then a news feed that can be refreshed and extended. The fixed cards
 * are built in setupRefresh, and their number is kept in cardCount. Feed and ad loaders are
 * created in initPresenter and report back through the callbacks here. The tab list arrives in
 * onShowData and starts the first feed request, and feed results reach showData. All cards share
 * one Vector, which is ordered by each card's localPosition.
 */
package com.obrinex.fraud.activity.security;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.tkrefreshlayout.RefreshListenerAdapter;
import cn.tkrefreshlayout.TwinklingRefreshLayout;
import cn.tkrefreshlayout.view.PullToRefreshRecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.ImageBean;
import com.obrinex.fraud.bean.card.CardAdBean;
import com.obrinex.fraud.bean.card.CardAntifraudReportBean;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.bean.card.CardClearFinishBean;
import com.obrinex.fraud.feed.bean.CardFeedBean;
import com.obrinex.fraud.feed.bean.CardThreeImageFeedBean;
import com.obrinex.fraud.feed.bean.FeedTabBean;
import com.obrinex.fraud.feed.bean.NewsListBean;
import com.obrinex.fraud.networktest.base.BaseActivity;
import com.obrinex.fraud.utils.NetUtils;
import com.obrinex.fraud.widget.HomeRefreshHeaderView;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;
import com.blankj.utilcode.util.ObjectUtils;

import android.os.Looper;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import app.loader.AdLoader;
import app.loader.AdLoader;
import app.fraud.core.ad.FinishAdLoader;
import app.adapter.CardAdapter;
import app.mvp.contract.AdBannerContract;
import app.main.core.callback.AdEvents;
import app.ad.promo.ScanRecordManager;
import com.obrinex.fraud.log.AntiLog;
import app.feed.contract.FeedContract;
import app.fraud.core.mvp.presenter.FeedLoader;
import app.report.EventReporter;
import app.config2.AdCacheManager;
import app.config2.AppUtil;
import app.config2.ConfigManager;
import app.config2.DensityUtil2;
import app.config2.SpStorage;
import app.config2.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the feed, ad event, banner and click callbacks so the loaders built in initPresenter
 * can report straight into this screen, and the Handler.Callback for the main-thread handler.
 */
public class SecurityClearFinishActivity extends BaseActivity implements Handler.Callback, FeedContract.FeedView, AdEvents.AdEventListener, AdBannerContract.BannerView,
        View.OnClickListener {

    public static final String TAG = SecurityClearFinishActivity.class.getSimpleName();

    /**
     * The pull-to-refresh wrapper. Its inner RecyclerView is taken out in setupRefresh, and
     * onDestroy sets both to null.
     */
    public PullToRefreshRecyclerView refreshRecyclerView;
    public RecyclerView recyclerView;
    public CardAdapter cardAdapter;
    /**
     * A value from 1 to 5 read from the launch intent. It picks the header title, the subtitle,
     * the ad place and the report suffix.
     */
    public int pageType;
    public View gotoTopButton;
    /**
     * The backing list handed to CardAdapter. The first cardCount entries are the fixed cards, and
     * any entries after them are feed items and ads.
     */
    public Vector<CardBaseBean> cardList = new Vector<>();
    public static final String EXTRA_TYPE = "type";
    public boolean finishOnBack = false;

    /**
     * An increasing counter that gives each new ad or feed card its sort key, so sorting in
     * addFeedCards keeps cards in the order they were created.
     */
    public int localPosition = 0;

    /**
     * Bound to the main looper, so posted work runs on the UI thread. It is used for the delayed
     * scroll-to-top, and onDestroy clears it.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    public TextView titleView;
    public View backButton;
    public String[] titles;
    public String[] subtitles;
    /**
     * The header card at index 0. When an ad arrives it is attached to this card instead of being
     * added as a separate list item.
     */
    public CardClearFinishBean clearFinishCard;
    /**
     * A static field, so it outlives any one instance until onDestroy destroys it and sets it to
     * null.
     */
    public static AdLoader interstitialAd;

    public AdConfigBean topAdConfig;
    /**
     * The number of fixed cards at the front of cardList: 1 after the header and 2 after the
     * report card. showData never removes entries below this index.
     */
    public int cardCount;

    public FeedLoader feedLoader;
    public AdConfigBean feedAdConfig;
    public int adId;
    public AdLoader cardAdLoader;
    public FinishAdLoader adLoader;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a Context that is not an
     * Activity.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, SecurityClearFinishActivity.class);
        starter.putExtra(EXTRA_TYPE, type);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Builds the same intent without the new-task flag, for callers that launch it themselves.
     * Being static with two parameters, it does not replace Activity.getIntent().
     */
    public static Intent getIntent(Context context, int type) {
        Intent starter = new Intent(context, SecurityClearFinishActivity.class);
        starter.putExtra(EXTRA_TYPE, type);
        return starter;
    }

    /**
     * Besides returning the layout, it sets the slide-in-from-bottom enter transition.
     */
    @Override
    public int getLayoutId() {
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.holding);
        return R.layout.activity_security_clear_finish;
    }

    @Override
    public boolean isSetDefaultFitSystemWindows() {
        return false;
    }

    /**
     * Finds the views, picks the header texts for pageType, styles the status bar, wires the
     * clicks and builds the list via setupRefresh. It then reports the show event and, on tall
     * screens, starts the slide hint.
     */
    @Override
    public void initView() {
        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
        gotoTopButton = findViewById(R.id.iv_goto_top);
        titleView = findViewById(R.id.app_title);
        backButton = findViewById(R.id.app_back);

        slideLayout = findViewById(R.id.cl_slide);
        slideImage = findViewById(R.id.iv_slide);

        // Indexed by pageType - 1 in setupRefresh, so pageType must lie between 1 and 5.
        titles = new String[]{"诈骗风险清理完成", "大数据防诈检测完成", "资产保护检测完成","无任何风险","已是最佳的网络环境"};
        // The fifth subtitle is formatted right away from the value of scan record 102. The %%
        // becomes a literal percent sign, so a value of 85 yields "超过85%的网络在线用户".
        subtitles = new String[]{"防诈保护中，定期检测更安全", "风险已清理，防诈保护中", "资产风险已清理，防诈保护中", "应用运行安全保护中",String.format("超过%1$d%%的网络在线用户",ScanRecordManager.getInstance().getSecurityRecord(102).getValue())};

        // Falls back to 1 when the intent carries no type.
        pageType = getIntent().getIntExtra(EXTRA_TYPE, 1);

        if(pageType == 5) {
            titleView.setText("加速完成");
        }
        BarUtils.setStatusBarLightMode(SecurityClearFinishActivity.this, false);
        BarUtils.setStatusBarColor(SecurityClearFinishActivity.this, getResources().getColor(R.color.color_426DFC));

        backButton.setOnClickListener(this);

        gotoTopButton.setOnClickListener(this);

        setupRefresh();

        EventReporter.reportUserGroupEvent(getShowReportType(pageType));
        // The slide hint is shown only on screens narrower than 9:16; see isSlideVisible.
        setSlideVisible(isSlideVisible());
    }

    /**
     * Creates the two ad loaders and the feed loader. The feed loader gets the ad id, interval and
     * sort from the clean-scene config when that config allows ads, and zeros for all three
     * otherwise.
     */
    @Override
    public void initPresenter() {
        cardAdLoader = new AdLoader(mContext,this);
        adLoader = new FinishAdLoader(mContext,this);
        feedAdConfig = ConfigManager.getInstance().getAdConfig(AdConfigBean.AD_SCENE_DETECT_CLEAN, getAdPlaceId(pageType));

        AntiLog.error(TAG, "requestFinishAdIfNeed adConfigBean = " + feedAdConfig);
        if (ConfigManager.getInstance().isNeedShowAd(feedAdConfig)) {
            // Stores the request time under "LastRequestAdTime_" plus the config id in the
            // "common" store, but only when the config sets a positive request interval.
            if (feedAdConfig.getRequestTimeInterval() > 0) {
                SpStorage.putSharedValue(InitApp.getAppContext(),
                        "LastRequestAdTime_" + feedAdConfig.getId(), System.currentTimeMillis(), "common");
            }
            adId = feedAdConfig.getAdId();
            feedLoader = new FeedLoader(mContext, adId, feedAdConfig.getDisplayPlaceInterval(),
                    feedAdConfig.getDisplaySort(), this);


        } else {
            feedLoader = new FeedLoader(mContext, 0, 0, 0, this);
        }
    }


    /**
     * Result of a card ad request. Cards are updated first, and an empty or failed result leaves
     * the header card unchanged. On failure or no ads, a fallback request is made through the
     * finish ad loader.
     */
    @Override
    public void loadAd(SdkInfo sdkInfo, boolean res, List<YoYoAd> yoYoAds, String errorMsg) {
    showAdCard(yoYoAds);
        if (!res || yoYoAds == null || yoYoAds.size() <= 0) {
                if (adLoader != null) {
                        adLoader. requestAd(5);
                }
        }
    }

    @Override
    public void setRefreshNum(int refreshNum) {
    }


    /**
     * Decides whether the screen is taller than 16:9 by comparing width over height with 0.5625,
     * which is 9 / 16. For example, 1080 by 2340 gives about 0.46 and returns true, while 1080 by
     * 1920 gives exactly 0.5625 and returns false. From API 17 the real size, including system
     * bars, is used.
     */
    public boolean isSlideVisible() {
        WindowManager wm = (WindowManager) InitApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        // screens taller than 16:9
        float rate = (point.x * 1.0f) / point.y;
        return rate < 0.5625f;
    }

    public ConstraintLayout slideLayout;
    public ImageView slideImage;
    public Animation slideAnimation;
    public android.view.animation.Animation slideTopAnimation;

    /**
     * Shows or hides the slide hint. The animation is loaded once and reused, and hiding cancels
     * it. Nothing happens when the layout was not found.
     */
    private void setSlideVisible(boolean visible) {
        if (slideLayout == null) {
            return;
        }
        if (visible) {
            if (slideLayout.getVisibility() != View.VISIBLE) {
                slideLayout.setVisibility(View.VISIBLE);
            }
            if (slideTopAnimation == null) {
                slideTopAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top);
            }
            slideImage.startAnimation(slideTopAnimation);
        } else {
            if (slideLayout.getVisibility() != View.GONE) {
                slideLayout.setVisibility(View.GONE);
            }
            if (slideTopAnimation != null) {
                slideTopAnimation.cancel();
            }
        }
    }

    /**
     * Detaches and destroys every loader, empties and drops the views and the card list, and
     * removes pending handler work such as the delayed scroll-to-top. Later callbacks then see
     * null fields, which most of the methods below check for.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feedLoader != null) {
            feedLoader.detachView();
            feedLoader = null;
        }
        if (adLoader != null) {
            adLoader.detachView();
            adLoader = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (cardAdLoader!=null){
            cardAdLoader.destroy();
            cardAdLoader=null;
        }

        if (recyclerView != null) {
            recyclerView.removeAllViews();
            recyclerView = null;
        }
        if (refreshRecyclerView != null) {
            refreshRecyclerView.removeAllViews();
            refreshRecyclerView = null;
        }
        if (cardList != null) {
            cardList.clear();
            cardList = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Back finishes at once when finishOnBack is set. Otherwise it tries to navigate up and
     * finishes only if that fails, then reports the click. The goto-top button smooth-scrolls to
     * item 0.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.app_back) {
            if (finishOnBack) {
                finish();
            } else {
                if (!onSupportNavigateUp()) {
                    finish();
                }
            }
            EventReporter.reportUserGroupEvent(getClickReportType(pageType));
        } else if (id == R.id.iv_goto_top) {
            if (recyclerView != null) {
                if (recyclerView.getLayoutManager() != null) {
                    LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(mContext);
                    linearSmoothScroller.setTargetPosition(0);
                    recyclerView.getLayoutManager().startSmoothScroll(linearSmoothScroller);
                    // 500 ms after the smooth scroll starts, the list jumps straight to item 0, so
                    // it ends at the top even if the smooth scroll has not arrived yet.
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getRecyclerView(SecurityClearFinishActivity.this).scrollToPosition(0);
                            }
                        }, 500);
                    }
                } else {
                    recyclerView.scrollToPosition(0);
                }
            }
        }
    }

    /**
     * True while a request whose results should replace the current feed is pending. showData
     * reads it to trim the old feed cards before appending the new ones.
     */
    public boolean isRequesting;


    /**
     * Closes whichever gesture is running: a refresh when refreshMode is 0, a load-more otherwise.
     */
    @Override
    public void onHideLoading() {
        isRequesting = false;
        if (refreshRecyclerView != null) {
            if (refreshMode == 0) {
                refreshRecyclerView.finishRefreshing();
            } else {
                refreshRecyclerView.finishLoadmore();
            }
        }
        showOrHideLoading(false, "");
    }

    /**
     * Uses only the first tab's id, switches the loading view on from the UI thread, and marks the
     * request as replacing, so its results replace any feed cards already shown.
     */
    @Override
    public void onShowData(List<FeedTabBean> feedTabBeans) {
        if (feedTabBeans != null && feedTabBeans.size() > 0) {
            tabId = "" + feedTabBeans.get(0).getTabId();
            if (feedLoader != null) {
                runOnUiThread(() -> showOrHideLoading(true, ""));
                isRequesting = true;
                if (TextUtils.isEmpty(tabId)) {
                    tabId = "1";
                }
                feedLoader.loadFeed(false, true, tabId, feedAdConfig);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onBackPressed() {
        if (finishOnBack) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Posted to the UI thread. It resets the same request and gesture state as onHideLoading.
     */
    @Override
    public void onShowNoData() {
        runOnUiThread(() ->{
            isRequesting = false;
            if (refreshRecyclerView != null) {
                if (refreshMode == 0) {
                    refreshRecyclerView.finishRefreshing();
                } else {
                    refreshRecyclerView.finishLoadmore();
                }
            }
            showOrHideLoading(false, "");
        });

    }

    /**
     * For a replacing request with results, every card after the fixed ones is dropped first. For
     * example, with 12 cards and cardCount 2, positions 2 to 11 are cleared and the adapter is
     * told 10 items were removed at position 2. An empty result keeps the old feed.
     */
    @Override
    public void showData(List<Object> list) {
        if (isRequesting && list != null && list.size() > 0) {
            isRequesting = false;
            int removed = cardList.size() - cardCount;
            cardList.subList(cardCount, cardList.size()).clear();
            if (cardAdapter != null && removed > 0) {
                cardAdapter.notifyItemRangeRemoved(cardCount, removed);
            }
        }
        // The list size is taken before appending, so the insert notice starts where the new cards
        // begin.
        int count = 0;
        if (cardList != null) {
            count = cardList.size();
        }
        int i = addFeedCards(list);
        if (i > 0) {
            notifyCardsInserted(count, i);
        }
        if (refreshRecyclerView != null) {
            if (refreshMode == 0) {
                refreshRecyclerView.finishRefreshing();
            } else {
                refreshRecyclerView.finishLoadmore();
            }
        }
        showOrHideLoading(false, "");
    }

    /**
     * Attaches the first ad to the header card rather than inserting a row. The whole adapter is
     * refreshed because the contents of an existing card changed. It needs clearFinishCard, which
     * setupRefresh creates.
     */
    private void showAdCard(List<YoYoAd> yoYoAds) {
        CardAdBean card = buildAdCard(yoYoAds);
        if (card != null) {
            clearFinishCard.setCardAdBean(card);
        }
        if (cardAdapter != null) {
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets up the refresh header and gestures, the scroll listener, the adapter and the layout
     * manager. It then adds the header card, requests or shows its ad, and adds the report card.
     */
    private void setupRefresh() {
        if (refreshRecyclerView != null) {
            HomeRefreshHeaderView refreshHeaderView = new HomeRefreshHeaderView(mContext);
            refreshHeaderView.setColor(getResources().getColor(R.color.color_white));
            refreshHeaderView.setBackgroundColor(getResources().getColor(R.color.color_426DFC));
            refreshRecyclerView.setHeaderView(refreshHeaderView);
            refreshRecyclerView.setEnableRefresh(true);
            // The normal and maximum header heights are handed to the refresh library as 50 and
            // 80.
            refreshRecyclerView.setHeaderHeight(50);
            refreshRecyclerView.setMaxHeadHeight(80);
            TwinklingRefreshLayout.CoContext coContext = refreshRecyclerView.getCoContext();
            if (coContext != null) {
                coContext.setDragRate(1.5f);
            }

            refreshRecyclerView.setEnableLoadmore(true);
            refreshRecyclerView.setAutoLoadMore(true);
            refreshRecyclerView.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullingUp(refreshLayout, fraction);
                    // Pulling up on a tall screen hides the slide hint so it does not cover the
                    // incoming list.
                    if (isSlideVisible()) {
                        setSlideVisible(false);
                    }
                }

                @Override
                public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                    AntiLog.debug(TAG, "onPullingDown fraction = " + fraction);
                    super.onPullingDown(refreshLayout, fraction);
                }

                @Override
                public void onFinishRefresh() {
                    super.onFinishRefresh();
                }

                @Override
                public void onFinishLoadMore() {
                    super.onFinishLoadMore();
                }

                @Override
                public void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullUpReleasing(refreshLayout, fraction);
                    // The hint comes back only while no feed cards have loaded yet (the list holds
                    // just the fixed cards) and the release fraction is below 0.9.
                    if (isSlideVisible() && fraction < 0.9 && cardList.size() <= cardCount) {
                        setSlideVisible(true);
                    }
                }

                @Override
                public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                    AntiLog.debug(TAG, "onPullDownReleasing fraction = " + fraction);
                    super.onPullDownReleasing(refreshLayout, fraction);
                }

                @Override
                public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                    setSlideVisible(false);
                    refreshMode = 1;
                    if (feedLoader != null) {
                        isRequesting = false;
                        if (TextUtils.isEmpty(tabId)) {

                            adLoader.requestAd(5);

                        } else {
                            feedLoader.loadFeed(false, false, !TextUtils.isEmpty(tabId) ? tabId : "1", feedAdConfig);
                        }

                    }
                }

                @Override
                public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                    super.onRefresh(refreshLayout);
                    refreshMode = 0;
                    if (!NetUtils.isNetworkAvailable(mContext)) {
                        ToastUtils.showShort(R.string.no_network);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefreshing();
                        }
                        return;
                    }
                    if (feedLoader != null) {
                        isRequesting = true;
                        feedLoader.loadFeed(false, true, !TextUtils.isEmpty(tabId) ? tabId : "1", feedAdConfig);

                    } else {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefreshing();
                        }
                    }
                }
            });

            recyclerView = refreshRecyclerView.getRefreshableView();
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        AntiLog.error(TAG, "onScrolled");
                        // The goto-top button appears once the offset passes 1.5 times
                        // extraLayoutSpace. For example, with a 2000 px screen height it appears
                        // after 3000 px. It stays hidden while the space is still 0, before the
                        // first layout.
                        int scrollY = recyclerView.computeVerticalScrollOffset() + recyclerView.getPaddingTop();
                        if (getExtraLayoutSpace2(SecurityClearFinishActivity.this) > 0
                                && scrollY > getExtraLayoutSpace2(SecurityClearFinishActivity.this) * 1.5f) {
                            if (gotoTopButton != null) {
                                gotoTopButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (gotoTopButton != null) {
                                gotoTopButton.setVisibility(View.GONE);
                            }
                        }

                    }
                });
                recyclerView.setNestedScrollingEnabled(false);
                // The adapter gets cardList itself, so later adds and removes only need the notify
                // calls.
                cardAdapter = new CardAdapter(getApplicationContext(), cardList);
                recyclerView.setAdapter(cardAdapter);
                recyclerView.setItemViewCacheSize(10);
                recyclerView.setNestedScrollingEnabled(false);
                // Lays out one extra screen height beyond the viewport. onLayoutChildren prints
                // and swallows exceptions from a layout pass instead of crashing.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                    @Override
                    public int getExtraLayoutSpace(RecyclerView.State state) {
                        // Filled once from the screen height on the first layout pass. After that the stored
                        // value is returned.
                        if (getExtraLayoutSpace2(SecurityClearFinishActivity.this) == 0) {
                            SecurityClearFinishActivity.setExtraLayoutSpace(SecurityClearFinishActivity.this, ScreenUtils.getScreenHeight());
                        }
                        return getExtraLayoutSpace2(SecurityClearFinishActivity.this);
                    }

                    @Override
                    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                        try {
                            super.onLayoutChildren(recycler, state);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                recyclerView.setLayoutManager(layoutManager);

                clearFinishCard = new CardClearFinishBean();

                // Fills the header card with the texts chosen by pageType. At index 0 it becomes
                // the first fixed card, so cardCount becomes 1.
                clearFinishCard.setTitle(titles[pageType-1]);
                clearFinishCard.setSubTitle(subtitles[pageType-1]);
                if (cardList != null) {
                    cardList.add(0, clearFinishCard);
                }
                cardCount++;

                // 展示广告
                topAdConfig = ConfigManager.getInstance().getAdConfig(AdConfigBean.AD_SCENE_DETECT_CLEAN, getAdPlaceId(pageType));
                // Uses the same scene and place as the feed ad config. With no config, it falls
                // back to the finish ad loader.
                if (topAdConfig != null) {
                    List<YoYoAd> cacheAds = AdCacheManager.getInstance().getAds(topAdConfig);
                    // A cached ad is shown at once. Otherwise one is loaded, 20 dp narrower than
                    // the screen.
                    if (cacheAds != null && cacheAds.size() > 0) {
                        AntiLog.debug(TAG, "添加顶部广告");
                        showAdCard(cacheAds);
                    } else {
                        // For example, a 1080 px screen at density 3 gives 1080 - 60 = 1020 px.
                        int cardAdWidth = ScreenUtils.getScreenWidth() - DensityUtil2.dp2px(InitApp.getAppContext(), 20);
                        cardAdLoader.requestAd(topAdConfig,1,cardAdWidth,getReportSuffix(pageType));

                    }
                } else {
                    if (adLoader != null) {
                       adLoader.requestAd(5);
                    }
                }

                // Added after the header, which makes it the second fixed card (cardCount 2).
                addAntifraudReportCard();
            }
        }
    }

    /**
     * Builds the report card from the whole days elapsed since a fixed reference day. The fraud
     * number is day × 30000 + 8000000, and the update number is 145862867 × 1.003^day, cut to a
     * long. For example, day 100 gives 11000000 and about 196.8 million.
     */
    private void addAntifraudReportCard() {
        long installTime = TimeUtil.parseTimeMillis("2020-12-01", new SimpleDateFormat("yyyy-MM-dd"));
        // The divisor is 86,400,000 ms, one day, which still fits in an int. The abs keeps the
        // count positive if the clock is before the reference day.
        int day = (int) Math.abs((System.currentTimeMillis() - installTime) / (1000 * 60 * 60 * 24));
        CardAntifraudReportBean reportCard = new CardAntifraudReportBean();
        double num = 145862867.0;
         double pow = (double) Math.pow(1.003f, day);
        Double.isNaN(num);
        reportCard.setTitle("防诈骗实验室");
        reportCard.setFraudNum(day * 30000 + 8000000L);
        reportCard.setUpdateNum((long) (num * pow));
        cardList.add(reportCard);
        cardCount++;
    }

    public String tabId;

    /**
     * Returns null for a null or empty list. Otherwise it wraps only the first ad and takes the
     * next localPosition.
     */
    private CardAdBean buildAdCard(List<YoYoAd> yoYoAds) {
        if (yoYoAds == null || yoYoAds.size() == 0) {
            return null;
        }
        CardAdBean card = new CardAdBean();
        card.setYoYoAd(yoYoAds.get(0));
        card.setLocalPosition(localPosition++);
        card.setAdId(adId);
        card.setShowLine(true);
        return card;
    }

    /**
     * Turns feed results into cards and appends them, then re-sorts the whole list by
     * localPosition. The return value counts only the cards added, so skipped news items are not
     * included.
     */
    private int addFeedCards(List<Object> list) {
        int count = 0;
        if (cardList == null || ObjectUtils.isEmpty(list)) {
            return count;
        }
        for (Object object : list) {
            if (object instanceof NewsListBean.RespDataBean) {
                NewsListBean.RespDataBean news = (NewsListBean.RespDataBean) object;
                String jsonString = news.getSmallImgs();
                String image1 = null;
                String image2 = null;
                String image3 = null;
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        // The small images come as a JSON string. optString gives an empty string
                        // for a missing key, and a parse error leaves all three null, so such news
                        // items are skipped.
                        JSONObject jsonObject = new JSONObject(jsonString);
                        image1 = jsonObject.optString("img1");
                        image2 = jsonObject.optString("img2");
                        image3 = jsonObject.optString("img3");
                    } catch (JSONException e) {
                        AntiLog.error(TAG, "images Exception : " + e);
                    }
                }
                // With all three images the item gets a three-image card. With only the first
                // image, for example when img3 is empty, it gets a single-image card. With no
                // first image it is dropped.
                if (!TextUtils.isEmpty(image1) && !TextUtils.isEmpty(image2) && !TextUtils.isEmpty(image3)) {
                    CardThreeImageFeedBean card = new CardThreeImageFeedBean();
                    String clickString = FeedLoader.newsDetailUrl;
                    // The news id is put in place of the "news_id=%s" placeholder in the detail
                    // URL. A template without that token is used unchanged.
                    clickString = clickString.replace("news_id=%s", "news_id=" + news.getId());
                    card.setClickUrl(clickString);
                    card.setImage(new ImageBean(image1));
                    card.setImage2(new ImageBean(image2));
                    card.setImage3(new ImageBean(image3));
                    card.setTitle(news.getTitle());
                    card.setText(news.getSource() + "  " + AppUtil.formatReadCount(news.getReadCnt()));
                    card.setLocalPosition(localPosition++);
                    card.setShowLine(true);
                    // The hot tip is shown from 50000 reads up.
                    card.setShowHotTips(news.getReadCnt() >= 50000);
                    count++;
                    cardList.add(card);
                } else if (!TextUtils.isEmpty(image1)) {
                    CardFeedBean card = new CardFeedBean();
                    String clickString = FeedLoader.newsDetailUrl;
                    clickString = clickString.replace("news_id=%s", "news_id=" + news.getId());
                    card.setClickUrl(clickString);
                    card.setImage(new ImageBean(image1));
                    card.setTitle(news.getTitle());
                    card.setText(news.getSource() + "  " + AppUtil.formatReadCount(news.getReadCnt()));
                    card.setLocalPosition(localPosition++);
                    card.setShowLine(true);
                    card.setShowHotTips(news.getReadCnt() >= 50000);
                    count++;
                    cardList.add(card);
                }
            } else if (object instanceof YoYoAd) {
                CardAdBean card = new CardAdBean();
                card.setYoYoAd((YoYoAd) object);
                card.setLocalPosition(localPosition++);
                card.setAdId(adId);
                card.setShowLine(true);
                count++;
                cardList.add(card);
            }
        }
        // Sorting by localPosition ascending orders the cards by when they were created.
        // Collections.sort is stable, so cards with equal keys keep their order.
        Collections.sort(cardList, new Comparator<CardBaseBean>() {
            @Override
            public int compare(CardBaseBean o1, CardBaseBean o2) {
                return o1.getLocalPosition() - o2.getLocalPosition();
            }
        });
        return count;
    }

    // 0: pull-down refresh, 1: load more
    public int refreshMode;

    /**
     * Resets the request and gesture state like onHideLoading and shows the error message as a
     * toast.
     */
    @Override
    public void onShowNetError(String msg) {
        isRequesting = false;
        if (refreshRecyclerView != null) {
            if (refreshMode == 0) {
                refreshRecyclerView.finishRefreshing();
            } else {
                refreshRecyclerView.finishLoadmore();
            }
        }
        ToastUtils.showShort(msg);
        showOrHideLoading(false, "");
    }

    /**
     * An insert at position 0 refreshes the whole adapter. Any other start gets a range insert, so
     * existing rows are not rebound.
     */
    private void notifyCardsInserted(int positionStart, int itemCount) {
        if (cardAdapter != null && cardList != null) {
            AntiLog.debug(TAG, "mCardList = " + cardList + ", positionStart = " + positionStart + ",");
            cardAdapter.setCards(cardList);
            if (positionStart == 0) {
                cardAdapter.notifyDataSetChanged();
            } else {
                cardAdapter.notifyItemRangeInserted(positionStart, itemCount);
            }
        }
    }

    /**
     * 0 until the layout manager's first getExtraLayoutSpace call stores the screen height here.
     */
    public int extraLayoutSpace;

    /**
     * The bottom margin is 0 dp while the slide hint is visible and 41 dp otherwise.
     */
    private void adjustGotoTopMargin(boolean slideVisible) {
        if (gotoTopButton != null) {
            ViewGroup.LayoutParams layoutParams = gotoTopButton.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                int dp = DensityUtil2.dp2px(InitApp.getAppContext(), slideVisible ? 0 : 41);
                marginLayoutParams.bottomMargin = dp;
                gotoTopButton.setLayoutParams(marginLayoutParams);
            }
        }
    }

    /**
     * Maps page type to ad place: 1 to 17, 4 to 15, 5 to 3, and any other type, such as 2 or 3, to
     * 17.
     */
    private int getAdPlaceId(int type) {
        int placeId = 17;
        switch (type) {
            case 1:
                placeId = 17;
                break;
            case 4:
                placeId = 15;
                break;
            case 5:
                placeId = 3;
                break;
            default:
                placeId = 17;
                break;
        }
        return placeId;
    }

    /**
     * The report suffix is "_app_check" for type 4, "_network_speed" for type 5, and "_security"
     * for every other type.
     */
    private String getReportSuffix(int type) {
        String placeId = "_security";
        switch (type) {
            case 1:
                break;
            case 4:
                placeId = "_app_check";
                break;
            case 5:
                placeId = "_network_speed";
                break;
            default:
                break;
        }
        return placeId;
    }


    public String getShowReportType(int type) {
        return null;
    }

    public String getClickReportType(int type) {
        return null;
    }

    /**
     * Returning false leaves messages unhandled by this callback. Only posted Runnables go through
     * this handler.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        return false;
    }

    /**
     * Static accessors over this instance's fields, used by the inner listeners and layout manager
     * as shown below.
     */
    public static FeedLoader getFeedLoader(SecurityClearFinishActivity securityClearFinishActivity) {
        return securityClearFinishActivity.feedLoader;
    }

    public static void updateSlideVisibility(SecurityClearFinishActivity securityClearFinishActivity, boolean visible) {
        securityClearFinishActivity.setSlideVisible(visible);

    }

    public static String getTabId2(SecurityClearFinishActivity securityClearFinishActivity) {
        return securityClearFinishActivity.tabId;
    }

    /**
     * Assigns the flag and returns the value just assigned.
     */
    public static boolean setRequesting(SecurityClearFinishActivity securityClearFinishActivity, boolean requesting) {
        return securityClearFinishActivity.isRequesting = requesting;
    }

    public static RecyclerView getRecyclerView(SecurityClearFinishActivity securityClearFinishActivity) {
        return securityClearFinishActivity.recyclerView;
    }

    public static int getExtraLayoutSpace2(SecurityClearFinishActivity securityClearFinishActivity) {
        return securityClearFinishActivity.extraLayoutSpace;
    }

    public static AdConfigBean getFeedAdConfig(SecurityClearFinishActivity securityClearFinishActivity) {
        return securityClearFinishActivity.feedAdConfig;
    }

    public static Vector getCardList(SecurityClearFinishActivity securityClearFinishActivity) {
        return securityClearFinishActivity.cardList;
    }

    public static int getCardCount(SecurityClearFinishActivity securityClearFinishActivity) {
        return securityClearFinishActivity.cardCount;
    }

    public static FinishAdLoader getAdLoader(SecurityClearFinishActivity securityClearFinishActivity) {
        return securityClearFinishActivity.adLoader;
    }

    public static int setRefreshMode(SecurityClearFinishActivity securityClearFinishActivity, int refreshMode) {
        return securityClearFinishActivity.refreshMode = refreshMode;
    }

    /**
     * Called by the layout manager the first time it needs the extra space. Once this is non-zero
     * it is not overwritten.
     */
    public static int setExtraLayoutSpace(SecurityClearFinishActivity securityClearFinishActivity, int extraLayoutSpace) {
        return securityClearFinishActivity.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    public void onShowLoading() {

    }

    /**
     * The ad lifecycle callbacks below do nothing here. Only loadAd acts on ad results.
     */
    @Override
    public void startRequestAd(int showAdType, SdkInfo sdkInfo, int requestTime) {

    }

    @Override
    public void adShow(SdkInfo sdkInfo, int showAdType, long requestTime) {

    }

    @Override
    public void onAdStateChanged(boolean isVideo) {

    }

    @Override
    public void onAdClick(SdkInfo sdkInfo) {

    }

    @Override
    public void onAdClose() {

    }

}
