package com.obrinex.fraud.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.NotificationBean;
import com.obrinex.fraud.bean.OngoingNotificationBean;

import app.config.keys.ConfigKeys;
import app.config2.LinkOpener;
import app.config2.NoticeUtil;
import app.config2.TipsConfigUtil;
import app.report.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Invisible target of notification and heads-up clicks. It counts the click against the entry's
 * badge limit, reports it when asked to, opens the link through LinkOpener and closes.
 */
public class HandleNotificationClickActivity extends Activity {
    public static final String EXTRA_BEAN = "notification_bean";
    public static final String EXTRA_ONGOING_BEAN = "ongoing_notification_bean";
    public static final String EXTRA_URL = "click_url";
    public static final String EXTRA_TYPE = "click_type";
    public static final String EXTRA_DISPLAY_TIMES = "display_times";
    public static final String EXTRA_TIME_INTERVAL = "time_interval";

    public static Intent getIntent(NotificationBean bean, String clickUrl) {
        Intent intent = new Intent(InitApp.getAppContext(), HandleNotificationClickActivity.class);
        intent.putExtra(EXTRA_BEAN, bean);
        intent.putExtra(EXTRA_URL, clickUrl);
        return intent;
    }

    /**
     * type is the request code of the clicked item; it is also the suffix of that item's badge
     * key.
     */
    public static Intent getIntent(NotificationBean bean, String clickUrl, int type, int displayTimes, int timeInterval) {
        Intent intent = getIntent(bean, clickUrl);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DISPLAY_TIMES, displayTimes);
        intent.putExtra(EXTRA_TIME_INTERVAL, timeInterval);
        return intent;
    }

    /**
     * Ongoing entries build their badge key without a suffix.
     */
    public static Intent getIntent(OngoingNotificationBean bean, String clickUrl, int displayTimes, int timeInterval) {
        Intent intent = new Intent(InitApp.getAppContext(), HandleNotificationClickActivity.class);
        intent.putExtra(EXTRA_ONGOING_BEAN, bean);
        intent.putExtra(EXTRA_URL, clickUrl);
        intent.putExtra(EXTRA_DISPLAY_TIMES, displayTimes);
        intent.putExtra(EXTRA_TIME_INTERVAL, timeInterval);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleClick(getIntent());
        finish();
    }

    private void handleClick(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        NotificationBean bean = (NotificationBean) intent.getSerializableExtra(EXTRA_BEAN);
        OngoingNotificationBean ongoingBean = (OngoingNotificationBean) intent.getSerializableExtra(EXTRA_ONGOING_BEAN);
        int notificationId = bean != null ? bean.getNotificationId() : (ongoingBean != null ? ongoingBean.getNotificationId() : 0);
        String position = intent.getStringExtra(ConfigKeys.notificationPosition);

        int displayTimes = intent.getIntExtra(EXTRA_DISPLAY_TIMES, 0);
        if (displayTimes > 0 && !TextUtils.isEmpty(url)) {
            String suffix = intent.hasExtra(EXTRA_TYPE) ? String.valueOf(intent.getIntExtra(EXTRA_TYPE, 0)) : null;
            String key = TipsConfigUtil.buildNotificationKey(String.valueOf(notificationId), url, suffix);
            TipsConfigUtil.checkClickLimit(displayTimes, intent.getIntExtra(EXTRA_TIME_INTERVAL, 0), key, 1);
        }

        if (intent.getBooleanExtra(ConfigKeys.notificationReportEvent, false)) {
            // Ongoing entries carry their own event name; the others tell body from button.
            String eventName = intent.getStringExtra(ConfigKeys.ongoingNotificationClickPosition);
            if (TextUtils.isEmpty(eventName)) {
                eventName = intent.getBooleanExtra(ConfigKeys.notificationIsButtonClick, false)
                        ? "mz_report_desk_notification_button_click" : "mz_report_desk_notification_click";
            }
            Map<String, String> params = new HashMap<>();
            params.put("_ID_", String.valueOf(notificationId));
            if (!TextUtils.isEmpty(position)) {
                params.put("position", position);
            }
            EventReporter.reportEvent(eventName, params);
        }

        // The heads-up toast marks its own clicks; a status-bar notice is closed here.
        if (bean != null && "notification".equals(position)) {
            NoticeUtil.cancelNotification(getApplicationContext(), notificationId);
        }

        if (!TextUtils.isEmpty(url)) {
            LinkOpener.open(getApplicationContext(), url);
        }
    }
}
