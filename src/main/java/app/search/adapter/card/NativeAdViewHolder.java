/*
 * Gives CardAdBean data to a NativeAdCard on bind and calls its release on unbind.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.NativeAdCard;
import com.obrinex.fraud.bean.card.CardAdBean;
import com.obrinex.fraud.bean.card.CardBaseBean;

public class NativeAdViewHolder extends CardHolder {

    public NativeAdCard card;

    public NativeAdViewHolder(@NonNull NativeAdCard itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // The type check must pass before the cast; otherwise the card keeps showing what it was
        // last given.
        if (card != null && cardBean instanceof CardAdBean) {
            card.setData((CardAdBean) cardBean);
        }
    }

    @Override
    public void unbind() {
        if (card != null) {
            card.release();
        }
    }
}
