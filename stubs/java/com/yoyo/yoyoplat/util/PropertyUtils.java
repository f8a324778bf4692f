// Stand-in for the YoYo platform SDK's PropertyUtils: reads system properties, and the log and adb switches set through them.
package com.yoyo.yoyoplat.util;

import android.os.SystemProperties;

public class PropertyUtils {

    /**
     * "true" turns the app's logging on (e.g. adb shell setprop debug.yoyo.log true).
     */
    public static final String KEY_LOG = "debug.yoyo.log";
    /**
     * "true" makes the app ignore an enabled USB debugging setting.
     */
    public static final String KEY_IGNORE_ADB = "debug.yoyo.ignore_adb";

    public static String getProperty(String key, String defaultValue) {
        return SystemProperties.get(key, defaultValue);
    }

    public static boolean isLogEnabled() {
        return "true".equals(getProperty(KEY_LOG, "false"));
    }

    public static boolean isIgnoreAdb() {
        return "true".equals(getProperty(KEY_IGNORE_ADB, "false"));
    }
}
