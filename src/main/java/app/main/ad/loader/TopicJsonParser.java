package app.main.ad.loader;

import android.content.Context;

import com.obrinex.fraud.log.AntiLog;

import app.config2.ApiClient;
import app.config2.RxSchedulers;
import app.mvp.base.BasePresenter;
import app.mvp.contract.HotTopicContract;
import lockscreen.api.LockScreenApi;

/**
 * Loads the hot topics from the server for a hot topic card.
 */
public class TopicJsonParser extends BasePresenter<HotTopicContract.HotTopicView> {

    public static final String TAG = "TopicJsonParser";

    public TopicJsonParser(Context context, HotTopicContract.HotTopicView view) {
        super(context, view);
    }

    /**
     * showHotTopics with the list, or showLoading when the request fails.
     */
    public void load() {
        addDisposable(ApiClient.getInstance().create(LockScreenApi.class)
                .getHotTopics()
                .compose(RxSchedulers.composeSchedulers())
                .subscribe(topics -> {
                    if (view != null) {
                        view.showHotTopics(topics);
                    }
                }, error -> {
                    AntiLog.error(TAG, "getHotTopics " + error);
                    if (view != null) {
                        view.showLoading();
                    }
                }));
    }
}
