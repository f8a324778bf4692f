/*
 * Requests native, banner, splash and interstitial ads through the yoyo ad factory and passes each
 * request's lifecycle to the caller's AdCallback and to reporting. Each private report helper
 * sends to reportListener when one is set; otherwise it falls back to an EventReporter event, so
 * installing a listener replaces the direct events instead of adding to them. Native and
 * interstitial results go into AdCacheManager under their adId before adReady fires. The factory
 * sits in a static field that every constructor overwrites. requestNativeAd reads displayLimit
 * when it is called, so setDisplayLimit must come first.
 */
package app.floating;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obrinex.fraud.InitApp;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.IAdBannerListener;
import com.yoyo.ad.main.IAdFactory;
import com.yoyo.ad.main.IAdInteractionListener;
import com.yoyo.ad.main.SplashAdapter;
import com.yoyo.ad.main.YoYoAd;
import com.yoyo.ad.main.YoYoAdManager;

import com.blankj.utilcode.util.ScreenUtils;
import app.loader.AdLoader;
import app.listener.AdListenerHolder;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;
import app.config2.AdCacheManager;
import app.config2.DensityUtil2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NotificationAdController {

    /**
     * Besides tagging logs, TAG.hashCode() is the request code passed with every ad request, so
     * all four kinds share one code.
     */
    public static final String TAG = "NotificationAdController";
    /**
     * These labels go to every AdCallback and report call, so one callback can tell the four ad
     * kinds apart; interstitials are labelled "spot".
     */
    public static final String NATIVE_TYPE = "native";
    public static final String BANNER_TYPE = "banner";
    public static final String SPLASH_TYPE = "splash";
    public static final String INTERACTION_TYPE = "spot";

    /**
     * When non-null, it receives every report and the fallback EventReporter events are skipped.
     */
    public ReportListener reportListener = null;

    /**
     * Only requestNativeAd uses this, handing it to AdLoader; the factory calls do not.
     */
    public Context context;


    /**
     * This is static and shared by all instances, and each constructor reassigns it. Its source is
     * always the application context, never the constructor's argument.
     */
    public static IAdFactory adFactory;

    /**
     * This is the last argument to AdLoader.requestAd. It stays 0 until setDisplayLimit is called.
     */
    public int displayLimit;
    public boolean hasListener;

    /**
     * The given context is kept for native loads, while the factory is still obtained from the
     * application context.
     */
    public NotificationAdController(Context context) {
        this.context = context;
        adFactory = YoYoAdManager.getAdFactory(InitApp.getAppContext());
    }

    /**
     * The holder class is initialised on the first call, which is when the shared instance is
     * built with the no-argument constructor.
     */
    public static NotificationAdController getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static NotificationAdController instance = new NotificationAdController();

        public static NotificationAdController getInstance() {
            return instance;
        }
    }

    /**
     * This constructor is used by the singleton holder, so the shared instance works entirely off
     * the application context.
     */
    public NotificationAdController() {
        this.context = InitApp.getAppContext();
        adFactory = YoYoAdManager.getAdFactory(InitApp.getAppContext());
    }

    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    public void setDisplayLimit(int displayLimit) {
        this.displayLimit = displayLimit;
    }

    /**
     * A fresh AdLoader is built for each call, and its listener converts loader events into
     * reports and callback calls. Success is decided only by the list: a non-empty list counts as
     * ready even if isSuccess is false. A null or empty list is reported as a failure with errmsg.
     */
    public void requestNativeAd(int adId, final AdCallback callback) {
        AdLoader adLoader = new AdLoader(context, new AdListenerHolder.AdRequestListener() {
            @Override
            public void onAdLoaded(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> yoYoAds, String errmsg, long adRequestTime) {
                AntiLog.debug(TAG, "requestNativeAd : isSuccess = " + isSuccess + " , adList = " + yoYoAds + ", errmsg = " + errmsg);
                if (yoYoAds != null && yoYoAds.size() > 0) {
                    reportFinishRequest(sdkInfo, true, NATIVE_TYPE, null);
                    // The ads are cached before adReady so the callback can already fetch them
                    // from AdCacheManager by adId.
                    AdCacheManager.getInstance().putAds(adId, yoYoAds);
                    if (callback != null) {
                        callback.adReady(adId, NATIVE_TYPE, yoYoAds);
                    }

                } else {
                    reportFinishRequest(sdkInfo, false, NATIVE_TYPE, errmsg);
                    if (callback != null) {
                        callback.adFail(NATIVE_TYPE);
                    }
                }
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int requestCode, long adRequestTime) {
                AntiLog.debug(TAG, "requestNativeAd : adShow info = " + sdkInfo + ", requestCode = " + requestCode);
                reportAdShow3(sdkInfo, NATIVE_TYPE);
                if (callback != null) {
                    callback.adShow(NATIVE_TYPE);
                }
            }

            @Override
            public void onAdClick(SdkInfo sdkInfo) {
                AntiLog.debug(TAG, "requestNativeAd : onAdClick");
                reportAdClick3(sdkInfo, NATIVE_TYPE);
                if (callback != null) {
                    callback.adClick(NATIVE_TYPE);
                }
            }

            @Override
            public void startRequestAd(int requestCode, SdkInfo sdkInfo, int times) {
                AntiLog.debug(TAG, "requestNativeAd : startRequestAd  ");
                // times is the SDK-level attempt count handed over by the loader, and it is
                // reported as requestTimes.
                reportStartRequest2(sdkInfo, times, NATIVE_TYPE);
            }
        });

        // The requested width is the screen width minus 10 dp. For example, on a 1080 px screen
        // where 10 dp converts to 30 px, the request asks for 1050 px.
        int screenWidth = ScreenUtils.getScreenWidth();
        int borderWidth = DensityUtil2.dp2px(InitApp.getAppContext(), 10.0F);
        adLoader.requestAd(adId, TAG.hashCode(), 1, "悬浮窗广告", screenWidth - borderWidth, displayLimit);
        // The start report is sent once the request is issued, whatever its outcome.
        reportStartRequest(adId, NATIVE_TYPE);
    }

    /**
     * Every listener method calls callback directly, so callback must be non-null here. Only the
     * request start is reported; banner result, show and click events go to the callback alone.
     * adReady carries a null list and nothing is cached.
     */
    public void requestBannerAd(int adId, ViewGroup container, int dpWidth, final AdCallback callback) {
        adFactory.setAdBannerListener(new IAdBannerListener() {
            @Override
            public Activity getActivity() {
                return null;
            }

            @Override
            public void adSuccess(SdkInfo sdkInfo, int requestCode) {
                callback.adReady(adId, BANNER_TYPE, null);
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int requestCode) {
                callback.adShow(BANNER_TYPE);
            }

            @Override
            public void adFail(SdkInfo sdkInfo, int requestCode, String error) {
                callback.adFail(BANNER_TYPE);
            }

            @Override
            public void adDismissed(SdkInfo sdkInfo, int requestCode) {
                callback.adDismissed(BANNER_TYPE);
            }

            @Override
            public void adDislikeSelected(SdkInfo sdkInfo, int requestCode, String reason) {
            }

            @Override
            public void adClick(SdkInfo sdkInfo, int requestCode) {
                callback.adClick(BANNER_TYPE);
            }
        });
        // dpWidth is passed to the factory unchanged.
        adFactory.getBanner(adId, TAG.hashCode(), container, dpWidth, -1);
        reportStartRequest(adId, BANNER_TYPE);
    }

    /**
     * Splash ad into container, with skipView as its skip button. adReady carries a null list.
     */
    public void requestSplashAdWithSkip(ViewGroup container, View skipView, int adId, final AdCallback callback, int timeoutSeconds) {
        // The listener is installed before getSplash is called so that events from this request
        // reach it.
        adFactory.setAdSplashListener(new SplashAdapter() {
            @Override
            public void startRequestAd(int id, SdkInfo sdkInfo, int times) {
                reportStartRequest2(sdkInfo, times, SPLASH_TYPE);
            }

            @Override
            public void adReady(int id, SdkInfo sdkInfo) {
                reportFinishRequest(sdkInfo, true, SPLASH_TYPE, null);
                if (callback != null) {
                    callback.adReady(adId, SPLASH_TYPE, null);
                }
            }

            @Override
            public void adFail(int id, SdkInfo sdkInfo, String error) {
                reportFinishRequest(sdkInfo, false, SPLASH_TYPE, error);
                if (callback != null) {
                    callback.adFail(SPLASH_TYPE);
                }
            }

            @Override
            public void adShow(int id, SdkInfo sdkInfo) {
                reportAdShow3(sdkInfo, SPLASH_TYPE);
                if (callback != null) {
                    callback.adShow(SPLASH_TYPE);
                }
            }

            @Override
            public void adClick(int id, SdkInfo sdkInfo) {
                reportAdClick3(sdkInfo, SPLASH_TYPE);
                if (callback != null) {
                    callback.adClick(SPLASH_TYPE);
                }
            }

            // goMain is ignored, and dismissal reaches the callback without a report.
            @Override
            public void adDismissed(int id, boolean goMain, SdkInfo sdkInfo) {
                if (callback != null) {
                    callback.adDismissed(SPLASH_TYPE);
                }
            }
        });
        // The timeout is converted to milliseconds: 5 seconds becomes 5000. The int multiplication
        // overflows above 2,147,483 seconds.
        adFactory.getSplash(adId, TAG.hashCode(), container, skipView, 1, timeoutSeconds * 1000);
        reportStartRequest(adId, SPLASH_TYPE);
    }

    /**
     * Interstitial ad; like native ads it is cached under adId before adReady, and the caller
     * shows it with YoYoAd.show.
     */
    public void requestInteractionAd(int adId, final AdCallback callback) {
        // Each callback step is guarded by a null check, so callback may be null here and only
        // reports are sent.
        adFactory.setAdInteractionListener(new IAdInteractionListener() {
            @Override
            public void startRequestAd(int code, SdkInfo sdkInfo, int times) {
                reportStartRequest2(sdkInfo, times, INTERACTION_TYPE);
            }

            @Override
            public void adReady(SdkInfo sdkInfo, int code, YoYoAd yoYoAd) {
                reportFinishRequest(sdkInfo, true, INTERACTION_TYPE, null);
                // The single ad is wrapped so the cache and adReady get a list in the same shape
                // as native results. Collections.singletonList is immutable, so consumers cannot
                // add to or remove from it.
                List<YoYoAd> adList = Collections.singletonList(yoYoAd);
                AdCacheManager.getInstance().putAds(adId, adList);
                if (callback != null) {
                    callback.adReady(adId, INTERACTION_TYPE, adList);
                }
            }

            @Override
            public void adFail(SdkInfo sdkInfo, int code, String error) {
                reportFinishRequest(sdkInfo, false, INTERACTION_TYPE, error);
                if (callback != null) {
                    callback.adFail(INTERACTION_TYPE);
                }
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int code) {
                reportAdShow3(sdkInfo, INTERACTION_TYPE);
                if (callback != null) {
                    callback.adShow(INTERACTION_TYPE);
                }
            }

            @Override
            public void adClick(SdkInfo sdkInfo, int code) {
                reportAdClick3(sdkInfo, INTERACTION_TYPE);
                if (callback != null) {
                    callback.adClick(INTERACTION_TYPE);
                }
            }

            @Override
            public void adDismissed(SdkInfo sdkInfo, int code) {
                if (callback != null) {
                    callback.adDismissed(INTERACTION_TYPE);
                }
            }
        });
        adFactory.getInteraction(adId, TAG.hashCode());
        reportStartRequest(adId, INTERACTION_TYPE);
    }

    /**
     * adList is non-null only for native and interstitial results. Banner and splash always pass
     * null.
     */
    public interface AdCallback {
        void adReady(int adId, String adType, List<YoYoAd> adList);

        void adShow(String adType);

        void adClick(String adType);

        void adFail(String adType);

        void adDismissed(String adType);
    }

    /**
     * The five methods match the five fallback events one to one, so a listener takes over all
     * reporting at once.
     */
    public interface ReportListener {
        void reportStartRequestAd(int adId, String adType);

        void reportStartRequestAd2(SdkInfo sdkInfo, int times, String adType);

        void reportFinishRequestAd(SdkInfo sdkInfo, boolean success, String adType, String msg);

        void reportAdClick(SdkInfo sdkInfo, String adType);

        void reportAdShow(SdkInfo sdkInfo, String adType);
    }

    /**
     * The fallback event carries the configured adId and adType.
     */
    private void reportStartRequest(final int adId, final String adType) {
        if (reportListener != null) {
            reportListener.reportStartRequestAd(adId, adType);
        } else {
            // The anonymous HashMap subclass fills itself in an instance initialiser. It reads the
            // captured final parameters.
            EventReporter.reportEvent("mz_report_direct_ad_request_start", new HashMap<String, String>() {
                {
                    put("adId", String.valueOf(adId));
                    put("adType", adType);
                }
            });
        }
    }

    /**
     * This reports each per-SDK attempt, as opposed to the single configured request that
     * reportStartRequest records.
     */
    private void reportStartRequest2(final SdkInfo sdkInfo, final int times, final String adType) {
        if (reportListener != null) {
            reportListener.reportStartRequestAd2(sdkInfo, times, adType);
        } else {
            EventReporter.reportEvent("mz_report_direct_ad_request_start2", new HashMap<String, String>() {
                {
                    // When sdkInfo is null the key is omitted rather than stored with no value;
                    // the later helpers do the same.
                    if (sdkInfo != null) {
                        put("sdkInfo", sdkInfo.toString());
                    }
                    put("requestTimes", String.valueOf(times));
                    put("adType", adType);
                }
            });
        }
    }

    private void reportFinishRequest(final SdkInfo sdkInfo, final boolean isSuccess, final String adType, final String errorMsg) {
        if (reportListener != null) {
            reportListener.reportFinishRequestAd(sdkInfo, isSuccess, adType, errorMsg);
        } else {
            EventReporter.reportEvent("mz_report_direct_ad_request_end", new HashMap<String, String>() {
                {
                    if (sdkInfo != null) {
                        put("sdkInfo", sdkInfo.toString());
                    }
                    // Concatenating with an empty string turns the flag into "true" or "false".
                    put("isSuccess", isSuccess + "");
                    put("adType", adType);
                    // TextUtils.isEmpty is true for null and for an empty message, so errorMsg is
                    // only added when there is text.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        put("errorMsg", errorMsg);
                    }
                }
            });
        }
    }

    /**
     * This reports a click for any ad kind. Its fallback event carries sdkInfo when present, plus
     * adType.
     */
    private void reportAdClick3(final SdkInfo sdkInfo, final String adType) {
        if (reportListener != null) {
            reportListener.reportAdClick(sdkInfo, adType);
        } else {
            EventReporter.reportEvent("mz_report_direct_ad_click", new HashMap<String, String>() {
                {
                    if (sdkInfo != null) {
                        put("sdkInfo", sdkInfo.toString());
                    }
                    put("adType", adType);
                }
            });
        }
    }

    /**
     * This reports an exposure (show) for any ad kind, using the same fields as the click event
     * under a different event name.
     */
    private void reportAdShow3(final SdkInfo sdkInfo, final String adType) {
        if (reportListener != null) {
            reportListener.reportAdShow(sdkInfo, adType);
        } else {
            EventReporter.reportEvent("mz_report_direct_ad_exposure", new HashMap<String, String>() {
                {
                    if (sdkInfo != null) {
                        put("sdkInfo", sdkInfo.toString());
                    }
                    put("adType", adType);
                }
            });
        }
    }
}
