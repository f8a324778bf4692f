/*
 * Contract for a card list screen: the view receives loaded cards or a no-more signal, and click
 * listeners report card actions, with one overload adding a collect flag.
 */
package app.feed.contract;

import app.mvp.base.AutoDisposable;
import com.obrinex.fraud.bean.card.CardBaseBean;

import java.util.List;

public interface CardContract {

    interface CardView2 extends AutoDisposable {
        void showCards(List<CardBaseBean> cards);

        void showNoMore();
    }

    interface CardClickListener {
        void onCardClick(int i, int position, int action);

        void onCardClick(int i, int position, int action, boolean isCollect);
    }
}
