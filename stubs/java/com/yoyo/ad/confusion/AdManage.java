// Stand-in for the YoYo ad SDK's AdManage: lists an ad id's sources; the stand-in's only source is YOYO_PLAT.
package com.yoyo.ad.confusion;

import android.os.Handler;
import android.os.Looper;

import com.yoyo.ad.bean.AdConfigListBean;
import com.yoyo.ad.main.IAdFactory;
import com.yoyo.ad.main.IAdSource;
import com.yoyo.ad.main.YoYoAd;

import java.util.Collections;

public class AdManage {

    /**
     * Answers on the main thread: an ad id above 0 has the one YOYO_PLAT source (all the weight,
     * place id = ad id); 0 or less has none.
     */
    public static void getAdType(int adId, IAdSource source) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId > 0) {
                source.success(Collections.singletonList(
                        new AdConfigListBean(YoYoAd.SOURCE_YOYO_PLAT, 100, String.valueOf(adId))));
            } else {
                source.fail(-1, System.currentTimeMillis(), IAdFactory.NO_FILL, String.valueOf(adId));
            }
        });
    }
}
