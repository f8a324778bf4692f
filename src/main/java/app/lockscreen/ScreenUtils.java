/*
 * Reads screen and keyguard state through system services and forces portrait orientation.
 * isKeyguardLocked and isUnlocked both return false when the screen is off or a lookup throws.
 * They are therefore not opposites: an off screen counts as neither locked nor unlocked.
 */
package app.lockscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.NonNull;

public class ScreenUtils {

    /**
     * Any exception, for example from a null context, makes this report the screen as off.
     */
    public static boolean isScreenOn(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            return powerManager.isScreenOn();
        } catch (Exception e) {

        }
        return false;
    }


    public static boolean isKeyguardLocked(Context context) {
        boolean locked = false;
        try {
            // The keyguard is only queried when the screen is on, so an off screen returns the
            // initial false.
            if (isScreenOn(context)) {
                KeyguardManager
                        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                locked = keyguardManager.inKeyguardRestrictedInputMode();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return locked;
    }


    public static boolean isUnlocked(Context context) {
        boolean unlock = false;
        try {
            if (isScreenOn(context)) {
                KeyguardManager
                        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // Unlocked means the screen is on and input is not restricted by the keyguard.
                unlock = !keyguardManager.inKeyguardRestrictedInputMode();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return unlock;
    }

    /**
     * 锁定竖屏
     *
     * @param activity 目标页面
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void lockPortrait(@NonNull final Activity activity) {
        // 8.0 (API 26) 上不设置方向
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Every other level, including 8.1 (API 27), is forced to portrait.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
