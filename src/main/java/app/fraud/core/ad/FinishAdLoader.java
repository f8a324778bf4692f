package app.fraud.core.ad;

import android.content.Context;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.AdConfigBean;

import java.util.ArrayList;

import app.config2.ConfigManager;
import app.config2.SpStorage;
import app.feed.contract.FeedContract;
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
        AdConfigBean adConfig = ConfigManager.getInstance().getAdConfig(AdConfigBean.AD_SCENE_DETECT_CLEAN, AdConfigBean.AD_PLACE_APP_SECURITY_SINGLE);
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
        adLoader = new AdLoader(context, adConfig, (sdkInfo, isSuccess, ads, errMsg, requestId) -> {
            if (view == null) {
                return;
            }
            if (isSuccess && ads != null && ads.size() > 0) {
                view.showData(new ArrayList<Object>(ads));
            } else {
                view.onShowNoData();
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
