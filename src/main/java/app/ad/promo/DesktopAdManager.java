package app.ad.promo;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.obrinex.fraud.InitApp;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import app.event.AdRequestEvent;
import app.listener.AdListenerHolder;
import app.loader.AdLoader;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;
import app.config2.AdCacheManager;
import app.config2.DensityUtil2;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class DesktopAdManager {

    public static String TAG = "k";

    public AdLoader loader;
    public Object lock = new Object();

    public SparseArray<AdSlotRequest> adsByType = new SparseArray<>();
    public Context context;
    public DesktopAdListener listener;
    public HashMap<Integer, Long> requestTimes = new HashMap<>();

    public static DesktopAdManager getInstance() {
        return InstanceHolder.get();
    }

    public void requestVirusCleanBannerAd(Context context) {
        requestAdOfType(context, 1, "_virus_clean",
                ScreenUtils.getScreenWidth() - DensityUtil2.dp2px(InitApp.getAppContext(), 88.0F));
    }

    public void requestTemperatureCoolingAd(Context context) {
        requestAdOfType(context, 2, "_temperature_cooling", ScreenUtils.getScreenWidth());
    }

    public void requestTemperatureCoolingBannerAd(Context context) {
        requestAdOfType(context, 1, "_temperature_cooling",
                ScreenUtils.getScreenWidth() - DensityUtil2.dp2px(InitApp.getAppContext(), 88.0F));
    }

    public void requestMemorySpeedAd(Context context) {
        requestAdOfType(context, 2, "memory_speed", ScreenUtils.getScreenWidth());
    }

    public void requestMemorySpeedBannerAd(Context context) {
        requestAdOfType(context, 1, "memory_speed",
                ScreenUtils.getScreenWidth() - DensityUtil2.dp2px(InitApp.getAppContext(), 88.0F));
    }

    public void requestClearGarbageAd(Context context) {
        requestAdOfType(context, 2, "_clear_garbage", ScreenUtils.getScreenWidth());
    }

    public void requestClearGarbageBannerAd(Context context) {
        requestAdOfType(context, 1, "_clear_garbage",
                ScreenUtils.getScreenWidth() - DensityUtil2.dp2px(InitApp.getAppContext(), 88.0F));
    }

    public void requestVirusCleanAd(Context context) {
        requestAdOfType(context, 2, "_virus_clean",
                ScreenUtils.getScreenWidth());
    }

    public interface AdLoadCallback {
        void loadAd(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> adList, String errMsg);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void requestBannerAdByName(Context context, String adNameTag) {
        switch (adNameTag) {
            case "_temperature_cooling":
                requestTemperatureCoolingBannerAd(context);
                break;
            case "memory_speed":
                requestMemorySpeedBannerAd(context);
                break;
            case "_clear_garbage":
                requestClearGarbageBannerAd(context);
                break;
            case "_virus_clean":
                requestVirusCleanBannerAd(context);
                break;
            case "_network_speed":
            case "_app_check":
            case "_security":
            case "_clear_app":
                requestBannerAd(context, adNameTag);
                break;
            default:
                requestBannerAd(context, adNameTag);
                break;
        }
    }

    public void requestFullAdByName(Context context, String adNameTag) {
        switch (adNameTag) {
            case "_temperature_cooling":
                requestTemperatureCoolingAd(context);
                break;
            case "memory_speed":
                requestMemorySpeedAd(context);
                break;
            case "_clear_garbage":
                requestClearGarbageAd(context);
                break;
            case "_virus_clean":
                requestVirusCleanAd(context);
                break;
            case "_network_speed":
            case "_app_check":
            case "_security":
            case "_clear_app":
                requestFullAd(context, adNameTag);
                break;
            default:
                requestFullAd(context, adNameTag);
                break;
        }
    }

    public void requestFullAd(Context context, String scene) {
        requestAdOfType(context, 2, scene, ScreenUtils.getScreenWidth());
    }

    public void requestBannerAd(Context context, String scene) {
        requestAdOfType(context, 1, scene, ScreenUtils.getScreenWidth() - DensityUtil2.dp2px(InitApp.getAppContext(),
                88.0F));
    }

    public static int getFullAdType(String scene) {
        switch (scene) {
            case "_temperature_cooling":
                return 6;
            case "memory_speed":
                return 8;
            case "_clear_garbage":
                return 10;
            case "_virus_clean":
                return 12;
            case "_network_speed":
                return 2;
            case "_app_check":
                return 14;
            case "_security":
                return 16;
            case "_clear_app":
                return 4;
            default:
                return 16;
        }
    }

    public void requestAdOfType(Context context, int type, String scene, int width) {
        if (!(context instanceof Activity)) {
            if (this.context != null) {
                context = this.context;
            }
        }
        AdSlotRequest adSlotRequest = adsByType.get(type);
        if (adSlotRequest == null) {
            adSlotRequest = new AdSlotRequest(context);
            adsByType.put(type, adSlotRequest);
        }
        adSlotRequest.load(type, scene, width);
        if (listener != null) {
            adSlotRequest.setListener(listener);
        }
    }

    public static int getBannerAdType(String scene) {
        switch (scene) {
            case "_temperature_cooling":
                return 7;
            case "memory_speed":
                return 9;
            case "_clear_garbage":
                return 11;
            case "_virus_clean":
                return 13;
            case "_network_speed":
                return 3;
            case "_app_check":
                return 15;
            case "_security":
                return 17;
            case "_clear_app":
                return 5;
            default:
                return 17;
        }
    }

    public interface DesktopAdListener {
        void onRequestStart(int type);

        void onRequestResult(boolean hasAd, int type);

        void onAdClick();
    }

    public void setListener(DesktopAdListener listener) {
        this.listener = listener;
    }

    public void requestDesktopAd(int adid, final boolean isStandby, final AdLoadCallback callback) {
        AntiLog.error(TAG, isStandby ? "正在请求备胎广告" : "正在请求桌面提示弹窗广告");
        long now = System.currentTimeMillis();
        // skip if the same ad id was requested less than a minute ago
        if (requestTimes.containsKey(adid) && Math.abs(now - (requestTimes.get(adid) == null ? 0 : requestTimes.get(adid))) < 60000L) {
            AntiLog.error(TAG, "is request ing,  adid = " + adid);
            return;
        }
        if (AdCacheManager.getInstance().getAds(adid) != null) {
            AntiLog.error(TAG, "has cache adid = " + adid);
            return;
        }
        requestTimes.put(adid, now);
        loader = new AdLoader(InitApp.getAppContext(), new AdListenerHolder.AdRequestListener() {
            @Override
            public void onAdLoaded(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> adList, String errMsg, long requestId) {
                requestTimes.remove(adid);
                if (callback != null) {
                    callback.loadAd(sdkInfo, isSuccess, adList, errMsg);
                }
                if (isSuccess) {
                    long time = System.currentTimeMillis();
                    for (YoYoAd ad : adList) {
                        ad.setRequestSuccessTime(time);
                        ad.setRequestId(requestId);
                    }
                    adCache.put(requestId, adList.get(0));
                    AdCacheManager.getInstance().putAds(adid, adList);
                    EventReporter.reportAdResult(isStandby ? "mz_report_desk_notification_dialog_temp_ad_request_end" : "mz_report_desk_notification_dialog_ad_request_end", adid, true, "", sdkInfo);
                } else {
                    EventBus.getDefault().post(new AdRequestEvent().withAdId(adid).withEventType(3));
                    EventReporter.reportAdResult(isStandby ? "mz_report_desk_notification_dialog_temp_ad_request_end" : "mz_report_desk_notification_dialog_ad_request_end", adid, false, errMsg, sdkInfo);
                }
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int sdkType, long requestId) {
                String adExposureEvent;
                if (sdkInfo == null || !EventReporter.isAlreadyReported("desk_ad_show_" + sdkInfo.hashCode())) {
                    adExposureEvent = isStandby ? "mz_report_desk_notification_dialog_temp_ad_exposure" : "mz_report_desk_notification_dialog_ad_exposure";
                    EventReporter.reportAdInfoEvent(adExposureEvent, adid, sdkInfo);
                }
                YoYoAd yoYoAd = adCache.get(requestId);
                if (yoYoAd != null) {
                    if (!EventReporter.isAlreadyReported(requestId + "")) {
                        int time = (int) ((System.currentTimeMillis() - yoYoAd.getRequestSuccessTime()) / 1000);
                        EventBus.getDefault().post(new AdRequestEvent().withAdId(adid).
                                withEventType(2).withRequestId(requestId));
                        EventReporter.reportEvent("mz_report_desk_notification_request_success_to_exposure_time", new HashMap<String, String>() {
                            {
                                put("adid", yoYoAd.getAdPlaceId() + "");
                                put("time", time > 6 ? ">6" : time + "");
                            }
                        });
                    }
                }
            }

            @Override
            public void onAdClick(SdkInfo sdkInfo) {
                String adClickEvent;
                if (sdkInfo == null || !EventReporter.isAlreadyReported("ad_click_" + sdkInfo.hashCode())) {
                    adClickEvent = isStandby ? "mz_report_desk_notification_dialog_temp_ad_click" : "mz_report_desk_notification_dialog_ad_click";
                    EventReporter.reportAdInfoEvent(adClickEvent, adid, sdkInfo);
                }
            }

            @Override
            public void startRequestAd(int position, SdkInfo sdkInfo, int totalSize) {
                String adRequestStart2Event;
                adRequestStart2Event = isStandby ? "mz_report_desk_notification_dialog_temp_ad_request_start2" : "mz_report_desk_notification_dialog_ad_request_start2";
                EventReporter.reportAdEventWithSdk(adRequestStart2Event, adid, sdkInfo, totalSize);
            }
        });
        int width = ScreenUtils.getScreenWidth() - DensityUtil2.dp2px(InitApp.getAppContext(),
                50.0F);
        loader.requestAd(adid, TAG.hashCode(), 1, "", width);
        String adRequestEvent = isStandby ? "mz_report_desk_notification_dialog_temp_ad_request_start" : "mz_report_desk_notification_dialog_ad_request_start";
        EventReporter.reportAdEvent(adRequestEvent, adid);
    }

    public static int getDefaultAdType(String scene) {
        scene.hashCode();
        return 3;
    }

    // type 1 is the banner slot, type 2 the full-width slot
    public static int getAdType(int type, String scene) {
        if (type != 1) {
            if (type != 2) {
                return -1;
            }
            return getFullAdType(scene);
        }
        return getBannerAdType(scene);
    }

    public static HashMap<Long, YoYoAd> adCache = new HashMap<>();

    public static HashMap getRequestTimes(DesktopAdManager manager) {
        return manager.requestTimes;
    }

    public static HashMap getAdCache() {
        return adCache;
    }

    public static class InstanceHolder {
        public static DesktopAdManager instance = new DesktopAdManager();

        public static DesktopAdManager get() {
            return instance;
        }
    }
}
