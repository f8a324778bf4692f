package app.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ScreenUtils;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.log.AntiLog;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.IAdFactory;
import com.yoyo.ad.main.IAdInteractionListener;
import com.yoyo.ad.main.YoYoAd;
import com.yoyo.ad.main.YoYoAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import app.listener.AdListenerHolder;
import app.main.core.callback.AdEvents;

/**
 * Requests native ads from the YoYo ad SDK and hands them to an AdRequestListener, or in the
 * presenter form to an AdEventListener view. Every callback runs on the main thread, and every
 * request gets exactly one result, a failed one included. Caching is left to the callers.
 */
public class AdLoader {

    public static final String TAG = "AdLoader";

    /**
     * Source of the per-request ids handed to onAdLoaded and adShow.
     */
    public static final AtomicLong REQUEST_IDS = new AtomicLong(System.currentTimeMillis());

    public Context context;
    /**
     * May be null; the requests below take the ad id as an argument.
     */
    public AdConfigBean adConfig;
    public AdListenerHolder.AdRequestListener listener;
    public AdEvents.AdEventListener view;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdLoader(Context context, AdListenerHolder.AdRequestListener listener) {
        this(context, null, listener);
    }

    public AdLoader(Context context, AdConfigBean adConfig, AdListenerHolder.AdRequestListener listener) {
        this.context = context;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    /**
     * Presenter form: results go to view.loadAd, with onLoadingChanged around each request.
     */
    public AdLoader(Context context, AdEvents.AdEventListener view) {
        this(context, null, (AdListenerHolder.AdRequestListener) null);
        this.view = view;
        this.listener = new AdListenerHolder.AdRequestListener() {
            @Override
            public void onAdLoaded(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> ads, String errMsg, long requestId) {
                if (AdLoader.this.view != null) {
                    AdLoader.this.view.onLoadingChanged(false);
                    AdLoader.this.view.loadAd(sdkInfo, isSuccess, ads, errMsg);
                }
            }

            @Override
            public void startRequestAd(int requestCode, SdkInfo sdkInfo, int attempt) {
                if (AdLoader.this.view != null) {
                    AdLoader.this.view.startRequestAd(requestCode, sdkInfo, attempt);
                }
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int requestCode, long requestId) {
                if (AdLoader.this.view != null) {
                    AdLoader.this.view.adShow(sdkInfo, requestCode, requestId);
                }
            }

            @Override
            public void onAdClick(SdkInfo sdkInfo) {
                if (AdLoader.this.view != null) {
                    AdLoader.this.view.onAdClick(sdkInfo);
                }
            }
        };
    }

    /**
     * Presenter form: the ad id comes from the config and its id is the request code.
     */
    public void requestAd(AdConfigBean config, int count, int widthPx, String reportSuffix) {
        if (view != null) {
            view.onLoadingChanged(true);
        }
        requestAd(config.getAdId(), config.getId(), count, reportSuffix, widthPx);
    }

    /**
     * Ads as wide as the screen.
     */
    public void requestAd(int adId, int requestCode, int count, String reportSuffix) {
        requestAd(adId, requestCode, count, reportSuffix, ScreenUtils.getScreenWidth());
    }

    public void requestAd(int adId, int requestCode, int count, String reportSuffix, int widthPx) {
        requestAd(adId, requestCode, count, reportSuffix, widthPx, 0);
    }

    /**
     * Asks the SDK for count ads. An ad whose source equals disableAdSource (when above 0) is
     * dropped, so the result can come from another source only. The SDK fails an ad id of 0 or
     * less, which gives onAdLoaded(sdkInfo, false, [], error, requestId).
     */
    public void requestAd(int adId, final int requestCode, int count, String reportSuffix, int widthPx, final int disableAdSource) {
        final long requestId = REQUEST_IDS.incrementAndGet();
        final int total = Math.max(count, 1);
        AntiLog.debug(TAG, "requestAd adId = " + adId + ", count = " + total + ", suffix = " + reportSuffix + ", width = " + widthPx);
        IAdFactory adFactory = YoYoAdManager.getAdFactory(context);
        IAdInteractionListener requestListener = new IAdInteractionListener() {
            final List<YoYoAd> ads = new ArrayList<>();
            int answered;
            String errMsg = "";

            @Override
            public void startRequestAd(int code, SdkInfo sdkInfo, int attempt) {
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.startRequestAd(requestCode, sdkInfo, attempt);
                    }
                });
            }

            @Override
            public void adReady(SdkInfo sdkInfo, int code, YoYoAd yoYoAd) {
                if (yoYoAd != null && (disableAdSource <= 0 || yoYoAd.getSource() != disableAdSource)) {
                    ads.add(yoYoAd);
                } else {
                    errMsg = "ad source " + disableAdSource + " is disabled";
                }
                answer(sdkInfo);
            }

            @Override
            public void adFail(SdkInfo sdkInfo, int code, String error) {
                errMsg = error;
                answer(sdkInfo);
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int code) {
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.adShow(sdkInfo, requestCode, requestId);
                    }
                });
            }

            @Override
            public void adClick(SdkInfo sdkInfo, int code) {
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.onAdClick(sdkInfo);
                    }
                });
            }

            @Override
            public void adDismissed(SdkInfo sdkInfo, int code) {
            }

            /**
             * The result goes out once every asked ad has answered.
             */
            private void answer(SdkInfo sdkInfo) {
                answered++;
                if (answered != total) {
                    return;
                }
                final List<YoYoAd> result = new ArrayList<>(ads);
                final String error = errMsg;
                mainHandler.post(() -> {
                    if (listener != null) {
                        listener.onAdLoaded(sdkInfo, !result.isEmpty(), result, result.isEmpty() ? error : "", requestId);
                    }
                });
            }
        };
        for (int i = 0; i < total; i++) {
            adFactory.getNative(adId, requestCode, requestListener);
        }
    }

    /**
     * Drops the listener and the view; results of requests still running are ignored.
     */
    public void destroy() {
        listener = null;
        view = null;
    }
}
