/*
 * Lists apps during a scan, each row with an app icon, its name and a state marker. setItems
 * replaces the list and redraws it. onBindViewHolder loads the icon through Glide with an
 * AppIconTransform, then picks the name color and which marker is visible from the item's state.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sdgj.manage.R;
import com.obrinex.fraud.bean.ScanAppInfoBean;

import app.config.AppIconTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ScanAppAdapter extends RecyclerView.Adapter<ScanAppAdapter.ScanAppViewHolder> {

    public Context context;

    public List<ScanAppInfoBean> items = new ArrayList<>();

    public ScanAppAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ScanAppInfoBean> items) {
        // Clearing only when non-empty gives the same result as always clearing. A null or empty
        // argument leaves the list empty.
        if (this.items.size() > 0) {
            this.items.clear();
        }

        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ScanAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_scan_apps, parent, false);
        return new ScanAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScanAppViewHolder holder, int position) {
        ScanAppInfoBean bean = items.get(position);
        AppIconTransform logoTransform = new AppIconTransform(context);
        RequestOptions options = new RequestOptions().transform(logoTransform);
        // The icon value is both the load source and the placeholder. dontAnimate turns off the
        // fade, so a recycled row switches icons without a transition.
        Glide.with(context)
                .load(bean.getIcon())
                .dontAnimate()
                .placeholder(bean.getIcon())
                .apply(options)
                .into(holder.icon);
        holder.name.setText(bean.getAppName());
        // State 0 uses dark_text for the name and shows the waiting text, while states 1 and 2
        // show the pass icon. Any other state, such as 3, shows neither marker and uses
        // dark_title.
        int color = ContextCompat.getColor(context, bean.getState() == 0 ? R.color.dark_text : R.color.dark_title);
        holder.name.setTextColor(color);
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift as
        // the state changes.
        holder.waitingText.setVisibility(bean.getState() == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.passIcon.setVisibility(bean.getState() == 2 || bean.getState() == 1
                ? View.VISIBLE : View.INVISIBLE);
    }

    public class ScanAppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public ProgressBar progressBar;
        public TextView waitingText;
        public ImageView passIcon;

        public ScanAppViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView != null) {
                icon = itemView.findViewById(R.id.iv_logo);
                name = itemView.findViewById(R.id.tv_title);
                progressBar = itemView.findViewById(R.id.progress_bar);
                passIcon = itemView.findViewById(R.id.iv_state_pass);
                waitingText = itemView.findViewById(R.id.tv_state_waiting);
            }
        }
    }
}
