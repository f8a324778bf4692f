/*
 * Drives the three-image feed card: bindCard passes it a CardBaiduThreeImgFeedBean and unbind
 * calls its release method.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.BaiduFeedThreeImageCard;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.feed.bean.CardBaiduThreeImgFeedBean;

/**
 * 图3
 */
public class BaiduFeedThreeImageViewHolder extends CardHolder {

    public BaiduFeedThreeImageCard card;
    /**
     * card is the same object as itemView, kept under its concrete type so setData and release can
     * be called without casting.
     */
    public BaiduFeedThreeImageViewHolder(@NonNull BaiduFeedThreeImageCard itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        if (card != null && cardBean instanceof CardBaiduThreeImgFeedBean) {
            card.setData((CardBaiduThreeImgFeedBean) cardBean);
        }
    }

    @Override
    public void unbind() {
        if (card != null) {
            card.release();
        }
    }
}
