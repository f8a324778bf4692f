package app.main.core.callback;

import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import java.util.List;

import app.mvp.base.AutoDisposable;

/**
 * Callbacks of a view that asks a presenter (AdLoader, ChargeNoticeController) for native ads.
 */
public class AdEvents {

    public interface AdEventListener extends AutoDisposable {

        void loadAd(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> ads, String errMsg);

        void startRequestAd(int requestCode, SdkInfo sdkInfo, int attempt);

        void adShow(SdkInfo sdkInfo, int requestCode, long requestId);

        void onAdClick(SdkInfo sdkInfo);

        /**
         * true when a request starts, false once its result is in. Views that show no progress
         * leave it empty.
         */
        default void onLoadingChanged(boolean isLoading) {
        }
    }
}
