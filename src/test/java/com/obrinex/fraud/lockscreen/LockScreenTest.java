package com.obrinex.fraud.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.activity.MainActivity;
import com.obrinex.fraud.bean.CardTopicBean;
import com.obrinex.fraud.bean.card.CardBaseBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import localserver.ConfigServer;

/**
 * The lock screen started from the debug menu's two lock-screen items.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LockScreenActivity> lockScreen;

    @After
    public void closeLockScreen() {
        // a lock screen left resumed turns later toasts into bus events (ToastUtil)
        if (lockScreen != null) lockScreen.pause().stop().destroy();
    }

    private static CardTopicBean firstTopicCard(LockScreenActivity activity) {
        if (activity.hotTopicCard.cards != null) {
            for (CardBaseBean card : activity.hotTopicCard.cards) {
                if (card instanceof CardTopicBean && ((CardTopicBean) card).getTopicList() != null
                        && !((CardTopicBean) card).getTopicList().isEmpty()) {
                    return (CardTopicBean) card;
                }
            }
        }
        return null;
    }

    @Test
    public void hotWordItemShowsTheServedWordsAfterTwoSeconds() {
        ConfigServer.start();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.adapter.listener.onItemClick("锁屏(热词流，延迟两秒)");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), intent.getComponent().getClassName());
        lockScreen = Robolectric.buildActivity(LockScreenActivity.class, intent).setup();
        LockScreenActivity activity = lockScreen.get();
        TestSupport.waitFor("hot words", () -> firstTopicCard(activity) != null);

        CardTopicBean card = firstTopicCard(activity);
        assertEquals("热点新闻", card.getTitle());
        assertEquals(6, card.getTopicList().size());
        // The first four served words go to the search head; the feed goes on with the fifth.
        assertEquals("暑期出行攻略", card.getTopicList().get(0).getTitle());
    }

    @Test
    public void chargingItemShowsTheChargeState() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.adapter.listener.onItemClick("充电锁屏");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        lockScreen = Robolectric.buildActivity(LockScreenActivity.class, intent).setup();
        LockScreenActivity activity = lockScreen.get();

        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在充电 80%", activity.chargeView.getText().toString());
    }
}
