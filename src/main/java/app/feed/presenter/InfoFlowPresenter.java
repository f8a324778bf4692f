package app.feed.presenter;

import android.content.Context;

import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.feed.bean.NewsListBean;
import com.obrinex.fraud.log.AntiLog;

import app.feed.contract.CardContract;
import app.feed.loader.InfoFlowAdLoader;
import app.fraud.core.mvp.presenter.FeedLoader;
import app.mvp.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a content channel's feed. The channel's items come from the server's news list under
 * the channel id, as feed cards.
 */
public class InfoFlowPresenter extends BasePresenter<CardContract.CardView2> {

    public static final String TAG = "InfoFlowPresenter";

    public InfoFlowPresenter(Context context, CardContract.CardView2 view) {
        super(context, view);
    }

    /**
     * showCards with the page's cards, their local positions counting on from loadedCount;
     * showNoMore when the page is empty or the request fails.
     */
    public void loadCards(int page, int channelId, int loadedCount) {
        addDisposable(FeedLoader.newsPage(this, channelId, page)
                .subscribe(resp -> {
                    if (view == null) {
                        return;
                    }
                    List<CardBaseBean> cards = new ArrayList<>();
                    if (resp.getResp_data() != null) {
                        for (NewsListBean.RespDataBean news : resp.getResp_data()) {
                            CardBaseBean card = InfoFlowAdLoader.buildNewsCard(news);
                            if (card != null) {
                                card.setLocalPosition(loadedCount + cards.size());
                                cards.add(card);
                            }
                        }
                    }
                    if (cards.isEmpty()) {
                        view.showNoMore();
                    } else {
                        view.showCards(cards);
                    }
                }, error -> {
                    AntiLog.error(TAG, "getNewsList " + error);
                    if (view != null) {
                        view.showNoMore();
                    }
                }));
    }
}
