/*
 * Wraps android.util.Log so that every message passes through one flag and gets an "anti_" tag
 * prefix. When the flag is off, each method returns without logging.
 */
package com.obrinex.fraud.log;

import android.util.Log;

import com.yoyo.yoyoplat.util.PropertyUtils;

/**
 * 日志工具
 */
public class AntiLog {

    public static final String TAG_PREFIX = "anti_";
    /**
     * This is read once when the class loads, so a later change to the property has no effect in a
     * running process.
     */
    public static final boolean ENABLED = PropertyUtils.isLogEnabled();

    public static void debug(String tag, String content) {
        if (ENABLED) {
            // For example, the tag "NotificationAdController" is logged as
            // "anti_NotificationAdController".
            Log.d(TAG_PREFIX + tag, content);
        }
    }

    public static void error(String tag, String content) {
        if (ENABLED) {
            Log.e(TAG_PREFIX + tag, content);
        }
    }

    public static void info(String tag, String content) {
        if (ENABLED) {
            Log.i(TAG_PREFIX + tag, content);
        }
    }

    public static void verbose(String tag, String content) {
        if (ENABLED) {
            Log.v(TAG_PREFIX + tag, content);
        }
    }

    public static void warn(String tag, String content) {
        if (ENABLED) {
            Log.w(TAG_PREFIX + tag, content);
        }
    }

    public static void warnWithCause(String tag, String desc, Throwable cause) {
        if (ENABLED) {
            Log.w(TAG_PREFIX + tag, desc, cause);
        }
    }

    public static void errorWithCause(String tag, String desc, Throwable cause) {
        if (ENABLED) {
            Log.e(TAG_PREFIX + tag, desc, cause);
        }
    }

    public static void warnThrowable(String tag, Throwable cause) {
        // Logs the throwable at warn level with an empty description.
        warnWithCause(tag, "", cause);
    }

    public static void logError(String str) {
        if (ENABLED) {
            // The tag here is the bare prefix "anti_".
            Log.e(TAG_PREFIX, str);
        }
    }

    public static void errorPpp(String str) {
        if (ENABLED) {
            // The tag here is "anti_ppp".
            Log.e(TAG_PREFIX + "ppp", str);
        }
    }
}
