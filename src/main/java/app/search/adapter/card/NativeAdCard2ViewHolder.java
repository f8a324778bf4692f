/*
 * Binds CardAdBean2 data into a NativeAdCard2 and calls the card's clear method on unbind.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.NativeAdCard2;
import com.obrinex.fraud.bean.card.CardAdBean2;
import com.obrinex.fraud.bean.card.CardBaseBean;

public class NativeAdCard2ViewHolder extends CardHolder {

    public NativeAdCard2 card;

    public NativeAdCard2ViewHolder(@NonNull NativeAdCard2 itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // A null card or a bean of another type skips setData entirely, leaving the card as it
        // was.
        if (card != null && cardBean instanceof CardAdBean2) {
            card.setData((CardAdBean2) cardBean);
        }
    }

    @Override
    public void unbind() {
        if (card != null) {
            card.clear();
        }
    }
}
