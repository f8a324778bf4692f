/*
 * Shows a ranked list of hot games in a game center, each row with a logo, an optional rank badge,
 * a name, a subtitle and an action button. setGames replaces the list and redraws it.
 * onBindViewHolder fills a row and attaches two click handlers, one for the button and one for the
 * whole row; each calls the matching listener method and then reportGameClick. When each view
 * holder is created, it places an exposure-checking view in its container, and that view's onShown
 * callback reports an exposure event with the same game id, position and sort fields as the click
 * report.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.sdgj.manage.R;
import com.obrinex.fraud.bean.GameConfigBean;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.view.NativeEmptyView;

import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotGameAdapter extends RecyclerView.Adapter<HotGameAdapter.HotGameViewHolder> {

    public static final String TAG = "GameCenterHotGameAdapte";

    /**
     * Click events are reported only while a listener is set, because reportGameClick runs inside
     * the listener check.
     */
    public OnHotGameClickListener listener;
    public Context context;
    public List<GameConfigBean> games = new ArrayList<>();

    public HotGameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    @NonNull
    public HotGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_game_center_hot_game, parent, false);
        return new HotGameViewHolder(rootView);
    }

    public void setGames(List<GameConfigBean> games) {
        this.games.clear();
        // A null or empty list leaves the adapter empty; otherwise the elements are copied into
        // the owned list.
        if (games != null && games.size() > 0) {
            this.games.addAll(games);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull HotGameAdapter.HotGameViewHolder holder, int position) {
        GameConfigBean item = games.get(position);

        ImageLoader.loadImage(context, item.getImage(), holder.logo, 1, 12, Priority.IMMEDIATE);

        // Only the first rankIcons.length rows, three here, get a badge: position 0 gets the first
        // icon and position 2 the third. From position 3 onward the badge is hidden with GONE so
        // it takes no space, and this else branch also clears a badge left on a recycled view.
        if (position < rankIcons.length) {
            holder.rank.setImageResource(rankIcons[position]);
            holder.rank.setVisibility(View.VISIBLE);
        } else {
            holder.rank.setVisibility(View.GONE);
        }

        holder.name.setText(item.getTitle());
        holder.desc.setText(item.getSubtitle());
        holder.action.setText(item.getButtonText());

        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHotGameButton(item);
                    // getAdapterPosition is read at click time, so the reported position follows
                    // any inserts or removals made since binding.
                    reportGameClick(item, holder.getAdapterPosition());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHotGameItem(item);
                    reportGameClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * game_position is the adapter position passed in; the id and sort come from the item, and all
     * three are converted with String.valueOf.
     */
    private void reportGameClick(GameConfigBean item, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", String.valueOf(item.getId()));
        params.put("game_position", String.valueOf(position));
        params.put("game_sort", String.valueOf(item.getSort()));
        EventReporter.reportEvent("mz_report_game_center_hot_game_click", params);
    }

    /**
     * Indexed by adapter position; its length decides how many top rows show a rank badge.
     */
    public int[] rankIcons = {
            R.mipmap.ic_game_rank1,
            R.mipmap.ic_game_rank2,
            R.mipmap.ic_game_rank3,
    };

    public class HotGameViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public ImageView rank;
        public TextView name;
        public TextView desc;
        public TextView action;
        public ConstraintLayout container;

        public HotGameViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each row gets the ripple background once here, not on every bind.
            itemView.setBackgroundResource(R.drawable.yoyo_ripple_bg);

            if (itemView != null) {
                container = itemView.findViewById(R.id.container);
                logo = itemView.findViewById(R.id.iv_game_logo);
                rank = itemView.findViewById(R.id.iv_rank);
                name = itemView.findViewById(R.id.tv_game_name);
                desc = itemView.findViewById(R.id.tv_desc);
                action = itemView.findViewById(R.id.tv_action);
            }

            // Reports an exposure event once the item is shown on screen
            NativeEmptyView nativeEmptyView = new NativeEmptyView(itemView.getContext(), itemView);
            nativeEmptyView.setListener(new NativeEmptyView.ViewCallback() {
                @Override
                public void onWindowFocusChanged(boolean windowFocused) {

                }

                @Override
                public void onShown(View view) {
                    try {
                        // If the holder has no adapter position, getAdapterPosition returns -1 and
                        // get throws. The catch then logs an error and no event is sent.
                        GameConfigBean item = games.get(getAdapterPosition());
                        Map<String, String> params = new HashMap<>();
                        params.put("game_id", String.valueOf(item.getId()));
                        params.put("game_position", String.valueOf(getAdapterPosition()));
                        params.put("game_sort", String.valueOf(item.getSort()));
                        EventReporter.reportEvent("mz_report_game_center_hot_game_exposure", params);
                    } catch(Exception e) {
                        AntiLog.error(TAG, "EXPOSURE_error");
                    }
                }

                @Override
                public void onAttachedToWindow() {

                }

                @Override
                public void onDetachedFromWindow() {

                }
            });
            nativeEmptyView.setNeedCheckingShow(true);
            // The row layout must contain the container view, because the exposure view is added
            // to it here and the call fails if the container is null.
            container.addView(nativeEmptyView);
        }
    }

    public void setListener(OnHotGameClickListener listener) {
        this.listener = listener;
    }

    public interface OnHotGameClickListener {
        void onClickHotGameItem(GameConfigBean item);

        void onClickHotGameButton(GameConfigBean item);
    }
}
