// Stand-in for Umeng's UMConfigure: logs the setup calls (no Umeng service behind it).
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init appKey = " + appKey + ", channel = " + channel + ", deviceType = " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.d(TAG, "setLogEnabled " + enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        Log.d(TAG, "setProcessEvent " + enabled);
    }
}
