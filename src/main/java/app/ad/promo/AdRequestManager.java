/*
 * Preloads one result-page ad for a scan scene and caches it, so a later screen can show it
 * without waiting. requestFinishAdIfNeed turns the scene mode into an ad type and fetches that
 * config. Unless a request began under a minute ago, or the cache already holds ads,
 * requestFinishAd builds an AdLoader. The loader's listener caches loaded ads, posts AdCachedEvent
 * on EventBus and reports each stage under scene-specific event names. A static requesting flag
 * and its start time are shared by the caller thread and the loader callback, and are changed only
 * inside lock.
 */
package app.ad.promo;

import android.content.Context;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.AdConfigBean;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import app.loader.AdLoader;
import app.listener.AdListenerHolder;
import app.networktest.stub.AdCachedEvent;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;
import app.config2.AdCacheManager;
import app.config2.ConfigManager;
import app.config2.DensityUtil2;
import app.config2.SpStorage;

import com.blankj.utilcode.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import app.config2.TimeUtil;

public class AdRequestManager {
    /**
     * Prefixes the log lines, and its hashCode is passed to requestAd as a numeric argument, so
     * renaming it changes that number.
     */
    public static String TAG = "n";

    /**
     * Set true just before requestAd and false in onAdLoaded. requestStartTime goes with it, so a
     * flag whose callback never arrives stops blocking new requests after one minute.
     */
    public static boolean isRequesting = false;
    public static long requestStartTime = 0;

    /**
     * Created on the first getInstance call. The context given then is kept for every later call.
     */
    public static AdRequestManager instance = null;
    public AdLoader adRequester = null;
    public Context appContext = null;
    public DesktopAdManager.DesktopAdListener callback = null;
    /**
     * Guards isRequesting and requestStartTime. Both are static, but this is the single instance's
     * lock.
     */
    public Object lock = new Object();
    public String lastReportTag = null;

    public static final int MODE_IDLE = 0;
    public static final int MODE_ACTIVE = 1;



    public static boolean isRequesting() {
        return isRequesting;
    }

    public static boolean setRequesting(boolean requesting) {
        AdRequestManager.isRequesting = requesting;
        return requesting;
    }


    public AdRequestManager() {
    }

    public AdRequestManager(Context context) {
        appContext = context;

    }

    /**
     * Double-checked lazy creation. Later calls return the existing instance and ignore their
     * context argument.
     */
    public static AdRequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    instance = new AdRequestManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 预请求广告
     */
    public void requestFinishAdIfNeed(int mode) {
        // Returns early while a request is in flight and began under a minute ago. For example, a
        // start at 10 000 ms checked at 50 000 ms gives 40 000 < 60 000, so it returns. After a
        // minute the flag counts as stale and a new request may go out. Math.abs keeps a clock set
        // backwards from making the gap negative.
        synchronized (lock) {
            if (isRequesting) {
                if (Math.abs(requestStartTime - System.currentTimeMillis()) < TimeUtil.MILLIS_PER_MINUTE) {
                    AntiLog.error(TAG, "requestFinishAdIfNeed ing");
                    return;
                }
            }
        }
        AntiLog.error(TAG, "requestFinishAdIfNeed");
        int adType = getAdTypeForScene(mode);

        // The scene passed to the config lookup is always AD_SCENE_DETECT_CLEAN; only the ad type
        // changes with mode.
        AdConfigBean adConfigBean = ConfigManager.getInstance().
                getAdConfig(AdConfigBean.AD_SCENE_DETECT_CLEAN, adType);
        if (ConfigManager.getInstance().isNeedShowAd(adConfigBean)) {
            requestFinishAd(adConfigBean, 0, mode);
        }
    }

    private void requestFinishAd(final AdConfigBean finalAdConfigBean, int subType, final int mode) {
        AntiLog.error(TAG, "requestFinishAd adConfigBean = " + finalAdConfigBean);

        AdConfigBean adConfigBean = finalAdConfigBean;

        if (adConfigBean != null) {
            // Ads already cached for this config end the call with no request and no change to the
            // requesting flag.
            List<YoYoAd> list = AdCacheManager.getInstance().getAds(adConfigBean);

            if (list != null && list.size() != 0) {
                AntiLog.error(TAG, "not need requestAd ");
                return;
            }

            adRequester = new AdLoader(appContext, adConfigBean, new AdListenerHolder.AdRequestListener() {
                @Override
                public void onAdLoaded(SdkInfo sdkInfo, boolean condition, List<YoYoAd> ads, String msg, long time) {

                    // Only a successful, non-empty result is cached and announced. Every other
                    // outcome is reported as a failure with the loader's message.
                    if (condition && adConfigBean != null && ads != null && ads.size() > 0) {
                        AdCacheManager.getInstance().putAds(adConfigBean, ads);
                        EventBus.getDefault().post(new AdCachedEvent());
                        EventReporter.reportAdResult(requestEndEventName(mode), adConfigBean.getAdId(),
                                true, "", sdkInfo);
                    } else {
                        EventReporter.reportAdResult(requestEndEventName(mode), adConfigBean.getAdId(),
                                false, msg, sdkInfo);
                    }
                    // Cleared after either outcome, so the next requestFinishAdIfNeed call is not
                    // blocked by the one-minute guard.
                    synchronized (lock) {
                        AdRequestManager.setRequesting(false);
                    }
                    AntiLog.error(getTag(), "requestFinishAdIfNeed over:" + AdRequestManager.isRequesting());

                }

                @Override
                public void adShow(SdkInfo sdkInfo, int modelvalue, long requesttime) {
                    EventReporter.reportAdSimpleEvent(adConfigBean.getAdId(), sdkInfo, exposureEventName(mode));
                }

                @Override
                public void onAdClick(SdkInfo sdkinfo) {
                    EventReporter.reportAdClick(adConfigBean.getAdId(), sdkinfo, "0", clickEventName(mode));
                }

                @Override
                public void startRequestAd(int poolType, SdkInfo sdkInfo, int size) {
                    EventReporter.reportAdEventWithSdk(requestStart2EventName(mode), adConfigBean.getAdId(), sdkInfo, size);
                }
            });

            if (adRequester != null) {
                // The start time is stored in the "common" store under "LastRequestAdTime_" plus
                // the config id, and only when the config has a positive request interval.
                if (adConfigBean.getRequestTimeInterval() > 0) {
                    SpStorage.putSharedValue(InitApp.getAppContext(),
                            "LastRequestAdTime_" + adConfigBean.getId(),
                            System.currentTimeMillis(), "common");
                }
                AntiLog.error(TAG, "requestAd adConfigBean = " + adConfigBean);
                // Set before the request goes out, so a call arriving while the loader works hits
                // the one-minute guard.
                synchronized (lock) {
                    AdRequestManager.setRequesting(true);
                    requestStartTime = System.currentTimeMillis();
                }
                AntiLog.error(TAG, "requestFinishAdIfNeed start:" + AdRequestManager.isRequesting());
                EventReporter.reportAdEvent(requestStartEventName(mode), adConfigBean.getAdId());
                // The width is the screen width less 88 dp converted to pixels. At density 3 that is 88 × 3
                // = 264 px taken off, e.g. 1080 − 264 = 816.
                int availableWidth = ScreenUtils.getScreenWidth() - DensityUtil2.dp2px(InitApp.getAppContext(), 88.0F);
                // Passes the ad id, TAG's hash, the literal 1, the scene suffix from
                // getScenarioSuffix and the width computed above.
                adRequester.requestAd(adConfigBean.getAdId(), TAG.hashCode(), 1,
                        getScenarioSuffix(mode), availableWidth);
            }
        }
    }


    public void setCallback(DesktopAdManager.DesktopAdListener callback) {
        this.callback = callback;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * SCAN_TYPE_APP_CHECK maps to "app" names, SCAN_TYPE_NETWORK_SPEED to "network" names, and
     * every other mode to "system" names. The four helpers below follow the same rule.
     */
    private String requestEndEventName(int mode) {
        switch (mode) {
            case ScanRecordManager.SCAN_TYPE_APP_CHECK:
                return "report_app_result_single_ad_request_end";
            case ScanRecordManager.SCAN_TYPE_NETWORK_SPEED:
                return "report_network_result_single_ad_request_end";
            default:
                return "report_system_result_single_ad_request_end";
        }
    }

    private String clickEventName(int mode) {
        switch (mode) {
            case ScanRecordManager.SCAN_TYPE_APP_CHECK:
                return "report_app_result_single_ad_click";
            case ScanRecordManager.SCAN_TYPE_NETWORK_SPEED:
                return "report_network_result_single_ad_click";
            default:
                return "report_system_result_single_ad_click";
        }
    }

    private String exposureEventName(int mode) {
        switch (mode) {
            case ScanRecordManager.SCAN_TYPE_APP_CHECK:
                return "report_app_result_single_ad_exposure";
            case ScanRecordManager.SCAN_TYPE_NETWORK_SPEED:
                return "report_network_result_single_ad_exposure";
            default:
                return "report_system_result_single_ad_exposure";
        }
    }

    private String requestStartEventName(int mode) {
        switch (mode) {
            case ScanRecordManager.SCAN_TYPE_APP_CHECK:
                return "report_app_result_single_ad_request_start";
            case ScanRecordManager.SCAN_TYPE_NETWORK_SPEED:
                return "report_network_result_single_ad_request_start";
            default:
                return "report_system_result_single_ad_request_start";
        }
    }

    private String requestStart2EventName(int mode) {
        switch (mode) {
            case ScanRecordManager.SCAN_TYPE_APP_CHECK:
                return "report_app_result_single_ad_request_start2";
            case ScanRecordManager.SCAN_TYPE_NETWORK_SPEED:
                return "report_network_result_single_ad_request_start2";
            default:
                return "report_system_result_single_ad_request_start2";
        }
    }

    /**
     * 该场景关联的广告类型
     * @param mode 场景代码
     * @return 广告类型
     */
    private int getAdTypeForScene(int mode) {
        // SCAN_TYPE_SYSTEM and unknown modes give 17, SCAN_TYPE_APP_CHECK gives 15, and
        // SCAN_TYPE_NETWORK_SPEED gives 3.
        int adType;
        switch (mode) {
            case ScanRecordManager.SCAN_TYPE_SYSTEM://安全检测
                adType = 17;
                break;
            case ScanRecordManager.SCAN_TYPE_APP_CHECK://程序检测
                adType = 15;
                break;
            case ScanRecordManager.SCAN_TYPE_NETWORK_SPEED://网络检测
                adType = 3;
                break;
            default:
                adType = 17;
                break;
        }
        return adType;
    }

    /**
     * 获取该场景上报名称后缀
     * @param mode 场景代码
     * @return 上报后缀
     */
    private String getScenarioSuffix(int mode) {
        // Unknown modes fall back to "_security", while ScanRecordManager.getScanSuffix returns
        // "unknown" for them. These suffixes are the keys the ReportNames tables recognise.
        switch (mode) {
            case ScanRecordManager.SCAN_TYPE_SYSTEM://安全检测
                return "_security";
            case ScanRecordManager.SCAN_TYPE_APP_CHECK://程序检测
                return "_app_check";
            case ScanRecordManager.SCAN_TYPE_NETWORK_SPEED://网络检测
                return "_network_speed";
            default:
                return "_security";
        }
    }
}
