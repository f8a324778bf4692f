package app.fraud.core.mvp.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.feed.bean.NewsListBean;
import com.yoyo.ad.main.YoYoAd;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import app.config2.ApiClient;
import app.config2.RxSchedulers;
import app.feed.contract.FeedContract;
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
        disposables.add(newsPage(this, tabId, nextPage)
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
     * A page of the news list of columnId, delivered on the main thread.
     */
    public static Observable<NewsListBean> newsPage(BasePresenter<?> presenter, Object columnId, int page) {
        String params = presenter.encryptParams(buildCommonParams(presenter.context).append("&columnId=")
                .append(columnId).append("&page=").append(page));
        return ApiClient.getInstance().create(LockScreenApi.class)
                .getNewsList(params)
                .compose(RxSchedulers.composeSchedulers());
    }

    /**
     * The news with the ads put among them: the first at firstPos, then one after every interval
     * news items; ads past the end are left out.
     */
    public static List<Object> mixAds(List<?> news, List<YoYoAd> ads, int interval, int firstPos) {
        List<Object> mixed = new ArrayList<>();
        if (news != null) {
            mixed.addAll(news);
        }
        if (ads != null) {
            int position = firstPos;
            for (YoYoAd ad : ads) {
                if (position > mixed.size()) {
                    break;
                }
                mixed.add(position, ad);
                position += Math.max(interval, 1) + 1;
            }
        }
        return mixed;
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
        adLoader = new AdLoader(context, adConfig, (sdkInfo, isSuccess, ads, errMsg, requestId) -> {
            if (view != null) {
                view.showData(mixAds(news, isSuccess ? ads : null, adInterval, adFirstPos));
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
