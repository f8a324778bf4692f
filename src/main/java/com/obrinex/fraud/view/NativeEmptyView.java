/*
 * Watches whether a target view is really on screen and reports it through ViewCallback. Polling
 * runs on a main-looper Handler: the first check comes 200 ms after it is armed, with retries
 * every 1000 ms. A check passes when the target and every ancestor are shown, fully VISIBLE and
 * have alpha above 0.8, and more than 30% of the target's measured area is on screen. On success
 * it calls onShown and stops polling. Attach, focus gain and finishing a temporary detach arm
 * polling again, so onShown can fire more than once. attachNotified makes the attach and detach
 * callbacks alternate.
 */
package com.obrinex.fraud.view;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.config2.DensityUtil2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeEmptyView extends View {
    public Context context;
    /**
     * True while a show check is scheduled, not when the target is visible.
     */
    public boolean showing;
    public View targetView;
    public boolean needCheckingShow;
    public boolean windowFocused = true;
    /**
     * Starts true, so the first attach is reported and a detach before any attach is not.
     */
    public final AtomicBoolean attachNotified = new AtomicBoolean(true);
    public boolean detached;
    public int minSize = 0;
    public long attachTime;
    // 设置一个未曝光显示比例
    public final float visibleRatio = 0.3f;
    public ViewCallback callback;
    public final String TAG = "NativeEmptyView";
    public interface ViewCallback {
        void onShown(View targetView);
        void onAttachedToWindow();
        void onDetachedFromWindow();
        void onWindowFocusChanged(boolean hasWindowFocus);
    }

    public NativeEmptyView(Context context, View targetView) {
        super(context);
        this.context = context;
        this.targetView = targetView;
        // Zero height, so the view takes no room in its parent.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachTime = System.currentTimeMillis();
        detached = false;
        startShowCheck();
        notifyAttached();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detach is ignored when the target is still shown and the attach was under 50 ms ago.
        // Example: attached at t, detached at t+20 with the target shown, so polling goes on and
        // detached stays false.
        if (targetView == null || !targetView.isShown() || Math.abs(attachTime - System.currentTimeMillis()) >= 50) {
            detached = true;
            stopChecking();
            notifyDetached();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus does not stop polling; only regaining it re-arms a check.
        windowFocused = hasWindowFocus;
        if (windowFocused) {
            startShowCheck();
        }
        if (callback != null) {
            callback.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        detached = true;
        stopChecking();
        notifyDetached();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        detached = false;
        startShowCheck();
        notifyAttached();
    }

    public void setCallback(ViewCallback callback) {
        this.callback = callback;
    }

    public void setNeedCheckingShow(boolean need) {
        this.needCheckingShow = need;
        if (!needCheckingShow && showing) {
            stopChecking();
        } else if (need && !showing) {
            startShowCheck();
        }
    }

    private void startShowCheck() {
        // The showing flag stops a second delayed message from being queued while one is pending.
        if (needCheckingShow && !showing) {
            showing = true;
            handler.removeMessages(MSG_SHOW_CHECK);
            handler.sendEmptyMessageDelayed(MSG_SHOW_CHECK, CHECK_DELAY);
        }
    }

    private void notifyDetached() {
        if (!attachNotified.getAndSet(true)) {
            if (callback != null) {
                callback.onDetachedFromWindow();
            }
        }
    }

    private void notifyAttached() {
        if (attachNotified.getAndSet(false)) {
            if (callback != null) {
                callback.onAttachedToWindow();
            }
        }
    }

    private void stopChecking() {
        if (showing) {
            // Clears every pending message of this handler, visible checks included.
            handler.removeCallbacksAndMessages(null);
            showing = false;
        }
    }

    public final long CHECK_DELAY = 200L;
    public final int MSG_SHOW_CHECK = 1;
    public final int MSG_VISIBLE_CHECK = 2;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_CHECK) {
                // A stale message after detach or stop just resets the flag, so the next
                // startShowCheck can schedule again.
                if (showing && !detached) {
                    // 检查目标View是否可见，不可见则1秒后再检查
                    boolean result = isViewVisible(targetView);
                    if (result) {
                        // Polling stops before the callback, so onShown runs once per armed cycle.
                        stopChecking();
                        if (callback != null) {
                            callback.onShown(targetView);
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_SHOW_CHECK, 1000);
                    }
                } else {
                    showing = false;
                }
            } else if (msg.what == MSG_VISIBLE_CHECK) {
                boolean isForeground =
                        isAppForeground(context, context.getPackageName());
                boolean isViewVisible = isViewVisible(targetView);
                // A target that became invisible while the app is in the foreground re-arms the
                // show check. Otherwise this keeps polling every second.
                if (!isViewVisible && isForeground) {
                    if (!detached) {
                        setNeedCheckingShow(true);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(MSG_VISIBLE_CHECK, 1000);
                }
            }
        }
    };

    private boolean isViewVisible(View targetView) {
        if (targetView == null) {
            return false;
        }
        return isChainVisible(targetView) && !isMostlyHidden(targetView);
    }

    /**
     * 计算当前targetView是否被遮住大部分(大于 100*(1-visibleRatio) %)
     */
    private boolean isMostlyHidden(View targetView) {
        Rect rect = new Rect();
        boolean onScreen = targetView.getGlobalVisibleRect(rect);
        if (!onScreen) {
            return true;
        }
        // Integer math with a literal 30%. Example: measured 200x100 gives 20000/100*30 = 6000. A
        // visible rect of 100x50 = 5000 is not above 6000, so the view counts as mostly hidden.
        long targetTotal = ((long) targetView.getMeasuredHeight()) * targetView.getMeasuredWidth() / 100 * 30;
        long visibleArea = ((long) rect.height()) * rect.width();
        // 显示面积大于30%则认为可见,否则不可见
        return !(visibleArea > targetTotal);
    }

    /**
     * Recurses up to the root. A parent that is not a View ends the climb with true.
     */
    private boolean isChainVisible(View targetView) {
        if (targetView != null && targetView.isShown()) {
            boolean visible = targetView.getVisibility() == View.VISIBLE && targetView.getAlpha() > 0.8f ;
            if (visible) {
                ViewParent parent = targetView.getParent();
                if (parent != null && parent instanceof View) {
                    return isChainVisible(((View) parent));
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLargeEnough(View targetView) {
        if (targetView != null) {
            // minSize is computed once and cached: 40 dp through DensityUtil2.
            if (minSize <= 0) {
                minSize = DensityUtil2.dp2px(getContext(), 40);
            }
            int width = targetView.getWidth();
            int height = targetView.getHeight();
            return width >= minSize && height >= minSize;
        }
        return false;
    }

    public static boolean isAppForeground(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Below API 21, the top task's package is checked first. A match returns true early.
            if (Build.VERSION.SDK_INT < 21) {
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
                if (!runningTaskInfos.isEmpty()) {
                    ComponentName componentName = runningTaskInfos.get(0).topActivity;
                    if (componentName != null && packageName.equals(componentName.getPackageName())) {
                        return true;
                    }
                }
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            // Only the first process with foreground importance decides, by its first package
            // name. A null process list throws inside the try and yields false.
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcesses) {
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return packageName.equals(appProcessInfo.pkgList[0]);
                }
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Same effect as setCallback.
     */
    public void setListener(ViewCallback callback) {
        this.callback = callback;
    }
}
