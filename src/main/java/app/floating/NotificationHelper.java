/*
 * Creates NotificationCompat builders for a high-importance silent channel (CHANNEL_ID_ANTI) or
 * one of two push channels, and applies a custom RemoteViews layout to them. The create methods
 * register the channel on Android O and later and fall back to a builder without a channel
 * otherwise. The apply methods then set the title, text, icons and views, and setClickIntent
 * optionally adds a tap action. Each builder is created with the application context from InitApp.
 */
package app.floating;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.obrinex.fraud.InitApp;
import com.yoyo.ad.R;

public class NotificationHelper {

    /**
     * 推送消息通道（静音）
     */
    public static final String CHANNEL_ID_NOTIFY = " com.obrinex.fraud.notify";
    public static final String CHANNEL_NAME_PUSH = "推送消息";
    /**
     * 推送消息通道（有声）
     */
    public static final String CHANNEL_ID_SOUND = " com.obrinex.fraud.notifySound";
    /**
     * 防诈骗通知通道
     */
    public static final String CHANNEL_ID_ANTI = " com.obrinex.fraud.ant";
    public static final String CHANNEL_NAME_ANTI = "防诈骗通知";

    /**
     * 防诈骗通知通道
     *
     * @param notificationManager 通知管理器
     */
    @SuppressLint("ObsoleteSdkInt")
    public static NotificationCompat.Builder createAntiChannelBuilder(NotificationManager notificationManager) {
        NotificationCompat.Builder builder;
        // When the manager is null, no channel is created or attached, even on O and later.
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //只在Android O之上需要渠道
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_ANTI, CHANNEL_NAME_ANTI, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            // With vibration off, a zero pattern and a null sound, the channel plays no alert.
            // Android updates little more than the name and description of a channel that already
            // exists, so changing these settings does not affect a channel that is already
            // installed.
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(InitApp.getAppContext(), CHANNEL_ID_ANTI);
        } else {
            builder = new NotificationCompat.Builder(InitApp.getAppContext());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // VISIBILITY_PUBLIC shows the full content on the lock screen.
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        return builder;
    }


    /**
     * 应用通知样式
     *
     *
     * @param builder     通知栏Builder
     * @param title       标题
     * @param msgText     消息
     * @param remoteViews 视图
     */
    public static NotificationCompat.Builder applyNotifyStyle(
            @NonNull NotificationCompat.Builder builder,
            @NonNull String title, @NonNull String msgText,
            RemoteViews remoteViews) {

        // Auto-cancel removes the notification once it is tapped. PRIORITY_MAX only governs older
        // releases, since from O on the channel importance decides.
        builder.setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(msgText)
                .setPriority(Notification.PRIORITY_MAX)
                .setLargeIcon(BitmapFactory.decodeResource(InitApp.getAppContext().getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(remoteViews);

        // The same RemoteViews is used for the legacy, collapsed and expanded content, so every
        // state shows one layout.
        builder.setCustomBigContentView(remoteViews);
        builder.setCustomContentView(remoteViews);
        return builder;
    }

    /**
     * 应用常驻通知样式
     *
     *
     * @param builder     通知栏Builder
     * @param title       标题
     * @param msgText     消息
     * @param remoteViews 视图
     */
    public static NotificationCompat.Builder applyOngoingStyle(
            @NonNull NotificationCompat.Builder builder,
            @NonNull String title, @NonNull String msgText,
            RemoteViews remoteViews) {

        // Unlike applyNotifyStyle, this sets ongoing and no auto-cancel, so the user cannot swipe
        // the notification away and tapping leaves it in place.
        builder.setContentTitle(title)
                .setContentText(msgText)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setLargeIcon(BitmapFactory.decodeResource(InitApp.getAppContext().getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(remoteViews);

        builder.setCustomBigContentView(remoteViews);
        builder.setCustomContentView(remoteViews);
        return builder;
    }

    /**
     * 推送消息通道
     *
     * @param notificationManager 通知管理器
     * @param needSound           是否有声音
     * @return 通知栏Builder
     */
    @SuppressLint("ObsoleteSdkInt")
    public static NotificationCompat.Builder createPushBuilder(NotificationManager notificationManager,
                                                               boolean needSound) {
        NotificationCompat.Builder builder;
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //只在Android O之上需要渠道,android8.0以上通过设置Channel的声音来控制响或者不响，8.0以下通过设置setDefaults(Notification.DEFAULT_SOUND)代码来控制，或者不设置
            if (needSound) {
                // The sound channel does not call setSound, so it keeps the channel's default
                // sound; it also turns lights on.
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_SOUND, CHANNEL_NAME_PUSH, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0});
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new NotificationCompat.Builder(InitApp.getAppContext(), CHANNEL_ID_SOUND);
            } else { // 静音通知
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_NOTIFY, CHANNEL_NAME_PUSH, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0});
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
                builder = new NotificationCompat.Builder(InitApp.getAppContext(), CHANNEL_ID_NOTIFY);
            }
        } else {
            builder = new NotificationCompat.Builder(InitApp.getAppContext());
            if (needSound) {
                // Before O there are no channels, so sound is requested per notification through
                // the defaults.
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        return builder;
    }

    /**
     * A null intent leaves the builder unchanged. The builder is returned so calls can be chained.
     */
    public static NotificationCompat.Builder setClickIntent(NotificationCompat.Builder builder, PendingIntent pendingIntent) {
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        return builder;
    }
}
