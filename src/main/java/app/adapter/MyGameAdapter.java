/*
 * Shows the user's games as a list that can be collapsed to its first four rows or expanded to
 * show all of them. setCards replaces the list and redraws it, and getItemCount caps the count
 * while collapsed. setExpanded tells the RecyclerView which rows appear or disappear when the
 * state flips. Each row shows an icon and two text lines, and a tap calls the listener and then
 * reports a click event.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.sdgj.manage.R;
import com.obrinex.fraud.bean.CardGameBean;
import com.obrinex.fraud.utils.ImageLoader;

import app.report.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGameAdapter extends RecyclerView.Adapter<MyGameAdapter.MyGameViewHolder> {

    public OnMyGameClickListener listener;
    public Context context;
    public List<CardGameBean> cards = new ArrayList<>();

    /**
     * Starts false, so a new adapter shows at most four rows until setExpanded(true) is called.
     */
    public boolean expanded;

    public MyGameAdapter(Context context) {
        this.context = context;
    }

    // When collapsed, at most 4 items are shown
    @Override
    public int getItemCount() {
        return expanded ? cards.size() : Math.min(cards.size(), 4);
    }

    @Override
    @NonNull
    public MyGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_game_center_my_game, parent, false);
        return new MyGameViewHolder(rootView);
    }

    public void setCards(List<CardGameBean> cards) {
        this.cards.clear();
        // A null or empty list leaves the adapter empty. The redraw uses the current expanded
        // state, so 6 cards set while collapsed still show as 4 rows.
        if (cards != null && cards.size() > 0) {
            this.cards.addAll(cards);
        }
        notifyDataSetChanged();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Only rows from index 4 onward differ between the collapsed and expanded states, and that
     * range is notified as inserted or removed.
     */
    public void setExpanded(boolean expanded) {
        // The flag is set before notifying so that getItemCount already returns the new count when
        // the RecyclerView asks. With 7 cards, expanding inserts 3 rows starting at 4 and
        // collapsing removes those 3. With 4 or fewer cards, the count is the same in both states
        // and nothing is notified.
        this.expanded = expanded;
        if (cards.size() > 4) {
            if (expanded) {
                notifyItemRangeInserted(4, cards.size() - 4);
            } else {
                notifyItemRangeRemoved(4, cards.size() - 4);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyGameAdapter.MyGameViewHolder holder, int position) {
        CardGameBean item = cards.get(position);
        ImageLoader.loadImage(context, item.getIcon(), holder.logo, 1, 12, Priority.IMMEDIATE
                , R.drawable.ic_defalut_image_banner);
        holder.name.setText(item.getText1());
        holder.desc.setText(item.getText2());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickMyGameButton(item);
                    // Reports the position captured at bind time, together with the card's game id
                    // and sort.
                    reportCardClick(item, position);
                }
            }
        });
    }

    private void reportCardClick(CardGameBean item, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", String.valueOf(item.getGameId()));
        params.put("game_position", String.valueOf(position));
        params.put("game_sort", String.valueOf(item.getSort()));
        EventReporter.reportEvent("mz_report_game_center_my_game_click", params);
    }

    public class MyGameViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;
        public TextView desc;

        public MyGameViewHolder(@NonNull View itemView) {
            super(itemView);

            // The ripple background is set once per holder, not on each bind.
            itemView.setBackgroundResource(R.drawable.yoyo_ripple_bg);

            if (itemView != null) {
                logo = itemView.findViewById(R.id.iv_logo);
                name = itemView.findViewById(R.id.tv_game_name);
                desc = itemView.findViewById(R.id.tv_desc);
            }
        }
    }

    public void setListener(OnMyGameClickListener listener) {
        this.listener = listener;
    }

    public interface OnMyGameClickListener {
        void onClickMyGameButton(CardGameBean item);
    }
}
