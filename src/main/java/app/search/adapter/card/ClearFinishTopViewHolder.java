/*
 * Passes a CardClearFinishBean to its ClearFinishTopCard on bind and calls the card's release on
 * unbind.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.ClearFinishTopCard;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.bean.card.CardClearFinishBean;

/**
 * 清理完成的头部
 */
public class ClearFinishTopViewHolder extends CardHolder {

    public ClearFinishTopCard card;

    public ClearFinishTopViewHolder(@NonNull ClearFinishTopCard itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // Because the type is checked first, the cast cannot throw; an unmatched bean simply
        // leaves the card unchanged.
        if (card != null && cardBean instanceof CardClearFinishBean) {
            card.setData((CardClearFinishBean) cardBean);
        }
    }

    @Override
    public void unbind() {
        if (card != null) {
            card.release();
        }
    }
}
