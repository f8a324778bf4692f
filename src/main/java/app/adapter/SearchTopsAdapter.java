/*
 * Shows topic beans as a RecyclerView list of title-only rows. setTopics replaces the list and
 * rebinds everything. A tap sends a click event carrying the row's index in a ClickPositionParams,
 * then opens the topic's link through LinkOpener with the same arguments as the other topic list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sdgj.manage.R;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.TtHotTopicBean;
import app.config2.RefreshHandler;

import app.report.EventReporter;
import app.config2.LinkOpener;

import java.util.ArrayList;
import java.util.List;

public class SearchTopsAdapter extends RecyclerView.Adapter<SearchTopsAdapter.SearchTopsViewHolder> {

    public List<TtHotTopicBean> topics = new ArrayList<>();
    public RefreshHandler handler = new RefreshHandler(message -> false);

    /**
     * Null or empty input leaves the current rows unchanged; anything else replaces the whole list
     * and rebinds all rows.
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
    public SearchTopsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tops_topic, parent, false);
        return new SearchTopsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchTopsViewHolder holder, int position) {
        final TtHotTopicBean topicBean = topics.get(position);
        holder.titleView.setText(topicBean.getTitle());
        holder.itemView.setOnClickListener(view -> {
            // The index reported is the position passed to this bind, captured by the lambda;
            // tapping the third row, bound at position 2, sends "position" = "2".
            EventReporter.reportEvent("report_lock_screen_search_home_click", new ClickPositionParams(this, position));

            LinkOpener.open(InitApp.getAppContext(), topicBean.getLink(), false,
                    false, null, true, true, "report_lock_screen_search_hot_news_show", null,
                    "web_view_event_tag_lock_screen_search");
        });
    }

    public class SearchTopsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public SearchTopsViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
