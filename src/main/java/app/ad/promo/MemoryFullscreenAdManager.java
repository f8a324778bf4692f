/*
 * Preloads one full-screen ad for the memory-speed place of the detect-clean scene into the shared
 * ad cache, so a later screen can take it from there. requestFinishAdIfNeed turns away calls while
 * a request is in flight, then gets the place config from ConfigManager and asks whether the ad
 * should show. requestFinishAd returns early when the cache already holds ads; otherwise it builds
 * one AdLoader, reused on later calls, marks the request in flight and calls requestAd with the
 * "memory_speed" tag. The listener caches a non-empty result, posts AdCachedEvent, reports each
 * stage, clears the flag and passes clicks to the optional callback.
 */
package app.ad.promo;

import android.content.Context;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.AdConfigBean;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import com.blankj.utilcode.util.ScreenUtils;
import app.loader.AdLoader;
import app.listener.AdListenerHolder;
import app.networktest.stub.AdCachedEvent;
import app.config2.AdCacheManager;
import app.config2.ConfigManager;
import app.config2.SpStorage;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;
import org.greenrobot.eventbus.EventBus;

import java.util.List;
import app.config2.TimeUtil;

/**
 * 内存加速全屏广告
 */
public class MemoryFullscreenAdManager {
    public static final int stateIdle = 0;
    public static final int stateBusy = 1;
    public Context context;
    public static String TAG = "j";
    /**
     * Created by the first getInstance call, which keeps that call's context; contexts passed on
     * later calls are ignored.
     */
    public static MemoryFullscreenAdManager instance;

    /**
     * True from just before requestAd until onAdLoaded runs. The flag and requestTime are static,
     * so all instances share them, while lock belongs to each instance.
     */
    public static boolean requesting;
    /**
     * Wall-clock millis of the last issued request; it lets a stuck flag expire after a minute.
     */
    public static long requestTime;

    public MemoryFullscreenAdManager() {
    }

    public MemoryFullscreenAdManager(Context context) {
        this.context = context;
    }
    public static String getTag() {
        return TAG;
    }

    public static boolean isRequesting() {
        return requesting;
    }

    public static boolean setRequesting(boolean requesting) {
        MemoryFullscreenAdManager.requesting = requesting;
        return requesting;
    }


    public static MemoryFullscreenAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MemoryFullscreenAdManager.class) {
                if (instance == null) {
                    instance = new MemoryFullscreenAdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Guards the check and the setting of requesting and requestTime; the listener takes the same
     * object through getLock when it clears the flag.
     */
    public Object lock = new Object();

    /**
     * Example: a request starts at t=0. A call at t=30000 returns early, but a call at t=61000
     * with the flag still set goes ahead, because the flag is then taken as stale.
     */
    public void requestFinishAdIfNeed(int pageId) {
        synchronized (lock) {
            // 请求中且未超过 60 秒时不重复请求
            if (requesting && Math.abs(requestTime - System.currentTimeMillis()) < TimeUtil.MILLIS_PER_MINUTE) {
                AntiLog.error(TAG, "requestFinishAdIfNeed ing");
                return;
            }
        }
        AntiLog.error(TAG, "requestFinishAdIfNeed");
        // The result goes to isNeedShowAd unchecked; requestFinishAd checks it for null
        // afterwards.
        AdConfigBean adConfigBean = ConfigManager.getInstance().getAdConfig(AdConfigBean.AD_SCENE_DETECT_CLEAN, AdConfigBean.AD_PLACE_APP_MEMORY_SPEED_FULLSCREEN);
        boolean needShowAd = ConfigManager.getInstance().isNeedShowAd(adConfigBean);
        if (needShowAd) {
            requestFinishAd(adConfigBean, pageId);
        }
    }

    private void requestFinishAd(final AdConfigBean adConfig, int pageId) {
        AntiLog.error(TAG, "requestFinishAd adConfigBean = " + adConfig);
        if (adConfig == null) {
            return;
        }
        // When the cache already has ads, the flag is left untouched, so nothing needs clearing.
        List<YoYoAd> adList = AdCacheManager.getInstance().getAds(adConfig);
        if (adList != null && adList.size() != 0) {
            AntiLog.error(TAG, "not nee requestAd ");
            return;
        }
        // The loader and its listener are built once and capture the config from this first call;
        // later calls reuse them.
        if (adLoader == null) {
            adLoader = new AdLoader(context, adConfig, new AdListenerHolder.AdRequestListener() {
                @Override
                public void startRequestAd(int adPlatformId, SdkInfo sdkInfo, int sequenceNum) {
                    EventReporter.reportAdEventWithSdk("report_memory_fullscreen_ad_request_start2",
                            adConfig.getAdId(),
                            sdkInfo, sequenceNum);
                }

                @Override
                public void onAdLoaded(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> adList, String errorMsg, long loadTime) {
                    AntiLog.error(getTag(), "loadAd isSuccess = " + isSuccess + ", adList = " + adList + ", adConfigBean = " + adConfig);
                    // A success with an empty or null list is reported as a failure and nothing is
                    // cached.
                    if (isSuccess && adConfig != null && adList != null && adList.size() > 0) {
                        AdCacheManager.getInstance().putAds(adConfig, adList);
                        EventBus.getDefault().post(new AdCachedEvent());
                        EventReporter.reportAdResult("report_memory_fullscreen_ad_request_end",
                                adConfig.getAdId(), true, "", sdkInfo);
                    } else {
                        EventReporter.reportAdResult("report_memory_fullscreen_ad_request_end",
                                adConfig.getAdId(), false, errorMsg, sdkInfo);
                    }
                    // Runs on both success and failure, so the next requestFinishAdIfNeed can
                    // request again at once.
                    synchronized (getLock(MemoryFullscreenAdManager.this)) {
                        setRequesting(false);
                    }
                    AntiLog.error(getTag(), "requestFinishAdIfNeed over:" + isRequesting());
                }

                @Override
                public void adShow(SdkInfo sdkInfo, int adPlatformId, long loadTime) {
                    EventReporter.reportAdSimpleEvent(adConfig.getAdId(), sdkInfo, "report_memory_fullscreen_ad_exposure");
                }

                @Override
                public void onAdClick(SdkInfo sdkInfo) {
                    AntiLog.error(getTag(), "onAdClick");
                    // The callback is optional; without one the click is only reported.
                    if (getCallback(MemoryFullscreenAdManager.this) != null) {
                        getCallback(MemoryFullscreenAdManager.this).onAdClick();
                    }
                    EventReporter.reportAdClick(adConfig.getAdId(), sdkInfo, "0", "report_memory_fullscreen_ad_click");
                }
            });
        }
        if (adLoader != null) {
            long requestTimeInterval = adConfig.getRequestTimeInterval();
            if (requestTimeInterval > 0) {
                // The time is stored under "LastRequestAdTime_" plus the config id in the "common"
                // store, and only when the interval is above zero.
                SpStorage.putSharedValue(InitApp.getAppContext(), "LastRequestAdTime_" + adConfig.getId(), System.currentTimeMillis(), "common");
            }
            AntiLog.error(TAG, "requestAd adConfigBean = " + adConfig);
            // The flag is set before requestAd, so calls made while the load is running are turned
            // away.
            synchronized (lock) {
                requesting = true;
                requestTime = System.currentTimeMillis();
            }
            AntiLog.error(TAG, "requestFinishAdIfNeed start:" + requesting);
            EventReporter.reportAdEvent("report_memory_fullscreen_ad_request_start", adConfig.getAdId());
            // Full screen width in pixels, taken as it is.
            int adWidth = ScreenUtils.getScreenWidth();
            // TAG.hashCode() goes where the result managers pass the config id. The screen
            // width is passed whole, while the result managers subtract 88 dp.
            adLoader.requestAd(adConfig.getAdId(), TAG.hashCode(), 1, "memory_speed", adWidth);
        }
    }

    public AdLoader adLoader;
    public DesktopAdManager.DesktopAdListener callback;

    public void setCallback(DesktopAdManager.DesktopAdListener callback) {
        this.callback = callback;
    }

    /**
     * Only page id 6 maps to an event name; any other id gives null.
     */
    public String getShowEventName(int mAdPageId) {
        String eventName = null;
        if (mAdPageId == 6) {
            eventName = "mz_report_security_desk_full_screen_ad_show";
        }
        return eventName;
    }

    /**
     * Static accessors that the anonymous listener uses to reach this instance's lock and
     * callback.
     */
    public static Object getLock(MemoryFullscreenAdManager memoryFullscreenAdManager) {
        return memoryFullscreenAdManager.lock;
    }

    public static DesktopAdManager.DesktopAdListener getCallback(MemoryFullscreenAdManager memoryFullscreenAdManager) {
        return memoryFullscreenAdManager.callback;
    }
}
