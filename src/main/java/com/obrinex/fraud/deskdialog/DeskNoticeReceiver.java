/*
 * Turns connectivity broadcasts into a delayed desk notice, but only while a desk-notice config
 * exists. onReceive compares the new network with the process-wide currentNetType and lastSsid to
 * classify the move. It first checks for a newly raised tun0 interface, then schedules a notice
 * for 5 seconds later and logs the move into changeHistory. When the delay fires, the notice code
 * comes from changeHistory rather than from changeType, so moves that arrive within the window
 * collapse into one notice. showNotice may swap in the open-Wi-Fi notice 15 before falling back to
 * the move's notice with the network name filled in.
 */
package com.obrinex.fraud.deskdialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.DeskNoticePlusConfigBean;
import com.obrinex.fraud.bean.NoticeBean;
import com.obrinex.fraud.utils.NetUtils;

import app.config2.ConfigManager;
import app.config2.DelayTimer;
import app.desknotice.DeskNoticeController;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;

import io.reactivex.disposables.Disposable;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeskNoticeReceiver extends BroadcastReceiver {
    public final String tag = DeskNoticeReceiver.class.getSimpleName();

    /**
     * These codes are kept in currentNetType and changeHistory; they are separate from the notice
     * codes 11, 12, 13, 16 and 17 that are passed to showNotice.
     */
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_WIFI = 2;
    public static final int TYPE_NONE = 3;

    /**
     * Reset to 0 on every connectivity broadcast that finds a config; only a value above 0 leads
     * to the VPN check and a scheduled notice.
     */
    public int changeType;

    /**
     * Static, so it lasts beyond one receiver instance within the process. It is -1 until the
     * first handled broadcast, so that first broadcast never gives a positive changeType for
     * mobile or Wi-Fi.
     */
    public static int currentNetType = -1;

    //wifi切换时判断切换后的ssid与之前是否一致
    public static String lastSsid;
    public static boolean vpnUsing;


    //[0] 最近一次变化的时间，[1] 上一次网络类型，[2] 当前网络类型
    public static long[] changeHistory = new long[3];
    /**
     * The pending delayed notice of this instance; each schedule replaces it, so only the latest
     * move produces a notice.
     */
    public Disposable delayDisposable;
    public long delayMillis = 5 * 1000;


    /**
     * If the last change was more than delayMillis ago, slot [2] shifts into [1]; otherwise only
     * [2] and the time move, so [1] keeps the type from before the burst. Example: from a steady
     * MOBILE, Wi-Fi at t=0 gives [1]=MOBILE, [2]=WIFI, and NONE at t=2s gives [1]=MOBILE,
     * [2]=NONE. Each event restarts the window, so a chain of changes under 5 s apart never moves
     * [1].
     */
    private void recordChangeType(int currentNetType) {
        long nowTime = System.currentTimeMillis();
        // Math.abs treats a wall clock set backwards like one set forwards; only the distance from
        // the last change counts.
        if (Math.abs(nowTime - changeHistory[0]) < delayMillis) {
            changeHistory[0] = nowTime;
            changeHistory[2] = currentNetType;
        } else {
            changeHistory[0] = nowTime;
            changeHistory[1] = changeHistory[2];
            changeHistory[2] = currentNetType;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetUtils.NetType netType = NetUtils.getNetType(context);
            DeskNoticePlusConfigBean deskNoticeConfigBean = ConfigManager.getInstance().getDeskNoticePlusConfig();
            AntiLog.error(tag, "netType = " + netType + ", noticeConfigBean " + (deskNoticeConfigBean != null));
            // Without a config no state is touched, so currentNetType and lastSsid keep their old
            // values until a broadcast arrives while a config exists.
            if (deskNoticeConfigBean != null) {
                changeType = 0;

                int netType1 = -1;
                String ssid = "";
                switch (netType) {
                    case MOBILE:
                        AntiLog.error(tag, "网络变化：MOBILE，currentNetType = " + currentNetType);
                        netType1 = TYPE_MOBILE;
                        if (TYPE_WIFI == currentNetType) {
                            //wifi切换流量
                            changeType = 12;
                        } else if (TYPE_NONE == currentNetType) {
                            //无网切换到流量
                            changeType = 17;
                        }
                        break;
                    case WIFI:
                        AntiLog.error(tag, "网络变化：WIFI，currentNetType = " + currentNetType);
                        netType1 = TYPE_WIFI;
                        ssid = NetUtils.getWifiSsid(InitApp.getAppContext());
                        // Branches are tried in order. A Wi-Fi-to-Wi-Fi move counts only when the
                        // stored SSID is non-empty and differs from the new one.
                        if (TYPE_MOBILE == currentNetType) {
                            //流量切换到wifi
                            changeType = 13;
                        } else if (TYPE_WIFI == currentNetType && !TextUtils.isEmpty(lastSsid) && !TextUtils.equals(ssid, lastSsid)) {
                            // ssid变化
                            changeType = 11;
                        } else if (TYPE_NONE != currentNetType && !TextUtils.isEmpty(ssid) && ssid.contains("ssid")) {
                            // Reached for a Wi-Fi event whose previous type is neither mobile nor
                            // none and that is not a counted SSID change. It reports and leaves
                            // changeType at 0, so no notice follows.
                            EventReporter.reportNoticeNoMatch("wifi change, but ssid the same: " + ssid);
                        } else if (TYPE_NONE == currentNetType) {
                            //无网切换到wifi
                            changeType = 16;
                        }

                        break;
                    case NONE:
                        netType1 = TYPE_NONE;
                        break;
                }

                // Overwritten on every handled broadcast, with an empty string for mobile and
                // none, which later blanks the name that showNotice uses.
                lastSsid = ssid;
                currentNetType = netType1;

                AntiLog.error(tag, "网络变化：mNetworkChangeType = " + changeType);
                if (changeType > 0) {
                    // Returning here skips recordChangeType, so showing the VPN notice leaves
                    // changeHistory at the previous move.
                    if (checkVpnUsing(deskNoticeConfigBean, ssid)) {
                        return;
                    }
                    // Scheduled before recordChangeType, but the callback reads changeHistory only
                    // once the delay elapses.
                    scheduleNotice(deskNoticeConfigBean);
                }
                recordChangeType(netType1);
            }
        }
    }

    //延迟5s展示通知
    private void scheduleNotice(DeskNoticePlusConfigBean deskNoticeConfigBean) {
        // Dropping the pending notice lets the last change in a burst win.
        cancelDelay();
        delayDisposable =
                DelayTimer.delay(delayMillis).subscribe(
                        aLong -> {
                            int lastType = (int) changeHistory[1];
                            int currentType = (int) changeHistory[2];

                            AntiLog.error(tag, "lastType = " + lastType + ", currentType = " + currentType);

                            // The code comes from the recorded last and current types, not from
                            // changeType. A current type of NONE or -1 shows nothing, and Wi-Fi
                            // after Wi-Fi gives 11 whatever the SSIDs were.
                            switch (currentType) {
                                case TYPE_MOBILE:
                                    if (lastType == TYPE_WIFI) {
                                        // lastSsid is read when the delay fires, so it holds the
                                        // name stored by the most recent broadcast; after a move
                                        // to mobile it is empty.
                                        showNotice(deskNoticeConfigBean, lastSsid, 12);
                                    } else if (lastType == TYPE_NONE) {
                                        showNotice(deskNoticeConfigBean, lastSsid, 17);
                                    }
                                    break;
                                case TYPE_WIFI:
                                    if (lastType == TYPE_MOBILE) {
                                        showNotice(deskNoticeConfigBean, lastSsid, 13);
                                    } else if (lastType == TYPE_WIFI) {
                                        showNotice(deskNoticeConfigBean, lastSsid, 11);
                                    } else if (lastType == TYPE_NONE) {
                                        showNotice(deskNoticeConfigBean, lastSsid, 16);
                                    }
                                    break;
                            }
                        },
                        throwable -> AntiLog.logError("delay error " + throwable)
                );
    }

    private void cancelDelay() {
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
            delayDisposable = null;
        }
    }


    /**
     * Returns true only when tun0 is up, was not up at the previous check, and the config has a
     * bean for 14. Otherwise vpnUsing records whether tun0 is up.
     */
    private boolean checkVpnUsing(DeskNoticePlusConfigBean deskNoticeConfigBean, String ssid) {
        List<String> strNetworkInterfaces = new ArrayList<>();
        try {
            List<NetworkInterface> networkList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface netInterface : networkList) {
                if (netInterface.isUp()) {
                    strNetworkInterfaces.add(netInterface.getName());
                }
            }
        } catch (Exception exception) {
            AntiLog.debug(tag, "isVpnUsing Network List didn't received");
        }

        // Only the name tun0 counts. If enumeration throws, the list stays empty and the VPN
        // counts as down, which also resets vpnUsing.
        boolean isVpn = strNetworkInterfaces.contains("tun0");

        if (vpnUsing != isVpn && isVpn) {
            // With no bean for 14, vpnUsing still becomes true below, so this rising edge passes
            // without a notice.
            NoticeBean noticeBean = DeskNoticeController.getNoticeBean(deskNoticeConfigBean, 14);
            if (noticeBean != null) {
                AntiLog.error(tag, "网络变化：VPN网络");
                DeskNoticeController.getInstance().showAdOrTips(14);
                vpnUsing = true;
                return true;
            }
        }
        vpnUsing = isVpn;

        return false;
    }


    private void showNotice(DeskNoticePlusConfigBean deskNoticeConfigBean, String netName, int afterShow) {
        // Code 12 is excluded because the device has just left Wi-Fi. For other codes an open
        // Wi-Fi replaces the move's notice with 15 when that notice is configured.
        if (!NetUtils.isWifiEncrypted() &&
                afterShow != 12) {
            NoticeBean noticeBean = DeskNoticeController.getNoticeBean(deskNoticeConfigBean, 15);
            AntiLog.error(tag, "网络变化：无密码WIFI " + (noticeBean != null));
            if (noticeBean != null) {
                DeskNoticeController.getInstance().showAdOrTips(15);
                return;
            }
        }

        Map<String, String> map = new HashMap<>();
        // An empty name, such as lastSsid after a mobile event for codes 12 and 17, or one
        // containing "unknown ssid", is replaced with a generic label before it fills __WIFI__.
        if (TextUtils.isEmpty(netName) || netName.contains("unknown ssid")) {
            netName = "当前网络";
        }
        map.put("__WIFI__", netName);
        DeskNoticeController.getInstance().showAdOrTips(afterShow, map);
    }
}
