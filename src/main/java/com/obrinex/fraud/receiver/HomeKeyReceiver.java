/*
 * Turns the system's close-dialogs broadcast into a home-key callback. register subscribes this
 * receiver through ReceiverUtils, onReceive filters each broadcast, and the listener given to the
 * constructor is told of each home press. Call unregister with the same context when done.
 */
package com.obrinex.fraud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.config2.ReceiverUtils;
import com.obrinex.fraud.log.AntiLog;

/**
 * Description: 监听Home键的广播
 */

public class HomeKeyReceiver extends BroadcastReceiver {
    public static final String TAG = "HomeKeyReceiver";
    /**
     * Public and not final, so it can be replaced or cleared after construction; onReceive reads
     * it at the moment each broadcast arrives.
     */
    public HomeKeyListener listener;

    public final String reasonKey = "reason";
    public final String homeKeyValue = "homekey";

    public interface HomeKeyListener {
        void onHomeKeyPressed();
    }

    public HomeKeyReceiver(HomeKeyListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        AntiLog.info(TAG, "register system dialogs");
        ReceiverUtils.registerReceiver(context, this,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * The catch lets ReceiverUtils.unregisterReceiver run even when unregisterReceiver throws, for
     * example because this receiver was never registered.
     */
    public void unregister(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (Throwable e) {
            AntiLog.errorWithCause(TAG, "unregisterReceiver ", e);
        }
        ReceiverUtils.unregisterReceiver(context, this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a broadcast whose reason extra equals "homekey", compared ignoring case, reaches
        // the listener. A missing reason or any other value is dropped, and a null listener means
        // presses are ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra(reasonKey);
            if (reason != null) {
                if (reason.equalsIgnoreCase(homeKeyValue)) {
                    if (listener != null) {
                        listener.onHomeKeyPressed();
                    }
                }
            }
        }
    }
}
