// Stand-in for the YoYo ad SDK's SplashAdapter: splash callbacks with empty bodies, overridden by the app.
package com.yoyo.ad.main;

import android.view.View;

import com.yoyo.ad.bean.SdkInfo;

public class SplashAdapter {

    public void startRequestAd(int adId, SdkInfo sdkInfo, int attempt) {
    }

    public void adReady(int adId, SdkInfo sdkInfo) {
    }

    /**
     * Returning false keeps the ready splash from being shown.
     */
    public boolean adReadyShow(int adId, SdkInfo sdkInfo) {
        return true;
    }

    public void adShow(int adId, SdkInfo sdkInfo) {
    }

    public void adTick(int adId, SdkInfo sdkInfo, View skipView, Long millisLeft) {
    }

    public void adClick(int adId, SdkInfo sdkInfo) {
    }

    public void adFail(int adId, SdkInfo sdkInfo, String error) {
    }

    public void adDismissed(int adId, boolean goMain, SdkInfo sdkInfo) {
    }
}
