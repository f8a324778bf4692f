package app.mvp.contract;

import com.obrinex.fraud.bean.TtHotTopicBean;
import com.yoyo.ad.main.YoYoAd;

import app.mvp.base.AutoDisposable;

import java.util.List;

/**
 * Contract between a hot topic card and TopicJsonParser.
 */
public interface HotTopicContract {

    interface HotTopicView extends AutoDisposable {
        /**
         * The hot topics could not be loaded.
         */
        void showLoading();

        void showHotTopics(List<TtHotTopicBean> topics);

        void showAdList(List<YoYoAd> ads, boolean isSuccess);
    }
}
