package app.fraud.core.ad;

import android.content.Context;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.AdConfigBean;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import java.util.ArrayList;
import java.util.List;

import app.config2.ConfigManager;
import app.config2.SpStorage;
import app.feed.contract.FeedContract;
import app.listener.AdListenerHolder;
import app.loader.AdLoader;
import app.mvp.base.BasePresenter;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * Loads native ads of the finish page's single ad slot as feed items: the ads go to showData, and
 * a failure to onShowNoData, which ends the refresh.
 */
public class FinishAdLoader extends BasePresenter<FeedContract.FeedView> {

    public static final String TAG = "FinishAdLoader";

    public AdLoader adLoader;

    public FinishAdLoader(Context context, FeedContract.FeedView view) {
        super(context, view);
    }

    public void requestAd(int count) {
        AdConfigBean adConfig = ConfigManager.getInstance().getAdConfig(3, AdConfigBean.AD_PLACE_APP_SECURITY_SINGLE);
        if (!ConfigManager.getInstance().isNeedShowAd(adConfig)) {
            if (view != null) {
                view.onShowNoData();
            }
            return;
        }
        if (adConfig.getRequestTimeInterval() > 0) {
            SpStorage.putSharedValue(InitApp.getAppContext(), "LastRequestAdTime_" + adConfig.getId(),
                    System.currentTimeMillis(), "common");
        }
        adLoader = new AdLoader(context, adConfig, new AdListenerHolder.AdRequestListener() {
            @Override
            public void onAdLoaded(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> ads, String errMsg, long requestId) {
                if (view == null) {
                    return;
                }
                if (isSuccess && ads != null && ads.size() > 0) {
                    view.showData(new ArrayList<Object>(ads));
                } else {
                    view.onShowNoData();
                }
            }

            @Override
            public void startRequestAd(int requestCode, SdkInfo sdkInfo, int attempt) {
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int requestCode, long requestId) {
            }

            @Override
            public void onAdClick(SdkInfo sdkInfo) {
            }
        });
        adLoader.requestAd(adConfig.getAdId(), TAG.hashCode(), count, "_security", ScreenUtils.getScreenWidth());
    }

    @Override
    public void detachView() {
        super.detachView();
        if (adLoader != null) {
            adLoader.destroy();
        }
    }
}
