package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.sdgj.manage.R;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.activity.WebViewActivity;
import com.obrinex.fraud.bean.DaoMaster;
import com.obrinex.fraud.bean.DaoSession;
import com.obrinex.fraud.bean.MessageBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;
import app.config2.RefreshHandler;
import app.config2.JsonUtils;
import com.yoyo.yoyoplat.util.SystemUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.config2.AppInstallChecker;
import app.config2.LinkOpener;
import app.config2.SpStorage;
import com.obrinex.fraud.log.AntiLog;

import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton. It sets up the push SDK, turns custom push payloads into system
 * notifications through safeHandler, routes notification clicks, and assigns user tags after
 * registration.
 */
public class PushUtils implements Handler.Callback {
    public final String tag = "PushUtils";
    public static PushUtils instance;
    public NotificationManager notificationManager;
    public final String channelId = "com.obrinex.fraud.push";
    public final String channelName = "push";
    public int counter = 0;
    public PushAgent pushAgent;
    public Handler handler;
    public RefreshHandler safeHandler = new RefreshHandler(this);
    public final int whatShowNotification = 0;
    public final int whatNotificationArrived = 1;
    public DaoSession daoSession;

    public static synchronized PushUtils getInstance() {
        if (instance == null) {
            instance = new PushUtils();
        }
        return instance;
    }

    /**
     * Returns the id the counter produced last, without advancing it. Before any nextNotifyId call
     * it returns 1.
     */
    public int peekNotifyId() {
        return peekId(5);
    }

    /**
     * Ids cycle through 1..5. With counter at 0, the first call makes counter 1 and returns 2.
     * Later calls return 3, 4, 5, then 1 when counter reaches 5. So at most five distinct ids are
     * ever used.
     */
    public int nextNotifyId() {
        return nextId(5);
    }

    public PushUtils init(final Context context) {
        AntiLog.error(tag, "channelName = gj");
        //初始化umeng消息推送
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", "gj", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.setLogEnabled(AntiLog.ENABLED);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        handler = new Handler(context.getMainLooper());

        try {
            pushAgent = PushAgent.getInstance(context);
            //铃声模式
            pushAgent.setNotificationPlaySound(1);
            //设置免打扰模式
            pushAgent.setNoDisturbMode(0, 0, 0, 0);
            //设置本地静音时长
            pushAgent.setMuteDurationSeconds(60 * 1000);
            pushAgent.setResourcePackageName(context.getPackageName());

            AntiLog.error(tag, "init " + android.os.Process.myPid() + " Thread: " + android.os.Process.myTid() + " name " + Thread.currentThread().getName());

            //注册推送服务
            pushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    AntiLog.error(tag, "UM注册成功：deviceToken：-------->  " + deviceToken);
                    SpStorage.setDeviceToken(context, deviceToken);
                    setUserTags(context);
                }

                @Override
                public void onFailure(String errCode, String errDesc) {
                    AntiLog.error(tag, "UM注册失败：-------->  " + "s:" + errCode + "," + "s1:" + errDesc);
                }
            });
        } catch (Exception ignored) {
        }

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                AntiLog.error(tag, "dealWithCustomMessage: msg_id: " + msg.msg_id + " == " + msg.custom);
                dispatchCustomMessage(msg);
                super.dealWithCustomMessage(context, msg);
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                AntiLog.error(tag, "UM：getNotification：-------->  " + msg.toString());
                // Only builder_id 1 uses the custom RemoteViews layout.
                switch (msg.builder_id) {
                    case 1:
                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                        builder.setContent(myNotificationView).setSmallIcon(getSmallIconId(context, msg)).setTicker(msg.ticker).setAutoCancel(true);
                        return builder.getNotification();
                    default:
                        //默认为0，若填写的builder_id并不存在，也使用默认。
                        return super.getNotification(context, msg);
                }
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                AntiLog.error(tag, "UM：dealWithNotificationMessage：-------->  " + msg.msg_id + msg.toString());
                super.dealWithNotificationMessage(context, msg);
            }
        };
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                AntiLog.error(tag, "UM：dealWithCustomAction：-------->  " + msg.custom);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                AntiLog.error(tag, "UM：openActivity：-------->  " + msg.activity);
                handleClickedMessage(msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                AntiLog.error(tag, "UM：openUrl：-------->  " + msg);
                handleClickedMessage(msg);
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                AntiLog.error(tag, "UM：launchApp：-------->  " + msg.custom);
                handleClickedMessage(msg);
            }
        };
        // If agent setup threw above, pushAgent may be null, and then no message or click handler
        // is attached.
        if (pushAgent != null) {
            pushAgent.setNotificationClickHandler(notificationClickHandler);
            pushAgent.setMessageHandler(messageHandler);
        }
        return this;
    }

    /**
     * Custom payloads are parsed as MessageBean JSON, and the raw message is attached as JSON. The
     * bean is posted with what 0 and arg1 0, which handleMessage passes on as flag.
     */
    private void dispatchCustomMessage(UMessage uMessage) {
        if (uMessage != null && !TextUtils.isEmpty(uMessage.custom)) {
            Gson gson = new Gson();
            MessageBean messageBean = gson.fromJson(uMessage.custom, MessageBean.class);
            messageBean.setuMessage(JsonUtils.toJson(uMessage));
            if (messageBean == null) {
                return;
            }
            if (safeHandler != null) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = messageBean;
                safeHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg == null) return false;

        switch (msg.what) {
            case 0:
                if (msg.obj instanceof MessageBean) {
                    showPushMessage(InitApp.getAppContext(), (MessageBean) msg.obj, msg.arg1);
                } else {
                    AntiLog.error("PushUtils", "msg.obj not MessageBean");
                }
                break;
            default:
                break;
        }
        // Returning false lets the handler's own handleMessage run after this callback.
        return false;
    }

    public void showPushMessage(Context context, MessageBean bean, int flag) {
        if (bean == null) {
            return;
        }
        // Every delivered message is kept in the message table.
        if (daoSession == null) {
            daoSession = DaoMaster.newDevSession(context, "push_message.db");
        }
        daoSession.getMessageBeanDao().insert(bean);
        showNotification(context, bean.getTitle(), bean.getImg(), bean.getContent(), bean, flag);
    }

    public void showNotification(final Context context, final String title, String imageUrl, final String content,
                                 final MessageBean bean, final int flag) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManager manager = this.notificationManager;
        if (manager != null && bean != null) {
            // Cancels whichever id peekNotifyId reports before posting. The counter is only
            // advanced inside the image-load callbacks that follow.
            manager.cancel(getInstance().peekNotifyId());
            //加载大图后显示通知，加载失败则不带大图
            Glide.with(InitApp.getAppContext()).asBitmap().apply(new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE)).load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // Arguments are evaluated left to right, so this id is taken before
                            // buildNotification runs. When a content intent exists,
                            // buildNotification advances the counter again for its request code.
                            notificationManager.notify(getInstance().nextNotifyId(),
                                    buildNotification(context, title, bitmap, content, bean, flag));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable drawable) {
                            notificationManager.notify(getInstance().nextNotifyId(),
                                    buildNotification(context, title, null, content, bean, flag));
                        }
                    });
        }
    }

    /**
     * On Android O and above the channel is created on every build. Re-creating an existing
     * channel id does not change its importance, lights or vibration, so edits here only reach
     * fresh installs.
     */
    public synchronized Notification buildNotification(Context context, String title, Bitmap bitmap, String content,
                                                       MessageBean bean, int flag) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.obrinex.fraud.push", "push",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0L});
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(InitApp.getAppContext(), "com.obrinex.fraud.push");
        } else {
            builder = new Notification.Builder(InitApp.getAppContext());
        }
        String goContent = bean.getGoContent();
        Notification.BigPictureStyle style = null;
        Intent intent = null;
        if (!TextUtils.isEmpty(goContent)) {
            // Only openType 0 combined with an http or https target opens the in-app WebView.
            // Every other non-empty goContent goes to AppInstallChecker. An empty goContent, or a
            // null intent from it, leaves the notification without a content intent.
            if (bean.getOpenType() == 0 && URLUtil.isNetworkUrl(goContent)) {
                intent = WebViewActivity.getIntent(context, goContent);
            } else {
                intent = AppInstallChecker.createIntent(context, goContent);
            }
        }
        PendingIntent pendingIntent = null;
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The request code comes from the same 1..5 counter. With FLAG_UPDATE_CURRENT, a later
            // notification that gets an equal code replaces the extras of the earlier pending
            // intent.
            pendingIntent = PendingIntent.getActivity(InitApp.getAppContext(), nextNotifyId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                Notification.BigPictureStyle pictureStyle = new Notification.BigPictureStyle();
                pictureStyle.setBigContentTitle(title);
                pictureStyle.setSummaryText(content);
                pictureStyle.bigPicture(bitmap);
                style = pictureStyle;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        builder.setAutoCancel(true).setOnlyAlertOnce(true).setStyle(style).setTicker(title).setContentTitle(title)
                .setContentText(content).setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon);
        if (style != null) {
            builder.setStyle(style);
        }
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Every notification is posted as the summary of the "push" group.
            builder.setGroup("push").setGroupSummary(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
        return builder.build();
    }


    /**
     * @describe 删除用户标签返回bool值
     */
    public void deleteTags(final Context context, final TagCallback callback, String... tag) {
        try {
            PushAgent.getInstance(context).getTagManager().deleteTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    if (callback != null) {
                        callback.onTagResult(isSuccess, 1, result, null);
                    }
                }
            }, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @describe 添加用户标签返回bool值
     */
    public void addTags(final Context context, final TagCallback callback, String... other) {
        try {
            PushAgent.getInstance(context).getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                    // Each add is followed by a tag fetch that only logs the current list, because
                    // a null callback is passed.
                    getTags(context, null);
                    if (callback != null) {
                        callback.onTagResult(isSuccess, 0, result, null);
                    }
                }
            }, other);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @describe 获取用户标签返回list
     */
    public void getTags(Context context, final TagCallback callback) {
        try {
            PushAgent.getInstance(context).getTagManager().getTags(new TagManager.TagListCallBack() {
                @Override
                public void onMessage(boolean isSuccess, List<String> tags) {
                    for (String str : tags) {
                        AntiLog.error(tag, "getTags: " + str);
                    }
                    if (callback != null) {
                        callback.onTagResult(isSuccess, 2, null, tags);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enablePush() {
        PushAgent.getInstance(InitApp.getAppContext()).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                AntiLog.error(tag, "推送--打开-onSuccess");
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                AntiLog.error(tag, "推送--打开-onFailure");
            }
        });
    }

    public void disablePush() {
        PushAgent.getInstance(InitApp.getAppContext()).disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                AntiLog.error(tag, "推送--关闭-onSuccess");
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                AntiLog.error(tag, "推送--关闭-onFailure");
            }
        });
    }

    /**
     * 友盟通知跳转
     */
    private void handleClickedMessage(UMessage msg) {
        // Each click is reported to tracking before any navigation happens.
        if (msg == null) return;

        UTrack.getInstance(InitApp.getAppContext()).trackMsgClick(msg);

        Map<String, String> extra = msg.extra;
        // With extras present, navigation happens only when goContent is non-empty and the bean's
        // token is empty. A target starting with "com." is treated as an activity class in this
        // app's package.
        if (extra != null && extra.size() > 0) {
            try {
                MessageBean messageBean = new Gson().fromJson(new Gson().toJson(extra), MessageBean.class);

                if (messageBean != null) {
                    String content = messageBean.getGoContent();
                    if (!TextUtils.isEmpty(content)) {
                        if (TextUtils.isEmpty(messageBean.getToken())) {
                            if (content.startsWith("com.")) {
                                launchComponent(content);
                            } else {
                                LinkOpener.open(InitApp.getAppContext(), content, messageBean.getOpenType() == 1, false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String goContent = "";
            if (!TextUtils.isEmpty(msg.url)) {
                goContent = msg.url;
            }
            // Without extras, activity takes precedence over url when both are set.
            if (!TextUtils.isEmpty(msg.activity)) {
                goContent = msg.activity;
            }
            if (!TextUtils.isEmpty(goContent)) {
                if (goContent.startsWith("com.")) {
                    launchComponent(goContent);
                } else {
                    LinkOpener.open(InitApp.getAppContext(), goContent);
                }
            }
        }
    }

    public int nextId(int mod) {
        counter++;
        return (counter % mod) + 1;
    }

    public int peekId(int mod) {
        return (counter % mod) + 1;
    }

    private void setUserTags(Context context) {
        String brand = Build.BRAND;
        getInstance().addTags(context, null, "user_model_" + brand);
        // Only these two brands get a model tag, with spaces removed, for example
        // "user_phone_model_" plus the model. The generic "other" tag is deleted for them first.
        if ("Nokia".equalsIgnoreCase(brand) || "Taisun".equalsIgnoreCase(brand)) {
            String brandModel = Build.MODEL;
            if (!TextUtils.isEmpty(brandModel)) {
                brandModel = brandModel.replaceAll(" ", "");
                AntiLog.debug(tag, "user_phone_model_ = " + brandModel);
                getInstance().deleteTags(context, null, "user_phone_model_other");
                getInstance().addTags(context, null, "user_phone_model_" + brandModel);
            } else {
                getInstance().addTags(context, null, "user_phone_model_other");
            }
        } else {
            getInstance().addTags(context, null, "user_phone_model_other");
        }
        getInstance().addTags(context, null, "user_system_version_" + SystemUtil.getSystemVersion());
        String[] userGroups = new String[]{"user_group_1", "user_group_2", "user_group_3", "user_group_4", "user_group_5", "user_group_6", "user_group_7", "user_group_8", "user_group_9", "user_group_10", "user_group_11", "user_group_12"};
        // All twelve group tags are removed first. Exactly one group is then added in the
        // callback, which runs whether or not the delete succeeded.
        getInstance().deleteTags(InitApp.getAppContext(), new TagCallback() {
            @Override
            public void onTagResult(boolean success, int flag, ITagManager.Result result, List<String> tagList) {
                String imeiToken = SystemUtil.getIMEI(context) + "_" + SpStorage.getDeviceToken(context);
                // Yields a group in 1..12. For example, a hash of 25 gives 25 % 12 = 1, so the tag
                // is "user_group_2".
                int userGroup = Math.abs(imeiToken.hashCode()) % 12 + 1;
                AntiLog.debug(tag, "userGroup = " + userGroup);
                getInstance().addTags(context, null, "user_group_" + userGroup);
            }
        }, userGroups);
    }

    /**
     * The component is resolved inside this app's package. NEW_TASK is required because the start
     * comes from the application context. Any failure is only printed.
     */
    public static void launchComponent(String component) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(InitApp.getAppContext().getPackageName(), component));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            InitApp.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * flag is 0 for add, 1 for delete and 2 for get. result is null for get, and tagList is null
     * for add and delete.
     */
    public interface TagCallback {
        void onTagResult(boolean isSuccess, int flag, ITagManager.Result result, List<String> tagList);
    }
}
