package app.listener;

import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import java.util.List;

/**
 * Holds the listener that AdLoader reports a native ad request to.
 */
public class AdListenerHolder {

    /**
     * One call to onAdLoaded per request, always on the main thread. requestId is new for every
     * request, and adShow carries the same id for the ads of that request. Listeners that only
     * want the result leave the other three empty.
     */
    public interface AdRequestListener {

        void onAdLoaded(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> ads, String errMsg, long requestId);

        /**
         * Called once per attempt; attempt counts from 1.
         */
        default void startRequestAd(int requestCode, SdkInfo sdkInfo, int attempt) {
        }

        default void adShow(SdkInfo sdkInfo, int requestCode, long requestId) {
        }

        default void onAdClick(SdkInfo sdkInfo) {
        }
    }
}
