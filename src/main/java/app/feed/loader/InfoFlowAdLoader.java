package app.feed.loader;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.fraud.bean.ImageBean;
import com.obrinex.fraud.bean.card.CardAdBean;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.feed.bean.CardFeedBean;
import com.obrinex.fraud.feed.bean.CardThreeImageFeedBean;
import com.obrinex.fraud.feed.bean.NewsListBean;
import com.obrinex.fraud.log.AntiLog;
import com.yoyo.ad.main.YoYoAd;

import app.config2.AppUtil;
import app.feed.contract.NewsContract;
import app.fraud.core.mvp.presenter.FeedLoader;
import app.mvp.base.BasePresenter;
import app.report.EventReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * News of one feed tab, page by page from the server, with native ads mixed in and turned into
 * cards.
 */
public class InfoFlowAdLoader extends BasePresenter<NewsContract.NewsView> {

    public static final String TAG = "InfoFlowAdLoader";

    /**
     * Last page shown; a refresh starts again at 1.
     */
    public int page;

    public InfoFlowAdLoader(Context context, NewsContract.NewsView view) {
        super(context, view);
    }

    /**
     * showNews with the page, showLoadComplete when it is empty, onNoMoreData when the request
     * fails.
     */
    public void loadNews(String categoryId, boolean refresh) {
        final int nextPage = refresh ? 1 : page + 1;
        addDisposable(FeedLoader.newsPage(this, categoryId, nextPage)
                .subscribe(resp -> {
                    if (view == null) {
                        return;
                    }
                    List<NewsListBean.RespDataBean> news = resp.getResp_data();
                    if (news == null || news.isEmpty()) {
                        view.showLoadComplete();
                        return;
                    }
                    page = nextPage;
                    view.showNews(news);
                }, error -> {
                    AntiLog.error(TAG, "getNewsList " + error);
                    if (view != null) {
                        view.onNoMoreData();
                    }
                }));
    }

    /**
     * Puts the ads among the news, the first at firstPos, then one after every interval news
     * items, and hands the mix to showObjects.
     */
    public void insertAds(List<YoYoAd> ads, List<NewsListBean.RespDataBean> news, boolean refresh, boolean firstLoad,
                          int interval, int firstPos) {
        if (view != null) {
            view.showObjects(FeedLoader.mixAds(news, ads, interval, firstPos));
        }
    }

    /**
     * News items become feed cards (dropped without a picture), ads become ad cards of adId;
     * local positions count on from offset.
     */
    public Vector<CardBaseBean> buildCards(List<Object> objects, int offset, int adId) {
        Vector<CardBaseBean> cards = new Vector<>();
        if (objects == null) {
            return cards;
        }
        int position = offset;
        for (Object object : objects) {
            CardBaseBean card = null;
            if (object instanceof NewsListBean.RespDataBean) {
                card = buildNewsCard((NewsListBean.RespDataBean) object);
            } else if (object instanceof YoYoAd) {
                CardAdBean adCard = new CardAdBean();
                adCard.setYoYoAd((YoYoAd) object);
                adCard.setAdId(adId);
                adCard.setShowLine(true);
                card = adCard;
            }
            if (card != null) {
                card.setLocalPosition(position++);
                cards.add(card);
            }
        }
        return cards;
    }

    /**
     * A three-picture card when smallImgs names img1 to img3, a one-picture card when it names
     * img1, else null. The card opens the news page of the item.
     */
    public static CardBaseBean buildNewsCard(NewsListBean.RespDataBean news) {
        String image1 = null;
        String image2 = null;
        String image3 = null;
        if (!TextUtils.isEmpty(news.getSmallImgs())) {
            try {
                JSONObject images = new JSONObject(news.getSmallImgs());
                image1 = images.optString("img1");
                image2 = images.optString("img2");
                image3 = images.optString("img3");
            } catch (JSONException e) {
                AntiLog.error(TAG, "images Exception : " + e);
            }
        }
        CardFeedBean card;
        if (!TextUtils.isEmpty(image1) && !TextUtils.isEmpty(image2) && !TextUtils.isEmpty(image3)) {
            CardThreeImageFeedBean threeImageCard = new CardThreeImageFeedBean();
            threeImageCard.setImage2(new ImageBean(image2));
            threeImageCard.setImage3(new ImageBean(image3));
            card = threeImageCard;
        } else if (!TextUtils.isEmpty(image1)) {
            card = new CardFeedBean();
        } else {
            return null;
        }
        card.setClickUrl(FeedLoader.newsDetailUrl.replace("news_id=%s", "news_id=" + news.getId()));
        card.setImage(new ImageBean(image1));
        card.setTitle(news.getTitle());
        card.setText(news.getSource() + "  " + AppUtil.formatReadCount(news.getReadCnt()));
        card.setShowLine(true);
        card.setShowHotTips(news.getReadCnt() >= 50000);
        return card;
    }

    /**
     * Reports how a news load ended: result, message, ad position (-1 for none) and ad count.
     */
    public void reportAdResult(String result, String msg, int pos, int count) {
        Map<String, String> map = new HashMap<>();
        map.put("result", result);
        map.put("msg", msg);
        map.put("position", String.valueOf(pos));
        map.put("count", String.valueOf(count));
        EventReporter.reportEvent("mz_report_information_page_load_result", map);
    }
}
