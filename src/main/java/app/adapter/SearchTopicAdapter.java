/*
 * Shows a list of topic beans in a RecyclerView, one row per topic with its title and an optional
 * label icon loaded by Glide. setTopics replaces the backing list and asks for a full rebind,
 * after which RecyclerView calls getItemCount, onCreateViewHolder and onBindViewHolder as rows
 * come into view. Tapping a row first reports a click event and then opens the topic's link
 * through LinkOpener.
 */
package app.adapter;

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
import app.config2.RefreshHandler;

import com.bumptech.glide.Glide;
import app.report.EventReporter;
import app.config2.LinkOpener;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicAdapter extends RecyclerView.Adapter<SearchTopicAdapter.SearchTopicViewHolder> {

    public List<TtHotTopicBean> topics = new ArrayList<>();
    public RefreshHandler handler = new RefreshHandler(message -> false);

    /**
     * Null or empty input is ignored, so the rows already shown stay; any other list is copied
     * into the existing backing list, which is cleared first, and every row is rebound.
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

    @NonNull
    @Override
    public SearchTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_topic, parent, false);
        return new SearchTopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchTopicViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() - 1, so it indexes topics
        // directly.
        final TtHotTopicBean topicBean = topics.get(position);
        holder.titleView.setText(topicBean.getTitle());
        if (!TextUtils.isEmpty(topicBean.getLabelIcon())) {
            Glide.with(holder.itemView.getContext())
                    .load(topicBean.getLabelIcon())
                    .into(holder.tagView);
        } else {
            // Holders are recycled, so when a topic has no icon the pending Glide load is
            // cancelled and the image emptied; otherwise a reused row could keep showing the icon
            // of the topic it held before.
            Glide.with(holder.itemView.getContext()).clear(holder.tagView);
            holder.tagView.setImageDrawable(null);
        }
        // The listener is replaced on every bind and captures this bind's topic, so a tap opens
        // the link of the topic most recently bound to the row.
        holder.itemView.setOnClickListener(view -> {
            EventReporter.reportEvent("report_lock_screen_search_home_click", new ReportParams(this));

            LinkOpener.open(InitApp.getAppContext(), topicBean.getLink(), false,
                    false, null, true, true, "report_lock_screen_search_hot_news_show", null,
                    "web_view_event_tag_lock_screen_search");
        });
    }

    public class SearchTopicViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView tagView;
        public SearchTopicViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            tagView = itemView.findViewById(R.id.iv_tag);
        }
    }
}
