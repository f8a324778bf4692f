/*
 * Pull-to-refresh header for the feed. It shows a hint while pulling, a spinning icon while
 * refreshing, and an update-count banner once loading completes. The RefreshHeader callbacks drive
 * it: onPull and onRelease swap the hint text, onRefreshing starts the rotation, and onComplete
 * hides the refresh row, fades in the banner and posts a delayed message whose handling calls the
 * FinishCallback. reset stops the spin, drops any pending message and restores the initial layout.
 * setUpdateCount should run before onComplete so the banner shows the current count.
 */
package com.obrinex.fraud.feed.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.fraud.R;

import refresh.core.FinishCallback;
import refresh.core.RefreshHeader;
import app.config2.RefreshHandler;

public class FeedRefreshView extends FrameLayout implements RefreshHeader, Handler.Callback {
    public LinearLayout refreshLayout;
    public TextView refreshText;
    public ImageView loadingImage;
    public ObjectAnimator rotateAnimator;

    public LinearLayout updateCountLayout;
    public TextView updateCountText;

    /**
     * Built around this view; onComplete queues the delayed finish on it, and reset removes that
     * finish.
     */
    public RefreshHandler handler;
    /**
     * Tags the delayed finish message so handleMessage can recognise it and reset can cancel it.
     */
    public final int refreshMessageWhat = 1;
    /**
     * Text shown while refreshing. setRefreshingStr overwrites it.
     */
    public int statusTextRes = R.string.feed_refreshing;
    /**
     * Text shown once releasing would trigger a refresh. setReleaseRefreshStr overwrites it.
     */
    private int releaseTextRes = R.string.feed_release_refresh;
    /**
     * How long the update banner stays before the finish callback runs; 1000 ms by default.
     */
    public long refreshDelayMillis = 1000;

    public FeedRefreshView(Context context) {
        this(context, null);
    }

    public FeedRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRefreshView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new RefreshHandler(this);
        initViews();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        View feedRefreshView = inflate(getContext(), R.layout.feed_refresh_view, null);
        refreshLayout = feedRefreshView.findViewById(R.id.ll_refresh);
        refreshText = feedRefreshView.findViewById(R.id.tv);
        loadingImage = feedRefreshView.findViewById(R.id.iv_loading);

        updateCountLayout = feedRefreshView.findViewById(R.id.ll_update_count);
        updateCountText = feedRefreshView.findViewById(R.id.tv_update_count);

        addView(feedRefreshView);

        // One turn from 0 to 360 degrees per second, repeated without end. The null interpolator
        // makes the speed linear, and RESTART jumps back to 0 each turn.
        rotateAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0F, 360F);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setInterpolator(null);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void onRelease(float pullToRefreshPercent, float oriOffset, float pinnedOffset) {
        if (pullToRefreshPercent < 1f) {
            refreshText.setText(R.string.feed_pull_down_refresh);
        }
    }

    @Override
    public void onRefreshing(float offset, float pinnedOffset) {
        refreshText.setText(statusTextRes);
        refreshText.setVisibility(VISIBLE);
        loadingImage.setVisibility(VISIBLE);
        loadingImage.setImageResource(R.mipmap.feed_pull_down_refreshing);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loadingImage.setImageTintList(ColorStateList.valueOf(Color.parseColor("#333333")));
        }
        // The isStarted check keeps a repeated call from restarting the spin mid-turn.
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPull(float pullToRefreshPercent, float oriOffset, float pinnedOffset) {
        // A new pull while the update banner is still showing first resets the header, which also
        // cancels the pending finish.
        if (updateCountLayout.getVisibility() != View.GONE) {
            reset();
        }
        // For example, 0.6 shows the pull hint, while 1.0 or more shows the release text.
        if (pullToRefreshPercent < 1f) {
            refreshText.setText(R.string.feed_pull_down_refresh);
        } else {
            refreshText.setText(releaseTextRes);
        }
    }

    @Override
    public void onComplete(FinishCallback finishCallback) {
        refreshLayout.setVisibility(GONE);
        fadeInView(updateCountLayout);

        // finish the refresh after the update count has been shown for a while
        Message message = handler.obtainMessage();
        message.what = refreshMessageWhat;
        // The callback rides in the message so handleMessage can call it later; with the default
        // delay, it runs 1000 ms after this call.
        message.obj = finishCallback;
        handler.sendMessageDelayed(message, refreshDelayMillis);
    }

    @Override
    public void reset() {
        if (rotateAnimator != null && rotateAnimator.isStarted()) {
            rotateAnimator.end();
        }
        // Removing the pending message means a reset before the delay elapses keeps that
        // FinishCallback from being called.
        handler.removeMessages(refreshMessageWhat);
        refreshLayout.setVisibility(VISIBLE);
        updateCountLayout.setVisibility(GONE);
        loadingImage.setVisibility(VISIBLE);
        loadingImage.setImageResource(R.mipmap.feed_pull_down_refresh);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loadingImage.setImageTintList(ColorStateList.valueOf(Color.parseColor("#333333")));
        }
        refreshText.setVisibility(VISIBLE);
        refreshText.setText(R.string.feed_pull_down_refresh);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == refreshMessageWhat) {
            FinishCallback finishCallback = (FinishCallback) msg.obj;
            finishCallback.finish();
        }
        // Returning false lets the Handler also run its own handleMessage, as Handler.Callback
        // defines.
        return false;
    }

    public void setTextColor(int color) {
        refreshText.setTextColor(color);
    }

    public void setRefreshingStr(int resId) {
        this.statusTextRes = resId;
    }

    public void setReleaseRefreshStr(int resId) {
        this.releaseTextRes = resId;
    }

    private void fadeInView(View view) {
        // A view that is already visible is left alone, so the animation is not replayed.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(300);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 50, 0);
        translateAnimation.setDuration(300);
        // The set shares one interpolator across a 300 ms fade from half to full opacity and a
        // slide up from 50 pixels below.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    public void setUpdateCount(int count) {
        // For example, a count of 5 is filled into the update text, while 0 or a negative count
        // shows the no-update text.
        if (count > 0) {
            updateCountText.setText(getContext().getString(R.string.feed_update_text, count));
        } else {
            updateCountText.setText(getContext().getString(R.string.feed_no_update_text));
        }
    }
}
