/*
 * Passes a CardScanResultHeaderBean to the ScanResultHeaderView on bind; unbind performs no work.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.ScanResultHeaderView;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.bean.card.CardScanResultHeaderBean;

public class ScanResultHeaderViewHolder extends CardHolder {

    public ScanResultHeaderView card;

    public ScanResultHeaderViewHolder(@NonNull ScanResultHeaderView itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // Any other bean type is ignored, so the header keeps its last data, which unbind never
        // clears.
        if (card != null && cardBean instanceof CardScanResultHeaderBean) {
            card.setData((CardScanResultHeaderBean) cardBean);
        }
    }

    @Override
    public void unbind() {

    }
}
