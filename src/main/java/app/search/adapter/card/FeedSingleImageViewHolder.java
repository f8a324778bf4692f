/*
 * Binds CardFeedBean data into a FeedSingleImageCard and releases the card when the holder is
 * unbound.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.FeedSingleImageCard;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.feed.bean.CardFeedBean;

/**
 * 资讯卡片
 */
public class FeedSingleImageViewHolder extends CardHolder {

    public FeedSingleImageCard card;

    public FeedSingleImageViewHolder(@NonNull FeedSingleImageCard itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // Both conditions must hold for setData to run; a subclass of CardFeedBean also passes the
        // instanceof test.
        if (card != null && cardBean instanceof CardFeedBean) {
            card.setData((CardFeedBean) cardBean);
        }
    }

    @Override
    public void unbind() {
        if (card != null) {
            card.release();
        }
    }
}
