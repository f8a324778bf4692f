/*
 * Feed screen contract: FeedView adds data, tab and refresh-count callbacks to LoadingView's
 * loading and error states, and RefreshResultListener reports a refresh result and whether more
 * messages exist.
 */
package app.feed.contract;

import app.mvp.base.LoadingView;
import com.obrinex.fraud.feed.bean.FeedTabBean;

import java.util.List;

public interface FeedContract {

    interface FeedMarker {
    }

    interface FeedView extends LoadingView {
        void showData(List<Object> list);

        void setRefreshNum(int refreshNum);

        void onShowData(List<FeedTabBean> tabs);
    }

    interface RefreshResultListener {
        void onRefreshResult(boolean result, boolean hasMoreMsg, String msg);
    }
}
