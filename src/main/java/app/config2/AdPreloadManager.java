package app.config2;

import com.blankj.utilcode.util.ScreenUtils;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.log.AntiLog;
import com.yoyo.ad.main.YoYoAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.loader.AdLoader;
import app.networktest.stub.AdCachedEvent;

/**
 * Loads the ad of a later page ahead of time into AdCacheManager, e.g. the full-screen ad (3, 4)
 * that CommonFinishAdActivity shows after the app clean-up.
 */
public class AdPreloadManager {

    public static final String TAG = "AdPreloadManager";

    public static AdLoader adLoader;

    /**
     * The cached ads of the slot, or null when none are cached.
     */
    public static List<YoYoAd> getPreloadedAd(int scene, int placement) {
        return AdCacheManager.getInstance().getAds(ConfigManager.getInstance().getAdConfig(scene, placement));
    }

    /**
     * @param fromScene the scene of the page asking, for the log
     * @param widthPx   ad width, -1 for the screen width
     */
    public static void preloadAd(int scene, int placement, int fromScene, int widthPx) {
        final AdConfigBean adConfig = ConfigManager.getInstance().getAdConfig(scene, placement);
        if (!ConfigManager.getInstance().isNeedShowAd(adConfig)) {
            return;
        }
        if (adConfig.getRequestTimeInterval() > 0) {
            SpStorage.putSharedValue(InitApp.getAppContext(), "LastRequestAdTime_" + adConfig.getId(),
                    System.currentTimeMillis(), "common");
        }
        AntiLog.debug(TAG, "preloadAd " + adConfig + " from scene " + fromScene);
        adLoader = new AdLoader(InitApp.getAppContext(), adConfig, (sdkInfo, isSuccess, ads, errMsg, requestId) -> {
            if (isSuccess && ads != null && ads.size() > 0) {
                AdCacheManager.getInstance().putAds(adConfig, ads);
                EventBus.getDefault().post(new AdCachedEvent());
            } else {
                AntiLog.error(TAG, "preloadAd fail " + errMsg);
            }
        });
        adLoader.requestAd(adConfig.getAdId(), TAG.hashCode(), 1, "",
                widthPx == -1 ? ScreenUtils.getScreenWidth() : widthPx);
    }
}
