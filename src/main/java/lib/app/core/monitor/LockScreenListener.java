package lib.app.core.monitor;

import android.content.Intent;

/**
 * Listeners of the lock-screen side of InitApp's system events.
 */
public interface LockScreenListener {

    interface InstalledAppsCallback {
        /**
         * Screen on/off and user present (keyguard dismissed) broadcasts.
         */
        void screenChange(Intent intent);

        void timeChange();

        /**
         * The last battery broadcast; may be null.
         */
        void batteryChange(Intent intent);
    }
}
