// Stand-in for Umeng's PushAgent: registers on the device alone, keeps the app's tags and its message and click handlers, and hands them the messages given to deliverMessage and clickMessage.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * No push server stands behind it: messages come only from deliverMessage and clickMessage (a
 * test, or a try by hand).
 */
public class PushAgent {

    private static final String TAG = "PushAgent";
    private static PushAgent instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private String registrationId = "";
    private boolean enabled = true;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void setNotificationPlaySound(int mode) {
        Log.d(TAG, "setNotificationPlaySound " + mode);
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        Log.d(TAG, "setNoDisturbMode " + startHour + ":" + startMinute + " - " + endHour + ":" + endMinute);
    }

    public void setMuteDurationSeconds(int seconds) {
        Log.d(TAG, "setMuteDurationSeconds " + seconds);
    }

    public void setResourcePackageName(String packageName) {
        Log.d(TAG, "setResourcePackageName " + packageName);
    }

    /**
     * The device token is made from the Android id and package name, so it stays the same across
     * starts; the answer comes on the main thread.
     */
    public void register(IUmengRegisterCallback callback) {
        mainHandler.post(() -> {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            registrationId = UUID.nameUUIDFromBytes((androidId + context.getPackageName())
                    .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            callback.onSuccess(registrationId);
        });
    }

    /**
     * Empty until register has answered.
     */
    public String getRegistrationId() {
        return registrationId;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        mainHandler.post(callback::onSuccess);
    }

    /**
     * While disabled, deliverMessage drops what it is given.
     */
    public void disable(IUmengCallback callback) {
        enabled = false;
        mainHandler.post(callback::onSuccess);
    }

    /**
     * A message arrives: one with custom set goes to dealWithCustomMessage, any other to
     * dealWithNotificationMessage.
     */
    public void deliverMessage(UMessage msg) {
        if (!enabled) {
            Log.d(TAG, "push disabled, dropped msg_id = " + msg.msg_id);
            return;
        }
        if (!TextUtils.isEmpty(msg.custom)) {
            messageHandler.dealWithCustomMessage(context, msg);
        } else {
            messageHandler.dealWithNotificationMessage(context, msg);
        }
    }

    /**
     * The user taps a message: it opens its activity, else its url, else its custom action, else
     * the app.
     */
    public void clickMessage(UMessage msg) {
        if (!TextUtils.isEmpty(msg.activity)) {
            clickHandler.openActivity(context, msg);
        } else if (!TextUtils.isEmpty(msg.url)) {
            clickHandler.openUrl(context, msg);
        } else if (!TextUtils.isEmpty(msg.custom)) {
            clickHandler.dealWithCustomAction(context, msg);
        } else {
            clickHandler.launchApp(context, msg);
        }
    }
}
