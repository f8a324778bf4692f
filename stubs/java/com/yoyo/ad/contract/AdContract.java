// Stand-in for the YoYo ad SDK's AdContract: the callback of YoYoAdManager.getConfig.
package com.yoyo.ad.contract;

public class AdContract {

    public interface View {
        void onAdSuccess();

        void onAdFail(String error);
    }
}
