/*
 * Keeps a process-wide list of hot topics, a displayed window over its first displayCount entries,
 * and a static cache of loaded ads. Given a non-empty list, setTopics replaces the whole list and
 * recomputes the window through selectTopics. rotateDisplayTopics cycles the window, and
 * getTopicsRange returns topics after it. loadAdTopics requests ads through AdLoader, stores the
 * result in cachedAds and announces it with an AdLoadedEvent on the default EventBus, reporting
 * request, show and click events along the way.
 */
package app.config2;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.TtHotTopicBean;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import app.loader.AdLoader;
import app.event.AdLoadedEvent;
import app.listener.AdListenerHolder;
import app.report.EventReporter;
import com.blankj.utilcode.util.ScreenUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotTopicManager {

    public List<TtHotTopicBean> allTopics = new ArrayList<>();

    public List<TtHotTopicBean> displayTopics = new ArrayList<>();

    public int displayCount = 4;

    public static List<YoYoAd> cachedAds;

    public static List setCachedAds(List ads) {
        return cachedAds = ads;
    }

    public static List<YoYoAd> getCachedAds() {
        return cachedAds;
    }

    public static HotTopicManager getInstance() {
        return SingletonHolder.getInstance();
    }


    public synchronized void setTopics(List<TtHotTopicBean> topics) {
        // A null or empty list is ignored, so the previous topics stay.
        if (topics != null && topics.size() > 0) {
            allTopics.clear();
            allTopics.addAll(topics);
            getDisplayTopics();
        }
    }


    public synchronized List<TtHotTopicBean> rotateDisplayTopics() {
        if (displayTopics.size() > 1) {
            // displayTopics is a subList view of allTopics, so moving its first entry to its end
            // also reorders the first displayCount entries of allTopics; later calls to
            // selectTopics see the rotated order.
            TtHotTopicBean ttHotTopicBean = displayTopics.remove(0);
            displayTopics.add(ttHotTopicBean);
        }
        return displayTopics;
    }


    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public List<TtHotTopicBean> getDisplayTopics() {
        return selectTopics(displayCount);
    }

    //没有限制
    public static final int NO_LIMIT_SENTINEL = 257;

    public static void loadAdTopics(final int adId, int count) {
        final AdListenerHolder.AdRequestListener listener = new AdListenerHolder.AdRequestListener() {
            @Override
            public void onAdLoaded(SdkInfo adSource, boolean isSuccess, List<YoYoAd> ads,
                          String errMsg, long costTime) {
                HotTopicManager.setCachedAds(ads);
                EventBus.getDefault().post(new AdLoadedEvent(isSuccess, ads));
            }

            @Override
            public void adShow(SdkInfo adSource, int mode, long costTime) {
                if (adSource != null) {
                    // A show from a non-null source is reported only when
                    // EventReporter.isAlreadyReported returns false for its hash-based key; a null
                    // source is reported every time.
                    if (!EventReporter.isAlreadyReported("hot_topic_ad_show_" + adSource.hashCode())) {
                        EventReporter.reportAdSimpleEvent(adId, adSource, "report_lock_screen_hot_topic_card_ad_show");
                    }
                } else {
                    EventReporter.reportAdSimpleEvent(adId, adSource, "report_lock_screen_hot_topic_card_ad_show");
                }
            }

            @Override
            public void onAdClick(SdkInfo adSource) {
                EventReporter.reportAdClick(adId, adSource, "0", "report_lock_screen_hot_topic_card_ad_click");
            }

            @Override
            public void startRequestAd(int requestAdId, SdkInfo sdkInfo, int requestType) {
                EventReporter.reportAdEventWithSdk("report_lock_screen_hot_topic_card_ad_request_start2", adId, sdkInfo, requestType);
            }
        };
        AdLoader adLoader = new AdLoader(InitApp.getAppContext(), null, listener);

        EventReporter.reportEvent("report_lock_screen_hot_topic_card_ad_request_start", new HashMap<String, String>() {
            {
                put("adid", adId + "");
            }
        });
        // The ad is requested 30dp narrower than the screen.
        int adWidth = ScreenUtils.getScreenWidth() - DensityUtil2.dp2px(InitApp.getAppContext(), 30f);
        // The request id is the hash of the current millisecond time written as a string.
        adLoader.requestAd(adId, (System.currentTimeMillis() + "").hashCode(), count, "hot_topic_new", adWidth);
    }


    public List<TtHotTopicBean> selectTopics(int count) {
        try {
            // count is clamped to the list size; a negative count throws inside the try and leaves
            // the previous displayTopics.
            if (allTopics.size() < count) {
                count = allTopics.size();
            }
            // subList returns a view, not a copy; setTopics clears allTopics and then rebuilds
            // this view right away.
            displayTopics = allTopics.subList(0, count);
        } catch (Exception e) {
        }
        return displayTopics;
    }

    public List<TtHotTopicBean> getAllTopics() {
        return allTopics;
    }

    public List<TtHotTopicBean> getTopicsRange(int start, int end) {
        List<TtHotTopicBean> displayTopics = getDisplayTopics();
        // start and end are offsets past the displayed window, with end acting as a count. Example
        // with 10 topics and 4 displayed: (0, 3) returns items 4 to 6; (0, NO_LIMIT_SENTINEL) or
        // any end that overruns returns items 4 to 9; a start of 7 returns null because 4 + 7
        // exceeds 10.
        if (allTopics.size() < displayTopics.size() + start) {
            return null;
        }
        if (allTopics.size() < displayTopics.size() + start + end || end == NO_LIMIT_SENTINEL) {
            end = allTopics.size();
        } else {
            end = displayTopics.size() + start + end;
        }
        return allTopics.subList(displayTopics.size() + start, end);
    }

    public static class SingletonHolder {
        public static HotTopicManager INSTANCE = new HotTopicManager();

        public static HotTopicManager getInstance() {
            return INSTANCE;
        }
    }
}
