/*
 * Shows game banners in a RecyclerView. It reports an exposure event when a row's wrapper view
 * calls onShown, and a click event when a row's button is tapped. setBanners copies the given list
 * into the adapter's own list and redraws every row. onCreateViewHolder inflates each row and
 * attaches a NativeEmptyView whose callback sends the exposure. onBindViewHolder fills the texts
 * and image and wires the button to the BannerClickListener set through setListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

public class GameBannerAdapter extends RecyclerView.Adapter<GameBannerAdapter.BannerViewHolder> {

    public static final String TAG = "GameCenterBannerAdapter";

    private Context context;
    /**
     * Owned by the adapter. setBanners clears it and refills it instead of keeping the caller's
     * list, so later changes to that list have no effect here.
     */
    private List<GameConfigBean> banners = new ArrayList<>();
    /**
     * Null until setListener is called. While it is null, button taps do nothing and no click
     * event is reported.
     */
    private BannerClickListener listener;

    public GameBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public void setBanners(List<GameConfigBean> banners) {
        // Clearing first means a null or empty argument leaves no banners at all.
        // notifyDataSetChanged then redraws every row, because no finer change is worked out.
        this.banners.clear();
        if (banners != null && banners.size() > 0) {
            this.banners.addAll(banners);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

        // Inflated with attachToRoot false, so the parent supplies the layout params while
        // RecyclerView does the attaching itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_center_banner, parent, false);
        // One wrapper is made per holder and lives as long as the holder. It delivers the
        // ViewCallback calls below for whichever banner the holder shows at the time.
        NativeEmptyView extraView = new NativeEmptyView(parent.getContext(), root);
        final BannerViewHolder holder = new BannerViewHolder(root);

        extraView.setListener(new NativeEmptyView.ViewCallback() {

            @Override
            public void onShown(View view) {
                AntiLog.error(TAG, "onAdShow: ");
                // the holder is reused, so read its current position at exposure time
                int position = holder.getAdapterPosition();
                // getAdapterPosition returns -1 (NO_POSITION) while the holder has no adapter
                // position, and the list may have shrunk since binding. Both bounds are therefore
                // checked before a banner is read.
                if (position >= 0 && position < banners.size()) {
                    GameConfigBean item = banners.get(position);
                    Map<String, String> params = new HashMap<>();
                    // Every value is sent as a string. For example, a banner with id 7 and sort 3
                    // in row 0 reports game_id "7", game_position "0" and game_sort "3".
                    params.put("game_id", String.valueOf(item.getId()));
                    params.put("game_position", String.valueOf(position));
                    params.put("game_sort", String.valueOf(item.getSort()));
                    EventReporter.reportEvent("mz_report_game_center_banner_exposure", params);
                }
            }

            // Only onShown does any work; the three window callbacks are left empty.
            @Override
            public void onAttachedToWindow() {

            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {

            }

            @Override
            public void onDetachedFromWindow() {

            }
        });
        extraView.setNeedCheckingShow(true);
        ((FrameLayout) root.findViewById(R.id.container)).addView(extraView);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, final int position) {
        // position comes from RecyclerView and lies below getItemCount, so reading the list needs
        // no bounds check.
        final GameConfigBean banner = banners.get(position);
        ImageLoader.loadImage(context, banner.getImage(), holder.icon, 1, 12);
        holder.title.setText(banner.getTitle());
        holder.subtitle.setText(banner.getSubtitle());
        holder.button.setText(banner.getButtonText());
        // Each bind sets a new click listener, replacing the one from the holder's previous
        // banner. The banner and position captured here belong to this bind.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is called first, and then the click event is built and
                    // reported.
                    listener.onClickBannerButton(banner);
                    Map<String, String> params = new HashMap<>();
                    params.put("game_id", String.valueOf(banner.getId()));
                    params.put("game_position", String.valueOf(position));
                    params.put("game_sort", String.valueOf(banner.getSort()));
                    EventReporter.reportEvent("mz_report_game_center_banner_click", params);
                }
            }
        });
    }

    /**
     * Looks up the row's four views once when the holder is made. If any ID is missing from the
     * banner layout, that field stays null and binding it would throw.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public Button button;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView != null) {
                this.icon = itemView.findViewById(R.id.iv_game_logo);
                this.title = itemView.findViewById(R.id.tv_game_name);
                this.subtitle = itemView.findViewById(R.id.tv_desc);
                this.button = itemView.findViewById(R.id.bt_start_game);
            }
        }
    }

    /**
     * The field is read when a click happens, so a listener set after rows are bound still
     * receives their clicks.
     */
    public void setListener(BannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the banner that was bound to the row whose button was tapped.
     */
    public interface BannerClickListener {

        void onClickBannerButton(GameConfigBean gatewayConfigBean);

    }
}
