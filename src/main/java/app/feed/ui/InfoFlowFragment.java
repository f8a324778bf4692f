/*
 * Shows one native news feed for a category. Pull-to-refresh and load-more ask InfoFlowAdLoader
 * for news; showNews keeps the batch and requests ads through AdLoader, and onAdLoaded passes the
 * ads and that batch to the loader's insertAds. showObjects turns received objects into cards and
 * appends them to the RecyclerView. The refreshing flag, set by the gesture that started the
 * request, decides whether the list is replaced or appended and which refresh animation finishes.
 * Scroll position and visibility changes post TabChangeEvents, and RequestState events from a
 * shared bus scroll to the top or auto-refresh while the tab is visible.
 */
package app.feed.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sdgj.manage.R;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.feed.bean.NewsListBean;
import com.obrinex.fraud.widget.YoyoRefreshHeader;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import com.blankj.utilcode.util.ScreenUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.loader.AdLoader;
import app.adapter.CardAdapter;
import app.config2.ConfigManager;
import app.config2.EventBusHelper;
import app.config2.SpStorage;
import app.feed.contract.NewsContract;
import app.feed.event.TabChangeEvent;
import app.feed.loader.InfoFlowAdLoader;
import app.listener.AdListenerHolder;
import app.lockscreen.RequestState;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Vector;

/**
 * 资讯页
 */
public class InfoFlowFragment extends BaseFragment implements NewsContract.NewsView, AdListenerHolder.AdRequestListener {
    private String TAG = InfoFlowFragment.class.getSimpleName();
    private SmartRefreshLayout refreshLayout;
    private YoyoRefreshHeader refreshHeader;
    private RecyclerView recyclerView;
    /**
     * True while the scroll offset is beyond scrollThreshold. Only changes of this flag post
     * events, not every scroll.
     */
    private boolean scrolledToTop;
    /**
     * Screen height in pixels, set in initView. Scrolling past one screen height flips
     * scrolledToTop.
     */
    private int scrollThreshold;
    private InfoFlowAdLoader cardFactory;
    /**
     * The latest news batch, held until the ad request answers so onAdLoaded can merge ads into
     * it.
     */
    private List<NewsListBean.RespDataBean> newsList;
    /**
     * The same Vector is given to CardAdapter. Clearing or appending here changes what the adapter
     * shows, after a notify call.
     */
    private Vector<CardBaseBean> cardList = new Vector<>();
    private CardAdapter cardAdapter;
    /**
     * Count of cards built since the last refresh. It is passed to buildCards as the starting
     * offset and reset to 0 on refresh.
     */
    private int cardOffset = 0;
    /**
     * Together with the next two fields, stays 0 when isNeedShowAd rejects adConfig.
     */
    private int adPosId;
    private int displayPlaceInterval;
    private int displaySort;
    private String categoryId;
    private AdLoader adLoader;
    private AdConfigBean adConfig;
    private Observable<RequestState> eventSubscription;
    private CompositeDisposable disposables = new CompositeDisposable();
    private boolean isFragmentVisible;
    /**
     * True for pull-to-refresh and false for load-more. It is set before each request and read
     * when results return.
     */
    private boolean refreshing = false;
    private int tabType;

    public static InfoFlowFragment newInstance(String categoryId, int tabType) {
        InfoFlowFragment fragment = new InfoFlowFragment();
        Bundle args = new Bundle();
        args.putString("native_info_flow_category_id", categoryId);
        args.putInt("tab_type", tabType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Finishes whichever animation the current request started, according to refreshing.
     */
    private void updateRefreshState() {
        if (refreshing) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshHeader = view.findViewById(R.id.refresh_header);
        recyclerView = view.findViewById(R.id.refresh_recycler_view);
        scrollThreshold = ScreenUtils.getScreenHeight();
        readArguments();
        initRecycler();
        initAdLoader();
        subscribeEvents();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            this.categoryId = bundle.getString("native_info_flow_category_id");
            this.tabType = bundle.getInt("tab_type");
        }
    }

    private void initRecycler() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setHeaderMaxDragRate(2f);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshing = true;
                cardFactory.loadNews(getCategoryId(), true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshing = false;
                cardFactory.loadNews(getCategoryId(), false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(InitApp.getAppContext()));
        cardAdapter = new CardAdapter(InitApp.getAppContext(), cardList);
        recyclerView.setAdapter(cardAdapter);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds the top padding so the offset is measured from the top of the list content.
                int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset() + recyclerView.getPaddingTop();
                // Example: with a screen height of 2000, an offset of 2100 posts (6, 1) once, and
                // scrolling back to 1500 posts (6, 0) once. A threshold of 0 never posts the first
                // event.
                if (scrollThreshold > 0 && computeVerticalScrollOffset > scrollThreshold) {
                    if (!scrolledToTop) {
                        scrolledToTop = true;
                        EventBusHelper.getInstance().post("tab_change", new TabChangeEvent(6, 1));
                        AntiLog.debug("TabChangeEvent", "onScrolled: 显示至顶");
                    }
                } else if (scrolledToTop) {
                    scrolledToTop = false;
                    EventBusHelper.getInstance().post("tab_change", new TabChangeEvent(6, 0));
                    AntiLog.debug("TabChangeEvent", "onScrolled: 取消至顶");
                }
            }
        });
    }

    private void initAdLoader() {
        cardFactory = new InfoFlowAdLoader(InitApp.getAppContext(), this);
        adConfig = ConfigManager.getInstance().getAdConfig(AdConfigBean.AD_SCENE_FEED, 1);
        adLoader = new AdLoader(InitApp.getAppContext(), adConfig, this);
        if (ConfigManager.getInstance().isNeedShowAd(adConfig)) {
            if (adConfig.getRequestTimeInterval() > 0) {
                // When the config sets a request interval, stores the current time, corrected by
                // ConfigManager's deviation, under a key built from the config id in the "common"
                // store.
                SpStorage.putSharedValue(InitApp.getAppContext(), "LastRequestAdTime_" + adConfig.getId(),
                        ConfigManager.currentTimeWithDeviation(), "common");
            }
            adPosId = adConfig.getAdId();
            displayPlaceInterval = adConfig.getDisplayPlaceInterval();
            displaySort = adConfig.getDisplaySort();
        }
    }

    private void subscribeEvents() {
        eventSubscription = EventBusHelper.getInstance().register(RequestState.TAG);
        io.reactivex.disposables.Disposable subscription = eventSubscription
                .subscribe(requestState -> {
                    // Checks the inherited userVisible flag, so hidden tabs ignore these events.
                    // State 2 only scrolls to the top, while state 1 also starts a pull refresh.
                    if (userVisible && requestState != null) {
                        if (requestState.getState() == 2) {
                            scrollToTop();
                        } else if (requestState.getState() == 1) {
                            if (refreshLayout != null) {
                                scrollToTop();
                                refreshLayout.autoRefresh();
                            }
                        }
                    }
                }, throwable -> {
                    if (throwable != null) {
                        AntiLog.error(TAG, throwable.getMessage());
                    }
                });
        disposables.add(subscription);
    }

    @Override
    public void showNews(List<NewsListBean.RespDataBean> datas) {
        newsList = datas;
        // The request id is the hash of the current time in milliseconds, rendered as a string.
        adLoader.requestAd(adPosId, (System.currentTimeMillis() + "").hashCode(), 3, "_feed");
    }

    @Override
    public void showObjects(List<Object> objects) {
        if (objects != null && objects.size() > 0) {
            refreshHeader.setUpdateCount(objects.size());
        } else {
            AntiLog.error(TAG, "getInfoFlowSuccess but size is 0");
        }
        updateRefreshState();
        if (refreshing) {
            cardList.clear();
            cardOffset = 0;
            if (null != cardAdapter) {
                cardAdapter.notifyDataSetChanged();
            }
        }
        int oldSize = cardList.size();
        if (cardFactory != null) {
            Vector<CardBaseBean> cardTemps = cardFactory.buildCards(objects, cardOffset, adPosId);
            if (cardTemps != null && cardTemps.size() > 0) {
                int addSize = cardTemps.size();
                cardOffset += addSize;
                cardList.addAll(cardTemps);
                notifyCardsInserted(oldSize, addSize);
                // Reported only when this batch produced at least one card.
                EventReporter.reportPageLoadSuccessOnce();
            }
        }

    }

    @Override
    public void startRequestAd(int adPos, SdkInfo channel, int requestRetry) {

    }

    @Override
    public void onAdLoaded(SdkInfo channel, boolean isSceneConfigPosId, List<YoYoAd> ads, String reqId, long loadTimeMS) {
        if (cardFactory != null) {
            cardFactory.insertAds(ads, newsList, refreshing, false, displayPlaceInterval, displaySort);
            cardFactory.reportAdResult("success", reqId, -1, ads != null ? ads.size() : 0);
        }
    }

    @Override
    public void adShow(SdkInfo channel, int count, long showTimeMS) {

    }

    @Override
    public void onAdClick(SdkInfo channel) {

    }

    /**
     * 将新卡片刷新到 CardAdapter
     */
    private void notifyCardsInserted(int positionStart, int itemCount) {
        // A refresh redraws the whole list because it was just cleared; load-more animates only
        // the appended range.
        if (cardAdapter == null || cardList == null) {
            return;
        }
        AntiLog.debug(TAG, "mCardList = " + cardList + ", positionStart = " + positionStart + ",");
        cardAdapter.setCards(cardList);
        if (refreshing) {
            cardAdapter.notifyDataSetChanged();
        } else {
            cardAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public void onNoMoreData() {
        // Reports a failed ad result and still finishes the pending animation, so the refresh
        // layout does not stay spinning.
        cardFactory.reportAdResult("fail", "request fail", -1, 0);
        updateRefreshState();
    }

    @Override
    public void showLoadComplete() {
        cardFactory.reportAdResult("no more data", "no more data", -1, 0);
        updateRefreshState();
    }

    public String getCategoryId() {
        // Falls back to "1" when no category id was passed or it is empty.
        return TextUtils.isEmpty(categoryId) ? "1" : categoryId;
    }

    /**
     * 回到页面首部
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ad loader, detaches the news loader, unregisters from the bus and disposes
        // the subscription, so late callbacks do not reach a destroyed fragment.
        super.onDestroy();
        if (null != adLoader) {
            adLoader.destroy();
        }
        if (null != cardFactory) {
            cardFactory.detachView();
        }
        if (eventSubscription != null) {
            EventBusHelper.getInstance().unregister(RequestState.TAG, eventSubscription);
        }
        if (disposables != null) {
            disposables.clear();
        }
        if (cardList != null) {
            cardList.clear();
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        if (isVisible && cardFactory != null) {
            refreshHeader.setFirstLoad(true);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (scrolledToTop) {
                EventBusHelper.getInstance().post("tab_change", new TabChangeEvent(6, 1));
            } else {
                EventBusHelper.getInstance().post("tab_change", new TabChangeEvent(6, 0));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_layout_info_flow;
    }
}
