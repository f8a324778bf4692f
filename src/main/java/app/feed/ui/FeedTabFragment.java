/*
 * Hosts a swipeable row of feed tabs. Once visible, it asks a TabAdLoader for the tab list of
 * templateId; the list comes back through showTabs, where each tab bean becomes a child fragment
 * that a ViewPager pages and a MagicIndicator navigator labels. Tab switches by click or swipe are
 * reported as analytics events, and the switchingTab flag keeps a click from also being reported
 * as a slide. A RefreshHandler re-requests the tabs every five seconds until at least one tab
 * exists. EventBus PositionEvents show ad dialogs whose configs AdDialogManager2 returns during
 * visibility changes.
 */
package app.feed.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sdgj.manage.R;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.activity.WebViewActivity;
import com.obrinex.fraud.bean.FeedAdConfig;
import com.obrinex.fraud.feed.addialog.InnerAdDialog;
import com.obrinex.fraud.feed.bean.FeedTabBean;
import com.obrinex.fraud.widget.FeedViewPagerFixed;
import app.config2.RefreshHandler;

import app.config2.ActivityStack;
import app.config2.ConfigManager;
import app.config2.SpStorage;
import app.feed.adapter.TabNavigatorAdapter;
import app.feed.adapter.TabPagerAdapter;
import app.feed.contract.FeedTabContract;
import app.ad.dialog.AdDialogManager2;
import app.ad.dialog.SpotAdDialog;
import app.feed.event.PositionEvent;
import app.feed.loader.TabAdLoader;
import app.report.EventReporter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedTabFragment extends BaseFragment implements FeedTabContract.FeedTabView, TabNavigatorAdapter.OnTabClickListener, Handler.Callback {
    private FeedViewPagerFixed viewPager;
    private List<FeedTabBean> tabBeans = new ArrayList<>();
    private TabNavigatorAdapter tabNavigatorAdapter; // 导航栏适配器
    private List<Fragment> tabFragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    private CommonNavigator navigator; // 自定义导航栏
    private boolean pendingSelect = false;
    private int pendingTabIndex;
    private int tabType;
    private Handler handler = new Handler();
    /**
     * Defaults to three minutes in milliseconds (180000). onVisibleChanged replaces it with
     * ConfigManager's default int, read as minutes, when that value is nonzero.
     */
    private long adRefreshInterval = 3 * 60 * 1000;
    private TabAdLoader tabAdLoader;
    /**
     * Ensures the tab request and interstitial fetch in onVisibleChanged run only on the first
     * visible call of this fragment instance.
     */
    private boolean loadStarted;
    private FeedAdConfig interstitialAd;
    private FeedAdConfig webAdConfig;
    private FeedAdConfig dialogAdConfig;
    /**
     * Its messages reach handleMessage through the Handler.Callback this fragment implements,
     * which drives the tab-retry loop.
     */
    private RefreshHandler safeHandler = new RefreshHandler(this);
    private SpotAdDialog currentAdView;
    private int templateId;
    private int tabCount;
    /**
     * Set once loadTabFragments yields at least one fragment. It ends the retry loop in
     * handleMessage.
     */
    private boolean hasTabs;
    // 点击导航时，忽略掉onPageSelected的上报重复上报
    private boolean switchingTab;
    private MagicIndicator magicIndicator;
    /**
     * Armed by PositionEvent 4 and consumed by the next onVisibleChanged call that is not the
     * first load, which then fetches dialogAdConfig.
     */
    private boolean pendingDialogAd;
    /**
     * Posted by onInvisible with a delay of adRefreshInterval. It is cancelled on every
     * onVisibleChanged and in onDestroyView, so it clears the inherited loaded flag only if the
     * fragment stayed hidden for the whole interval.
     */
    private Runnable switchResetTask = new Runnable() {
        @Override
        public void run() {
            loaded = false;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.feed_fragment_infoflow;
    }

    /**
     * The values are read back in readArguments during initView. A tabCount of 0 or less means
     * showTabs applies no cap.
     */
    public static FeedTabFragment newInstance(int tabType, int templateId, int tabCount) {
        FeedTabFragment fragment = new FeedTabFragment();
        Bundle args = new Bundle();
        args.putInt("tab_type", tabType);
        args.putInt("template_id", templateId);
        args.putInt("tab_count", tabCount);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Order matters here: initIndicatorStyle creates tabNavigatorAdapter before initNavigator
     * hands it to the CommonNavigator. setMagicIndicator must be called before this method, or the
     * indicator gets no navigator and is not bound to the pager. onVisibleChanged(true) starts the
     * first tab request, and the first retry check comes five seconds later.
     */
    @Override
    public void initView(View view) {
        viewPager = view.findViewById(R.id.vp_content);
        tabAdLoader = new TabAdLoader(getContext(), this);
        readArguments();
        initPager();
        initIndicatorStyle();
        initNavigator();
        if (magicIndicator != null) {
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }
        onVisibleChanged(true);
        EventBus.getDefault().register(this);
        safeHandler.sendEmptyMessageDelayed(0, 5000);
    }

    private void readArguments() {
        // Without arguments, all three values stay 0, so template 0 is requested and the tabs are
        // uncapped.
        if (getArguments() != null) {
            tabType = getArguments().getInt("tab_type");
            templateId = getArguments().getInt("template_id");
            tabCount = getArguments().getInt("tab_count");
        }
    }

    private void initNavigator() {
        navigator = new CommonNavigator(getContext());
        navigator.setAdapter(tabNavigatorAdapter);
        if (magicIndicator != null) {
            magicIndicator.setNavigator(navigator);
        }
    }

    private void initIndicatorStyle() {
        tabNavigatorAdapter = new TabNavigatorAdapter(this);
        // 选中与未选中时的颜色
        tabNavigatorAdapter.setSelectedColor(getResources().getColor(R.color.TabSelect));
        tabNavigatorAdapter.setNormalColor(getResources().getColor(R.color.tab_normal_color));
        // 设置适配器文字大小
        tabNavigatorAdapter.setTextSize(16);
        tabNavigatorAdapter.setSelectedTextSize(18);
        // 适配器文字样式
        tabNavigatorAdapter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tabNavigatorAdapter.setIndicatorEnabled(false);
    }


    private void initPager() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // onPageSelected fires both for swipes and for setCurrentItem. selectTab raises
        // switchingTab first, so a programmatic switch is reported once, as "click", rather than
        // also as "slide".
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (!switchingTab) {
                    reportTabClick(position, "slide");
                }
            }

        });
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * Beans that cannot produce a fragment are removed through the iterator. This keeps tabBeans
     * and tabFragments the same length and index-aligned, which selectTabById and reportTabClick
     * rely on.
     */
    private void loadTabFragments() {
        Iterator<FeedTabBean> iterator = tabBeans.iterator();
        while (iterator.hasNext()) {
            FeedTabBean bean = iterator.next();
            Fragment fragment = createTabFragment(bean);
            if (fragment != null) {
                tabFragments.add(fragment);
            } else {
                iterator.remove();
            }
        }
        if (tabFragments != null && tabFragments.size() > 0) {
            hasTabs = true;
        }
        // Keeps every page alive, so swiping never recreates a tab fragment.
        viewPager.setOffscreenPageLimit(tabBeans.size());
        tabNavigatorAdapter.setTabs(tabBeans);
        pagerAdapter.setFragments(tabFragments);
        // Replays a selectTabById call that arrived before any tabs existed. A stored id of 0 or
        // below is not replayed.
        if (pendingSelect) {
            if (pendingTabIndex > 0) {
                selectTabById(pendingTabIndex);
            }
        }
    }

    /**
     * Does a linear search for the bean with tabId; its index in tabBeans is also its pager index.
     * Example: ids [10, 20, 30] with tabId 30 gives position 2. No match does nothing. An empty
     * list stores the id for loadTabFragments to replay.
     */
    public void selectTabById(int tabId) {
        if (tabBeans != null && tabBeans.size() > 0) {
            int position = 0;
            for (FeedTabBean bean : tabBeans) {
                if (bean != null && bean.getTabId() == tabId) {
                    if (tabFragments != null && tabFragments.size() > position) {
                        selectTab(position);
                    }
                    return;
                }
                position++;
            }
        } else {
            pendingSelect = true;
            pendingTabIndex = tabId;
        }
    }

    @Override
    public void showTabs(List<FeedTabBean> tabs) {
        tabBeans.clear();
        // 控制tab的显示数量
        if (tabs.size() > tabCount && tabCount > 0) {
            tabBeans.addAll(tabs.subList(0, tabCount));
        } else {
            tabBeans.addAll(tabs);
        }
        tabFragments.clear();
        loadTabFragments();
    }

    /**
     * Landing type 2 with source 1 builds an InfoFlowFragment keyed by the tab id. Source 2 builds
     * a ChannelFeedFragment from the first label type, or null when there are none. Any other
     * source falls through to case 1 and becomes a WebFragment. Other landing types and a null
     * bean give null, so loadTabFragments drops that tab.
     */
    private Fragment createTabFragment(FeedTabBean bean) {
        if (bean != null) {
            switch (bean.getLandingType()) {
                case 2:
                    if (bean.getSourceType() == 1) {
                        return InfoFlowFragment.newInstance(String.valueOf(bean.getTabId()), tabType);
                    } else if (bean.getSourceType() == 2) {
                        if (bean.getLabelType() != null && bean.getLabelType().length > 0) {
                            return ChannelFeedFragment.newInstance(bean.getLabelType()[0], tabType);
                        } else {
                            return null;
                        }
                    }
                    // 其他来源类型按网页展示
                case 1:
                    WebFragment webFragment = new WebFragment();
                    webFragment.setUrl(bean.getLandingUrl());
                    webFragment.setTitle(bean.getTabName());
                    return webFragment;
            }
        }
        return null;
    }

    /**
     * Also reached from the navigator adapter on a tab tap. The jump is made without smooth
     * scrolling.
     */
    @Override
    public void selectTab(int tabIndex) {
        switchingTab = true;
        pendingSelect = false;
        if (viewPager != null) {
            viewPager.setCurrentItem(tabIndex, false);
        }
        reportTabClick(tabIndex, "click");
    }

    /**
     * A position outside tabBeans is not reported. switchingTab is cleared either way, which ends
     * the suppression that selectTab started.
     */
    private void reportTabClick(int position, String way) {
        if (tabBeans != null && tabBeans.size() > position) {
            FeedTabBean bean = tabBeans.get(position);
            Map<String, String> map = new HashMap<>();
            map.put("tab_name", bean.getTabName());
            map.put("tab_id", String.valueOf(bean.getTabId()));
            map.put("sort", String.valueOf(bean.getSort()));
            map.put("source_type", String.valueOf(bean.getSourceType()));
            map.put("landing_type", String.valueOf(bean.getLandingType()));
            // Arrays.toString yields "null" for a null array, so a missing label list still
            // produces a value.
            map.put("label_type", Arrays.toString(bean.getLabelType()));
            map.put("landing_url", String.valueOf(bean.getLandingUrl()));
            map.put("way", way);
            EventReporter.reportEvent("mz_report_information_page_tab_click", map);
        }
        switchingTab = false;
    }

    public void setMagicIndicator(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    /**
     * Position 1 shows interstitialAd in the host activity. Position 2 shows webAdConfig only over
     * a live WebViewActivity on top of the stack. Position 3 shows dialogAdConfig. Position 4 only
     * fetches webAdConfig and arms pendingDialogAd. A new SpotAdDialog dismisses the previous
     * currentAdView first, and the stored dialog count grows on both the SpotAdDialog and
     * InnerAdDialog paths. A null config makes the event do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(PositionEvent event) {
        if (event.position == 1) {
            if (interstitialAd != null) {
                Activity activity = getActivity();
                if (activity != null && !activity.isDestroyed()) {
                    if (currentAdView != null) {
                        currentAdView.dismiss();
                    }
                    currentAdView = new SpotAdDialog(activity, interstitialAd.getType(), interstitialAd.getAdId());
                    currentAdView.show();
                    // 广告弹窗次数
                    SpStorage.incrementAdDialogCount(InitApp.getAppContext(), interstitialAd);
                } else {
                    // Fallback used when the host activity is null or already destroyed.
                    InnerAdDialog.show(getActivity(), interstitialAd.getType(), interstitialAd.getAdId());
                    SpStorage.incrementAdDialogCount(InitApp.getAppContext(), interstitialAd);
                }
            }
        } else if (event.position == 4) {
            pendingDialogAd = true;
            // Only fetches the config here; a later position 2 event shows it.
            webAdConfig = AdDialogManager2.getInstance().showFeedAd(getActivity(), 2);
        } else if (event.position == 2) {
            if (webAdConfig != null) {
                Activity activity = ActivityStack.getInstance().getCurrentActivity();
                if (activity instanceof WebViewActivity && !activity.isDestroyed()) {
                    if (currentAdView != null) {
                        currentAdView.dismiss();
                    }
                    currentAdView = new SpotAdDialog(activity, webAdConfig.getType(), webAdConfig.getAdId());
                    currentAdView.show();
                    // 广告弹窗次数
                    SpStorage.incrementAdDialogCount(InitApp.getAppContext(), webAdConfig);
                } else {
                    InnerAdDialog.show(InitApp.getAppContext(), webAdConfig.getType(), webAdConfig.getAdId());
                    SpStorage.incrementAdDialogCount(InitApp.getAppContext(), webAdConfig);
                }
            }
        } else if (event.position == 3) {
            if (dialogAdConfig != null) {
                Activity activity = getActivity();
                if (activity != null && !activity.isDestroyed()) {
                    if (currentAdView != null) {
                        currentAdView.dismiss();
                    }
                    currentAdView = new SpotAdDialog(activity, dialogAdConfig.getType(), dialogAdConfig.getAdId());
                    currentAdView.show();
                    // 广告弹窗次数
                    SpStorage.incrementAdDialogCount(InitApp.getAppContext(), dialogAdConfig);
                } else {
                    InnerAdDialog.show(InitApp.getAppContext(), dialogAdConfig.getType(), dialogAdConfig.getAdId());
                    SpStorage.incrementAdDialogCount(InitApp.getAppContext(), dialogAdConfig);
                }
            }
        }
    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        if (handler != null) {
            handler.removeCallbacks(switchResetTask);
        }
        if (tabAdLoader != null && isVisible && !loadStarted) {
            loadStarted = true;
            tabAdLoader.loadTabs(templateId);
            try {
                // 设置刷新广告时间间隔
                int defaultInt = ConfigManager.getInstance().getDefaultInt();
                if (defaultInt != 0) {
                    // Converts minutes to milliseconds, so a value of 5 gives 300000. Any
                    // exception while reading the value keeps the current interval.
                    adRefreshInterval = defaultInt * 60 * 1000;
                }
            } catch (Exception e) {

            }
            interstitialAd = AdDialogManager2.getInstance().showFeedAd(this.getActivity(), 1);
        } else if (pendingDialogAd) {
            pendingDialogAd = false;
            dialogAdConfig = AdDialogManager2.getInstance().showFeedAd(this.getActivity(), 3);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (handler != null) {
            // Starts the countdown that clears loaded if the fragment stays hidden for the full
            // interval.
            handler.postDelayed(switchResetTask, adRefreshInterval);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tabAdLoader != null) {
            tabAdLoader.detachView();
        }
        if (handler != null) {
            handler.removeCallbacks(switchResetTask);
        }
        // Balances the register call in initView, so a recreated view can register again without
        // duplication.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (!hasTabs) {
            if (tabAdLoader != null) {
                tabAdLoader.loadTabs(templateId);
            }
            if (safeHandler != null) {
                safeHandler.sendEmptyMessageDelayed(0, 5 * 1000L);
            }
        }
        return false;
    }
}
