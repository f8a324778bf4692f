/*
 * Lists network scan results, each row a title and a state text whose color depends on the item's
 * result state. setItems replaces the list and redraws it. onBindViewHolder casts each holder and
 * passes its item to bindItem, which fills both text views. Rows have no click handling.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sdgj.manage.R;
import com.obrinex.fraud.bean.card.CardInternetBean;

import java.util.ArrayList;
import java.util.List;

public class NetworkResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<CardInternetBean> items = new ArrayList<>();

    public NetworkResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list leaves the adapter empty; otherwise the elements are copied into the
     * owned list.
     */
    public void setItems(List<CardInternetBean> items) {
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
        // The cast holds because onCreateViewHolder only creates NetworkResultViewHolder rows.
        NetworkResultViewHolder itemHolder = (NetworkResultViewHolder)holder;
        bindItem(itemHolder, items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycle_scan_network_result, parent, false);
        return new NetworkResultViewHolder(itemView);
    }

    private void bindItem(NetworkResultViewHolder holder, CardInternetBean item) {
        if (item != null) {
            holder.title.setText(item.getTitle());
            holder.state.setText(item.getDesc());
            // Every branch sets a color, so a recycled row never keeps an earlier item's color.
            // Result states 1 and 2 each get their own color, and any other value, such as 0, gets
            // the third.
            if (item.getResultState() == 1) {
                // Colors are read through the context passed to the constructor, so that context
                // must stay usable while rows are bound.
                holder.state.setTextColor(context.getResources().getColor(R.color.color_0073E9));
            } else if (item.getResultState() == 2) {
                holder.state.setTextColor(context.getResources().getColor(R.color.color_F24949));
            } else {
                holder.state.setTextColor(context.getResources().getColor(R.color.color_444444));
            }
        }
    }

    public class NetworkResultViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public TextView state;

        public NetworkResultViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView != null) {
                title = itemView.findViewById(R.id.tv_title);
                state = itemView.findViewById(R.id.tv_scan_state);
            }
        }
    }
}
