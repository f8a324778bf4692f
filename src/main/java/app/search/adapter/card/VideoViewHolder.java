/*
 * Feeds CardBaiduVideoBean data into a VideoCard on bind and calls clearData on the card when
 * unbound.
 */
package app.search.adapter.card;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.VideoCard;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.feed.bean.CardBaiduVideoBean;

/**
 * 百度视频卡片
 */
public class VideoViewHolder extends CardHolder {

    public VideoCard card;

    public VideoViewHolder(@NonNull VideoCard itemView) {
        super(itemView);
        this.card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // Beans of other types and null are rejected by instanceof, so the video card is not
        // touched.
        if (card != null && cardBean instanceof CardBaiduVideoBean) {
            card.setData((CardBaiduVideoBean) cardBean);
        }
    }

    @Override
    public void unbind() {
        if (card != null) {
            card.clearData();
        }
    }
}
