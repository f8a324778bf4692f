/*
 * A pull-to-refresh header whose icon and text change with the gesture. During onPull it switches
 * between pull and release prompts; onRefreshing shows the refreshing text and a spinning icon.
 * onFinish posts message 1 to refreshHandler with delayMillis of delay, and handleMessage then
 * hides both views and calls the callback. reset stops the spin, drops any pending finish message
 * and hides both views, ready for the next pull.
 */
package com.obrinex.fraud.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrinex.fraud.R;

import ui.refresh.RefreshCallback;
import ui.refresh.RefreshHeader;
import app.config2.RefreshHandler;

public class HomeRefreshHeaderView extends FrameLayout implements RefreshHeader, Handler.Callback {
    public final int refreshStyle = 1;
    public TextView statusText;
    public ImageView loadingIcon;
    /**
     * Delay between onFinish and the hide-and-callback step; 1000 ms unless changed by
     * setDelayMillis.
     */
    public long delayMillis = 1000L;
    public RefreshHandler refreshHandler = new RefreshHandler(this);
    /**
     * Text shown while refreshing; replaceable through setRefreshingStrId before the next
     * onRefreshing.
     */
    public int refreshingStrId = R.string.uu_refreshing;
    public ObjectAnimator rotateAnimator;

    public HomeRefreshHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public HomeRefreshHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRefreshHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.home_refresh_header_view, null);
        statusText = view.findViewById(R.id.tv);
        loadingIcon = view.findViewById(R.id.iv_loading);
        addView(view);
        // One full turn per 1000 ms. A null interpolator makes ValueAnimator use linear timing,
        // and infinite RESTART repeats give a steady spin until reset calls end().
        rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setInterpolator(null);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullReleasing(float percent, float offset, float height) {
        // percent 1 is the release threshold; letting go below it, for example at 0.8, restores
        // the pull prompt.
        if (percent < 1f) {
            statusText.setText(R.string.uu_pull_down_refresh);
        }
    }

    @Override
    public void onPull(float percent, float offset, float height) {
        // reset leaves both views GONE, so the first pull makes them visible again and restores
        // the pull icon.
        if (loadingIcon.getVisibility() != VISIBLE) {
            loadingIcon.setVisibility(VISIBLE);
            loadingIcon.setImageResource(R.mipmap.uu_pull_down_refresh);
        }
        if (statusText.getVisibility() != VISIBLE) {
            statusText.setVisibility(VISIBLE);
        }
        // For example, percent 0.6 shows the pull prompt and 1.2 shows the release prompt.
        if (percent < 1f) {
            statusText.setText(R.string.uu_pull_down_refresh);
        } else {
            statusText.setText(R.string.uu_release_refresh);
        }
    }

    @Override
    public void onRefreshing(float percent, float offset) {
        statusText.setText(refreshingStrId);
        statusText.setVisibility(View.VISIBLE);
        loadingIcon.setVisibility(VISIBLE);
        loadingIcon.setImageResource(R.mipmap.uu_pull_down_refreshing);
        // The isStarted check keeps repeated onRefreshing calls from restarting the rotation.
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    public void onFinish(RefreshCallback callback) {
        // The callback rides in msg.obj. what = 1 matches the check in handleMessage and the
        // removeMessages(1) in reset, which cancels a finish still pending.
        Message message = refreshHandler.obtainMessage();
        message.what = 1;
        message.obj = callback;
        refreshHandler.sendMessageDelayed(message, delayMillis);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Returns false for every message, including handled ones.
        if (msg.what == 1) {
            RefreshCallback callback = (RefreshCallback) msg.obj;
            loadingIcon.setVisibility(GONE);
            statusText.setVisibility(GONE);
            callback.onFinished();
        }
        return false;
    }

    @Override
    public void reset() {
        // The image and text are reset before both views are hidden, so the header ends GONE with
        // pull-state content ready for onPull.
        if (rotateAnimator != null && rotateAnimator.isStarted()) {
            rotateAnimator.end();
        }
        refreshHandler.removeMessages(1);
        loadingIcon.setVisibility(VISIBLE);
        loadingIcon.setImageResource(R.mipmap.uu_pull_down_refresh);
        statusText.setText(R.string.uu_pull_down_refresh);
        loadingIcon.setVisibility(GONE);
        statusText.setVisibility(GONE);
    }

    /**
     * Applies one color both as a tint on the icon and as the text color.
     */
    public void setColor(int color) {
        if (loadingIcon != null) {
            loadingIcon.setColorFilter(color);
        }
        if (statusText != null) {
            statusText.setTextColor(color);
        }
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setRefreshViewAlpha(float alpha) {
        if (statusText != null) {
            statusText.setAlpha(alpha);
        }
        if (loadingIcon != null) {
            loadingIcon.setAlpha(alpha);
        }
    }

    public void setRefreshingStrId(int refreshingStrId) {
        this.refreshingStrId = refreshingStrId;
    }

    public void setTextColor(int textColor) {
        statusText.setTextColor(textColor);
    }
}
