// Stand-in for the YoYo ad SDK's IAdBannerListener: callbacks of a banner request.
package com.yoyo.ad.main;

import android.app.Activity;

import com.yoyo.ad.bean.SdkInfo;

public interface IAdBannerListener {
    Activity getActivity();

    void adSuccess(SdkInfo sdkInfo, int requestCode);

    void adShow(SdkInfo sdkInfo, int requestCode);

    void adFail(SdkInfo sdkInfo, int requestCode, String error);

    void adDismissed(SdkInfo sdkInfo, int requestCode);

    void adDislikeSelected(SdkInfo sdkInfo, int requestCode, String reason);

    void adClick(SdkInfo sdkInfo, int requestCode);
}
