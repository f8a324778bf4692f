/*
 * Feeds CardBaiduFeedBean data into a BaiduFeedCard on bind and releases the card on unbind.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.BaiduFeedCard;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.feed.bean.CardBaiduFeedBean;

public class BaiduFeedViewHolder extends CardHolder {

    public BaiduFeedCard card;

    public BaiduFeedViewHolder(@NonNull BaiduFeedCard itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // A bean that is null or of another type fails the instanceof test, so setData is not
        // called.
        if (card != null && cardBean instanceof CardBaiduFeedBean) {
            card.setData((CardBaiduFeedBean) cardBean);
        }
    }

    @Override
    public void unbind() {
        if (card != null) {
            card.release();
        }
    }
}
