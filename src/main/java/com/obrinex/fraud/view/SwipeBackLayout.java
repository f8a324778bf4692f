/*
 * Wraps an activity's content so that a swipe up or right slides it off screen, then closes the
 * activity or notifies a callback. attachToActivity moves the decor view's first child into this
 * layout and inserts the layout into the decor view. onInterceptTouchEvent records the down point
 * and claims the gesture once it travels past the touch slop in the configured direction.
 * onTouchEvent then scrolls the content by finger deltas, and on release starts a Scroller
 * animation either to completion or back to rest. computeScroll advances that animation and, after
 * a completed swipe, finishes. The swipe direction comes from configuration, and unknown types
 * fall back to slide-up.
 */
package com.obrinex.fraud.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.obrinex.fraud.bean.CommonConfigBean;

import app.config2.ConfigManager;
import app.config2.DensityUtil2;
import com.obrinex.fraud.log.AntiLog;

import java.util.LinkedList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    public static final String TAG = "SwipeBackLayout";

    public Activity activity;
    public int viewWidth;
    /**
     * The constructor overwrites this with 100dp converted to pixels; it is the scroll distance a
     * release must exceed to complete the swipe.
     */
    public int swipeThreshold = 200;
    public List<ViewPager> viewPagers = new LinkedList<>();
    public Scroller scroller;
    public SwipeCallback swipeCallback;
    /**
     * Set on release and read by computeScroll to decide whether the end of the animation should
     * close the screen.
     */
    public boolean shouldFinish;
    /**
     * For the bottom variants this is true only when the down event lands in the bottom band. It
     * also gates onTouchEvent.
     */
    public boolean swipeEnabled = true;
    public int downX;
    public int downY;

    public int lastX;
    public int lastY;
    public boolean isDragging;
    public int touchSlop;

    public View contentView;
    public int viewHeight;

    /**
     * Read from configuration at construction. The constructor resets unrecognised values, but
     * setSwipeType can later assign any value without that check.
     */
    public int swipeType = ConfigManager.getInstance().getUnlockWay();

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (swipeType != CommonConfigBean.UNLOCK_TYPE_SLIDE_UP && swipeType != CommonConfigBean.UNLOCK_TYPE_SLIDE_RIGHT && swipeType != CommonConfigBean.UNLOCK_TYPE_SLIDE_UP_BOTTOM && swipeType != CommonConfigBean.UNLOCK_TYPE_SLIDE_RIGHT_BOTTOM) {
            swipeType = CommonConfigBean.UNLOCK_TYPE_SLIDE_UP;
        }
        swipeThreshold = DensityUtil2.dp2px(context, 100.0F);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Searches depth-first for ViewPager instances; it does not descend into a ViewPager once
     * found, so pagers nested inside one are not collected.
     */
    private void collectViewPagers(List<ViewPager> list, ViewGroup viewGroup) {
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewPager) {
                list.add((ViewPager) child);
            } else if (child instanceof ViewGroup) {
                collectViewPagers(list, (ViewGroup) child);
            }
        }
    }

    /**
     * Returns the first pager whose hit rectangle contains the event point, or null for a null or
     * empty list or when nothing matches.
     */
    private ViewPager findViewPagerAt(List<ViewPager> list, MotionEvent ev) {
        if (list == null || list.size() == 0) {
            return null;
        }
        Rect hit = new Rect();
        for (ViewPager vp : list) {
            vp.getHitRect(hit);
            if (hit.contains((int) ev.getX(), (int) ev.getY())) {
                return vp;
            }
        }
        return null;
    }

    /**
     * Stores the parent of the given view, not the view itself. attachToActivity calls this after
     * addView, so the stored view is this layout, and scrolling it moves all of its children.
     */
    private void setContentView(View view) {
        this.contentView = (View) view.getParent();
    }

    /**
     * Call once, after the activity's content exists so the decor view has a first child. The
     * window background is moved onto that child so it slides together with the content. If the
     * theme attribute is not a resource id, 0 is passed and the child ends up with no background.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int windowBackground = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decorView.getChildAt(0);
        decorChild.setBackgroundResource(windowBackground);
        // The child must leave the decor view before addView, since a view can have only one
        // parent.
        decorView.removeView(decorChild);
        addView(decorChild);
        setContentView(decorChild);
        decorView.addView(this);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true on the frame where the animation reaches its end and
        // marks itself finished, so the finish branch below runs once per completed animation.
        if (scroller.computeScrollOffset()) {
            contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished() && shouldFinish) {
                if (swipeCallback != null) {
                    swipeCallback.onSwipeFinished();
                } else {
                    // Without a callback the activity is finished directly, which requires
                    // attachToActivity to have been called.
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so positions are not shifted by the content's
                // own scroll offset.
                downX = lastX = (int) ev.getRawX();
                downY = lastY = (int) ev.getRawY();
                if (swipeType == CommonConfigBean.UNLOCK_TYPE_SLIDE_RIGHT_BOTTOM || swipeType == CommonConfigBean.UNLOCK_TYPE_SLIDE_UP_BOTTOM) {
                    swipeEnabled = (downY > getHeight() - DensityUtil2.dp2px(getContext(), 120.0F)); //划动手势范围，设定为container高度 - 120dp
                } else {
                    swipeEnabled = true;
                }
                // Returning false leaves a gesture that starts outside the bottom band to the
                // child views.
                if (!swipeEnabled) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swipeEnabled) {
                    return false;
                }
                int curX = (int) ev.getRawX();
                int curY = (int) ev.getRawY();
                if (swipeType == CommonConfigBean.UNLOCK_TYPE_SLIDE_RIGHT || swipeType == CommonConfigBean.UNLOCK_TYPE_SLIDE_RIGHT_BOTTOM) {
                    // A right swipe is claimed when horizontal travel passes the slop while
                    // vertical drift stays under it. For example, with a slop of 8px, 20px right
                    // and 3px down intercepts.
                    if ((curX - downX > touchSlop) && (Math.abs((int) ev.getRawY() - downY) < touchSlop)) {
                        return true;
                    }
                } else if (swipeType == CommonConfigBean.UNLOCK_TYPE_SLIDE_UP || swipeType == CommonConfigBean.UNLOCK_TYPE_SLIDE_UP_BOTTOM) {
                    // The up swipe mirrors this: upward travel past the slop with horizontal drift
                    // under it.
                    if ((downY - curY > touchSlop) && (Math.abs(curX - downX) < touchSlop)) {
                        AntiLog.info(TAG, "block");
                        return true;
                    }
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The cached sizes set how far the completion animations travel, and the pager list is
            // refreshed whenever bounds change.
            viewWidth = getWidth();
            viewHeight = getHeight();

            viewPagers.clear();
            collectViewPagers(viewPagers, this);
            AntiLog.info(TAG, "ViewPager size = " + viewPagers.size());

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A gesture rejected at ACTION_DOWN by the bottom-band check is not consumed here either.
        if (!swipeEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int curX = (int) event.getRawX();
                int curY = (int) event.getRawY();
                if (swipeType == CommonConfigBean.UNLOCK_TYPE_SLIDE_RIGHT || swipeType == CommonConfigBean.UNLOCK_TYPE_SLIDE_RIGHT_BOTTOM) {
                    // dx is last minus current, so a finger moving right gives a negative scroll
                    // that moves content right. For example, 500 to 520 gives scrollBy(-20).
                    int dx = lastX - curX;
                    lastX = curX;
                    if ((curX - downX > touchSlop) && (Math.abs(curY - downY) < touchSlop)) {
                        isDragging = true;
                    }
                    // Content moves only while the finger is right of the down point. Once
                    // dragging starts it stays set until release, even if vertical drift later
                    // exceeds the slop.
                    if ((curX - downX >= 0) && isDragging) {
                        contentView.scrollBy(dx, 0);
                    }
                    return true;
                } else if (swipeType == CommonConfigBean.UNLOCK_TYPE_SLIDE_UP || swipeType == CommonConfigBean.UNLOCK_TYPE_SLIDE_UP_BOTTOM) {
                    // dy is positive when the finger moves up, so scrollBy moves the content up
                    // with it.
                    int dy = lastY - curY;
                    lastY = curY;
                    if ((downY - curY > touchSlop) && (Math.abs(curX - downX) < touchSlop)) {
                        isDragging = true;
                    }
                    if ((downY - curY >= 0) && isDragging) {
                        contentView.scrollBy(0, dy);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                // Content shifted right has a negative scrollX, so the threshold is compared
                // against its negative.
                if (swipeType == CommonConfigBean.UNLOCK_TYPE_SLIDE_RIGHT || swipeType == CommonConfigBean.UNLOCK_TYPE_SLIDE_RIGHT_BOTTOM) {
                    // ACTION_UP or ACTION_CANCEL
                    if (contentView.getScrollX() <= -swipeThreshold) {
                        shouldFinish = true;
                        completeHorizontal();
                    } else {
                        restoreHorizontal();
                        shouldFinish = false;
                    }
                } else if (swipeType == CommonConfigBean.UNLOCK_TYPE_SLIDE_UP || swipeType == CommonConfigBean.UNLOCK_TYPE_SLIDE_UP_BOTTOM) {
                    // Upward movement gives a positive scrollY, which is compared directly with
                    // the threshold.
                    if (contentView.getScrollY() >= swipeThreshold) {
                        shouldFinish = true;
                        completeVertical();
                    } else {
                        restoreVertical();
                        shouldFinish = false;
                    }
                }
                break;
        }
        return true;
    }

    private void restoreHorizontal() {
        int scrollX = contentView.getScrollX();
        // The duration in milliseconds equals the distance in pixels, with no cap; a 300px return
        // takes 300ms.
        scroller.startScroll(contentView.getScrollX(), 0, -scrollX, 0, Math.abs(scrollX));
        postInvalidate();
    }

    private void restoreVertical() {
        int scrollY = contentView.getScrollY();
        // The duration is capped at 800ms so long returns stay quick.
        int duration = Math.abs(scrollY);
        if (duration > 800) {
            duration = 800;
        }
        scroller.startScroll(0, contentView.getScrollY(), 0, -scrollY, duration);
        postInvalidate();
    }

    private void completeHorizontal() {
        // scrollX is negative, so viewWidth plus scrollX is the remaining distance. For example,
        // width 1080 at -400 leaves 680, and the animation runs to -1079 over 680ms, stopping one
        // pixel short of the full width.
        int scrollX = viewWidth + contentView.getScrollX();
        scroller.startScroll(contentView.getScrollX(), 0, -scrollX + 1, 0, Math.abs(scrollX));
        postInvalidate();
    }

    private void completeVertical() {
        // For example, height 2000 at scrollY 300 leaves 1700, animated to 2000 with the duration
        // capped at 800ms.
        int scrollY = viewHeight - contentView.getScrollY();
        int duration = Math.abs(scrollY);
        if (duration > 800) {
            duration = 800;
        }
        scroller.startScroll(0, contentView.getScrollY(), 0, scrollY, duration);
        postInvalidate();
    }

    public void setSwipeCallBack(SwipeCallback swipeCallback) {
        this.swipeCallback = swipeCallback;
    }

    /**
     * The new type is not validated and applies from the next gesture.
     */
    public void setSwipeType(int swipeType) {
        this.swipeType = swipeType;
    }

    public interface SwipeCallback {
        void onSwipeFinished();
    }
}
