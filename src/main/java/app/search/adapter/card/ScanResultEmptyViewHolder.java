/*
 * Binds a CardEmptyBean to the ScanResultEmptyView; unbind does nothing, so the view holds its
 * data until bound again.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.ScanResultEmptyView;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.bean.card.CardEmptyBean;

public class ScanResultEmptyViewHolder extends CardHolder {

    public ScanResultEmptyView card;

    public ScanResultEmptyViewHolder(@NonNull ScanResultEmptyView itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        if (card != null && cardBean instanceof CardEmptyBean) {
            card.setData((CardEmptyBean) cardBean);
        }
    }

    /**
     * Nothing is undone here; the view's data is only replaced by a later bindCard with a
     * CardEmptyBean.
     */
    @Override
    public void unbind() {

    }
}
