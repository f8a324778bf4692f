/*
 * Base type for the card holders: a subclass wraps one card view and implements bindCard to show a
 * bean and unbind to undo it.
 */
package app.search.adapter.card;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.fraud.bean.card.CardBaseBean;

public abstract class CardHolder extends RecyclerView.ViewHolder {

    public CardHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindCard(CardBaseBean cardBean);

    public abstract void unbind();
}
