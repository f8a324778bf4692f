/*
 * Shows a list of hot words, each row a title with an optional flag icon loaded by Glide. setItems
 * replaces the list and redraws it. onBindViewHolder passes each row to bindItem, which sets the
 * title, loads or clears the icon and wires a click that gives the bound position to the listener.
 * getItem turns that position back into an item.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sdgj.manage.R;
import com.obrinex.fraud.bean.TtHotTopicBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HotWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<TtHotTopicBean> items = new ArrayList<>();

    public OnHotWordClickListener listener;

    public HotWordAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list leaves the adapter empty; otherwise the elements are copied into the
     * owned list.
     */
    public void setItems(List<TtHotTopicBean> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates HotWordViewHolder rows.
        HotWordViewHolder itemHolder = (HotWordViewHolder)holder;
        bindItem(itemHolder, items.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.placeholder_recycle_item_hot_word, parent, false);
        return new HotWordViewHolder(itemView);
    }

    public TtHotTopicBean getItem(int position) {
        if (items != null) {
            // Throws IndexOutOfBoundsException for a position outside 0 to size minus one.
            return items.get(position);
        }
        return null;
    }

    public List<TtHotTopicBean> getItems() {
        return items;
    }

    private void bindItem(HotWordViewHolder holder, TtHotTopicBean item, int position) {
        if (item != null) {
            holder.title.setText(item.getTitle());
            if (!TextUtils.isEmpty(item.getLabelIcon())) {
                Glide.with(holder.itemView.getContext()).load(item.getLabelIcon()).into(holder.icon);
            } else {
                // Clearing cancels a load left from a previous bind of this recycled row, and the
                // null drawable removes the old flag, so rows without a label icon show none.
                Glide.with(holder.itemView.getContext()).clear(holder.icon);
                holder.icon.setImageDrawable(null);
            }

            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    // Receives the position from bind time; with no listener set, the click does
                    // nothing.
                    listener.onItemClick(position);
                }
            });
        }
    }

    public class HotWordViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public HotWordViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView != null) {
                icon = itemView.findViewById(R.id.iv_flag);
                title = itemView.findViewById(R.id.tv_title);
            }
        }
    }

    public interface OnHotWordClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnHotWordClickListener listener) {
        this.listener = listener;
    }
}
