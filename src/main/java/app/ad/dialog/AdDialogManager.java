/*
 * Loads ads for a scene and placement according to their configured type, keeps loaded ads in an
 * in-memory cache keyed by type and id, and reports each step of the request. showAd and
 * showAdWithCallback look up the config, stop when ConfigManager says no ad is needed, and route
 * to the native loader or to one of the two interstitial loaders. Each loader checks the cache
 * first and, on a hit, calls the callback at once. Otherwise it requests a fresh ad, caches it on
 * success, posts a PositionEvent and then calls the callback. The ad's show event takes its entry
 * out of the cache, and with an Activity context a click finishes the lock screen, web view and
 * inner dialog activities.
 */
package app.ad.dialog;

import android.app.Activity;
import android.content.Context;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.activity.WebViewActivity;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.feed.addialog.InnerAdDialog;
import com.obrinex.fraud.lockscreen.LockScreenActivity;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.IAdFactory;
import com.yoyo.ad.main.IAdInteractionListener;
import com.yoyo.ad.main.YoYoAd;
import com.yoyo.ad.main.YoYoAdManager;

import com.blankj.utilcode.util.ScreenUtils;
import app.loader.AdLoader;
import app.feed.event.PositionEvent;
import app.report.EventReporter;
import app.config2.ConfigManager;
import app.config2.ActivityUtil;
import app.config2.ActivityStack;
import app.config2.DensityUtil2;
import app.listener.AdListenerHolder;
import com.obrinex.fraud.log.AntiLog;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used as a single shared instance through getInstance(), so the cache maps and adLoader are
 * shared by every caller.
 */
public class AdDialogManager {

    public static final String TAG = "AdDialogManager";

    /** 信息流广告 */
    public static final int AD_TYPE_NATIVE = 1;
    /** 插屏广告 */
    public static final int AD_TYPE_INTERACTION = 2;
    /** 新插屏广告 */
    public static final int AD_TYPE_INTERACTION2 = 3;
    /** 未知广告 */
    public static final int AD_TYPE_UNKNOWN = 4;

    /**
     * Replaced on each native load that misses the cache, so only the most recent loader is kept
     * here.
     */
    public AdLoader adLoader;

    /**
     * Guards adCache and cacheTimes, which are written together so that each key has both a list
     * and a timestamp.
     */
    public final Object cacheLock = new Object();

    /**
     * Keyed by adType + "_" + id; for example, type 1 with id 42 gives "1_42". cacheTimes holds
     * the store time under the same key.
     */
    public Map<String, List<YoYoAd>> adCache = new HashMap<>();

    public Map<String, Long> cacheTimes = new HashMap<>();
    /**
     * 15 * 60 * 1000 = 900000 ms. This is the window used by getCachedAds and takeCachedAds.
     */
    public final long  cacheExpireMillis = 15 * 60 * 1000;

    public final int nativeRequestCode = 10086;
    /**
     * Passed to getInteraction and getInteraction2 respectively by the two interstitial loaders.
     */
    public final int interactionRequestCode = 10087;
    public final int interactionRequestCode2 = 10088;

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which happens on the first
         * getInstance() call.
         */
        public static AdDialogManager instance = new AdDialogManager();

        public static AdDialogManager getInstance() {
            return instance;
        }
    }

    public static AdDialogManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 获取缓存广告(默认缓存统一15分钟)
     */
    public List<YoYoAd> getCachedAds(int adType, int id) {
        return getCachedAdsWithin(adType, id, cacheExpireMillis);
    }

    /**
     * Returns the stored list while its age is below the given window and leaves it in the cache.
     * An expired entry is removed from both maps and null is returned, as it is for a key never
     * stored. Math.abs measures the gap by distance, so a clock set backwards is handled the same
     * way. Example: stored at 0 and read at 10 min gives 600000 < 900000, a hit; read at 16 min,
     * the entry is removed and null is returned.
     */
    public List<YoYoAd> getCachedAdsWithin(int adType, int id, long cacheExpireMillis) {
        String key = adType + "_" + id;
        if (cacheTimes.containsKey(key)) {
            long cacheTime = cacheTimes.get(key);
            if (Math.abs(System.currentTimeMillis() - cacheTime) < cacheExpireMillis) {
                synchronized (cacheLock) {
                    return adCache.get(key);
                }
            } else {
                synchronized (cacheLock) {
                    cacheTimes.remove(key);
                    adCache.remove(key);
                }
            }
        }
        return null;
    }

    /**
     * 如果缓存在有效时间之内，返回缓存并移除
     */
    public List<YoYoAd> takeCachedAds(int adType, int id) {
        // Uses the same expiry test as getCachedAdsWithin with the fixed 15-minute window, but a
        // hit also removes the entry, so a second call returns null. The loaders call this when an
        // ad is shown, so a shown ad is not offered again.
        String key = adType + "_" + id;
        if (cacheTimes.containsKey(key)) {
            long cacheTime = cacheTimes.get(key);
            if (Math.abs(System.currentTimeMillis() - cacheTime) < cacheExpireMillis) {
                synchronized (cacheLock) {
                    cacheTimes.remove(key);
                    return adCache.remove(key);
                }
            } else {
                synchronized (cacheLock) {
                    cacheTimes.remove(key);
                    adCache.remove(key);
                }
            }
        }
        return null;
    }

    /**
     * A null list is ignored. Otherwise any earlier entry under the same key is replaced and its
     * timestamp reset to now, which restarts the 15-minute window.
     */
    public void cacheAds(int adType, int id, List<YoYoAd> ads) {
        if (ads != null) {
            String key = adType + "_" + id;
            synchronized (cacheLock) {
                adCache.put(key, ads);
                cacheTimes.put(key, System.currentTimeMillis());
            }
        }
    }

    /**
     * 信息流弹窗展示
     */
    public void showFeedAdDialog(Activity activity) {
        // The config is looked up with scene AD_SCENE_FEED and AD_PLACE_INFO_INTERSTITIAL. The 2
        // is passed as position and comes back to the callback.
        AdDialogManager.getInstance().showAdWithCallback(activity,
                AdConfigBean.AD_SCENE_FEED,
                AdConfigBean.AD_PLACE_INFO_INTERSTITIAL,
                2, (config, position) -> {
                    AntiLog.error(TAG, "");
                    // The callback can run after an asynchronous load, when the activity may
                    // already be gone. AdDialogView then reads the ad back from the cache that the
                    // loader filled.
                    if (activity.isDestroyed() || config == null) {
                        return;
                    }
                    AdDialogView adDialogView = new AdDialogView(activity, config.getAdType(), config.getAdStyle(), config.getAdId());
                    adDialogView.show();
                });
    }

    /**
     * 按场景获取广告配置，并根据配置的广告类型加载广告
     *
     * @param adScene 广告场景
     */
    public AdConfigBean showAd(Context context, int adScene, int placement, int position) {
        // Routes the same way as showAdWithCallback but with no callback, so the only sign of a
        // fresh load is the PositionEvent. Returns null when no config exists or isNeedShowAd
        // rejects it. For an unknown type it reports the failure and still returns the config.
        AdConfigBean config = ConfigManager.getInstance().getAdConfig(adScene, placement);
        if (config == null || !ConfigManager.getInstance().isNeedShowAd(config)) {
            return null;
        }
        if (config.getAdType() == AD_TYPE_NATIVE) {
            loadNativeAd(context, config, position, null);
        } else if (config.getAdType() == AD_TYPE_INTERACTION) {
            loadInteractionAd(context, config, position, null);

        } else if (config.getAdType() == AD_TYPE_INTERACTION2) {
            loadInteractionAd2(context, config, position, null);

        } else {
            EventReporter.reportEvent("report_ad_show_fail_feed_spot", new HashMap<String, String>() {{
                put("reason", "请求未知广告类型");
            }});
        }
        return config;
    }

    /**
     * 按场景获取广告配置，并根据配置的广告类型加载广告，加载完成后回调
     *
     * @param adScene 广告场景
     */
    public AdConfigBean showAdWithCallback(Context context,
                                           int adScene,
                                           int placement,
                                           int position,
                                           AdShowCallback callback) {
        // A returned config does not mean an ad is ready: loading is asynchronous, and onAdReady
        // fires later, or immediately on a cache hit.
        AdConfigBean config = ConfigManager.getInstance().getAdConfig(adScene, placement);
        if (config == null || !ConfigManager.getInstance().isNeedShowAd(config)) {
            return null;
        }
        if (config.getAdType() == AD_TYPE_NATIVE) {
            loadNativeAd(context, config, position, callback);
        } else if (config.getAdType() == AD_TYPE_INTERACTION) {
            loadInteractionAd(context, config, position, callback);

        } else if (config.getAdType() == AD_TYPE_INTERACTION2) {
            loadInteractionAd2(context, config, position, callback);

        } else {
            EventReporter.reportEvent("report_ad_show_fail_feed_spot", new HashMap<String, String>() {{
                put("reason", "请求未知广告类型");
            }});
        }
        return config;
    }

    private void loadNativeAd(Context context, AdConfigBean config, int position, AdShowCallback callback) {
        // A non-empty cached list skips the request. The callback fires synchronously and no
        // PositionEvent is posted, unlike on the fresh-load path below.
        List<YoYoAd> cachedAds = AdDialogManager.getInstance().getCachedAds(config.getAdType(), config.getAdId());
        if (cachedAds != null && cachedAds.size() > 0) {
            AntiLog.error(TAG, "===资讯插屏广告=== 使用缓存原生广告");
            if (callback != null) {
                callback.onAdReady(config, position);
            }
            return;
        }
        // The listener is built before requestAd is called, so this request's events reach it; a
        // later cache miss replaces the field with a new loader.
        adLoader = new AdLoader(context, new AdListenerHolder.AdRequestListener() {
            @Override
            public void onAdLoaded(SdkInfo sdkInfo, boolean isFilled, List<YoYoAd> yoYoAds, String errCode, long costTime) {
                // Only a filled, non-empty result is cached. Caching comes before the callback, so
                // a callback that reads the cache, such as the one in showFeedAdDialog, finds the
                // ads.
                if (isFilled && yoYoAds != null && yoYoAds.size() > 0) {
                    cacheAds(config.getAdType(), config.getAdId(), yoYoAds);
                    // 加载成功
                    EventBus.getDefault().post(new PositionEvent(position));
                    if (callback != null) {
                        callback.onAdReady(config, position);
                    }
                    EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end", config.getAdId(), true, "", sdkInfo);
                } else {
                    EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end", config.getAdId(), false, errCode, sdkInfo);
                }
            }

            @Override
            public void startRequestAd(int adSourceSize, SdkInfo sdkInfo, int currentIndex) {
                EventReporter.reportAdEventWithSdk("mz_report_information_page_spot_ad_request_start2", config.getAdId(), sdkInfo, currentIndex);
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int onShowSize, long curTime) {
                // Drops the entry once the ad is shown, so the next load requests a new ad instead
                // of reusing this one.
                takeCachedAds(config.getAdType(), config.getAdId());
                EventReporter.reportAdSimpleEvent(config.getAdId(), sdkInfo, "mz_report_information_page_spot_ad_show");
            }

            @Override
            public void onAdClick(SdkInfo sdkInfo) {
                EventReporter.reportAdClick(config.getAdId(), sdkInfo, String.valueOf(0),
                        "mz_report_information_page_spot_ad_click");

                // 点击广告关闭当前页面
                if (context instanceof Activity) {
                    // Only an Activity context gets handleAdClick and closeAdActivities; for any
                    // other context the click is only reported.
                    ActivityUtil.handleAdClick((Activity) context);
                    //关闭当前的页面
                    closeAdActivities();
                }
            }

        });
        if (config != null) {
            // The width is the screen width minus 62 dp. For example, at a density of 3, 62 dp is 186 px.
            int adWidth = ScreenUtils.getScreenWidth() - DensityUtil2.dp2px(InitApp.getAppContext(), 62.0F);
            adLoader.requestAd(config.getAdId(), TAG.hashCode(), 1, "_feed", adWidth);
            EventReporter.reportAdEvent("mz_report_information_page_spot_ad_request_start", config.getAdId());
        }
    }

    private void loadInteractionAd2(Context context, AdConfigBean config, int position, AdShowCallback callback) {
        // Here the factory is checked before the cache, while loadInteractionAd reads the cache
        // first. In both, a null factory means no callback at all, even when ads are cached.
        IAdFactory adFactory = YoYoAdManager.getAdFactory(context);
        if (adFactory == null) {
            return;
        }
        List<YoYoAd> cachedAds = AdDialogManager.getInstance().getCachedAds(config.getAdType(), config.getAdId());
        //有缓存可以直接展示
        if (cachedAds != null && cachedAds.size() > 0) {
            AntiLog.error(TAG, "===资讯插屏广告=== 使用缓存新插屏广告");
            if (callback != null) {
                callback.onAdReady(config, position);
            }
            return;
        }
        // The listener is set on the factory before getInteraction2 is called, so the ready, show,
        // click and dismiss events of this request reach it.
        adFactory.setAdInteractionListener(new IAdInteractionListener() {
            @Override
            public void startRequestAd(int adSourceSize, SdkInfo sdkInfo, int currentIndex) {
                EventReporter.reportAdEventWithSdk("mz_report_information_page_spot_ad_request_start2", config.getAdId(), sdkInfo, currentIndex);
            }

            @Override
            public void adReady(SdkInfo sdkInfo, int onShowSize, YoYoAd yoYoAd) {
                if (yoYoAd != null) {
                    // The single ad is wrapped in a one-element list, so interstitial and native
                    // ads share the same List-based cache.
                    List<YoYoAd> ads = Collections.singletonList(yoYoAd);
                    // 加载成功
                    cacheAds(config.getAdType(), config.getAdId(), ads);
                    EventBus.getDefault().post(new PositionEvent(position));
                    if (callback != null) {
                        callback.onAdReady(config, position);
                    }
                    EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end", config.getAdId(), true, "", sdkInfo);
                } else {
                    EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end", config.getAdId(), false, "ad list is null", sdkInfo);
                }
            }

            @Override
            public void adFail(SdkInfo sdkInfo, int onShowSize, String errCode) {
                EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end", config.getAdId(), false, errCode, sdkInfo);
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int onShowSize) {
                takeCachedAds(config.getAdType(), config.getAdId());
                EventReporter.reportAdSimpleEvent(config.getAdId(), sdkInfo, "mz_report_information_page_spot_ad_show");
            }

            @Override
            public void adClick(SdkInfo sdkInfo, int onShowSize) {
                // 点击插屏关闭当前页面
                if (context instanceof Activity) {
                    ActivityUtil.handleAdClick((Activity) context);
                    //关闭当前的页面
                    closeAdActivities();
                }
                EventReporter.reportAdClick(config.getAdId(), sdkInfo, String.valueOf(0),
                        "mz_report_information_page_spot_ad_click");

            }

            @Override
            public void adDismissed(SdkInfo sdkInfo, int onShowSize) {
                //关闭当前的页面
                ActivityStack.getInstance().finishActivity(InnerAdDialog.class);
                EventReporter.reportUserGroupEvent("mz_report_information_page_spot_ad_close");
            }
        });
        // Uses request code 10088. loadInteractionAd calls getInteraction with 10087 and otherwise
        // handles events the same way.
        adFactory.getInteraction2(config.getAdId(), interactionRequestCode2);
        EventReporter.reportAdEvent("mz_report_information_page_spot_ad_request_start", config.getAdId());
    }

    private void loadInteractionAd(Context context, AdConfigBean config, int position, AdShowCallback callback) {
        IAdFactory adFactory = YoYoAdManager.getAdFactory(context);
        List<YoYoAd> cachedAds = AdDialogManager.getInstance().getCachedAds(config.getAdType(), config.getAdId());
        if (adFactory != null) {
            //有缓存可以直接展示
            if (cachedAds != null && cachedAds.size() > 0) {
                AntiLog.error(TAG, "===资讯插屏广告=== 使用缓存插屏广告");
                if (callback != null) {
                    callback.onAdReady(config, position);
                }
                return;
            }
            adFactory.setAdInteractionListener(new IAdInteractionListener() {
                @Override
                public void startRequestAd(int adSourceSize, SdkInfo sdkInfo, int currentIndex) {
                    EventReporter.reportAdEventWithSdk("mz_report_information_page_spot_ad_request_start2", config.getAdId(), sdkInfo, currentIndex);
                }

                @Override
                public void adReady(SdkInfo sdkInfo, int onShowSize, YoYoAd yoYoAd) {
                    if (yoYoAd != null) {
                        List<YoYoAd> ads = Collections.singletonList(yoYoAd);
                        // 加载成功
                        cacheAds(config.getAdType(), config.getAdId(), ads);
                        EventBus.getDefault().post(new PositionEvent(position));
                        if (callback != null) {
                            callback.onAdReady(config, position);
                        }
                        EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end", config.getAdId(), true, "", sdkInfo);
                    } else {
                        EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end", config.getAdId(), false, "ad list is null", sdkInfo);
                    }

                }

                @Override
                public void adFail(SdkInfo sdkInfo, int onShowSize, String errCode) {
                    EventReporter.reportAdResult("mz_report_information_page_spot_ad_request_end", config.getAdId(), false, errCode, sdkInfo);
                }

                @Override
                public void adShow(SdkInfo sdkInfo, int onShowSize) {
                    takeCachedAds(config.getAdType(), config.getAdId());
                    EventReporter.reportAdSimpleEvent(config.getAdId(), sdkInfo, "mz_report_information_page_spot_ad_show");
                }

                @Override
                public void adClick(SdkInfo sdkInfo, int onShowSize) {
                    // 点击插屏关闭当前页面
                    if (context instanceof Activity) {
                        ActivityUtil.handleAdClick((Activity) context);
                        //关闭当前的页面
                        closeAdActivities();
                    }
                    EventReporter.reportAdClick(config.getAdId(), sdkInfo, String.valueOf(0),
                            "mz_report_information_page_spot_ad_click");

                }

                @Override
                public void adDismissed(SdkInfo sdkInfo, int onShowSize) {
                    //关闭当前的页面
                    ActivityStack.getInstance().finishActivity(InnerAdDialog.class);
                    EventReporter.reportUserGroupEvent("mz_report_information_page_spot_ad_close");
                }
            });
            adFactory.getInteraction(config.getAdId(), interactionRequestCode);
            EventReporter.reportAdEvent("mz_report_information_page_spot_ad_request_start", config.getAdId());
        }
    }

    /**
     * Finishes the lock screen, web view and inner ad dialog activities through ActivityStack. The
     * click handlers call it after handleAdClick.
     */
    private void closeAdActivities() {
        //关闭当前的页面
        ActivityStack.getInstance().finishActivity(LockScreenActivity.class);
        ActivityStack.getInstance().finishActivity(WebViewActivity.class);
        ActivityStack.getInstance().finishActivity(InnerAdDialog.class);
    }

    /**
     * Receives the config and the position given to showAdWithCallback once an ad is in the cache,
     * whether from a cache hit or a fresh load.
     */
    public interface AdShowCallback {
        void onAdReady(AdConfigBean config, int position);
    }


}
