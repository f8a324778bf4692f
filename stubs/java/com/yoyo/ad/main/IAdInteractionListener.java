// Stand-in for the YoYo ad SDK's IAdInteractionListener: callbacks of an interstitial or native request.
package com.yoyo.ad.main;

import com.yoyo.ad.bean.SdkInfo;

public interface IAdInteractionListener {
    void startRequestAd(int requestCode, SdkInfo sdkInfo, int attempt);

    void adReady(SdkInfo sdkInfo, int requestCode, YoYoAd yoYoAd);

    void adFail(SdkInfo sdkInfo, int requestCode, String error);

    void adShow(SdkInfo sdkInfo, int requestCode);

    void adClick(SdkInfo sdkInfo, int requestCode);

    void adDismissed(SdkInfo sdkInfo, int requestCode);
}
