/*
 * Decides whether a feed position may show an ad, using the remote FeedAdConfig and a stored
 * last-show time and count, then requests a native ad through AdLoader or an interaction ad
 * through the YoYo ad factory, depending on the configured type. When an ad arrives, it is stored
 * in adCache under a "type_adId" key with a timestamp, and a PositionEvent carrying the position
 * is posted on the default EventBus. A later takeCachedAds call with the same type and id removes
 * the ads and returns them if they are under 15 minutes old. A click on any of these ads closes
 * the lock screen, web view and inner ad dialog activities, and every stage of a request is
 * reported through EventReporter.
 */
package app.ad.dialog;

import android.app.Activity;
import android.content.Context;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.activity.WebViewActivity;
import com.obrinex.fraud.bean.ConfigBean;
import com.obrinex.fraud.bean.FeedAdConfig;
import com.obrinex.fraud.feed.addialog.InnerAdDialog;
import com.obrinex.fraud.lockscreen.LockScreenActivity;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.IAdFactory;
import com.yoyo.ad.main.IAdInteractionListener;
import com.yoyo.ad.main.YoYoAd;
import com.yoyo.ad.main.YoYoAdManager;

import app.feed.event.PositionEvent;
import app.config2.ActivityStack;
import app.config2.ActivityUtil;
import app.config2.ConfigManager;
import app.config2.DensityUtil2;
import app.config2.SpStorage;
import app.listener.AdListenerHolder;
import app.loader.AdLoader;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;

import com.blankj.utilcode.util.ScreenUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Used as a process-wide instance through getInstance, so the cache maps and the ad loader and
 * factory fields are shared by every caller.
 */
public class AdDialogManager2 {

    /**
     * Also serves as the scene value for native requests, through its hashCode.
     */
    public static final String TAG = "AdDialogManager";

    /**
     * Compared with FeedAdConfig.getType in showFeedAd; any type other than 1, 2 or 3 takes the
     * failure-report branch.
     */
    public static final int TYPE_NATIVE = 1;
    public static final int TYPE_INTERACTION = 2;
    public static final int TYPE_INTERACTION_ALT = 3;
    public static final int TYPE_OTHER = 4;

    /**
     * Replaced by a new AdLoader on every native request.
     */
    public AdLoader feedAdLoader;
    /**
     * Created lazily on the first interaction request and reused, but each interaction request
     * installs a fresh listener on it before requesting.
     */
    public IAdFactory adFactory;

    public static AdDialogManager2 getInstance() {
        return InstanceHolder.getInstance();
    }

    public AdDialogManager2() {
    }

    /**
     * Returns the config whenever the gate in getAvailableConfig passes, even if the type is
     * unknown and nothing is requested; returns null when no ad may be shown here.
     */
    public FeedAdConfig showFeedAd(Context context, int position) {
        FeedAdConfig config = getAvailableConfig(context, position);
        if (config != null) {
            if (config.getType() == TYPE_NATIVE) {
                loadFeedAd(context, config, position);
            } else if (config.getType() == TYPE_INTERACTION) {
                showInteractionAd(context, config, position);
            } else if (config.getType() == TYPE_INTERACTION_ALT) {
                showInteraction2Ad(context, config, position);
            } else {
                EventReporter.reportEvent("report_ad_show_fail_feed_spot", new HashMap<String, String>() {{
                    put("reason", "请求未知广告类型");
                }});
            }
        }
        return config;
    }

    private void loadFeedAd(Context context, final FeedAdConfig config, final int position) {
        feedAdLoader = new AdLoader(InitApp.getAppContext(), new AdListenerHolder.AdRequestListener() {
            @Override
            public void onAdLoaded(SdkInfo curAdPlatformInfo, boolean isFromRequest, List<YoYoAd> adList, String errorMsg, long costTime) {
                // Only a load with isFromRequest true and a non-empty list is cached and
                // announced; every other outcome, including isFromRequest false, is reported as a
                // failure with errorMsg.
                if (isFromRequest && adList != null && adList.size() > 0) {
                    cacheAds(config.getType(), config.getAdId(), adList);
                    EventBus.getDefault().post(new PositionEvent(position));
                    EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end",
                            config.getAdId(), true, "", curAdPlatformInfo);
                } else {
                    EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end",
                            config.getAdId(), false, errorMsg, curAdPlatformInfo);
                }
            }

            @Override
            public void startRequestAd(int scene, SdkInfo curAdPlatformInfo, int adFrom) {
                EventReporter.reportAdEventWithSdk("mz_report_information_page_spot_ad_request_start2", config.getAdId(), curAdPlatformInfo, adFrom);
            }

            @Override
            public void adShow(SdkInfo curAdPlatformInfo, int adFrom, long curAdId) {
                EventReporter.reportAdSimpleEvent(config.getAdId(), curAdPlatformInfo, "mz_report_information_page_spot_ad_show");
            }

            @Override
            public void onAdClick(SdkInfo curAdPlatformInfo) {
                EventReporter.reportAdClick(config.getAdId(), curAdPlatformInfo, String.valueOf(0), "mz_report_information_page_spot_ad_click");
                // Activity handling runs only for an Activity context; with an application context
                // the click is only reported.
                if (context instanceof Activity) {
                    ActivityUtil.handleAdClick(((Activity) context));
                    closeAdActivities(AdDialogManager2.this);
                }
            }

        });

        if (config != null) {
            // The width is the screen width minus 62dp in pixels. At density 3.0 that subtracts 186px.
            int width = ScreenUtils.getScreenWidth() - DensityUtil2.dp2px(InitApp.getAppContext(), 62.0F);
            // The start event is reported right after the request call, so it fires even if the
            // loader has already called back.
            feedAdLoader.requestAd(config.getAdId(), TAG.hashCode(), 1, "_feed", width);
            EventReporter.reportAdEvent("mz_report_information_page_spot_ad_request_start",
                    config.getAdId());
        }
    }

    /**
     * Lazily creates the shared factory and requests one interaction ad; the same factory and
     * listener shape serve showInteraction2Ad.
     */
    private void showInteractionAd(Context context, final FeedAdConfig config, final int position) {
        if (adFactory == null) {
            adFactory = YoYoAdManager.getAdFactory(InitApp.getAppContext());
        }
        if (adFactory != null) {
            adFactory.setAdInteractionListener(new IAdInteractionListener() {
                @Override
                public void adDismissed(SdkInfo curAdPlatformInfo, int requestType) {
                    // Dismissal closes only the InnerAdDialog activity, while a click closes all
                    // three ad-related activities.
                    ActivityStack.getInstance().finishActivity(InnerAdDialog.class);
                    EventReporter.reportUserGroupEvent("mz_report_information_page_spot_ad_close");
                }

                @Override
                public void adFail(SdkInfo curAdPlatformInfo, int requestType, String msg) {
                    EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end",
                            config.getAdId(), false, msg, curAdPlatformInfo);
                }

                @Override
                public void adReady(SdkInfo curAdPlatformInfo, int requestType, YoYoAd listAd) {
                    if (listAd != null) {
                        // The single ad is wrapped in an immutable one-element list so the cache
                        // holds the same shape as the native path.
                        List<YoYoAd> adList = Collections.singletonList(listAd);
                        cacheAds(config.getType(), config.getAdId(), adList);
                        EventBus.getDefault().post(new PositionEvent(position));
                        EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end",
                                config.getAdId(), true, "", curAdPlatformInfo);
                    } else {
                        EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end",
                                config.getAdId(), false, "ad list is null", curAdPlatformInfo);
                    }
                }

                @Override
                public void adClick(SdkInfo curAdPlatformInfo, int requestType) {
                    // Unlike the native path, the click is handled and activities closed before
                    // the click is reported.
                    if (context instanceof Activity) {
                        ActivityUtil.handleAdClick(((Activity) context));
                        closeAdActivities(AdDialogManager2.this);
                    }
                    EventReporter.reportAdClick(config.getAdId(), curAdPlatformInfo, String.valueOf(0), "mz_report_information_page_spot_ad_click");
                }

                @Override
                public void adShow(SdkInfo curAdPlatformInfo, int requestType) {
                    EventReporter.reportAdSimpleEvent(config.getAdId(), curAdPlatformInfo, "mz_report_information_page_spot_ad_show");
                }

                @Override
                public void startRequestAd(int type, SdkInfo curAdPlatformInfo, int adFrom) {
                    EventReporter.reportAdEventWithSdk("mz_report_information_page_spot_ad_request_start2", config.getAdId(), curAdPlatformInfo, adFrom);
                }

            });
            // The request code passed here is 10087; the alternate path uses 10088.
            adFactory.getInteraction(config.getAdId(), REQUEST_CODE_INTERACTION);
            EventReporter.reportAdEvent("mz_report_information_page_spot_ad_request_start",
                    config.getAdId());
        }
    }


    /**
     * Matches showInteractionAd callback for callback and differs only in calling getInteraction2
     * with REQUEST_CODE_INTERACTION_ALT.
     */
    private void showInteraction2Ad(Context context, final FeedAdConfig config, final int position) {
        if (adFactory == null) {
            adFactory = YoYoAdManager.getAdFactory(InitApp.getAppContext());
        }
        if (adFactory != null) {
            adFactory.setAdInteractionListener(new IAdInteractionListener() {
                @Override
                public void adDismissed(SdkInfo curAdPlatformInfo, int requestType) {
                    ActivityStack.getInstance().finishActivity(InnerAdDialog.class);
                    EventReporter.reportUserGroupEvent("mz_report_information_page_spot_ad_close");
                }

                @Override
                public void adFail(SdkInfo curAdPlatformInfo, int requestType, String msg) {
                    EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end",
                            config.getAdId(), false, msg, curAdPlatformInfo);
                }

                @Override
                public void adReady(SdkInfo curAdPlatformInfo, int requestType, YoYoAd listAd) {
                    if (listAd != null) {
                        List<YoYoAd> adList = Collections.singletonList(listAd);
                        cacheAds(config.getType(), config.getAdId(), adList);
                        EventBus.getDefault().post(new PositionEvent(position));
                        EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end",
                                config.getAdId(), true, "", curAdPlatformInfo);
                    } else {
                        EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end",
                                config.getAdId(), false, "ad list is null", curAdPlatformInfo);
                    }
                }

                @Override
                public void adClick(SdkInfo curAdPlatformInfo, int requestType) {
                    if (context instanceof Activity) {
                        ActivityUtil.handleAdClick(((Activity) context));
                        closeAdActivities(AdDialogManager2.this);
                    }
                    EventReporter.reportAdClick(config.getAdId(), curAdPlatformInfo, String.valueOf(0), "mz_report_information_page_spot_ad_click");
                }

                @Override
                public void adShow(SdkInfo curAdPlatformInfo, int requestType) {
                    EventReporter.reportAdSimpleEvent(config.getAdId(), curAdPlatformInfo, "mz_report_information_page_spot_ad_show");
                }

                @Override
                public void startRequestAd(int type, SdkInfo curAdPlatformInfo, int adFrom) {
                    EventReporter.reportAdEventWithSdk("mz_report_information_page_spot_ad_request_start2", config.getAdId(), curAdPlatformInfo, adFrom);
                }

            });
            adFactory.getInteraction2(config.getAdId(), REQUEST_CODE_INTERACTION_ALT);
            EventReporter.reportAdEvent("mz_report_information_page_spot_ad_request_start",
                    config.getAdId());
        }
    }

    /**
     * Returns the config only when all three gates pass: enough time since the last show, the
     * count below the display limit, and the position listed as a display scene. For example, a
     * stored value of "1000_2" read at second 1600 gives a diffTime of 600; with an interval of
     * 300, a limit of 3 and the position in the scene list, the config is returned. This method
     * reads the stored value but never writes it.
     */
    private FeedAdConfig getAvailableConfig(Context context, int position) {
        ConfigBean configBean = ConfigManager.getInstance().getConfigBean();
        if (configBean != null) {
            FeedAdConfig feedAdConfig = configBean.getFeedAdConfig();
            if (feedAdConfig != null) {
                try {
                    // stored as "<last show time in seconds>_<show count>"
                    String s = SpStorage.getAdDialogShowTime(context, feedAdConfig);
                    String time = s.split("_")[0];
                    String count = s.split("_")[1];
                    // Divided down to seconds so it can be compared with the stored time.
                    long currentTime = System.currentTimeMillis() / 1000;
                    long diffTime = currentTime - Long.parseLong(time);
                    int showCount = Integer.parseInt(count);

                    // The comparisons are strict: a diffTime exactly equal to the interval, or a
                    // count equal to the limit, blocks the ad.
                    if (diffTime > feedAdConfig.getRequestTimeInterval()
                            && showCount < feedAdConfig.getDisplayTimes()
                            && feedAdConfig.getDisplayScene().contains(position)) {
                        return feedAdConfig;
                    }
                } catch (Throwable ignore) {
                }
            } else {
                AntiLog.error(TAG, "FeedAdConfig is null");
            }
        } else {
            AntiLog.error(TAG, "ConfigBean is null");
        }
        return null;
    }

    public final int REQUEST_CODE_FEED = 10086;
    public final int REQUEST_CODE_INTERACTION = 10087;
    public final int REQUEST_CODE_INTERACTION_ALT = 10088;

    /**
     * Guards adCache and adTimestamps together so that a key's list and its timestamp are written
     * and removed as a pair.
     */
    public final Object lock = new Object();
    public Map<String, List<YoYoAd>> adCache = new HashMap<>();
    public Map<String, Long> adTimestamps = new HashMap<>();

    /**
     * 15 minutes, or 900,000 ms.
     */
    public final long cacheExpireMillis = 1000 * 60 * 15;

    /**
     * The key joins type and id, so type 1 with adId 123 gives "1_123". Storing replaces any
     * earlier list under that key and restarts its timestamp; a null list is ignored.
     */
    public void cacheAds(int type, int adId, List<YoYoAd> ads) {
        if (ads != null) {
            String key = type + "_" + adId;
            synchronized (lock) {
                adCache.put(key, ads);
                adTimestamps.put(key, System.currentTimeMillis());
            }
        }
    }

    /**
     * The take happens once: a fresh entry is removed and returned, and a stale entry is removed
     * and null is returned. For example, ads cached at time t and taken at t + 10 minutes give
     * 600,000 < 900,000, so they are returned; at t + 16 minutes they are dropped. Math.abs makes
     * a clock that has moved backwards count by distance as well.
     */
    public List<YoYoAd> takeCachedAds(int type, int adId) {
        String key = type + "_" + adId;
        // The presence check and the timestamp read happen before the lock is taken; only the
        // removals run under it.
        if (adTimestamps.containsKey(key)) {
            long currentTimestamp = System.currentTimeMillis();
            long cachedTimestamp = adTimestamps.get(key);
            if (Math.abs(currentTimestamp - cachedTimestamp) < cacheExpireMillis) {
                synchronized (lock) {
                    adTimestamps.remove(key);
                    return adCache.remove(key);
                }
            } else {
                synchronized (lock) {
                    adTimestamps.remove(key);
                    adCache.remove(key);
                }
            }
        }
        return null;
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which the outer getInstance triggers.
         */
        public static AdDialogManager2 INSTANCE = new AdDialogManager2();

        public static AdDialogManager2 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Called from the anonymous listeners with the enclosing instance to close the ad-related
     * activities after a click.
     */
    public static void closeAdActivities(AdDialogManager2 adDialogManager) {
        adDialogManager.finishAdActivities();
    }

    /**
     * Asks ActivityStack to finish the lock screen, web view and inner ad dialog activities, in
     * that order.
     */
    private void finishAdActivities() {
        ActivityStack.getInstance().finishActivity(LockScreenActivity.class);
        ActivityStack.getInstance().finishActivity(WebViewActivity.class);
        ActivityStack.getInstance().finishActivity(InnerAdDialog.class);
    }
}
