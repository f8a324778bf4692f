// Stand-in for the YoYo ad SDK's StringUtil: the null/empty check and int-to-float the app calls.
package com.yoyo.ad.utils;

public class StringUtil {

    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    public static float getFloat(int value) {
        return value;
    }
}
