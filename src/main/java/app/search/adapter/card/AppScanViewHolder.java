/*
 * Binds CardAppScanBean data to an AppScanCard and calls the card's release when the holder is
 * unbound.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.AppScanCard;
import com.obrinex.fraud.bean.CardAppScanBean;
import com.obrinex.fraud.bean.card.CardBaseBean;

public class AppScanViewHolder extends CardHolder {


    public AppScanCard card;

    public AppScanViewHolder(@NonNull AppScanCard itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // The instanceof test keeps a wrongly typed bean out of setData; such a bean leaves the
        // card as it was.
        if (card != null && cardBean instanceof CardAppScanBean) {
            card.setData((CardAppScanBean) cardBean);
        }
    }

    @Override
    public void unbind() {
        if (card != null) {
            card.release();
        }
    }
}
