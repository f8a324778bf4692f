/*
 * Binds CardSecurityScanBean data into a SecurityScanCard and calls the card's reset when the
 * holder is unbound.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.SecurityScanCard;
import com.obrinex.fraud.bean.CardSecurityScanBean;
import com.obrinex.fraud.bean.card.CardBaseBean;

/**
 * 安全扫描
 */
public class SecurityScanViewHolder extends CardHolder {

    public SecurityScanCard card;

    public SecurityScanViewHolder(@NonNull SecurityScanCard itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // setData runs only for a CardSecurityScanBean or subclass; other beans leave the card as
        // it was after its last bind or reset.
        if (card != null && cardBean instanceof CardSecurityScanBean) {
            card.setData((CardSecurityScanBean) cardBean);
        }
    }

    @Override
    public void unbind() {
        if (card != null) {
            card.reset();
        }
    }
}
