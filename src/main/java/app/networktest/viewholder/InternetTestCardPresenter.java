/*
 * Connects an InternetTestCard view to the card list's holder type. bindCard passes only
 * CardInternetBean data to the view and ignores other bean types. unbind releases the view.
 */
package app.networktest.viewholder;

import androidx.annotation.NonNull;

import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.bean.card.CardInternetBean;
import com.obrinex.fraud.networktest.viewholder.InternetTestCard;

import app.search.adapter.card.CardHolder;

public class InternetTestCardPresenter extends CardHolder {
    public InternetTestCard card;

    public InternetTestCardPresenter(@NonNull InternetTestCard itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean card) {
        if (this.card != null && card instanceof CardInternetBean) {
            this.card.setData((CardInternetBean) card);
        }
    }

    @Override
    public void unbind() {
        if (this.card != null) {
            this.card.release();
        }
    }
}
