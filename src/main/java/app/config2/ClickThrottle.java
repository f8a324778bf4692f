/*
 * Process-wide static click throttle: isClickAllowed is true only when at least intervalMs, 400 by
 * default, has passed since the previous check.
 */
package app.config2;

/**
 * 限定每两次点击之间必须大于一定毫秒的工具类
 */
public class ClickThrottle {

    public static int intervalMs = 400;

    public static long lastClickTime;

    public static void setIntervalMs(int intervalMs) {
        ClickThrottle.intervalMs = intervalMs;
    }

    public static boolean isClickAllowed() {
        return !isWithinInterval();
    }

    public static void reset() {
        ClickThrottle.intervalMs = 400;
        ClickThrottle.lastClickTime = 0;
    }

    public static boolean isWithinInterval() {
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - lastClickTime;
        // lastClickTime is updated on both paths, so taps every 300 ms with the default interval
        // all stay blocked.
        if (Math.abs(deltaTime) >= intervalMs) {
            lastClickTime = currentTime;
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }
}
