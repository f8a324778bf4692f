// Stand-in for the YoYo ad SDK's SdkInfo: names the ad source that answered a request (always YOYO_PLAT here).
package com.yoyo.ad.bean;

/**
 * One instance per request, so hashCode tells the requests apart.
 */
public class SdkInfo {

    public static final String SOURCE = "YOYO_PLAT";
    public static final String SDK_VERSION = "1.0-standin";

    public String getSource() {
        return SOURCE;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    @Override
    public String toString() {
        return "SdkInfo{source=" + SOURCE + ", sdkVersion=" + SDK_VERSION + "}";
    }
}
