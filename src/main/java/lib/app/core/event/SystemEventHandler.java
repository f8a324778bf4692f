package lib.app.core.event;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.obrinex.fraud.log.AntiLog;

import app.config2.ReceiverUtils;
import app.config2.SpStorage;
import lib.app.core.monitor.DeskNoticeMonitor.SystemEventListener;

/**
 * Registers the system broadcasts InitApp fans out (screen, time, battery, package, Bluetooth
 * headset) and hands each one to the listener. handleIntent only keeps this class's own
 * bookkeeping and never calls the listener back, since the listener is what calls it.
 */
public class SystemEventHandler extends BroadcastReceiver {
    public static final String TAG = "SystemEventHandler";

    public final SystemEventListener listener;

    /**
     * Charging state of the last battery broadcast seen by handleIntent.
     */
    public boolean charging;

    public SystemEventHandler(SystemEventListener listener) {
        this.listener = listener;
    }

    /**
     * Package broadcasts need the "package" data scheme, so they get a filter of their own. The
     * sticky battery broadcast arrives through onReceive right after registering.
     */
    public void init(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        ReceiverUtils.registerReceiver(context, this, filter);

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        ReceiverUtils.registerReceiver(context, this, packageFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (TextUtils.isEmpty(action) || listener == null) {
            return;
        }
        AntiLog.debug(TAG, "onReceive " + action);
        switch (action) {
            case Intent.ACTION_SCREEN_ON:
            case Intent.ACTION_SCREEN_OFF:
            case Intent.ACTION_USER_PRESENT:
                listener.screenChange(intent);
                break;
            case Intent.ACTION_TIME_TICK:
            case Intent.ACTION_TIME_CHANGED:
                listener.timeChange();
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                listener.batteryChange(intent);
                break;
            case Intent.ACTION_POWER_CONNECTED:
            case Intent.ACTION_POWER_DISCONNECTED:
                // These carry no battery extras; the listener gets the current battery state.
                Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                if (battery != null) {
                    listener.batteryChange(battery);
                }
                break;
            case Intent.ACTION_PACKAGE_ADDED:
            case Intent.ACTION_PACKAGE_REMOVED:
                listener.packageChange(intent);
                break;
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                if (state == BluetoothProfile.STATE_CONNECTED || state == BluetoothProfile.STATE_DISCONNECTED) {
                    listener.bluetoothHeadsetChange(state == BluetoothProfile.STATE_CONNECTED);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Screen off time and the start of charging are stored for later checks.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            SpStorage.setLastScreenOffTime(System.currentTimeMillis());
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) > 0;
            if (plugged && !charging) {
                SpStorage.setStartChargingTime(System.currentTimeMillis());
            }
            charging = plugged;
        }
    }
}
