package com.obrinex.fraud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.obrinex.fraud.R;
import com.obrinex.fraud.activity.game.GameCenterActivity;
import com.obrinex.fraud.activity.security.CommonScanActivity;
import com.obrinex.fraud.bean.NotificationBean;
import com.obrinex.fraud.notification.HandleNotificationClickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.SpStorage;
import app.security.main.page.memory.NetworkCheckFragment;

/**
 * Each activity of issue 11 started the way its starter starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityStartTest {

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void webViewActivityShowsThePage() {
        WebViewActivity activity = start(WebViewActivity.class, WebViewActivity.getIntent(app(), "https://example.org/"));
        assertNotNull(activity.findViewById(R.id.custom_web_view));
        assertNotNull(activity.webView);
    }

    @Test
    public void settingsSwitchStoresThePushChoice() {
        SettingsActivity activity = start(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        CompoundButton pushSwitch = activity.findViewById(R.id.switch_push);
        assertTrue(pushSwitch.isChecked());
        pushSwitch.setChecked(false);
        assertEquals(false, SpStorage.getSharedValue(app(), SettingsActivity.KEY_PUSH_ENABLED, true, "switch"));
    }

    @Test
    public void trampolinesCloseAtOnce() {
        assertTrue(start(TempActivity.class, new Intent(app(), TempActivity.class)).isFinishing());
        assertTrue(start(TransitionActivity.class, new Intent(app(), TransitionActivity.class)).isFinishing());
    }

    @Test
    public void gameCenterShowsItsLists() {
        Intent intent = new Intent(app(), GameCenterActivity.class);
        GameCenterActivity activity = start(GameCenterActivity.class, intent);
        assertNotNull(activity.findViewById(R.id.rv_hot_game));
        assertNotNull(activity.presenter);
    }

    @Test
    public void memoryScanHostsTheCheckFragment() {
        FragmentActivity activity = start(CommonScanActivity.class, CommonScanActivity.getIntent(app()));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NetworkCheckFragment);
    }

    @Test
    public void notificationClickOpensTheLinkAndCloses() {
        NotificationBean bean = new NotificationBean();
        Intent intent = HandleNotificationClickActivity.getIntent(bean, "https://example.org/news");
        HandleNotificationClickActivity activity = start(HandleNotificationClickActivity.class, intent);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
    }
}
