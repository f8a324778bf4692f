package app.config2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obrinex.fraud.log.AntiLog;

/**
 * Registers and unregisters broadcast receivers without letting a failure reach the caller.
 */
public class ReceiverUtils {
    public static final String TAG = "ReceiverUtils";

    /**
     * Returns the current sticky intent of the filter (for example the last battery state), or
     * null when there is none or registering failed.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            return context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            AntiLog.errorWithCause(TAG, "registerReceiver ", e);
        }
        return null;
    }

    /**
     * A receiver that is not registered (IllegalArgumentException) is only logged.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            AntiLog.debug(TAG, "unregisterReceiver " + e);
        }
    }
}
