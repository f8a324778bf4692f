package com.obrinex.fraud.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.obrinex.fraud.InitApp;

import java.util.List;

/**
 * State of the active network and of the current Wi-Fi.
 */
public class NetUtils {

    public enum NetType {
        MOBILE, WIFI, NONE
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Other transports (ethernet, VPN ...) count as NONE.
     */
    public static NetType getNetType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetType.MOBILE;
        }
        return NetType.NONE;
    }

    /**
     * The SSID without its quotes; "&lt;unknown ssid&gt;" when the system hides it, "" without
     * Wi-Fi.
     */
    public static String getWifiSsid(Context context) {
        WifiInfo info = getWifiInfo(context);
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Whether the connected Wi-Fi asks for a password, read from the scan result of its access
     * point. When that access point is not in the scan results, it counts as encrypted.
     */
    public static boolean isWifiEncrypted() {
        Context context = InitApp.getAppContext();
        WifiInfo info = getWifiInfo(context);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (info == null || wifiManager == null || TextUtils.isEmpty(info.getBSSID())) {
            return true;
        }
        try {
            List<ScanResult> results = wifiManager.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    if (info.getBSSID().equalsIgnoreCase(result.BSSID)) {
                        String caps = result.capabilities == null ? "" : result.capabilities;
                        return caps.contains("WEP") || caps.contains("WPA") || caps.contains("PSK")
                                || caps.contains("EAP") || caps.contains("SAE");
                    }
                }
            }
        } catch (SecurityException ignored) {
        }
        return true;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }
}
