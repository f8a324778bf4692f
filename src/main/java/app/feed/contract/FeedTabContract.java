/*
 * Tab bar contract: the view shows the tab list and is told when a refresh finishes, and
 * TabSelectListener reports the selected tab position.
 */
package app.feed.contract;

import app.mvp.base.AutoDisposable;
import com.obrinex.fraud.feed.bean.FeedTabBean;

import java.util.List;

public interface FeedTabContract {

    interface FeedTabView extends AutoDisposable {

        void showTabs(List<FeedTabBean> feedTabBeans);

        void onRefreshDone();

    }

    interface TabSelectListener {

        void onTabSelected(int position);
    }
}
