package com.obrinex.fraud.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obrinex.fraud.TestSupport;
import com.obrinex.fraud.activity.AppScannerActivity;
import com.obrinex.fraud.activity.WebViewActivity;
import com.obrinex.fraud.bean.MessageBean;
import com.obrinex.fraud.bean.NotificationBean;
import com.obrinex.fraud.receiver.MyReceiver;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import app.config2.NoticeUtil;
import app.config2.SpStorage;
import app.floating.FloatingToast;
import app.push.PushUtils;

/**
 * The heads-up toast, config notifications and their click / delete, and push messages.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationAndPushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void resetProcessState() {
        NoticeUtil.ongoingShown = false;
        // The push store opened by an earlier test belongs to that test's files; push may have
        // been switched off by an earlier test (the push agent lives as long as the process).
        PushUtils.getInstance().daoSession = null;
        PushUtils.getInstance().enablePush();
    }

    private Notification posted(int id) {
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void headsUpToastShowsForItsSuspensionTimeAtMostSevenSeconds() {
        FloatingToast toast = new FloatingToast();
        NotificationBean bean = new NotificationBean();
        bean.setTitle("手机垃圾过多");
        bean.setSuspensionTime(3);
        toast.showNotification(bean);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(3000, toast.durationMs);

        bean.setSuspensionTime(0);
        toast.showNotification(bean);
        assertEquals(7000, toast.durationMs);
    }

    private void assertClickOpensTheScan(Intent click) {
        assertEquals(HandleNotificationClickActivity.class.getName(), click.getComponent().getClassName());
        HandleNotificationClickActivity activity = Robolectric.buildActivity(HandleNotificationClickActivity.class, click).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(AppScannerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timeTickPostsTheConfigNotificationAndHeadsUpWhoseClicksOpenItsPage() {
        TestSupport.loadConfig();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        TestSupport.waitFor("notification 1301 and its heads-up", () -> posted(1301) != null && ShadowToast.getLatestToast() != null);

        assertClickOpensTheScan(shadowOf(posted(1301).contentIntent).getSavedIntent());
        assertNull(posted(1301));

        ShadowToast.getLatestToast().getView().findViewById(com.yoyo.ad.R.id.notification_layout).performClick();
        assertClickOpensTheScan(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void residentNotificationIsClosedOnlyByItsOwnDeleteBroadcast() {
        TestSupport.loadConfig();
        NoticeUtil.showConfigNotices(app);
        TestSupport.waitFor("resident notification", () -> posted(1236) != null);

        new MyReceiver().onReceive(app, new Intent("notification_cancelled"));
        assertNotNull(posted(1236));
        assertTrue(SpStorage.isOngoingNotificationEnabled());

        app.sendBroadcast(new Intent(app, MyReceiver.class).setAction("notification_cancelled")
                .putExtra("notification_type", 1236));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(posted(1236));
        assertFalse(SpStorage.isOngoingNotificationEnabled());
    }

    private static UMessage message(String goContent) {
        UMessage message = new UMessage();
        message.msg_id = "m1";
        message.custom = "{\"title\": \"安全提醒\", \"content\": \"谨防诈骗\", \"goContent\": \"" + goContent
                + "\", \"openType\": 0}";
        return message;
    }

    @Test
    public void pushMessageIsStoredShownAndOpensItsPage() {
        PushAgent.getInstance(app).deliverMessage(message("https://example.org/push"));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("message not handled", PushUtils.getInstance().daoSession);
        List<MessageBean> stored = PushUtils.getInstance().daoSession.getMessageBeanDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("安全提醒", stored.get(0).getTitle());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("安全提醒", shadowOf(notification).getContentTitle().toString());
        Intent page = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/push", page.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void pushClickOpensItsLinkUnlessItCarriesAToken() {
        UMessage clicked = new UMessage();
        clicked.extra = new HashMap<>();
        clicked.extra.put("goContent", "https://example.org/push");
        clicked.extra.put("token", "t1");
        PushAgent.getInstance(app).clickMessage(clicked);
        assertNull(shadowOf(app).getNextStartedActivity());

        clicked.extra.remove("token");
        PushAgent.getInstance(app).clickMessage(clicked);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/push", page.getStringExtra(WebViewActivity.EXTRA_URL));
    }
}
