package app.config2;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.obrinex.fraud.bean.ConfigBean;
import com.obrinex.fraud.bean.NotificationBean;
import com.obrinex.fraud.bean.NotificationBeanList;
import com.obrinex.fraud.bean.OngoingNotificationBean;
import com.obrinex.fraud.log.AntiLog;
import com.obrinex.fraud.notification.HandleNotificationClickActivity;

import app.config.keys.ConfigKeys;
import app.floating.FloatingToast;
import app.floating.NotificationHelper;
import app.floating.NotificationViewBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Posts the config-driven status-bar notifications (ConfigBean noticeConfig and residentNotice)
 * that NotificationViewBuilder builds, on NotificationHelper's channel. A notification is posted
 * under its notice id.
 */
public class NoticeUtil {
    public static final String TAG = "NoticeUtil";

    /**
     * The resident notification is posted once per process while it is switched on.
     */
    public static boolean ongoingShown;

    /**
     * Runs on every time tick: posts the resident notification, and the first notice of
     * noticeConfig by priorLevel that is within its hours and past its noticeInterval (minutes),
     * once noticeTimeInterval minutes have passed since the last one.
     */
    public static void showConfigNotices(Context context) {
        ConfigBean config = ConfigManager.getInstance().getConfigBean();
        if (context == null || config == null) {
            return;
        }
        List<OngoingNotificationBean> ongoingNotifications = config.getOngoingNotifications();
        if (!ongoingShown && ongoingNotifications != null && !ongoingNotifications.isEmpty()
                && SpStorage.isOngoingNotificationEnabled()) {
            ongoingShown = true;
            showOngoingNotification(context, ongoingNotifications.get(0));
        }
        NotificationBeanList noticeConfig = config.getNoticeConfig();
        long now = System.currentTimeMillis();
        if (noticeConfig == null || noticeConfig.getNotices() == null
                || Math.abs(now - SpStorage.getLastNoticeTime()) < noticeConfig.getNoticeTimeInterval() * 60000L) {
            return;
        }
        List<NotificationBean> notices = new ArrayList<>(noticeConfig.getNotices());
        Collections.sort(notices, (o1, o2) -> o1.getPriorLevel() - o2.getPriorLevel());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (NotificationBean notice : notices) {
            String key = "last_notification_" + notice.getNotificationId() + "_show_time";
            long lastTime = (long) SpStorage.getSharedValue(context, key, 0L, "desk_notice_data");
            if (hour < notice.getNoticeStartTime()
                    || (notice.getNoticeEndTime() > 0 && hour >= notice.getNoticeEndTime())
                    || Math.abs(now - lastTime) < notice.getNoticeInterval() * 60000L) {
                continue;
            }
            SpStorage.putSharedValue(context, key, now, "desk_notice_data");
            SpStorage.setLastNoticeTime(now);
            showNotification(context, notice);
            return;
        }
    }

    /**
     * Posted once its images are loaded; a tap goes through HandleNotificationClickActivity to the
     * notice's landing URL. With openSuspension the heads-up toast shows it as well.
     */
    public static void showNotification(final Context context, final NotificationBean bean) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        AntiLog.debug(TAG, "showNotification " + bean.getNotificationId());
        NotificationViewBuilder.buildRemoteViews(bean, remoteViews -> {
            Intent intent = HandleNotificationClickActivity.getIntent(bean, bean.getClickUrl());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ConfigKeys.notificationReportEvent, true);
            intent.putExtra(ConfigKeys.notificationPosition, "notification");
            PendingIntent pendingIntent = PendingIntent.getActivity(context, bean.getNotificationId() * 1000 + 100,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = NotificationHelper.applyNotifyStyle(
                    NotificationHelper.createAntiChannelBuilder(manager),
                    bean.getTitle() == null ? "" : bean.getTitle(),
                    bean.getSubtitle() == null ? "" : bean.getSubtitle(), remoteViews);
            NotificationHelper.setClickIntent(builder, pendingIntent);
            manager.notify(bean.getNotificationId(), builder.build());
        });
        if (bean.isOpenSuspension()) {
            new FloatingToast().showNotification(bean);
        }
    }

    public static void showOngoingNotification(final Context context, final OngoingNotificationBean bean) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationViewBuilder.buildOngoingNotification(bean, remoteViews -> {
            NotificationCompat.Builder builder = NotificationHelper.applyOngoingStyle(
                    NotificationHelper.createAntiChannelBuilder(manager),
                    bean.getTitle() == null ? "" : bean.getTitle(),
                    bean.getSubtitle() == null ? "" : bean.getSubtitle(), remoteViews);
            manager.notify(bean.getNotificationId(), builder.build());
        });
    }

    /**
     * The user closed the resident notification: it stays off until switched on again.
     */
    public static void onNotificationCancelled() {
        SpStorage.setOngoingNotificationEnabled(false);
        ongoingShown = false;
    }

    /**
     * Removes the status-bar notification of a notice id, e.g. once the notice was acted on.
     */
    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
