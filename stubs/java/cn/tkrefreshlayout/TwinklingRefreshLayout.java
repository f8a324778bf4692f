// Replaces the TwinklingRefreshLayout pull-to-refresh layout (cn.tkrefreshlayout), which no registry serves: pull down past the header height to refresh, pull up at the end (or, with auto load-more, scroll there) to load more.
package cn.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import ui.refresh.RefreshHeader;

public class TwinklingRefreshLayout extends FrameLayout {
    private final float density;
    private final int touchSlop;
    private final CoContext coContext = new CoContext();
    private RefreshHeader header;
    private RefreshListenerAdapter listener = new RefreshListenerAdapter();
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private float headerHeight;
    private float maxHeadHeight;
    private float dragRate = 1f;
    private float lastDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pullDirection;
    private float pullOffset;
    private boolean refreshing;
    private boolean loadingMore;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The tuning the layout shares with its parts: how far the finger moves for one pixel of
     * pull.
     */
    public class CoContext {
        public void setDragRate(float rate) {
            dragRate = rate;
        }
    }

    public CoContext getCoContext() {
        return coContext;
    }

    public void setHeaderView(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** In dp. Pulling past it starts a refresh. */
    public void setHeaderHeight(float headerHeight) {
        this.headerHeight = headerHeight * density;
    }

    /** In dp. The pull stops there. */
    public void setMaxHeadHeight(float maxHeadHeight) {
        this.maxHeadHeight = maxHeadHeight * density;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * The header shows its finish state first and is hidden once it reports finished.
     */
    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        header.onFinish(() -> {
            animateOffset(0);
            header.reset();
            refreshing = false;
            listener.onFinishRefresh();
        });
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        listener.onFinishLoadMore();
    }

    /** Starts a load-more when auto load-more is on and none is running. */
    protected void autoLoadMore() {
        if (autoLoadMore && enableLoadmore && !loadingMore && !refreshing) {
            startLoadMore();
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    /** Decides, once the finger has moved past the touch slop, whether this is a pull. */
    private boolean startPull(float y) {
        View content = getContent();
        float dy = y - lastDownY;
        if (dy > touchSlop && enableRefresh && !refreshing && !content.canScrollVertically(-1)) {
            pullDirection = 1;
        } else if (dy < -touchSlop && enableLoadmore && !loadingMore && !content.canScrollVertically(1)) {
            pullDirection = -1;
        } else {
            return false;
        }
        lastDownY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastDownY = ev.getY();
            pullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullDirection == 0) {
            return startPull(ev.getY());
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = ev.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0 && !startPull(ev.getY())) {
                    return true;
                }
                float offset = Math.max(0f, Math.min((ev.getY() - lastDownY) * pullDirection / dragRate, maxHeadHeight));
                float fraction = offset / headerHeight;
                if (pullDirection > 0) {
                    setOffset(offset);
                    header.onPull(fraction, offset, headerHeight);
                    listener.onPullingDown(this, fraction);
                } else {
                    setOffset(-offset);
                    listener.onPullingUp(this, fraction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header's height is known only now, and it waits above the top edge.
        setOffset(pullOffset);
    }

    private void release() {
        float offset = Math.abs(pullOffset);
        float fraction = offset / headerHeight;
        if (pullDirection > 0) {
            if (fraction >= 1f) {
                refreshing = true;
                animateOffset(headerHeight);
                header.onRefreshing(1f, headerHeight);
                listener.onRefresh(this);
            } else {
                header.onPullReleasing(fraction, offset, headerHeight);
                listener.onPullDownReleasing(this, fraction);
                animateOffset(0);
            }
        } else if (pullDirection < 0) {
            animateOffset(0);
            if (fraction >= 1f) {
                startLoadMore();
            } else {
                listener.onPullUpReleasing(this, fraction);
            }
        }
        pullDirection = 0;
    }

    private void startLoadMore() {
        loadingMore = true;
        listener.onLoadMore(this);
    }

    private void animateOffset(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(pullOffset, target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
        animator.start();
    }

    /** Moves the content by offset and slides the header in above it when pulled down. */
    private void setOffset(float offset) {
        pullOffset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            View headerView = header.getView();
            headerView.setTranslationY(Math.max(offset, 0f) - headerView.getHeight());
        }
    }
}
