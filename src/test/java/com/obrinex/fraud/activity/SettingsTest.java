package com.obrinex.fraud.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obrinex.fraud.TestSupport;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings switch turns push messages off and on through PushUtils and the PushAgent.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void push(String title) {
        UMessage message = new UMessage();
        message.msg_id = title;
        message.custom = "{\"title\":\"" + title + "\",\"content\":\"c\"}";
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void pushSwitchStopsAndResumesPushMessages() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();

        activity.pushSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        push("off");
        assertEquals("push off: the message is dropped", 0, notifications());

        activity.pushSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        push("on");
        TestSupport.waitFor("notification", () -> notifications() > 0);
    }
}
