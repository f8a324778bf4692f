/*
 * Connects a BaiduAdCard to the card list: CardBaiduAdBean data goes in on bind, and release is
 * called on unbind.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.BaiduAdCard;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.feed.bean.CardBaiduAdBean;

public class BaiduAdViewHolder extends CardHolder {

    public BaiduAdCard card;

    public BaiduAdViewHolder(@NonNull BaiduAdCard itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // Skips both a null card and beans of other types, in which case nothing on the card
        // changes.
        if (card != null && cardBean instanceof CardBaiduAdBean) {
            card.setData((CardBaiduAdBean)cardBean);
        }
    }

    @Override
    public void unbind() {
        if (card != null) {
            card.release();
        }
    }
}
