package com.obrinex.fraud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.obrinex.fraud.R;
import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.activity.security.CommonScanActivity;
import com.obrinex.fraud.bean.NotificationBean;
import com.obrinex.fraud.notification.HandleNotificationClickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.security.main.page.memory.NetworkCheckFragment;

/**
 * Each activity started the way its starter starts it.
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
    public void trampolinesCloseAtOnce() {
        assertTrue(start(TempActivity.class, new Intent(app(), TempActivity.class)).isFinishing());
        assertTrue(start(TransitionActivity.class, new Intent(app(), TransitionActivity.class)).isFinishing());
    }

    // The host hands the back key to the fragment, which only toasts while it scans.
    @Test
    public void memoryScanHostsTheCheckFragmentWhichTakesTheBackKey() {
        FragmentActivity activity = start(CommonScanActivity.class, CommonScanActivity.getIntent(app()));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NetworkCheckFragment);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals("正在扫描，请等待", TestSupport.latestToast());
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
