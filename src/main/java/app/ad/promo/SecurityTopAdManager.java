package app.ad.promo;

import android.content.Context;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.AdConfigBean;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import app.listener.AdListenerHolder;
import app.loader.AdLoader;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;
import app.config2.AdCacheManager;
import app.config2.ConfigManager;
import app.config2.SpStorage;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

public class SecurityTopAdManager {
    public Context context;
    public AdLoader loader;
    public static String TAG = "m";
    public Object lock = new Object();
    public static SecurityTopAdManager instance;
    public static boolean requestInProgress = false;

    public SecurityTopAdManager() {
    }

    public SecurityTopAdManager(Context context) {
        this.context = context;
    }

    public static String getTag() {
        return TAG;
    }

    public static String clickEventNameOf(SecurityTopAdManager manager, int adType) {
        return manager.getClickEventName(adType);
    }

    public static String exposureEventNameOf(SecurityTopAdManager manager, int adType) {
        return manager.getExposureEventName(adType);
    }

    public static String requestStart2EventNameOf(SecurityTopAdManager manager, int adType) {
        return manager.getRequestStart2EventName(adType);
    }

    public static String requestEndEventNameOf(SecurityTopAdManager manager, int adType) {
        return manager.getRequestEndEventName(adType);
    }

    public static SecurityTopAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SecurityTopAdManager.class) {
                if (instance == null) {
                    instance = new SecurityTopAdManager(context);
                }
            }
        }
        return instance;
    }

    public void requestSecurityTopAd(final int adType) {
        if (requestInProgress) {
            AntiLog.error(TAG, "requestSecurityTopAdIfNeed ing");
            return;
        }
        final AdConfigBean adConfigBean = ConfigManager.getInstance().getAdConfig(AdConfigBean.AD_SCENE_DETECT_CLEAN
                , getSecurityAdType(adType));
        AntiLog.error(TAG, "requestSecurityTopAdIfNeed adConfigBean = " + adConfigBean);
        if (!ConfigManager.getInstance().isNeedShowAd(adConfigBean)) {
            return;
        }
        List<YoYoAd> ads = AdCacheManager.getInstance().getAds(adConfigBean);
        if (ads == null || ads.size() == 0) {
            loader = new AdLoader(context, adConfigBean, new AdListenerHolder.AdRequestListener() {
                @Override
                public void onAdLoaded(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> adList, String errMsg, long requestTime) {
                    AntiLog.error(TAG, "loadAd isSuccess = " + isSuccess + ", adList = " + adList + ", adConfigBean = " + adConfigBean);
                    if (isSuccess && adConfigBean != null && adList != null && adList.size() > 0) {
                        AdCacheManager.getInstance().putAds(adConfigBean, adList);
                        EventReporter.reportAdResult(getRequestEndEventName(adType), adConfigBean.getAdId(), true, "", sdkInfo);
                    } else {
                        EventReporter.reportAdResult(getRequestEndEventName(adType), adConfigBean.getAdId(), false, errMsg, sdkInfo);
                    }
                    setRequestInProgress(false);
                }

                @Override
                public void adShow(SdkInfo sdk, int sdkPosition, long requestTime) {
                    EventReporter.reportAdSimpleEvent(adConfigBean.getAdId(), sdk, getExposureEventName(adType));
                }

                @Override
                public void onAdClick(SdkInfo sdkInfo) {
                    EventReporter.reportAdClick(adConfigBean.getAdId(), sdkInfo, "0", getClickEventName(adType));
                }

                @Override
                public void startRequestAd(int positionId, SdkInfo sdkInfo, int totalSdkSize) {
                    EventReporter.reportAdEventWithSdk(getRequestStart2EventName(adType), adConfigBean.getAdId(), sdkInfo, totalSdkSize);
                }
            });

            if (loader != null) {
                if (adConfigBean.getRequestTimeInterval() > 0) {
                    SpStorage.putSharedValue(InitApp.getAppContext(), "LastRequestAdTime_" + adConfigBean.getId(), System.currentTimeMillis(), "common");
                }
                AntiLog.error(TAG, "requestAd adConfigBean = " + adConfigBean);
                EventReporter.reportAdEvent(getRequestStartEvent(adType), adConfigBean.getAdId());
                setRequestInProgress(true);
                loader.requestAd(adConfigBean.getAdId(), adConfigBean.getId(), 1, getSceneName(adType), ScreenUtils.getScreenWidth());
            }
        }
    }

    public static boolean setRequestInProgress(boolean inProgress) {
        return requestInProgress = inProgress;
    }

    // adType: 1 security, 4 app check, 5 network speed
    private String getSceneName(int adType) {
        switch (adType) {
            case 1:
                return "_security";
            case 4:
                return "_app_check";
            case 5:
                return "_network_speed";
            default:
                return "_security";
        }
    }

    private int getSecurityAdType(int adType) {
        switch (adType) {
            case 1:
                return 16;
            case 4:
                return 14;
            case 5:
                return 2;
            default:
                return 16;
        }
    }

    private String getRequestStartEvent(int adType) {
        switch (adType) {
            case 1:
                return "report_system_fullscreen_ad_request_start";
            case 4:
                return "report_app_fullscreen_ad_request_start";
            case 5:
                return "report_network_fullscreen_ad_request_start";
            default:
                return "report_system_fullscreen_ad_request_start";
        }
    }

    private String getRequestStart2EventName(int adType) {
        switch (adType) {
            case 1:
                return "report_system_fullscreen_ad_request_start2";
            case 4:
                return "report_app_fullscreen_ad_request_start2";
            case 5:
                return "report_network_fullscreen_ad_request_start2";
            default:
                return "report_system_fullscreen_ad_request_start2";
        }
    }

    private String getExposureEventName(int adType) {
        switch (adType) {
            case 1:
                return "report_system_fullscreen_ad_exposure";
            case 4:
                return "report_app_fullscreen_ad_exposure";
            case 5:
                return "report_network_fullscreen_ad_exposure";
            default:
                return "report_system_fullscreen_ad_exposure";
        }
    }

    private String getClickEventName(int adType) {
        switch (adType) {
            case 1:
                return "report_system_fullscreen_ad_click";
            case 4:
                return "report_app_fullscreen_ad_click";
            case 5:
                return "report_network_fullscreen_ad_click";
            default:
                return "report_system_fullscreen_ad_click";
        }
    }

    private String getRequestEndEventName(int adType) {
        switch (adType) {
            case 1:
                return "report_system_fullscreen_ad_request_end";
            case 4:
                return "report_app_fullscreen_ad_request_end";
            case 5:
                return "report_network_fullscreen_ad_request_end";
            default:
                return "report_system_fullscreen_ad_request_end";
        }
    }
}
