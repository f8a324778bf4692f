/*
 * Holds an AntifraudReportCard in the card list, handing it the matching bean on bind and calling
 * its release on unbind.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.AntifraudReportCard;
import com.obrinex.fraud.bean.card.CardAntifraudReportBean;
import com.obrinex.fraud.bean.card.CardBaseBean;

/**
 * 防诈报告入口
 */
public class AntifraudReportViewHolder extends CardHolder {

    public AntifraudReportCard card;

    public AntifraudReportViewHolder(@NonNull AntifraudReportCard itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // A bean of any other type is ignored, leaving the card with whatever data it last
        // received.
        if (card != null && cardBean instanceof CardAntifraudReportBean) {
            card.setData((CardAntifraudReportBean) cardBean);
        }
    }

    @Override
    public void unbind() {
        if (card != null) {
            card.release();
        }
    }
}
