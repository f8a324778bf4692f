/*
 * Pairs the big-image card view with its bean type, forwarding a CardBaiduBigImageBean to setData
 * and calling release when unbound.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.BaiduBigImageCard;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.feed.bean.CardBaiduBigImageBean;

/**
 * 大图样式
 */
public class BaiduBigImageViewHolder extends CardHolder {

    public BaiduBigImageCard card;

    public BaiduBigImageViewHolder(@NonNull BaiduBigImageCard itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // Only a CardBaiduBigImageBean reaches setData; any other card bean leaves the view
        // showing its previous content.
        if (card != null && cardBean instanceof CardBaiduBigImageBean) {
            card.setData((CardBaiduBigImageBean) cardBean);
        }
    }

    @Override
    public void unbind() {
        if (card != null) {
            card.release();
        }
    }
}
