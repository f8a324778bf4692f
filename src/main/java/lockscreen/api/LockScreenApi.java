package lockscreen.api;

import com.obrinex.fraud.bean.ConfigResp;
import com.obrinex.fraud.bean.TtHotTopicBean;
import com.obrinex.fraud.feed.bean.FeedTabBean;
import com.obrinex.fraud.feed.bean.NewsListBean;
import com.obrinex.fraud.feed.bean.BaseBean;
import com.obrinex.fraud.networktest.bean.AppBlackBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's endpoints. "args" is always the query string of the request parameters,
 * encrypted with CipherUtil.
 */
public interface LockScreenApi {

    @FormUrlEncoded
    @POST("api/config/info")
    Observable<ConfigResp> getConfigInfo(@Field("args") String args);

    @FormUrlEncoded
    @POST("api/report/data")
    Observable<BaseBean> reportData(@Field("args") String args);

    /**
     * News of one column: args carries columnId (the feed tab id) and page.
     */
    @FormUrlEncoded
    @POST("api/news/list")
    Observable<NewsListBean> getNewsList(@Field("args") String args);

    @GET("api/feed/tabs")
    Observable<List<FeedTabBean>> getFeedTabs(@Query("templateId") int templateId);

    @GET("api/hot/topics")
    Observable<List<TtHotTopicBean>> getHotTopics();

    /**
     * Packages of the apps the app check marks as risks.
     */
    @GET("api/app/blacklist")
    Observable<List<AppBlackBean>> getAppBlacklist();
}
