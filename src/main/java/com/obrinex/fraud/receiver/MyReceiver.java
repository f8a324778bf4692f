/*
 * Handles two app-defined broadcast actions. A cancelled notification is reported and then
 * dismissed through NoticeUtil. A created shortcut is announced on the EventBus, with an optional
 * toast. Every exception is caught and logged, so a malformed intent ends the handling without
 * escaping onReceive.
 */
package com.obrinex.fraud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.config2.NoticeUtil;
import app.event.ShortcutCreatedEvent;
import app.event.ShortcutStateEvent;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;
import com.blankj.utilcode.util.ToastUtils;
import com.obrinex.fraud.InitApp;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class MyReceiver extends BroadcastReceiver {
    public final String tag = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            AntiLog.error(tag, "action = " + action);
            if ("notification_cancelled".equals(action)) {
                // A missing type extra gives -1, which skips the cancellation below, and a missing
                // origin gives 0, which skips the report. For example, type 4 with origin 1
                // reports _ID_ as "4" and then cancels notification type 4.
                final int notificationType = intent.getIntExtra("notification_type", -1);
                int notificationFrom = intent.getIntExtra("notification_key_notification_from", 0);
                if (notificationFrom == 1) {
                    EventReporter.reportEvent("mz_report_desk_notification_ongoing_close", new HashMap<String, String>() {
                        {
                            this.put("_ID_", notificationType + "");
                        }
                    });
                }
                if (notificationType != -1) {
                    NoticeUtil.onNotificationCancelled();
                    NoticeUtil.cancelNotification(InitApp.getAppContext(), notificationType);
                }
            } else if ("action_create_shortcut".equals(action)) {
                final String shortcutId = intent.getStringExtra("extra_key_shortcut_id");
                AntiLog.error(tag, "shortcutId = " + shortcutId);
                boolean hideSuccessToast = intent.getBooleanExtra("extra_key_hide_success_toast", false);
                // Only the id "lockscreen_gamecenter" is acted on; any other or empty id is logged
                // and ignored. The created event is posted first, then the state event with
                // "created_complete". The toast shows unless the hide extra is true.
                if (!TextUtils.isEmpty(shortcutId) && TextUtils.equals(shortcutId, "lockscreen_gamecenter")) {
                    EventBus.getDefault().post(new ShortcutCreatedEvent(shortcutId));
                    EventBus.getDefault().post(new ShortcutStateEvent(shortcutId, "created_complete"));
                    if (!hideSuccessToast) {
                        ToastUtils.showShort("创建成功");
                    }
                }
            }
        } catch (Throwable e) {
            AntiLog.error(tag, "onReceive exception = " + e);
        }
    }
}
