// Stand-in for the YoYo platform SDK's ApiConstants: the city id, which the stand-in does not know.
package com.yoyo.yoyoplat.base;

public class ApiConstants {

    /**
     * Null: no location service stands behind the stand-in, and callers skip a missing city id.
     */
    public static String getCid() {
        return null;
    }
}
