/*
 * News list contract: NewsView receives mixed objects or news items plus load-complete and no-more
 * signals, while NewsDataLoader merges ads with news and turns mixed objects into cards.
 */
package app.feed.contract;

import app.mvp.base.AutoDisposable;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.feed.bean.NewsListBean;
import com.yoyo.ad.main.YoYoAd;

import java.util.List;
import java.util.Vector;

public interface NewsContract {

    interface NewsView extends AutoDisposable {

        void showObjects(List<Object> objs);

        void showNews(List<NewsListBean.RespDataBean> news);

        void showLoadComplete();

        void onNoMoreData();

    }

    interface NewsDataLoader {
        void onListStateChanged(String str, boolean isLightOn);

        void showAdsAndNews(List<YoYoAd> list, List<NewsListBean.RespDataBean> list2, boolean forceRefresh, boolean isFirstLoad, int adDelayMins, int newsDelayMins);

        /**
         * Returns a Vector, the same synchronized list type that ChannelFeedFragment keeps its
         * cards in.
         */
        Vector<CardBaseBean> buildCards(List<Object> list, int i, int i2);
    }
}
