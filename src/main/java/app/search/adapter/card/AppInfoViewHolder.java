/*
 * Wraps an AppInfoCard: bindCard passes it a CardBlackAppBean and unbind calls the card's release
 * method.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.AppInfoCard;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.bean.card.CardBlackAppBean;

/**
 * APP列表样式卡片
 */
public class AppInfoViewHolder extends CardHolder {

    public AppInfoCard card;

    public AppInfoViewHolder(@NonNull AppInfoCard itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // Other bean types are skipped without touching the card, so the cast below cannot fail.
        if (card != null && cardBean instanceof CardBlackAppBean) {
            card.setData((CardBlackAppBean) cardBean);
        }
    }

    @Override
    public void unbind() {
        if (card != null) {
            card.release();
        }
    }
}
