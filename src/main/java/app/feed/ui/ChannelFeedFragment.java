/*
 * Shows one information-flow channel as a pull-to-refresh card list backed by InfoFlowPresenter.
 * The arguments set in newInstance supply the channel id and tab type, and initView wires up the
 * views, presenter, refresh callbacks, scroll watcher and a RequestState subscription. A refresh
 * resets page to 1 and a load-more increments it, and both request cards. The CardView2 callbacks
 * showCards and showNoMore then close the spinner, replace or append to the list, and toggle the
 * empty view. Scrolling past one screen height posts a TabChangeEvent with status on, and
 * scrolling back posts it with status off.
 */
package app.feed.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sdgj.manage.R;
import com.obrinex.fraud.bean.ToastBean;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.view.EmptyView;
import com.obrinex.fraud.widget.YoyoRefreshHeader;

import app.adapter.CardAdapter;
import app.config.keys.ConfigKeys;
import app.config2.EventBusHelper;
import app.feed.contract.CardContract;
import app.feed.event.TabChangeEvent;
import app.feed.event.TabEventKeys;
import app.feed.presenter.InfoFlowPresenter;
import app.lockscreen.RequestState;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;

import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ChannelFeedFragment extends BaseFragment implements CardContract.CardView2, EmptyView.ClickCallback {

    public SmartRefreshLayout refreshLayout;
    public YoyoRefreshHeader refreshHeader;
    public RecyclerView recyclerView;
    public FrameLayout emptyContainer;
    public EmptyView emptyView;

    public CardAdapter adapter;
    public InfoFlowPresenter presenter;
    public int channelId;
    public int tabType;
    /**
     * Page requested most recently; reset to 1 on refresh and incremented before each load-more
     * request.
     */
    public int page = 1;
    /**
     * Tells whether the pending request is a refresh (true) or a load-more (false), which decides
     * whether results replace or extend the list and which spinner to close. It starts true so
     * that the first results replace the list.
     */
    public boolean refreshing = true;
    /**
     * True while the list is scrolled more than scrollThreshold pixels down; it changes only when
     * that boundary is crossed.
     */
    public boolean atTop;
    /**
     * Number of cards appended since the last refresh result; it is passed to the presenter with
     * each request.
     */
    public int loadedCount = 0;
    public int scrollThreshold;
    public CompositeDisposable disposables = new CompositeDisposable();
    public Observable<RequestState> tabSubscription;
    /**
     * Set when the empty view is tapped, so the next result reports whether that retry filled the
     * list; updateEmptyState clears it every time.
     */
    public boolean emptyReportPending = false;

    /**
     * Stays true until the first showCards or showNoMore, so onVisibleChanged still refreshes when
     * lazyLoad reports false.
     */
    public boolean needInitialLoad = true;

    /**
     * Backing list handed to CardAdapter; the adapter is notified after each change.
     */
    public Vector<CardBaseBean> cardList = new Vector<>();

    /**
     * Keeps the channel id and tab type in the arguments bundle, which Android restores when it
     * recreates the fragment.
     */
    public static ChannelFeedFragment newInstance(int channelId, int tabType) {
        ChannelFeedFragment fragment = new ChannelFeedFragment();
        Bundle args = new Bundle();
        args.putInt(ConfigKeys.baiduInfoFlowChannelId, channelId);
        args.putInt(ConfigKeys.tabType, tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_layout_info_flow;
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshHeader = view.findViewById(R.id.refresh_header);
        recyclerView = view.findViewById(R.id.refresh_recycler_view);
        emptyContainer = view.findViewById(R.id.fl_holder);
        emptyView = view.findViewById(R.id.empty_view);
        // The scroll listener uses one full screen height as its threshold.
        scrollThreshold = ScreenUtils.getScreenHeight();
        // Runs before the refresh listeners are attached, because those listeners pass channelId
        // to the presenter.
        readArguments();
        initPresenter();
        initRefreshAndList();
        subscribeTabChange();
        emptyView.setClickListener(this);
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // lazyLoad passes true only on the first load, so later visits skip the auto-refresh
        // unless no result has arrived yet.
        if (visible || this.needInitialLoad) {
            refreshHeader.setFirstLoad(true);
            refreshLayout.autoRefresh();
        }
    }

    private void readArguments() {
        // Without arguments, channelId and tabType stay 0.
        if (null != getArguments()) {
            Bundle bundle = getArguments();
            channelId = bundle.getInt(ConfigKeys.baiduInfoFlowChannelId);
            tabType = bundle.getInt(ConfigKeys.tabType);
        }
    }

    private void initPresenter() {
        presenter = new InfoFlowPresenter(getContext(), this);
    }

    private void initRefreshAndList() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setHeaderMaxDragRate(2.0F);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                refreshing = true;
                page = 1;
                // A refresh asks for page 1 but passes the loadedCount from earlier loads; the
                // count is reset only when the results reach showCards.
                presenter.loadCards(page, channelId, loadedCount);
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                refreshing = false;
                // Page is incremented before the call, so after a refresh on page 1 the first
                // load-more asks for page 2.
                presenter.loadCards(++page,
                            channelId, loadedCount);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CardAdapter(getContext(), cardList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView,
                                   int dx,
                                   int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pixels scrolled from the top, with the top padding included.
                final int offset = recyclerView.computeVerticalScrollOffset() + recyclerView.getPaddingTop();
                // A threshold of 0 or less never counts as scrolled past, so the off branch
                // applies.
                if (scrollThreshold > 0 &&
                        offset > scrollThreshold) {
                    // Posting only on a crossing keeps the bus from getting an event on every
                    // scroll frame. For a 2000 px screen, reaching offset 2001 posts one on event,
                    // and dropping to 2000 or below posts one off event.
                    if (!atTop) {
                        atTop = true;
                        EventBusHelper.getInstance().post(TabEventKeys.tabChange, new TabChangeEvent(6, TabChangeEvent.statusOn));
                        AntiLog.debug(TabChangeEvent.eventName, "onScrolled: 显示至顶");
                    }
                } else {
                    if (atTop) {
                        atTop = false;
                        EventBusHelper.getInstance().post(TabEventKeys.tabChange, new TabChangeEvent(6, TabChangeEvent.statusOff));
                        AntiLog.debug(TabChangeEvent.eventName, "onScrolled: 取消至顶");
                    }
                }
            }
        });
    }

    private void subscribeTabChange() {
        tabSubscription = EventBusHelper.getInstance().register(RequestState.TAG);
        // Reacts only while this fragment is visible: state 2 scrolls to the first card, state 1
        // scrolls up and starts a refresh, and any other state is ignored.
        Disposable subscription = tabSubscription.subscribe(state -> {
            if (userVisible && state != null) {
                if (state.getState() == 2) {
                    scrollToTop();
                } else if (state.getState() == 1) {
                    if (refreshLayout != null) {
                        scrollToTop();
                        refreshLayout.autoRefresh();
                    }
                }
            }
        }, error -> {
            if (error != null) AntiLog.error(tag, error.getMessage());
        });
        // Kept in disposables so onDestroyView can cancel it.
        disposables.add(subscription);
    }

    @Override
    public void showCards(List<CardBaseBean> cards) {
        // Any result, even an empty one, counts as the initial load.
        this.needInitialLoad = false;
        if (cards != null && cards.size() > 0) {
            // The header shows how many cards this response brought; an empty response leaves the
            // header count unchanged.
            refreshHeader.setUpdateCount(cards.size());
        }
        finishLoading();
        // A refresh replaces the list: it clears the list, zeroes the count and notifies right
        // away, so the adapter drops stale rows before the new cards are added.
        if (refreshing) {
            cardList.clear();
            loadedCount = 0;
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
        // New cards start at the current end of the list. For example, with 10 cards shown and 5
        // loaded, positionStart is 10 and itemCount is 5, and loadedCount goes from 10 to 15.
        final int positionStart = cardList.size();
        if (cards != null && cards.size() > 0) {
            final int itemCount = cards.size();
            loadedCount += itemCount;
            cardList.addAll(cards);
            notifyCardsInserted(positionStart, itemCount);
            EventReporter.reportPageLoadSuccessOnce();
        }
        updateEmptyState();
    }

    private void notifyCardsInserted(int positionStart, int itemCount) {
        if (null != adapter) {
            if (cardList != null) {
                AntiLog.debug(tag, "mCardList = " + cardList +
                                ", positionStart = " + positionStart + ",");
                adapter.setCards(cardList);
                // After a refresh the whole list is redrawn; on load-more only the inserted range
                // is announced, which leaves the existing rows and the scroll position in place.
                if (refreshing) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeInserted(positionStart, itemCount);
                }
            }
        }
    }

    private void finishLoading() {
        if (refreshing) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void updateEmptyState() {
        // Emptiness is judged by the adapter's item count rather than by cardList.
        if (adapter.getItemCount() == 0) {
            // A pending empty-view tap is reported with isSuccess false when the retry left the
            // list empty, and true in the other branch; the show event is reported every time the
            // list is empty.
            if (emptyReportPending) {
                EventReporter.reportEvent("mz_report_information_page_empty_view_click", new HashMap<String, String>() {{
                    put("channel_id", channelId + "");
                    put("isSuccess", false + "");
                }});
            }
            EventReporter.reportEvent("mz_report_information_page_empty_view_show", new HashMap<String, String>() {{
                put("channel_id", channelId + "");
            }});
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            if (emptyReportPending) {
                EventReporter.reportEvent("mz_report_information_page_empty_view_click", new HashMap<String, String>() {{
                    put("channel_id", channelId + "");
                    put("isSuccess", true + "");
                }});
            }
            emptyContainer.setVisibility(View.GONE);
        }
        emptyReportPending = false;
    }

    @Override
    public void onClick() {
        // Ignored while a refresh is already running, so repeated taps don't queue extra refreshes
        // or pending reports.
        if (null != refreshLayout && !refreshLayout.isRefreshing()) {
            refreshLayout.autoRefresh();
            emptyReportPending = true;
        }
    }

    public void scrollToTop() {
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter, drops the RequestState registration and cancels subscriptions,
        // so no results or events reach a destroyed view.
        super.onDestroyView();
        if (null != presenter) {
            presenter.detachView();
        }
        EventBusHelper.getInstance().unregister(RequestState.TAG, tabSubscription);
        if (null != disposables) {
            disposables.clear();
        }
    }

    @Override
    public void showNoMore() {
        this.needInitialLoad = false;
        updateEmptyState();
        refreshHeader.setUpdateCount(0);
        finishLoading();
        // The no-more toast goes out through the event bus only for a load-more; an empty refresh
        // is shown by the empty view instead.
        if (!refreshing) {
            final ToastBean toastBean = new ToastBean("暂无更多数据", 4000);
            EventBusHelper.getInstance().post("toast", toastBean);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-posts this fragment's current atTop state when it becomes visible, so subscribers
        // match this tab even though no scroll crossing happened.
        if (isVisibleToUser) {
            if (atTop) {
                EventBusHelper.getInstance().post(TabEventKeys.tabChange, new TabChangeEvent(6, TabChangeEvent.statusOn));
            } else {
                EventBusHelper.getInstance().post(TabEventKeys.tabChange, new TabChangeEvent(6, TabChangeEvent.statusOff));
            }
        }
    }
}
