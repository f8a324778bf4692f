package lib.app.core.monitor;

import android.content.Intent;

/**
 * Listeners of the desk-notice side of InitApp's system events.
 */
public interface DeskNoticeMonitor {

    interface SystemEventListener {
        void screenChange(Intent intent);

        void timeChange();

        void batteryChange(Intent intent);

        /**
         * Package added, replaced or removed.
         */
        void packageChange(Intent intent);

        void bluetoothHeadsetChange(boolean connected);
    }
}
