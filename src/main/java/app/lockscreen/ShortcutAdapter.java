/*
 * Backs a RecyclerView of shortcut entries, each with a title, an image loaded by Glide and an
 * optional tips badge. The badge shows only when the item has an icon URL and
 * TipsConfigUtil.checkClickLimitInRange, called with 0, returns true. A tap calls the same check
 * with 1 and then opens the landing URL through LinkOpener. It then rebinds every item so each
 * badge is evaluated again.
 */
package app.lockscreen;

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
import com.obrinex.fraud.bean.QuicklyInfoBean;

import app.config2.LinkOpener;
import app.config2.TipsConfigUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.ShortcutViewHolder> {

    /**
     * The adapter owns this list; setItems copies the entries into it instead of keeping the
     * caller's list.
     */
    public List<QuicklyInfoBean.QuicklyInfo> items = new ArrayList<>();
    public Context context;

    public ShortcutAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty argument leaves the adapter empty. Either way the whole list is redrawn.
     */
    public void setItems(List<QuicklyInfoBean.QuicklyInfo> infos) {
        items.clear();
        if (infos != null && infos.size() > 0) {
            items.addAll(infos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ShortcutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShortcutViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ls_shortcut_button, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShortcutViewHolder holder, int position) {
        final QuicklyInfoBean.QuicklyInfo info = items.get(position);
        holder.title.setText(info.getTitle());
        if (info.getPicInfo() != null && !TextUtils.isEmpty(info.getPicInfo().getUrl())) {
            Glide.with(context).load(info.getPicInfo().getUrl()).into(holder.icon);
        } else {
            // Clearing cancels any pending Glide load, so a recycled holder does not show the
            // previous item's image.
            Glide.with(context).clear(holder.icon);
            holder.icon.setImageDrawable(null);
        }
        if (info.getIconInfo() != null && !TextUtils.isEmpty(info.getIconInfo().getUrl())) {
            // The key combines the title and the landing URL, so two entries with the same pair
            // share one display count.
            if (TipsConfigUtil.checkClickLimitInRange(info.getStartTime(), info.getEndTime(), info.getDisplayTimes(), 0,
                    TipsConfigUtil.buildQuicklyKey(info.getTitle(), info.getLandingUrl()),info.getCircleTimeInterval())) {
                Glide.with(context).load(info.getIconInfo().getUrl()).into(holder.tipsIcon);
                holder.tipsIcon.setVisibility(View.VISIBLE);
            } else {
                holder.tipsIcon.setVisibility(View.GONE);
            }
        } else {
            holder.tipsIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // This only checks that iconInfo exists, not its URL, so an item whose badge was
            // hidden for an empty URL is still counted.
            if(info.getIconInfo() != null){
                TipsConfigUtil.checkClickLimitInRange(info.getStartTime(), info.getEndTime(), info.getDisplayTimes(), 1,
                        TipsConfigUtil.buildQuicklyKey(info.getTitle(), info.getLandingUrl()),info.getCircleTimeInterval());
            }
            LinkOpener.open(context, info.getLandingUrl());
            // Rebinding after the tap lets every badge re-run the range check.
            notifyDataSetChanged();
        });
    }

    public class ShortcutViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public ImageView tipsIcon;

        public ShortcutViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_quickly);
            title = itemView.findViewById(R.id.tv_title);
            tipsIcon = itemView.findViewById(R.id.iv_tips);
        }
    }
}
