package app.fraud.core.mvp.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.feed.bean.NewsListBean;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import java.util.ArrayList;
import java.util.List;

import app.config2.ApiClient;
import app.config2.RxSchedulers;
import app.feed.contract.FeedContract;
import app.listener.AdListenerHolder;
import app.loader.AdLoader;
import app.mvp.base.BasePresenter;
import lockscreen.api.LockScreenApi;

/**
 * The finish page's news feed: fetches the feed tabs once (to onShowData), then news pages of a
 * tab, with native ads mixed in every adInterval items from adFirstPos when adId is above 0.
 */
public class FeedLoader extends BasePresenter<FeedContract.FeedView> {

    public static final String TAG = "FeedLoader";

    /**
     * Feed tabs of every template.
     */
    public static final int TEMPLATE_ID = 0;

    /**
     * News page of an item; the page fills in the id.
     */
    public static String newsDetailUrl = ApiClient.getBaseUrl() + "static/news_detail.html?news_id=%s";

    public int adId;
    public int adInterval;
    public int adFirstPos;
    public int page;
    public AdLoader adLoader;

    public FeedLoader(Context context, int adId, int adInterval, int adFirstPos, FeedContract.FeedView view) {
        super(context, view);
        this.adId = adId;
        this.adInterval = adInterval;
        this.adFirstPos = adFirstPos;
        disposables.add(ApiClient.getInstance().create(LockScreenApi.class)
                .getFeedTabs(TEMPLATE_ID)
                .compose(RxSchedulers.composeSchedulers())
                .subscribe(tabs -> {
                    if (this.view != null) {
                        this.view.onShowData(tabs);
                    }
                }, error -> {
                    if (this.view != null) {
                        this.view.onShowNetError(error.getMessage());
                    }
                }));
    }

    /**
     * A refresh loads page 1, otherwise the next page.
     */
    public void loadFeed(boolean onlyNews, boolean refresh, String tabId, AdConfigBean adConfig) {
        final int nextPage = refresh ? 1 : page + 1;
        String params = encryptParams(buildCommonParams(context).append("&columnId=").append(tabId)
                .append("&page=").append(nextPage));
        disposables.add(ApiClient.getInstance().create(LockScreenApi.class)
                .getNewsList(params)
                .compose(RxSchedulers.composeSchedulers())
                .subscribe(resp -> {
                    if (view == null) {
                        return;
                    }
                    List<NewsListBean.RespDataBean> news = resp.getResp_data();
                    if (news == null || news.isEmpty()) {
                        view.onShowNoData();
                        return;
                    }
                    page = nextPage;
                    int adCount = adCount(news.size());
                    if (adId > 0 && adCount > 0) {
                        loadAds(news, adCount, adConfig);
                    } else {
                        view.showData(new ArrayList<Object>(news));
                    }
                }, error -> {
                    if (view != null) {
                        view.onShowNetError(error.getMessage());
                    }
                }));
    }

    /**
     * Ad places in a page of newsCount items: adFirstPos, then one every adInterval items.
     */
    private int adCount(int newsCount) {
        if (adFirstPos > newsCount) {
            return 0;
        }
        return (newsCount - adFirstPos) / Math.max(adInterval, 1) + 1;
    }

    private void loadAds(List<NewsListBean.RespDataBean> news, int count, AdConfigBean adConfig) {
        adLoader = new AdLoader(context, adConfig, new AdListenerHolder.AdRequestListener() {
            @Override
            public void onAdLoaded(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> ads, String errMsg, long requestId) {
                if (view == null) {
                    return;
                }
                List<Object> mixed = new ArrayList<Object>(news);
                if (isSuccess && ads != null) {
                    int position = adFirstPos;
                    for (YoYoAd ad : ads) {
                        if (position > mixed.size()) {
                            break;
                        }
                        mixed.add(position, ad);
                        position += Math.max(adInterval, 1) + 1;
                    }
                }
                view.showData(mixed);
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
        adLoader.requestAd(adId, TAG.hashCode(), count, "_feed", ScreenUtils.getScreenWidth());
    }

    @Override
    public void detachView() {
        super.detachView();
        if (adLoader != null) {
            adLoader.destroy();
        }
    }
}
