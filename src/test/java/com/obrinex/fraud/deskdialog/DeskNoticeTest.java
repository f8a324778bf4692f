package com.obrinex.fraud.deskdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.activity.MediaWebViewActivity;
import com.obrinex.fraud.activity.security.CommonScanActivity;
import com.obrinex.fraud.bean.card.CardRiskBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.config2.ClickThrottle;
import app.desknotice.DeskNoticeController;

/**
 * Desk notices raised by a network change, and permission notices raised by unlock and power.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskNoticeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStaticState() {
        DeskNoticeReceiver.currentNetType = -1;
        DeskNoticeReceiver.changeHistory = new long[3];
        DeskNoticeReceiver.lastSsid = null;
        DeskNoticeReceiver.vpnUsing = false;
        DeskNoticeController.getInstance().charging = null;
        DeskNoticeController.getInstance().delayType = 0;
        ClickThrottle.reset();
    }

    private Intent started(Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private void connect(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        // A host with tun0 up then counts as a VPN already in use, which gives no notice 14.
        DeskNoticeReceiver.vpnUsing = true;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
    }

    @Test
    public void networkChangesRaiseTheConfiguredDeskNotices() {
        TestSupport.loadConfig();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifi);

        connect(ConnectivityManager.TYPE_MOBILE);
        assertNull(started(DeskNoticeDialog.class));
        // The 5 s merge window runs on the wall clock, which idling does not move: age the change.
        DeskNoticeReceiver.changeHistory[0] -= 6000;
        connect(ConnectivityManager.TYPE_WIFI);

        Intent intent = started(DeskNoticeDialog.class);
        assertNotNull(intent);
        assertEquals(13, intent.getIntExtra(DeskNoticeDialog.DIALOG_TYPE, 0));
        DeskNoticeDialog dialog = Robolectric.buildActivity(DeskNoticeDialog.class, intent).setup().get();
        assertEquals("已连接HomeNet", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        // on to an open network: notice 15, whose title names no network
        shadowOf(wifi).setSSID("OpenNet");
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        shadowOf(wifiManager).setConnectionInfo(wifi);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("OpenNet", "02:00:00:00:00:01", "[ESS]", -50, 2412)));
        DeskNoticeReceiver.changeHistory[0] -= 6000;
        connect(ConnectivityManager.TYPE_WIFI);
        intent = started(DeskNoticeDialog.class);
        assertEquals(15, intent.getIntExtra(DeskNoticeDialog.DIALOG_TYPE, 0));
        dialog = Robolectric.buildActivity(DeskNoticeDialog.class, intent).setup().get();
        assertEquals("当前WiFi没有密码", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void wifiWhoseNameIsHiddenAfterNoNetworkRaisesTheNoticeForTheCurrentNetwork() {
        TestSupport.loadConfig();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance()); // "<unknown ssid>" without location permission
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        DeskNoticeReceiver.changeHistory[0] -= 6000;
        connect(ConnectivityManager.TYPE_WIFI);

        Intent intent = started(DeskNoticeDialog.class);
        assertNotNull(intent);
        assertEquals(16, intent.getIntExtra(DeskNoticeDialog.DIALOG_TYPE, 0));
        DeskNoticeDialog dialog = Robolectric.buildActivity(DeskNoticeDialog.class, intent).setup().get();
        assertEquals("已连接当前网络", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }

    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backKeyIsSwallowedUnlessEnabled() {
        new DeskNoticeDialog.IntentBuilder(app).setDialog(113, 13).setTitle("t").show();
        DeskNoticeDialog locked = Robolectric.buildActivity(DeskNoticeDialog.class, started(DeskNoticeDialog.class)).setup().get();
        pressBack(locked);
        assertFalse(locked.isFinishing());

        new DeskNoticeDialog.IntentBuilder(app).setDialog(113, 13).setTitle("t").setEnableBack(true).show();
        DeskNoticeDialog open = Robolectric.buildActivity(DeskNoticeDialog.class, started(DeskNoticeDialog.class)).setup().get();
        pressBack(open);
        assertTrue(open.isFinishing());
    }

    @Test
    public void openNoticeTakesTheTitleAndBackKeyOfANewIntent() {
        new DeskNoticeDialog.IntentBuilder(app).setDialog(113, 13).setTitle("t").show();
        ActivityController<DeskNoticeDialog> notice = Robolectric.buildActivity(DeskNoticeDialog.class, started(DeskNoticeDialog.class)).setup();
        new DeskNoticeDialog.IntentBuilder(app).setDialog(114, 14).setTitle("u").setEnableBack(true).show();
        notice.newIntent(started(DeskNoticeDialog.class));

        assertEquals("u", ((TextView) notice.get().findViewById(R.id.tv_title)).getText().toString());
        pressBack(notice.get());
        assertTrue(notice.get().isFinishing());
    }

    @Test
    public void unlockRaisesThePermissionNoticeWhoseConfirmFallsBackToTheScan() {
        TestSupport.loadConfig();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started(PermissionNoticeDialog.class);
        assertNotNull(intent);
        PermissionNoticeDialog dialog = Robolectric.buildActivity(PermissionNoticeDialog.class, intent).setup().get();
        assertEquals("开启通知权限", dialog.titleText.getText().toString());

        dialog.findViewById(R.id.tv_button).performClick();
        Intent scan = started(CommonScanActivity.class);
        assertNotNull(scan);
        assertEquals(6, ((CardRiskBean) scan.getSerializableExtra(CommonScanActivity.EXTRA_KEY_SCAN_DATA)).getCheckType());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void powerConnectedRaisesTheSecondPermissionNoticeWhoseConfirmOpensItsLink() {
        TestSupport.loadConfig();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started(PermissionNoticeDialog2.class);
        assertNotNull(intent);
        PermissionNoticeDialog2 dialog = Robolectric.buildActivity(PermissionNoticeDialog2.class, intent).setup().get();
        TextView confirm = dialog.findViewById(R.id.tv_right_button);
        assertEquals("opaque text", 0xFF, Color.alpha(confirm.getCurrentTextColor()));

        confirm.performClick();
        assertNotNull(started(MediaWebViewActivity.class));
        assertTrue(dialog.isFinishing());
    }
}
