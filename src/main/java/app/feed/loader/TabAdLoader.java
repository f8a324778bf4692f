package app.feed.loader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.obrinex.fraud.feed.bean.FeedTabBean;
import com.obrinex.fraud.log.AntiLog;

import app.config2.ApiClient;
import app.config2.JsonUtils;
import app.config2.RxSchedulers;
import app.config2.SpStorage;
import app.feed.contract.FeedTabContract;
import app.mvp.base.BasePresenter;
import lockscreen.api.LockScreenApi;

import java.util.List;

/**
 * Loads the feed tabs of a template from the server. The last tabs loaded are kept per template
 * and shown when the server cannot be reached.
 */
public class TabAdLoader extends BasePresenter<FeedTabContract.FeedTabView> {

    public static final String TAG = "TabAdLoader";

    public TabAdLoader(Context context, FeedTabContract.FeedTabView view) {
        super(context, view);
    }

    /**
     * showTabs with the tabs (the kept ones when the request fails and some are kept), then
     * onRefreshDone.
     */
    public void loadTabs(int templateId) {
        addDisposable(ApiClient.getInstance().create(LockScreenApi.class)
                .getFeedTabs(templateId)
                .compose(RxSchedulers.composeSchedulers())
                .subscribe(tabs -> {
                    SpStorage.saveFeedTabInfo(context, JsonUtils.toJson(tabs), templateId);
                    if (view != null) {
                        view.showTabs(tabs);
                        view.onRefreshDone();
                    }
                }, error -> {
                    AntiLog.error(TAG, "getFeedTabs " + error);
                    List<FeedTabBean> tabs = JsonUtils.fromJson(SpStorage.getFeedTabInfo(context, templateId),
                            new TypeToken<List<FeedTabBean>>() {
                            }.getType());
                    if (view != null) {
                        if (tabs != null && !tabs.isEmpty()) {
                            view.showTabs(tabs);
                        }
                        view.onRefreshDone();
                    }
                }));
    }
}
