/*
 * Hands CardThreeImageFeedBean data to a FeedThreeImageCard on bind and calls its release on
 * unbind.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.FeedThreeImageCard;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.feed.bean.CardThreeImageFeedBean;

/**
 * 资讯三图卡片
 */
public class FeedThreeImageViewHolder extends CardHolder {

    public FeedThreeImageCard card;

    /**
     * The view is kept under its concrete type in card, so bind and unbind need no casts.
     */
    public FeedThreeImageViewHolder(@NonNull FeedThreeImageCard itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // instanceof also accepts subclasses of CardThreeImageFeedBean; other beans, and null,
        // leave the card unchanged.
        if (card != null && cardBean instanceof CardThreeImageFeedBean) {
            card.setData((CardThreeImageFeedBean) cardBean);
        }
    }

    @Override
    public void unbind() {
        if (card != null) {
            card.release();
        }
    }
}
