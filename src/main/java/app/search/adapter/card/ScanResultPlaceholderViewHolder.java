/*
 * Binds a CardPlaceholderBean to the ScanResultPlaceholderView and leaves unbind empty.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.ScanResultPlaceholderView;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.bean.card.CardPlaceholderBean;

public class ScanResultPlaceholderViewHolder extends CardHolder {

    public ScanResultPlaceholderView card;

    public ScanResultPlaceholderViewHolder(@NonNull ScanResultPlaceholderView itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // A mismatched or null bean skips setData; since unbind also does nothing, the placeholder
        // then keeps its previous data.
        if (card != null && cardBean instanceof CardPlaceholderBean) {
            card.setData((CardPlaceholderBean) cardBean);
        }
    }

    @Override
    public void unbind() {

    }
}
