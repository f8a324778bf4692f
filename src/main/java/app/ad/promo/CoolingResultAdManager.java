/*
 * Preloads a single ad for the cooling result place of the detect-clean scene into the shared ad
 * cache. requestSecurityTopAdIfNeed returns while the static flag is set, gets the place config,
 * asks ConfigManager whether the ad should show and skips when the cache already holds ads.
 * Otherwise it builds one AdLoader, reused on later calls, marks the request in flight and
 * requests an ad 88 dp narrower than the screen. The listener caches a non-empty result, reports
 * each stage and clears the flag. Unlike the full-screen managers, the flag has no time limit:
 * only onAdLoaded clears it.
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
import app.config2.AdCacheManager;
import app.config2.ConfigManager;
import app.config2.DensityUtil2;
import app.config2.SpStorage;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;

import java.util.List;

/**
 * 降温完成界面广告
 */
public class CoolingResultAdManager {
    public Context context;
    public static String TAG = "h";
    /**
     * Created by the first getInstance call, which keeps that call's context; later contexts are
     * ignored.
     */
    public static CoolingResultAdManager instance;

    /**
     * Static, so all instances share it. It is set just before requestAd and cleared only in
     * onAdLoaded, so until that callback arrives every later call returns early.
     */
    public static boolean requesting;

    public Object lock = new Object();

    public CoolingResultAdManager() {
    }

    public CoolingResultAdManager(Context context) {
        this.context = context;
    }

    public static boolean setRequesting(boolean requesting) {
        CoolingResultAdManager.requesting = requesting;
        return requesting;
    }

    public static String getTag() {
        return TAG;
    }

    public static CoolingResultAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CoolingResultAdManager.class) {
                if (instance == null) {
                    instance = new CoolingResultAdManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * The flag is read with no lock and no time check, unlike in the full-screen managers.
     */
    public void requestSecurityTopAdIfNeed() {
        if (requesting) {
            AntiLog.error(TAG, "requestSecurityTopAdIfNeed ing");
            return;
        }
        AdConfigBean adConfigBean = ConfigManager.getInstance().getAdConfig(AdConfigBean.AD_SCENE_DETECT_CLEAN, AdConfigBean.AD_PLACE_APP_COOLING_SINGLE);
        AntiLog.error(TAG, "requestSecurityTopAdIfNeed adConfigBean = " + adConfigBean);
        boolean needShowAd = ConfigManager.getInstance().isNeedShowAd(adConfigBean);
        if (needShowAd) {
            // Cached ads for this config mean no request is made and the flag stays unset.
            List<YoYoAd> adList = AdCacheManager.getInstance().getAds(adConfigBean);
            if (adList == null || adList.size() == 0) {
                // The loader and its listener are built once and capture the config from this
                // first call; later calls reuse them.
                if (adLoader == null) {
                    adLoader = new AdLoader(context, adConfigBean, new AdListenerHolder.AdRequestListener() {
                        @Override
                        public void startRequestAd(int adPlatformId, SdkInfo sdkInfo, int sequenceNum) {
                            EventReporter.reportAdEventWithSdk("report_cooling_result_single_ad_request_start2",
                                    adConfigBean.getAdId(),
                                    sdkInfo, sequenceNum);
                        }

                        @Override
                        public void onAdLoaded(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> adList, String errorMsg, long loadTime) {
                            AntiLog.error(getTag(), "loadAd isSuccess = " + isSuccess + ", adList = " + adList + ", adConfigBean = " + adConfigBean);
                            // A success with an empty or null list is reported as a failure and
                            // nothing is cached; no AdCachedEvent is posted here.
                            if (isSuccess && adConfigBean != null && adList != null && adList.size() > 0) {
                                AdCacheManager.getInstance().putAds(adConfigBean, adList);
                                EventReporter.reportAdResult("report_cooling_result_single_ad_request_end",
                                        adConfigBean.getAdId(), true, "", sdkInfo);
                            } else {
                                EventReporter.reportAdResult("report_cooling_result_single_ad_request_end",
                                        adConfigBean.getAdId(), false, errorMsg, sdkInfo);
                            }
                            // Runs on both branches, so the next call can request again.
                            setRequesting(false);
                        }

                        @Override
                        public void adShow(SdkInfo sdkInfo, int adPlatformId, long loadTime) {
                            EventReporter.reportAdSimpleEvent(adConfigBean.getAdId(), sdkInfo, "report_cooling_result_single_ad_exposure");
                        }

                        @Override
                        public void onAdClick(SdkInfo sdkInfo) {
                            EventReporter.reportAdClick(adConfigBean.getAdId(), sdkInfo, "0", "report_cooling_result_single_ad_click");
                        }
                    });
                }
                if (adLoader != null) {
                    // The flag is set before the time stamp and the request, so a call arriving
                    // during the load is turned away.
                    requesting = true;
                    long requestTimeInterval = adConfigBean.getRequestTimeInterval();
                    // The time is stored under "LastRequestAdTime_" plus the config id in the
                    // "common" store, and only when the interval is above zero.
                    if (requestTimeInterval > 0) {
                        SpStorage.putSharedValue(InitApp.getAppContext(), "LastRequestAdTime_" + adConfigBean.getId(), System.currentTimeMillis(), "common");
                    }
                    AntiLog.error(TAG, "requestAd adConfigBean = " + adConfigBean);
                    EventReporter.reportAdEvent("report_cooling_result_single_ad_request_start", adConfigBean.getAdId());
                    // The width is the screen width minus 88 dp in pixels. At density 3.0, 88 dp is
                    // 264 px, so 1080 becomes 816.
                    int adWidth = ScreenUtils.getScreenWidth() - DensityUtil2.dp2px(InitApp.getAppContext(), 88f);
                    adLoader.requestAd(adConfigBean.getAdId(), adConfigBean.getId(), 1, "_temperature_cooling", adWidth);
                }
            }
        }
    }


    public AdLoader adLoader;
}
