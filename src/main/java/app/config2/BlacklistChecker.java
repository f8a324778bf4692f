package app.config2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

/**
 * Tells whether this device belongs to a developer or tester, so placeholder ads are not shown
 * there.
 */
public class BlacklistChecker {
    public static final String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";

    public interface BlacklistCheckCallback {
        void onCheckFinish(boolean isInBlacklist);
    }

    /**
     * In the blacklist when any requested check hits: a blacklisted app was found by the app scan
     * (SpStorage scan_target_black_app); developer options or USB debugging are on; USB debugging
     * is on while a computer is connected. The current ADB and USB state is stored first, and
     * SpStorage's own override (PropertyUtils.isIgnoreAdb) applies to both ADB checks. The
     * callback runs before this returns.
     */
    public static void check(Context context, BlacklistCheckCallback callback,
                             boolean checkInstalledBlacklist, boolean checkDeveloperMode,
                             boolean checkUsbDebugConnected) {
        ContentResolver resolver = context.getContentResolver();
        boolean adbEnabled = Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) == 1;
        Intent usbState = context.registerReceiver(null, new IntentFilter(ACTION_USB_STATE));
        boolean usbConnected = usbState != null && usbState.getBooleanExtra("connected", false);
        SpStorage.setAdbEnabled(context, adbEnabled);
        SpStorage.setAdbUsbEnabled(context, adbEnabled && usbConnected);

        boolean inBlacklist = false;
        if (checkInstalledBlacklist && SpStorage.isScanTargetBlackApp(context)) {
            inBlacklist = true;
        }
        if (checkDeveloperMode && (SpStorage.isAdbEnabled(context)
                || Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1)) {
            inBlacklist = true;
        }
        if (checkUsbDebugConnected && SpStorage.isAdbUsbEnabled(context)) {
            inBlacklist = true;
        }
        if (callback != null) {
            callback.onCheckFinish(inBlacklist);
        }
    }
}
