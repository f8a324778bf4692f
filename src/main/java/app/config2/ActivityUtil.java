package app.config2;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

/**
 * Page handling around ad clicks.
 */
public class ActivityUtil {

    /**
     * An ad clicked on a page shown over the lock screen opens its landing page behind the
     * keyguard; this asks the system to dismiss the keyguard (the user still confirms a secure
     * lock) so the landing page can be seen. Unlocked, or below API 26, nothing happens.
     */
    public static void handleAdClick(Activity activity) {
        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyguardManager.requestDismissKeyguard(activity, null);
        }
    }
}
