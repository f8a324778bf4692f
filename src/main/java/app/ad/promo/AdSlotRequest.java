package app.ad.promo;

import android.content.Context;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.AdConfigBean;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.config2.AdCacheManager;
import app.config2.ConfigManager;
import app.config2.SpStorage;
import app.listener.AdListenerHolder;
import app.loader.AdLoader;
import app.networktest.stub.AdCachedEvent;
import app.report.EventReporter;
import com.obrinex.fraud.log.AntiLog;
import fraud.ad.report.names.ReportNames;

/**
 * One slot of DesktopAdManager: type 1 is a result page's single (banner) ad, type 2 its
 * full-screen ad. A load fetches an ad for the scene when the config wants one and none is cached
 * yet, and caches it in AdCacheManager for the page that shows it. A cached full-screen ad is
 * announced with an AdCachedEvent.
 */
public class AdSlotRequest {

    public static final String TAG = "AdSlotRequest";

    public Context context;
    public AdLoader adLoader;
    public DesktopAdManager.DesktopAdListener listener;

    public AdSlotRequest(Context context) {
        this.context = context;
    }

    /**
     * Read when each callback runs, so a listener set after load still gets that load's result.
     */
    public void setListener(DesktopAdManager.DesktopAdListener listener) {
        this.listener = listener;
    }

    public void load(final int type, final String scene, int width) {
        final AdConfigBean adConfig = ConfigManager.getInstance().getAdConfig(AdConfigBean.AD_SCENE_DETECT_CLEAN, DesktopAdManager.getAdType(type, scene));
        if (!ConfigManager.getInstance().isNeedShowAd(adConfig)) {
            AntiLog.error(TAG, "not need show ad, type = " + type + ", scene = " + scene);
            return;
        }
        List<YoYoAd> cachedAds = AdCacheManager.getInstance().getAds(adConfig);
        if (cachedAds != null && cachedAds.size() > 0) {
            AntiLog.error(TAG, "has cache, type = " + type + ", scene = " + scene);
            return;
        }
        if (adConfig.getRequestTimeInterval() > 0) {
            SpStorage.putSharedValue(InitApp.getAppContext(), "LastRequestAdTime_" + adConfig.getId(),
                    System.currentTimeMillis(), "common");
        }
        if (listener != null) {
            listener.onRequestStart(type);
        }
        final int adId = adConfig.getAdId();
        adLoader = new AdLoader(context, adConfig, new AdListenerHolder.AdRequestListener() {
            @Override
            public void onAdLoaded(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> ads, String errMsg, long requestId) {
                boolean hasAd = isSuccess && ads != null && ads.size() > 0;
                if (hasAd) {
                    AdCacheManager.getInstance().putAds(adConfig, ads);
                    if (type == 2) {
                        EventBus.getDefault().post(new AdCachedEvent());
                    }
                }
                EventReporter.reportAdResult(ReportNames.getRequestEndEvent(type, scene), adId, hasAd, hasAd ? "" : errMsg, sdkInfo);
                if (listener != null) {
                    listener.onRequestResult(hasAd, type);
                }
            }

            @Override
            public void startRequestAd(int requestCode, SdkInfo sdkInfo, int attempt) {
                EventReporter.reportAdEventWithSdk(ReportNames.getRequestStart2Event(type, scene), adId, sdkInfo, attempt);
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int requestCode, long requestId) {
                EventReporter.reportAdSimpleEvent(adId, sdkInfo, ReportNames.getExposureEvent(type, scene));
            }

            @Override
            public void onAdClick(SdkInfo sdkInfo) {
                EventReporter.reportAdClick(adId, sdkInfo, "0", ReportNames.getClickEvent(type, scene));
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        EventReporter.reportAdEvent(ReportNames.getRequestStartEvent(type, scene), adId);
        adLoader.requestAd(adId, TAG.hashCode(), 1, scene, width);
    }
}
