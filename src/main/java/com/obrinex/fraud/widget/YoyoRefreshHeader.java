package com.obrinex.fraud.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrinex.fraud.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * SmartRefreshLayout header of the feeds: pull, release and refreshing text with a turning icon,
 * then the update-count banner for a second before the header closes. A first load closes without
 * the banner.
 */
public class YoyoRefreshHeader extends SimpleComponent implements RefreshHeader {
    public static final int UPDATE_SHOW_MS = 1000;

    public View refreshView;
    public TextView refreshText;
    public ImageView loadingImage;
    public View updateCountLayout;
    public TextView updateCountText;
    public ObjectAnimator rotateAnimator;
    public boolean firstLoad;

    public YoyoRefreshHeader(Context context) {
        this(context, null);
    }

    public YoyoRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.feed_refresh_view, this, false);
        addView(view);
        refreshView = view.findViewById(R.id.ll_refresh);
        refreshText = view.findViewById(R.id.tv);
        loadingImage = view.findViewById(R.id.iv_loading);
        updateCountLayout = view.findViewById(R.id.ll_update_count);
        updateCountText = view.findViewById(R.id.tv_update_count);
        rotateAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setInterpolator(null);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public void setUpdateCount(int count) {
        if (count > 0) {
            updateCountText.setText(getContext().getString(R.string.feed_update_text, count));
        } else {
            updateCountText.setText(getContext().getString(R.string.feed_no_update_text));
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                refreshView.setVisibility(VISIBLE);
                updateCountLayout.setVisibility(GONE);
                loadingImage.setImageResource(R.mipmap.feed_pull_down_refresh);
                refreshText.setText(R.string.feed_pull_down_refresh);
                break;
            case ReleaseToRefresh:
                refreshText.setText(R.string.feed_release_refresh);
                break;
            case Refreshing:
                refreshView.setVisibility(VISIBLE);
                updateCountLayout.setVisibility(GONE);
                loadingImage.setImageResource(R.mipmap.feed_pull_down_refreshing);
                refreshText.setText(R.string.feed_refreshing);
                rotateAnimator.start();
                break;
            default:
                break;
        }
    }

    /**
     * Returns how long the header stays open: the banner's time, or 0 after a first load.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        rotateAnimator.end();
        if (firstLoad) {
            firstLoad = false;
            return 0;
        }
        refreshView.setVisibility(GONE);
        updateCountLayout.setVisibility(VISIBLE);
        return UPDATE_SHOW_MS;
    }
}
