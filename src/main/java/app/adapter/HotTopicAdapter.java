/*
 * Shows a list of hot topics with a rank number, a title and an optional label icon, and opens the
 * topic link when a row is tapped. setTopics fills the list. onBindViewHolder sets the rank text
 * and color from the item's position and loads or clears the label. Each row click sends a
 * user-group event before opening the link through LinkOpener with the application context.
 */
package app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sdgj.manage.R;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.TtHotTopicBean;

import app.config2.LinkOpener;
import app.report.EventReporter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HotTopicAdapter extends RecyclerView.Adapter<HotTopicAdapter.HotTopicViewHolder> {

    public List<TtHotTopicBean> topics = new ArrayList<>();

    /**
     * A null or empty list is ignored, so the topics shown before stay on screen and no redraw is
     * requested.
     */
    public void setTopics(List<TtHotTopicBean> topics) {
        if (topics != null && topics.size() > 0) {
            this.topics.clear();
            this.topics.addAll(topics);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    @NonNull
    public HotTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_lock_screen_topic, parent, false);
        return new HotTopicViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull HotTopicViewHolder holder, int position) {
        final TtHotTopicBean item = topics.get(position);
        holder.title.setText(item.getTitle());
        // The rank number is shown only for items with a non-empty title; otherwise it is cleared
        // so a recycled row does not keep an old number.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.rank.setText(item.getPosition() + "");
        } else {
            holder.rank.setText("");
        }

        // Rank color follows the item's own position value, not the adapter position, so an item
        // with position 1 gets the first highlight color even if it is not the first row.
        if (item.getPosition() == 1) {            // 排名为第1，则设置为#F14E4E
            holder.rank.setTextColor(Color.parseColor("#F14E4E"));
        } else if (item.getPosition() == 2) {         // 排名为第2，则设置为#F18F4E
            holder.rank.setTextColor(Color.parseColor("#F18F4E"));
        } else if (item.getPosition() == 3) {         // 排名为第3，则设置为#F1BD4E
            holder.rank.setTextColor(Color.parseColor("#F1BD4E"));
        } else {                    // 其他位置，设置为#888888
            holder.rank.setTextColor(Color.parseColor("#888888"));
        }
        if (!TextUtils.isEmpty(item.getLabelIcon())) {
            Glide.with(holder.itemView.getContext()).load(item.getLabelIcon()).into(holder.tag);
        } else {
            // Clearing cancels any load still pending from an earlier bind of this recycled row,
            // so that load cannot fill the tag after it was emptied.
            Glide.with(holder.itemView.getContext()).clear(holder.tag);
            holder.tag.setImageDrawable(null);
        }

        holder.itemView.setOnClickListener(view -> {
            EventReporter.reportUserGroupEvent("report_lock_screen_hot_topic_click");
            LinkOpener.open(InitApp.getAppContext(), item.getLink(), false, false, null,
                    true, true, "report_lock_screen_hot_topic_detail_show", null,
                    "web_view_event_tag_lock_screen");
        });
    }

    public class HotTopicViewHolder extends RecyclerView.ViewHolder {
        public ImageView tag;
        public TextView rank;
        public TextView title;

        public HotTopicViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            rank = itemView.findViewById(R.id.tv_rank);
            tag = itemView.findViewById(R.id.iv_tag);
        }
    }
}
