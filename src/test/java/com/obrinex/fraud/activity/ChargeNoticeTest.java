package com.obrinex.fraud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.bean.ChargeNoticeConfigsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import app.config2.ChargeNoticeController;
import app.config2.JsonUtils;

/**
 * The charging reminder, from the battery broadcast and from the debug menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeNoticeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetPlugState() {
        // The controller is a process-wide singleton; each test starts before the first broadcast.
        ChargeNoticeController.getInstance().charging = null;
    }

    private static Intent battery(int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /**
     * The first activity of cls started since the last call, or null.
     */
    private Intent started(Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void powerConnectedOpensTheChargeScreenWithTheServedConfig() {
        TestSupport.loadConfig();
        app.sendStickyBroadcast(battery(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(ChargeActivity.class));

        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started(ChargeActivity.class);
        assertNotNull(intent);
        assertEquals(Intent.ACTION_POWER_CONNECTED, intent.getStringExtra(ChargeActivity.POWER_ACTION));
        ChargeNoticeConfigsBean config = (ChargeNoticeConfigsBean) intent.getSerializableExtra(ChargeActivity.CONFIG_KEY);
        assertEquals("充电提醒", config.name);

        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
        assertEquals("正在充电", activity.stateView.getText().toString());
        assertEquals("50%", activity.chargingText.getText().toString());
        assertEquals("立即加速", activity.handlerView.getText().toString());
    }

    @Test
    public void debugMenuOpensTheChargeScreenAndTheChargeDialog() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.adapter.listener.onItemClick("充电提醒");
        Intent screen = started(ChargeActivity.class);
        assertNotNull(screen);
        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class, screen).setup().get();
        assertEquals("充电效率", activity.titleView.getText().toString());

        menu.adapter.listener.onItemClick("充电Dialog");
        Intent dialogIntent = started(ChargeDialog.class);
        assertNotNull(dialogIntent);
        ChargeDialog dialog = Robolectric.buildActivity(ChargeDialog.class, dialogIntent).setup().get();
        assertEquals("立即加速", dialog.tvHandler.getText().toString());
    }

    @Test
    public void closedChargeScreenAndDialogStopListeningToTheBattery() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.adapter.listener.onItemClick("充电提醒");
        ActivityController<ChargeActivity> screen = Robolectric.buildActivity(ChargeActivity.class, started(ChargeActivity.class)).setup();
        menu.adapter.listener.onItemClick("充电Dialog");
        ActivityController<ChargeDialog> dialog = Robolectric.buildActivity(ChargeDialog.class, started(ChargeDialog.class)).setup();

        screen.pause().stop().destroy();
        dialog.pause().stop().destroy();

        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(registered.getBroadcastReceiver() == screen.get().batteryReceiver);
            assertFalse(registered.getBroadcastReceiver() == dialog.get().batteryReceiver);
        }
    }

    @Test
    public void unpluggedDialogShowsTheLevelWithoutTheChargingBolt() {
        app.sendStickyBroadcast(battery(0));
        shadowOf(Looper.getMainLooper()).idle();
        ChargeDialog.start(app, Intent.ACTION_POWER_DISCONNECTED,
                JsonUtils.fromJson("{\"pullOut\": true, \"pullOutButtonText\": \"立即清理\"}", ChargeNoticeConfigsBean.class));
        ChargeDialog dialog = Robolectric.buildActivity(ChargeDialog.class, started(ChargeDialog.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, dialog.batteryView.chargingIcon.getVisibility());
        assertEquals("50%", dialog.batteryView.levelText.getText().toString());
    }

    @Test
    public void noConfigStartsNothing() {
        ChargeActivity.start(app, Intent.ACTION_POWER_CONNECTED, null);
        ChargeDialog.start(app, Intent.ACTION_POWER_CONNECTED, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void badButtonColourFallsBackToTheDefault() {
        ChargeNoticeConfigsBean config = JsonUtils.fromJson("{\"putInto\": true, \"putIntoButtonText\": \"立即加速\","
                + " \"putIntoButtonBackgroundColor\": \"green-ish\", \"putIntoResetInterval\": 1}", ChargeNoticeConfigsBean.class);
        ChargeActivity.start(app, Intent.ACTION_POWER_CONNECTED, config);
        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class, started(ChargeActivity.class)).setup().get();
        GradientDrawable background = (GradientDrawable) activity.handlerView.getBackground();
        assertEquals(0xFF0DC098, background.getColor().getDefaultColor());
    }
}
