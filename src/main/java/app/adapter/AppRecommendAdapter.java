/*
 * Shows a list of recommended apps, each row with an icon loaded by Glide, a title and a
 * description whose text colors come from the item data. setItems replaces the whole list and
 * redraws it. onCreateViewHolder inflates one row layout, and onBindViewHolder hands each row to
 * bindItem, which fills the views and wires a click that passes the row position to the listener
 * set through setOnItemClickListener. getItem and getItems let the caller map that position back
 * to its item.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sdgj.manage.R;
import com.obrinex.fraud.bean.BottomAdConfigBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AppRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<BottomAdConfigBean.AppRecommendIconInfoBean> items = new ArrayList<>();

    /**
     * Read at click time, not at bind time, so a listener set after rows are bound still receives
     * their clicks.
     */
    public OnAppRecommendClickListener listener;

    public AppRecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty argument leaves the adapter empty. Otherwise the elements are copied into
     * the owned list, so later changes to the caller's list do not show until setItems is called
     * again.
     */
    public void setItems(List<BottomAdConfigBean.AppRecommendIconInfoBean> items) {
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
        // The cast holds because onCreateViewHolder only ever creates AppRecommendViewHolder rows.
        AppRecommendViewHolder itemHolder = (AppRecommendViewHolder)holder;
        bindItem(itemHolder, items.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.placeholder_recycle_item_app, parent, false);
        return new AppRecommendViewHolder(itemView);
    }

    public BottomAdConfigBean.AppRecommendIconInfoBean getItem(int position) {
        if (items != null) {
            // Throws IndexOutOfBoundsException for a position outside 0 to size minus one.
            return items.get(position);
        }
        return null;
    }

    public List<BottomAdConfigBean.AppRecommendIconInfoBean> getItems() {
        return items;
    }

    private void bindItem(AppRecommendViewHolder holder, BottomAdConfigBean.AppRecommendIconInfoBean item, int position) {
        if (item != null) {
            Glide.with(context).load(item.getIconInfo().getUrl())
                    .centerCrop().into(holder.icon);
            holder.title.setText(item.getMainText());
            // Default color for when the item's color string cannot be parsed. parseColor throws
            // for null or malformed strings, the exception is caught, and this value stays.
            int mainTextColor = Color.parseColor("#333333");
            try {
                mainTextColor = Color.parseColor(item.getMainTextColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.title.setTextColor(mainTextColor);
            holder.desc.setText(item.getAuxiliaryText());
            int auxiliaryTextColor = Color.parseColor("#888888");
            try {
                auxiliaryTextColor = Color.parseColor(item.getAuxiliaryTextColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.desc.setTextColor(auxiliaryTextColor);

            // The position captured here is the one this row had when it was bound, and it is the
            // value the listener receives.
            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    public class AppRecommendViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView desc;

        public AppRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView != null) {
                icon = itemView.findViewById(R.id.iv_app);
                desc = itemView.findViewById(R.id.tv_game_desc);
                title = itemView.findViewById(R.id.tv_game_title);
            }
        }
    }

    public interface OnAppRecommendClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnAppRecommendClickListener listener) {
        this.listener = listener;
    }
}
