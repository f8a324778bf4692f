/*
 * Shows a topic card and learns when it appears on screen through a NativeEmptyView added to the
 * card. Each time it is shown the holder logs its adapter position and, at the positions noted in
 * the listener, posts a TopicSlideEvent on the default EventBus. unbind removes what bind added,
 * and bind calls it first.
 */
package app.search.adapter.card;

import android.view.View;

import androidx.annotation.NonNull;

import com.obrinex.fraud.adapter.view.HotTopicCard;
import com.obrinex.fraud.bean.CardTopicBean;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.view.NativeEmptyView;

import app.event.TopicSlideEvent;
import com.obrinex.fraud.log.AntiLog;
import org.greenrobot.eventbus.EventBus;

/**
 * Holder for the hot-topic card. Each bind puts a view in the card, in place of the previous bind's,
 * that watches for the card being shown; unbind removes it.
 */
public class HotTopicViewHolder extends CardHolder {

    public static final String TAG = "CardTopicViewHolder";
    public HotTopicCard card;
    /**
     * The watcher view added by the current bind, or null when none is attached.
     */
    private NativeEmptyView emptyView;

    public HotTopicViewHolder(@NonNull HotTopicCard itemView) {
        super(itemView);
        card = itemView;
    }

    @Override
    public void bindCard(CardBaseBean cardBean) {
        // Removing the old watcher first keeps at most one in the card, even when a holder is
        // rebound without being unbound; a bean of another type leaves no watcher and no new data.
        unbind();
        if (cardBean instanceof CardTopicBean) {
            card.setData((CardTopicBean) cardBean);
            emptyView = new NativeEmptyView(itemView.getContext(), itemView);
            emptyView.setListener(new NativeEmptyView.ViewCallback() {
                @Override
                public void onShown(View itemView) {
                    AntiLog.error(TAG, "onTopicSlideEvent onAdShow:" + getAdapterPosition());
                    // 位置为3的倍数(非0)的卡片曝光时发送话题滑动事件
                    if (getAdapterPosition() != 0 && getAdapterPosition() % 3 == 0) {
                        // The position is read when the card is shown, not when it was bound;
                        // positions 3 and 6 post, 0 and 4 do not, and -1 (no position) fails the
                        // modulo test.
                        EventBus.getDefault().post(new TopicSlideEvent(getAdapterPosition()));
                    }
                }

                @Override
                public void onAttachedToWindow() {

                }

                @Override
                public void onDetachedFromWindow() {

                }

                @Override
                public void onWindowFocusChanged(boolean isFocused) {

                }
            });
            emptyView.setNeedCheckingShow(true);
            card.addView(emptyView);
        }
    }

    @Override
    public void unbind() {
        if (emptyView != null) {
            card.removeView(emptyView);
            emptyView = null;
        }
    }

}
