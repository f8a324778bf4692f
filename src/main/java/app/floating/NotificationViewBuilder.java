/*
 * Builds the UI for custom notifications from a NotificationBean in two forms: RemoteViews for the
 * system notification shade, chosen by buildRemoteViews, and inflated View trees for a floating
 * toast, chosen by createView. Each RemoteViews builder sets text and click PendingIntents
 * synchronously and queues its image URLs as ImageTask entries. It then hands them to
 * loadImagesSequentially, which fetches them one at a time and only then calls
 * RemoteViewsCallback.onViewsReady, so the returned RemoteViews is complete only when that
 * callback fires. The toast builders load images straight into ImageViews with Glide, send clicks
 * through startClickActivity to HandleNotificationClickActivity, and finish by calling loadAd to
 * fill the layout's container with a native or banner ad. Image retries draw on the static
 * retryCount, which is reset to 3 after each success or final failure.
 */
package app.floating;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.sdgj.manage.R;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.ImageBean;
import com.obrinex.fraud.bean.NotificationBean;
import com.obrinex.fraud.bean.OngoingNotificationBean;
import com.obrinex.fraud.notification.HandleNotificationClickActivity;
import com.obrinex.fraud.receiver.MyReceiver;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.view.NativeEmptyView;
import com.obrinex.fraud.widget.YoyoGlideModule;
import com.yoyo.ad.main.YoYoAd;

import app.config2.AdCacheManager;
import app.config2.AppInstallChecker;
import app.config2.AppState;
import app.config2.DensityUtil2;
import app.config2.NoticeUtil;
import app.config2.KeywordColorUtils;
import app.config2.TipsConfigUtil;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationViewBuilder {
    /**
     * Log tag passed to every AntiLog call in this class.
     */
    public static final String TAG = "l";
    /**
     * Template ids matched against getNoticeTemplateType in both buildRemoteViews and createView.
     * TYPE_NORMAL has no case of its own: it reaches the normal builders through the default
     * branch, and so does any value outside 2 to 6.
     */
    public static final int TYPE_NORMAL = 1;        // 普通模版
    public static final int TYPE_BUTTON_TEXT = 2;   // 按钮文字模版
    public static final int TYPE_ICON_TEXT = 3; // 图标文字模版，标题 + 副标题 + 整体可点击 + 左右大图
    public static final int TYPE_IMAGE = 4;         // 整版模版
    public static final int TYPE_IMAGE_TEXT = 5;    // 图文模版，标题 + 副标题 + 整体可点击 + 左右大图
    public static final int TYPE_MULTIPLE_ICON = 6; // 多头像模版
    /**
     * Fallback image used in two places: as the Glide placeholder in the toast views, and as the
     * image set on a RemoteViews slot whose URL is empty or still fails after every retry.
     */
    public static final int PLACEHOLDER_ICON = R.mipmap.ic_notification_placeholder;

    /**
     * Colour used for keyword highlighting when the configured colour string cannot be parsed by
     * Color.parseColor.
     */
    public static final int DEFAULT_KEYWORD_COLOR = 0xFFF04A34;
    /**
     * Remaining retries for the image that loadImagesSequentially is currently fetching. Each
     * failure decrements it, and a success or a final give-up puts it back to 3, so one image gets
     * up to four attempts: the first try plus three retries. Because the field is static, every
     * load chain running at the same time draws on this one counter.
     */
    public static int retryCount = 3;

    /**
     * One pending image for a RemoteViews: the URL to fetch, the view id to receive the bitmap,
     * and a fallback drawable. A placeholderRes of 0 means the view is left as the layout defines
     * it when no image arrives.
     */
    public static class ImageTask {
        public String url;
        public int viewId;
        public int placeholderRes;

        public ImageTask(String url, int viewId, int placeholderRes) {
            this.url = url;
            this.viewId = viewId;
            this.placeholderRes = placeholderRes;
        }
    }

    /**
     * Receives the RemoteViews once every queued ImageTask has been handled. When the task list is
     * empty, loadImagesSequentially calls it straight away on the thread that built the views.
     */
    public interface RemoteViewsCallback {
        void onViewsReady(RemoteViews remoteViews);
    }

    /**
     * Full-image template. It queues a single task for the picInfo URL with placeholder 0, so a
     * missing URL leaves iv_icon untouched. This method attaches no click PendingIntent.
     */
    public static RemoteViews buildImageNotification(NotificationBean noticeBean, RemoteViewsCallback callback) {
        String packageName = InitApp.getAppContext().getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.custom_image_notification_layout);

        List<ImageTask> tasks = new ArrayList<>();
        ImageBean picInfo = noticeBean.getPicInfo();
        String iconUrl = (picInfo != null) ? picInfo.getUrl() : null;
        tasks.add(new ImageTask(iconUrl, com.yoyo.ad.R.id.iv_icon, 0));

        loadImagesSequentially(0, remoteViews, tasks, callback);
        return remoteViews;
    }


    /**
     * Header title plus up to four icon items. Each item is shown only when isValidLanding passes
     * for its title and landing URL. Item 4 also requires the header to be hidden, so the header
     * and item 4 never appear together: a visible header allows items 1 to 3, and a hidden header
     * allows items 1 to 4.
     */
    public static RemoteViews buildMultipleIconNotification(NotificationBean noticeBean, RemoteViewsCallback callback) {
        String packageName = InitApp.getAppContext().getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.custom_meltiple_icon_notification_layout);

        String title = noticeBean.getTitleContent();
        // The header reads getTitleContent, while item 1 reads getTitle. When the check fails, the
        // whole ll_title container is hidden, not only the text view.
        if (isValidLanding(title, noticeBean.getClickUrl())) {
            remoteViews.setTextViewText(R.id.title, title);
        } else {
            remoteViews.setViewVisibility(R.id.ll_title, View.GONE);
        }

        // Request codes are the notification id times 1000 plus a slot offset. For id 7 this gives
        // 7111 for the header and 7112 to 7115 for items 1 to 4. PendingIntents that target the
        // same activity are told apart by request code, not by extras, so equal codes would let
        // FLAG_UPDATE_CURRENT overwrite one slot's extras with another's.
        int clickType = noticeBean.getNotificationId() * 1000 + 111;
        // The header PendingIntent is attached whether or not the header passed the check above.
        setClickPendingIntent(noticeBean, noticeBean.getClickUrl(), clickType, remoteViews, R.id.title);


        List<ImageTask> imageTasks = new ArrayList<>();
        // Each item block follows the same order: bind its text and images, attach the click
        // intent to the whole wrapper, then make the wrapper visible.
        String title1 = noticeBean.getTitle();
        if (isValidLanding(title1, noticeBean.getIconTitleLandingUrl1())) {
            ImageBean picInfo1 = noticeBean.getPicInfo();
            ImageBean bottomRightIconInfo1 = noticeBean.getIconInfo();
            // The display count and interval are used twice: bindIconTextViews passes them to the
            // badge limit check, and the click intent carries them to
            // HandleNotificationClickActivity.
            int displayTimes = noticeBean.getDisplayTime();
            int timeInterval = noticeBean.getTipsInterval();
            clickType = noticeBean.getNotificationId() * 1000 + 112;
            // The key joins the notification id, this item's landing URL and its click type as
            // strings, so each item gets its own badge check in TipsConfigUtil.checkClickLimit.
            String notificationKey = TipsConfigUtil.buildNotificationKey(String.valueOf(noticeBean.getNotificationId()),
                    noticeBean.getIconTitleLandingUrl1(), String.valueOf(clickType));
            // Appends this item's icon task, and its badge task when allowed, to the shared
            // imageTasks list, so images load in item order: icon 1, badge 1, icon 2, and so on.
            bindIconTextViews(remoteViews, R.id.tv_title1, title1, picInfo1, R.id.iv_icon1,
                    bottomRightIconInfo1, R.id.iv_btn1_flag, imageTasks, displayTimes, timeInterval, notificationKey);
            // The click target is the whole item_wrapper1, not just its title, and its request
            // code is the 112 offset computed above.
            setClickPendingIntentWithTimes(noticeBean, noticeBean.getIconTitleLandingUrl1(),
                    clickType, remoteViews, R.id.item_wrapper1, displayTimes, timeInterval);
            remoteViews.setViewVisibility(R.id.item_wrapper1, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.item_wrapper1, View.GONE);
        }

        String title2 = noticeBean.getTitle2();
        if (isValidLanding(title2, noticeBean.getIconTitleLandingUrl2())) {
            ImageBean picInfo2 = noticeBean.getPicInfo2();
            ImageBean bottomRightIconInfo2 = noticeBean.getIconInfo2();
            int displayTimes = noticeBean.getDisplayTime2();
            int timeInterval = noticeBean.getTipsInterval2();
            clickType = noticeBean.getNotificationId() * 1000 + 113;

           // Same pattern as item 1 with offset 113: for id 7 the click type is 7113 and the key
           // includes "7113".
           String notificationKey = TipsConfigUtil.buildNotificationKey(String.valueOf(noticeBean.getNotificationId()),
                    noticeBean.getIconTitleLandingUrl2(), String.valueOf(clickType));

            bindIconTextViews(remoteViews, R.id.tv_title2, title2, picInfo2, R.id.iv_icon2,
                    bottomRightIconInfo2, R.id.iv_btn2_flag, imageTasks, displayTimes, timeInterval, notificationKey);
            setClickPendingIntentWithTimes(noticeBean, noticeBean.getIconTitleLandingUrl2(),
                    clickType, remoteViews, R.id.item_wrapper2, displayTimes, timeInterval);
            remoteViews.setViewVisibility(R.id.item_wrapper2, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.item_wrapper2, View.GONE);
        }

        String title3 = noticeBean.getTitle3();
        if (isValidLanding(title3, noticeBean.getIconTitleLandingUrl3())) {
            ImageBean picInfo3 = noticeBean.getPicInfo3();
            ImageBean bottomRightIconInfo3 = noticeBean.getIconInfo3();
            int displayTimes = noticeBean.getDisplayTime3();
            int timeInterval = noticeBean.getTipsInterval3();
            // Item 3 uses offset 114, so for id 7 its request code is 7114.
            clickType = noticeBean.getNotificationId() * 1000 + 114;
            String notificationKey = TipsConfigUtil.buildNotificationKey(String.valueOf(noticeBean.getNotificationId()),
                    noticeBean.getIconTitleLandingUrl3(), String.valueOf(clickType));

            bindIconTextViews(remoteViews, R.id.tv_title3, title3, picInfo3, R.id.iv_icon3,
                    bottomRightIconInfo3, R.id.iv_btn3_flag, imageTasks, displayTimes, timeInterval, notificationKey);
            setClickPendingIntentWithTimes(noticeBean, noticeBean.getIconTitleLandingUrl3(),
                    clickType, remoteViews, R.id.item_wrapper3, displayTimes, timeInterval);
            remoteViews.setViewVisibility(R.id.item_wrapper3, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.item_wrapper3, View.GONE);
        }

        String title4 = noticeBean.getTitle4();
        // The second clause repeats the header check from above. Item 4 takes the header's place
        // only when the header is hidden.
        if (isValidLanding(title4, noticeBean.getIconTitleLandingUrl4()) &&
                !isValidLanding(title, noticeBean.getClickUrl())) {
            ImageBean picInfo4 = noticeBean.getPicInfo4();
            ImageBean bottomRightIconInfo4 = noticeBean.getIconInfo4();
            int displayTimes = noticeBean.getDisplayTime4();
            int timeInterval = noticeBean.getTipsInterval4();
            // Offset 115 gives request code 7115 for notification id 7.
            clickType = noticeBean.getNotificationId() * 1000 + 115;
            String notificationKey = TipsConfigUtil.buildNotificationKey(String.valueOf(noticeBean.getNotificationId()),
                    noticeBean.getIconTitleLandingUrl4(), String.valueOf(clickType));

            bindIconTextViews(remoteViews, R.id.tv_title4, title4, picInfo4, R.id.iv_icon4,
                    bottomRightIconInfo4, R.id.iv_btn4_flag, imageTasks, displayTimes, timeInterval, notificationKey);
            setClickPendingIntentWithTimes(noticeBean, noticeBean.getIconTitleLandingUrl4(),
                    clickType, remoteViews, R.id.item_wrapper4, displayTimes, timeInterval);
            remoteViews.setViewVisibility(R.id.item_wrapper4, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.item_wrapper4, View.GONE);
        }

        // Images start loading only after all text, visibility and intents are set. If no item
        // qualified, the list is empty and the callback fires immediately.
        loadImagesSequentially(0, remoteViews, imageTasks, callback);
        return remoteViews;
    }

    /**
     * Picks the RemoteViews builder by template type. Every builder returns its RemoteViews at
     * once, but the views are only finished when the callback runs.
     */
    public static RemoteViews buildRemoteViews(NotificationBean noticeBean, RemoteViewsCallback callback) {
        switch (noticeBean.getNoticeTemplateType()) {
            case TYPE_IMAGE:
                return buildImageNotification(noticeBean, callback);
            case TYPE_IMAGE_TEXT:
                return buildImageTextNotification(noticeBean, callback);
            case TYPE_ICON_TEXT:
                return buildIconTextNotification(noticeBean, callback);
            case TYPE_BUTTON_TEXT:
                return buildButtonTextNotification(noticeBean, callback);
            case TYPE_MULTIPLE_ICON:
                return buildMultipleIconNotification(noticeBean, callback);
            default:
                return buildNormalNotification(noticeBean , callback);
        }
    }

    /**
     * Toast counterpart of buildRemoteViews, with the same type mapping. It returns null when the
     * chosen builder catches a Throwable.
     */
    public static View createView(NotificationBean noticeBean, ClickCallback callback) {
        switch (noticeBean.getNoticeTemplateType()) {
            case TYPE_IMAGE:
                return createImageView(noticeBean, callback);
            case TYPE_IMAGE_TEXT:
                return createImageTextView(noticeBean, callback);
            case TYPE_ICON_TEXT:
                return createIconTextView(noticeBean, callback);
            case TYPE_BUTTON_TEXT:
                return createButtonTextView(noticeBean, callback);
            case TYPE_MULTIPLE_ICON:
                return createMultipleIconView(noticeBean, callback);
            default:
                return createNormalToastView(noticeBean, callback);
        }

    }

    /**
     * Toast click entry point. It forwards to handleNotificationClickWithReport, which starts the
     * click activity with notification_report_event set to true.
     */
    public static void handleNotificationClick(NotificationBean noticeBean, String clickUrl, int landingType, ClickCallback callback) {
        handleNotificationClickWithReport(noticeBean, clickUrl, landingType, callback);

    }

    /**
     * imagePosition 1 selects the left-image layout and any other value selects the right one. The
     * icon is always queued with PLACEHOLDER_ICON, so an empty URL still shows the placeholder.
     */
    public static RemoteViews buildIconTextNotification(NotificationBean noticeBean, RemoteViewsCallback callback) {
        String packageName = InitApp.getAppContext().getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, noticeBean.getImagePosition() == 1 ? R.layout.custom_icon_text_notification_layout_left : R.layout.custom_icon_text_notification_layout_right);

        // 标题
        String title = noticeBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            remoteViews.setViewVisibility(R.id.title, View.VISIBLE);
            setKeywordColoredText(title, noticeBean.getTitleKeyword(), noticeBean.getTitleKeyWorldColor(), remoteViews, R.id.title);
        } else {
            remoteViews.setViewVisibility(R.id.title, View.GONE);
        }

        // Only the single button gets a PendingIntent in this template. The rest of the layout has
        // no click target set here.
        String button = noticeBean.getSingleButtonText();
        if (!TextUtils.isEmpty(button)) {
            remoteViews.setTextViewText(R.id.tv_single, button);
            remoteViews.setViewVisibility(R.id.tv_single, View.VISIBLE);

            String clickUrl = noticeBean.getClickUrl();
            // For notification id 7 the button request code is 7301.
            int buttonId = noticeBean.getNotificationId() * 1000 + 301;
            setClickPendingIntent(noticeBean, clickUrl, buttonId, remoteViews, R.id.tv_single);

        } else {
            remoteViews.setViewVisibility(R.id.tv_single, View.GONE);
        }

        String subtitle = noticeBean.getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            remoteViews.setViewVisibility(R.id.text, View.VISIBLE);
            setKeywordColoredText(subtitle, noticeBean.getSubtitleKeyword(), noticeBean.getSubtitleKeywordColor(), remoteViews, R.id.text);
        } else {
            remoteViews.setViewVisibility(R.id.text, View.GONE);
        }

        List<ImageTask> tasks = new ArrayList<>();
        ImageBean picInfo = noticeBean.getPicInfo();
        String iconUrl = (picInfo != null) ? picInfo.getUrl() : null;
        tasks.add(new ImageTask(iconUrl, R.id.iv_icon, PLACEHOLDER_ICON));

        loadImagesSequentially(0, remoteViews, tasks, callback);
        return remoteViews;
    }

    /**
     * Up to three buttons. Each is shown only when its text is non-empty and isValidLanding
     * accepts its landing URL, and each uses request code id*1000 plus 101, 102 or 103.
     */
    public static RemoteViews buildButtonTextNotification(NotificationBean noticeBean, RemoteViewsCallback callback) {
        String packageName = InitApp.getAppContext().getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.custom_button_text_notification_layout);

        // 标题
        String title = noticeBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            remoteViews.setViewVisibility(R.id.title, View.VISIBLE);
            setKeywordColoredText(title, noticeBean.getTitleKeyword(), noticeBean.getTitleKeyWorldColor(), remoteViews, R.id.title);
        } else {
            remoteViews.setViewVisibility(R.id.title, View.GONE);
        }

        String button1 = noticeBean.getButtonText();
        // A button that passes keeps its layout visibility and only gets text and an intent. A
        // button that fails is hidden.
        if (isValidLanding(button1, noticeBean.getClickUrl())) {
            remoteViews.setTextViewText(R.id.tv_btn, button1);
            setClickPendingIntent(noticeBean, noticeBean.getClickUrl(), noticeBean.getNotificationId() * 1000 + 101, remoteViews, R.id.tv_btn);
        } else {
            remoteViews.setViewVisibility(R.id.tv_btn, View.GONE);
        }

        String button2 = noticeBean.getButtonText2();
        if (isValidLanding(button2, noticeBean.getLandingUrl2())) {
            remoteViews.setTextViewText(R.id.tv_btn2, button2);
            setClickPendingIntent(noticeBean, noticeBean.getLandingUrl2(), noticeBean.getNotificationId() * 1000 + 102, remoteViews, R.id.tv_btn2);
        } else {
            remoteViews.setViewVisibility(R.id.tv_btn2, View.GONE);
        }

        String button3 = noticeBean.getButtonText3();
        if (isValidLanding(button3, noticeBean.getLandingUrl3())) {
            remoteViews.setTextViewText(R.id.tv_btn3, button3);
            setClickPendingIntent(noticeBean, noticeBean.getLandingUrl3(), noticeBean.getNotificationId() * 1000 + 103, remoteViews, R.id.tv_btn3);
        } else {
            remoteViews.setViewVisibility(R.id.tv_btn3, View.GONE);
        }

        List<ImageTask> tasks = new ArrayList<>();
        ImageBean picInfo = noticeBean.getPicInfo();
        // The icon is made visible and queued only when a URL exists. Otherwise no task is added,
        // and with an empty list the callback fires at once.
        if (picInfo != null && !TextUtils.isEmpty(picInfo.getUrl())) {
            remoteViews.setViewVisibility(com.yoyo.ad.R.id.iv_icon, View.VISIBLE);
            // Placeholder 0: if this load fails after every retry, the icon keeps whatever it
            // showed before.
            tasks.add(new ImageTask(picInfo.getUrl(), com.yoyo.ad.R.id.iv_icon, 0));
        }

        loadImagesSequentially(0, remoteViews, tasks, callback);
        return remoteViews;
    }

    /**
     * The same position rule as the icon-text builder: 1 puts the image on the left and any other
     * value on the right. No click intents are attached in this method.
     */
    public static RemoteViews buildImageTextNotification(NotificationBean noticeBean, RemoteViewsCallback callback) {
        String packageName = InitApp.getAppContext().getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName,
                noticeBean.getImagePosition() == 1
                        ? R.layout.custom_image_text_notification_layout_left  // 图在左
                        : R.layout.custom_image_text_notification_layout_right // 图在右
        );

        // 标题
        String title = noticeBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            remoteViews.setViewVisibility(R.id.title, View.VISIBLE);
            setKeywordColoredText(title, noticeBean.getTitleKeyword(), noticeBean.getTitleKeyWorldColor(), remoteViews, R.id.title);
        } else {
            remoteViews.setViewVisibility(R.id.title, View.GONE);
        }

        // 副标题
        String subtitle = noticeBean.getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            remoteViews.setViewVisibility(R.id.text, View.VISIBLE);
            setKeywordColoredText(subtitle, noticeBean.getSubtitleKeyword(), noticeBean.getSubtitleKeywordColor(), remoteViews, R.id.text);
        } else {
            remoteViews.setViewVisibility(R.id.text, View.GONE);
        }

        List<ImageTask> tasks = new ArrayList<>();
        ImageBean picInfo = noticeBean.getPicInfo();
        String iconUrl = (picInfo != null) ? picInfo.getUrl() : null;
        // Always queued, so an empty or failing URL falls back to PLACEHOLDER_ICON rather than an
        // empty slot.
        tasks.add(new ImageTask(iconUrl, R.id.iv_icon, PLACEHOLDER_ICON));

        loadImagesSequentially(0, remoteViews, tasks, callback);
        return remoteViews;
    }

    /**
     * The plain template: title, subtitle, an optional button label and an icon. This method
     * attaches no PendingIntent, including to tv_btn.
     */
    public static RemoteViews buildNormalNotification(NotificationBean noticeBean, RemoteViewsCallback callback) {
        String packageName = InitApp.getAppContext().getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.custom_normal_notification_layout);

        // 标题
        String title = noticeBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            remoteViews.setViewVisibility(R.id.title, View.VISIBLE);
            setKeywordColoredText(title, noticeBean.getTitleKeyword(), noticeBean.getTitleKeyWorldColor(), remoteViews, R.id.title);
        } else {
            remoteViews.setViewVisibility(R.id.title, View.GONE);
        }

        // 副标题
        String subtitle = noticeBean.getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            remoteViews.setViewVisibility(R.id.text, View.VISIBLE);

            setKeywordColoredText(subtitle, noticeBean.getSubtitleKeyword(), noticeBean.getSubtitleKeywordColor(), remoteViews, R.id.text);
        } else {
            remoteViews.setViewVisibility(R.id.text, View.GONE);
        }

        String buttonText = noticeBean.getButtonText();
        noticeBean.getButtonColor();
        noticeBean.getButtonBackgroundColor();
        noticeBean.getButtonStrokeColor();
        // The button only gets visibility and text. Its colours are not applied to the RemoteViews
        // here.
        if (!TextUtils.isEmpty(buttonText)) {
            remoteViews.setViewVisibility(R.id.tv_btn, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_btn, buttonText);
        } else {
            remoteViews.setViewVisibility(R.id.tv_btn, View.GONE);
        }

        List<ImageTask> tasks = new ArrayList<>();
        ImageBean picInfo = noticeBean.getPicInfo();
        String iconUrl = (picInfo != null) ? picInfo.getUrl() : null;
        // The icon is always queued with PLACEHOLDER_ICON as fallback.
        tasks.add(new ImageTask(iconUrl, com.yoyo.ad.R.id.iv_icon, PLACEHOLDER_ICON));

        loadImagesSequentially(0, remoteViews, tasks, callback);
        return remoteViews;
    }

    /**
     * Floating-toast form of the image template. Any Throwable during inflation or binding is
     * logged and turns into a null return, which createView passes on unchanged.
     */
    public static View createImageView(NotificationBean notice, ClickCallback callback) {

        try {
            // Inflated with a null root, so the top view has no LayoutParams until the caller
            // attaches it.
            View content = LayoutInflater.from(InitApp.getAppContext()).inflate(R.layout.custom_image_notification_layout, null);
            // 四周内边距
            int padding = DensityUtil2.dp2px(InitApp.getAppContext(), 8.f);
            int padding6 = DensityUtil2.dp2px(InitApp.getAppContext(), 6.f);
            // 6 px-converted dp on the sides, 8 on top and nothing at the bottom around the whole
            // toast. The inner card gets a further 3 on every side.
            content.setPadding(padding6, padding, padding6, 0);
            int padding3 = DensityUtil2.dp2px(InitApp.getAppContext(), 3.f);
            View layout = content.findViewById(com.yoyo.ad.R.id.notification_layout);
            layout.setPadding(padding3, padding3, padding3, padding3);
            layout.setBackgroundResource(R.mipmap.custom_headsup_toast_bg);
            // A tap on the card goes through handleNotificationClick with the bean's main click
            // URL and type.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleNotificationClick(notice, notice.getClickUrl(),notice.getClickType(), callback);
                }
            });

            // Returning false leaves the event unconsumed, so the click listener still fires after
            // ACTION_UP. One tap therefore calls onDismiss here and again inside
            // startClickActivity.
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            AntiLog.debug(TAG, "= ACTION_UP =");
                            if (callback != null) {
                                callback.onDismiss();
                            }
                            break;
                    }
                    return false;
                }
            });
            ImageView ivIcon = content.findViewById(com.yoyo.ad.R.id.iv_icon);
            if (ivIcon != null) {
                ImageBean imageBean = notice.getPicInfo();
                // With no picInfo, no Glide request is made and the image keeps its layout
                // default. A picInfo with an empty URL still goes to Glide, which shows the
                // placeholder.
                if (imageBean != null) {
                    ((RequestBuilder<Drawable>) Glide.with(InitApp.getAppContext())
                            .load(imageBean.getUrl())
                            .placeholder(PLACEHOLDER_ICON))
                            .into(ivIcon);
                }
            }
            // 判断是否开关广告
            FrameLayout container = content.findViewById(R.id.container);
            // Screen width in pixels. loadAd uses it only for banner requests, because native ads
            // take their style from the bean instead.
            int adStyle = ScreenUtils.getScreenWidth();
            loadAd(notice, container, adStyle);
            return content;
        } catch (Throwable th) {
            AntiLog.error(TAG, "sendNotification  exception : " + th);
            return null;
        }

    }

    /**
     * Assigns the shared counter and returns the new value. loadImagesSequentially calls it to
     * restore 3 retries.
     */
    public static int setRetryCount(int count) {
        return retryCount = count;
    }

    /**
     * Here imagePosition 2 selects the right layout and every other value the left one.
     * buildImageTextNotification does the reverse: 1 means left and every other value right.
     * Values other than 1 and 2 therefore put the image on different sides in the toast and in the
     * shade.
     */
    public static View createImageTextView(NotificationBean notice, ClickCallback callback) {
        try {
            View content = LayoutInflater.from(InitApp.getAppContext()).inflate(notice.getImagePosition() == 2 ?
                    R.layout.custom_image_text_notification_layout_right : R.layout.custom_image_text_notification_layout_left, null);

            // 四周内边距
            int padding = DensityUtil2.dp2px(InitApp.getAppContext(), 8.f);
            int padding6 = DensityUtil2.dp2px(InitApp.getAppContext(), 6.f);
            content.setPadding(padding6, padding, padding6, 0);
            // The root's first child is forced to 80 dp high. This edits its LayoutParams in place
            // before the view is attached, so the change applies at the first layout pass.
            if (content instanceof ViewGroup) {
                View childView = ((ViewGroup) content).getChildAt(0);
                if (childView != null) {
                    ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                    layoutParams.height = DensityUtil2.dp2px(InitApp.getAppContext(), 80.f);
                }
            }
            int padding3 = DensityUtil2.dp2px(InitApp.getAppContext(), 3.f);

            View layout = content.findViewById(com.yoyo.ad.R.id.notification_layout);
            layout.setPadding(padding3, padding3, padding3, padding3);
            layout.setBackgroundResource(R.mipmap.custom_headsup_toast_bg);
            // 点击
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AntiLog.debug(TAG, "onClick");

                    if (callback != null) {
                        callback.onDismiss();
                    }
                    handleNotificationClick(notice, notice.getClickUrl(), notice.getClickType(), callback);
                }
            });

            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            AntiLog.debug(TAG, "= ACTION_UP =");
                            if (callback != null) {
                                callback.onDismiss();
                            }
                            break;
                    }
                    return false;
                }
            });
            // 标题
            TextView title = content.findViewById(R.id.title);
            if (title != null) {
                String titleText = notice.getTitle();
                if (!TextUtils.isEmpty(titleText)) {
                    title.setVisibility(View.VISIBLE);
                    setKeywordColoredText(titleText, notice.getTitleKeyword(), notice.getTitleKeyWorldColor(), title);
                } else {
                    title.setVisibility(View.GONE);
                }
            }

            // 副标题
            TextView text = content.findViewById(R.id.text);
            if (text != null) {
                String subtitle = notice.getSubtitle();
                if (!TextUtils.isEmpty(subtitle)) {
                    text.setVisibility(View.VISIBLE);
                    setKeywordColoredText(subtitle, notice.getSubtitleKeyword(), notice.getSubtitleKeywordColor(), text);
                } else {
                    text.setVisibility(View.GONE);
                }
            }
            // The image is widened to 124 dp, but only when it already has LayoutParams. Its
            // height stays as the layout gives it.
            int ivIconWidth = DensityUtil2.dp2px(InitApp.getAppContext(), 124f);
            ImageView ivIcon = content.findViewById(com.yoyo.ad.R.id.iv_icon);
            if (ivIcon != null) {
                if (ivIcon.getLayoutParams() != null) {
                    ivIcon.getLayoutParams().width = ivIconWidth;
                }
                ImageBean imageBean = notice.getPicInfo();
                if (imageBean != null) {
                    ((RequestBuilder<Drawable>) Glide.with(InitApp.getAppContext())
                            .load(imageBean.getUrl())
                            .placeholder(PLACEHOLDER_ICON))
                            .into(ivIcon);
                }
            }
            FrameLayout container = content.findViewById(R.id.container);
            // 判断是否开关广告
            int adStyle = ScreenUtils.getScreenWidth();
            loadAd(notice, container, adStyle);
            return content;
        } catch (Throwable th) {
            AntiLog.error(TAG, "sendNotification  exception : " + th);
            return null;
        }
    }

    /**
     * The icon-text toast skips handleNotificationClick. The card and the optional button each
     * report an event, cancel the posted notification for this id through NoticeUtil, and start
     * the click activity with notification_report_event set to false. The card reports only when
     * getFrom() is 1, while the button always reports.
     */
    public static View createIconTextView(NotificationBean notice, ClickCallback callback) {
        try {
            View content = LayoutInflater.from(InitApp.getAppContext()).inflate(notice.getImagePosition() == 2 ?
                    R.layout.custom_icon_text_notification_layout_right : R.layout.custom_icon_text_notification_layout_left, null);

            // 四周内边距
            int padding = DensityUtil2.dp2px(InitApp.getAppContext(), 8.f);
            int padding6 = DensityUtil2.dp2px(InitApp.getAppContext(), 6.f);
            content.setPadding(padding6, padding, padding6, 0);
            if (content instanceof ViewGroup) {
                View childView = ((ViewGroup) content).getChildAt(0);
                if (childView != null) {
                    ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                    layoutParams.height = DensityUtil2.dp2px(InitApp.getAppContext(), 80.f);
                }
            }
            int padding3 = DensityUtil2.dp2px(InitApp.getAppContext(), 3.f);

            View layout = content.findViewById(com.yoyo.ad.R.id.notification_layout);
            layout.setPadding(padding3, padding3, padding3, padding3);
            layout.setBackgroundResource(R.mipmap.custom_headsup_toast_bg);
            // 点击
            layout.setOnClickListener(v -> {
                if (notice.getFrom() == 1) {
                    // The double-brace HashMap is an anonymous subclass filled in its initializer.
                    // The deeplink is put inside a try, so a null or unparsable click URL only
                    // drops that key and the event is still sent.
                    EventReporter.reportEvent("mz_report_desk_notification_floating_click", new HashMap<String, String>() {{
                        put("_ID_", notice.getNotificationId() + "");
                        put("position", "toast");
                        try {
                            put("deeplink", AppState.parseDeepLink(Uri.parse(notice.getClickUrl())));
                        } catch (Exception ignored) {
                        }
                    }});
                }
                // Runs before the activity starts, so the shade copy of this notification is
                // removed when the toast is tapped.
                NoticeUtil.cancelNotification(InitApp.getAppContext(), notice.getNotificationId());
                // Passes false where the other toast paths pass true through
                // handleNotificationClickWithReport. The reporting for this path is the
                // EventReporter call above.
                startClickActivity(notice, notice.getClickUrl(), notice.getClickType(), callback, false);
            });
            layout.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        AntiLog.debug(TAG, "= ACTION_UP =");
                        if (callback != null) {
                            callback.onDismiss();
                        }
                        break;
                }
                return false;
            });

            // The single button has its own click and touch listeners. Its touch listener also
            // calls onDismiss on lift or cancel, just like the card's.
            TextView open = content.findViewById(R.id.tv_single);
            if (open != null) {
                String singleButton = notice.getSingleButtonText();
                if (!TextUtils.isEmpty(singleButton)) {
                    open.setVisibility(View.VISIBLE);
                    open.setText(singleButton);
                    open.setOnClickListener(v -> {
                        EventReporter.reportEvent("mz_report_desk_notification_floating_button_click", new HashMap<String, String>() {{
                            put("_ID_", notice.getNotificationId() + "");
                            put("position", "toast");
                            try {
                                put("deeplink", AppState.parseDeepLink(Uri.parse(notice.getClickUrl())));
                            } catch (Exception ignored) {
                            }
                        }});
                        NoticeUtil.cancelNotification(InitApp.getAppContext(), notice.getNotificationId());
                        startClickActivity(notice, notice.getClickUrl(), notice.getClickType(), callback, false);
                    });
                    open.setOnTouchListener((v, event) -> {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                AntiLog.debug(TAG, "= ACTION_UP =");
                                if (callback != null) {
                                    callback.onDismiss();
                                }
                                break;
                        }
                        return false;
                    });
                } else {
                    open.setVisibility(View.GONE);
                }
            }
            // 标题
            TextView title = content.findViewById(R.id.title);
            if (title != null) {
                String titleText = notice.getTitle();
                if (!TextUtils.isEmpty(titleText)) {
                    title.setVisibility(View.VISIBLE);
                    setKeywordColoredText(titleText, notice.getTitleKeyword(), notice.getTitleKeyWorldColor(), title);
                } else {
                    title.setVisibility(View.GONE);
                }
            }

            TextView text = content.findViewById(R.id.text);
            if (text != null) {
                String subtitle = notice.getSubtitle();
                if (!TextUtils.isEmpty(subtitle)) {
                    text.setVisibility(View.VISIBLE);
                    setKeywordColoredText(subtitle, notice.getSubtitleKeyword(), notice.getSubtitleKeywordColor(), text);
                } else {
                    text.setVisibility(View.GONE);
                }
            }
            // The icon is forced to 54 by 54 dp, sized the same way as in createImageTextView.
            int ivIconWidth = DensityUtil2.dp2px(InitApp.getAppContext(), 54f);
            int ivIconHeight = DensityUtil2.dp2px(InitApp.getAppContext(), 54f);
            ImageView ivIcon = content.findViewById(com.yoyo.ad.R.id.iv_icon);
            if (ivIcon != null) {
                if (ivIcon.getLayoutParams() != null) {
                    ivIcon.getLayoutParams().width = ivIconWidth;
                    ivIcon.getLayoutParams().height = ivIconHeight;
                }
                ImageBean imageBean = notice.getPicInfo();
                if (imageBean != null) {
                    ((RequestBuilder<Drawable>) Glide.with(InitApp.getAppContext())
                            .load(imageBean.getUrl())
                            .placeholder(PLACEHOLDER_ICON))
                            .into(ivIcon);
                }
            }
            FrameLayout container = content.findViewById(R.id.container);
            // 判断是否开关广告
            int adStyle = ScreenUtils.getScreenWidth();
            loadAd(notice, container, adStyle);

            return content;
        } catch (Throwable th) {
            AntiLog.error(TAG, "sendNotification  exception : " + th);
            return null;
        }
    }

    /**
     * The body click uses getMainLandingUrl and getMainLandingType. Each of the three buttons uses
     * its own URL and type and is shown only when isValidLanding passes. The buttons are looked up
     * inside notification_layout and are used without null checks, so a missing id throws and the
     * catch returns null.
     */
    public static View createButtonTextView(NotificationBean notice, ClickCallback callback) {
        try {
            View content = LayoutInflater.from(InitApp.getAppContext()).
                    inflate(R.layout.custom_button_text_notification_layout, null);
            // 四周内边距
            int padding = DensityUtil2.dp2px(InitApp.getAppContext(), 8.f);
            int padding6 = DensityUtil2.dp2px(InitApp.getAppContext(), 6.f);
            content.setPadding(padding6, padding, padding6, 0);
            if (content instanceof ViewGroup) {
                View childView = ((ViewGroup) content).getChildAt(0);
                if (childView != null) {
                    ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                    layoutParams.height = DensityUtil2.dp2px(InitApp.getAppContext(), 80.f);
                }
            }

            int padding3 = DensityUtil2.dp2px(InitApp.getAppContext(), 3.f);

            View layout = content.findViewById(com.yoyo.ad.R.id.notification_layout);
            layout.setPadding(padding3, padding3, padding3, padding3);
            layout.setBackgroundResource(R.mipmap.custom_headsup_toast_bg);
            // 点击
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AntiLog.debug(TAG, "onClick");
                    handleNotificationClick(notice, notice.getMainLandingUrl(), notice.getMainLandingType(), callback);
                }
            });

            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            AntiLog.debug(TAG, "= ACTION_UP =");
                            if (callback != null) {
                                callback.onDismiss();
                            }
                            break;
                    }
                    return false;
                }
            });

            // 标题
            TextView title = content.findViewById(R.id.title);
            if (title != null) {
                String titleText = notice.getTitle();
                if (!TextUtils.isEmpty(titleText)) {
                    title.setVisibility(View.VISIBLE);
                    setKeywordColoredText(titleText, notice.getTitleKeyword(), notice.getTitleKeyWorldColor(), title);
                } else {
                    title.setVisibility(View.GONE);
                }
            }

            TextView tvBtn = layout.findViewById(R.id.tv_btn);
            TextView tvBtn2 = layout.findViewById(R.id.tv_btn2);
            TextView tvBtn3 = layout.findViewById(R.id.tv_btn3);

            // Button 1 shares the bean's main click URL with the other templates. Buttons 2 and 3
            // use their own landing URLs and types.
            if (isValidLanding(notice.getButtonText(), notice.getClickUrl())) {
                tvBtn.setText(notice.getButtonText());
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleNotificationClick(notice, notice.getClickUrl(), notice.getClickType(), callback);

                    }
                });

            } else {
                tvBtn.setVisibility(View.GONE);
            }

            if (isValidLanding(notice.getButtonText2(), notice.getLandingUrl2())) {
                tvBtn2.setText(notice.getButtonText2());
                tvBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleNotificationClick(notice, notice.getLandingUrl2(), notice.getLandingType2(), callback);
                    }
                });

            } else {
                tvBtn2.setVisibility(View.GONE);
            }

            if (isValidLanding(notice.getButtonText3(), notice.getLandingUrl3())) {
                tvBtn3.setText(notice.getButtonText3());
                tvBtn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleNotificationClick(notice, notice.getLandingUrl3(), notice.getLandingType3(), callback);
                    }
                });
            } else {
                tvBtn3.setVisibility(View.GONE);
            }


            ImageBean picInfo = notice.getPicInfo();
            ImageView ivIcon = content.findViewById(com.yoyo.ad.R.id.iv_icon);
            if (ivIcon != null) {
                ImageBean imageBean = notice.getPicInfo();
                if (imageBean != null) {
                    // The icon is made visible only when picInfo exists. Otherwise it keeps the
                    // layout's visibility and no image is requested.
                    ivIcon.setVisibility(View.VISIBLE);
                    ((RequestBuilder<Drawable>) Glide.with(InitApp.getAppContext())
                            .load(imageBean.getUrl())
                            .placeholder(PLACEHOLDER_ICON))
                            .into(ivIcon);
                }
            }

            FrameLayout container = content.findViewById(R.id.container);
            // 判断是否开关广告
            int adStyle = ScreenUtils.getScreenWidth();
            loadAd(notice, container, adStyle);
            return content;
        } catch (Throwable th) {
            AntiLog.error(TAG, "sendNotification  exception : " + th);
            return null;
        }

    }

    /**
     * Toast counterpart of buildMultipleIconView with the same visibility rules: the header needs
     * a valid title and click URL, and item 4 appears only when the header is hidden. Items load
     * their images directly through bindItemViews and do not run the TipsConfigUtil badge limit,
     * so a badge shows whenever its URL is set.
     */
    public static View createMultipleIconView(NotificationBean notice, ClickCallback callback) {
        try {
            View content = LayoutInflater.from(InitApp.getAppContext()).
                    inflate(R.layout.custom_meltiple_icon_notification_layout, null);

            // 四周内边距
            int padding = DensityUtil2.dp2px(InitApp.getAppContext(), 8.f);
            int padding6 = DensityUtil2.dp2px(InitApp.getAppContext(), 6.f);
            content.setPadding(padding6, padding, padding6, 0);
            if (content instanceof ViewGroup) {
                View childView = ((ViewGroup) content).getChildAt(0);
                if (childView != null) {
                    ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                    layoutParams.height = DensityUtil2.dp2px(InitApp.getAppContext(), 80.f);
                }
            }

            int padding3 = DensityUtil2.dp2px(InitApp.getAppContext(), 3.f);

            View layout = content.findViewById(com.yoyo.ad.R.id.notification_layout);
            layout.setPadding(padding3, padding3, padding3, padding3);
            layout.setBackgroundResource(R.mipmap.custom_headsup_toast_bg);
            // 点击
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The body tap calls onDismiss here, again in startClickActivity, and once
                    // more in the touch listener.
                    AntiLog.debug(TAG, "onClick");

                    if (callback != null) {
                        callback.onDismiss();
                    }
                    handleNotificationClick(notice, notice.getClickUrl(),notice.getClickType(), callback);
                }
            });

            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            AntiLog.debug(TAG, "= ACTION_UP =");
                            if (callback != null) {
                                callback.onDismiss();
                            }
                            break;
                    }
                    return false;
                }
            });
            // 标题
            String title = notice.getTitleContent();
            // If this check fails, the whole title row is hidden. The body click listener stays in
            // place either way.
            if (isValidLanding(title, notice.getClickUrl())) {
                TextView tvTitle = content.findViewById(R.id.title);
                tvTitle.setText(title);
            } else {
                content.findViewById(R.id.ll_title).setVisibility(View.GONE);
            }
            String title1 = notice.getTitle();
            if (isValidLanding(title1, notice.getIconTitleLandingUrl1())) {
                bindItemViews(content, R.id.tv_title1, title1, notice.getPicInfo(),
                        R.id.iv_icon1, notice.getIconInfo(), R.id.iv_btn1_flag);

                // Each item's wrapper opens its own landing URL with reporting enabled,
                // independent of the body click above.
                content.findViewById(R.id.item_wrapper1).setOnClickListener(v ->
                        handleNotificationClickWithReport(notice,
                                notice.getIconTitleLandingUrl1(), notice.getIconTitleLandingType1(), callback));
            } else {
                content.findViewById(R.id.item_wrapper1).setVisibility(View.GONE);
            }


            String title2 = notice.getTitle2();
            if (isValidLanding(title2, notice.getIconTitleLandingUrl2())) {
               bindItemViews(content, R.id.tv_title2, title2, notice.getPicInfo2(),
                       R.id.iv_icon2, notice.getIconInfo2(), R.id.iv_btn2_flag);

                content.findViewById(R.id.item_wrapper2).setOnClickListener(v ->
                        handleNotificationClickWithReport(notice, notice.getIconTitleLandingUrl2(),
                                notice.getIconTitleLandingType2(), callback));
            } else {
                content.findViewById(R.id.item_wrapper2).setVisibility(View.GONE);
            }


            String title3 = notice.getTitle3();
            if (isValidLanding(title3, notice.getIconTitleLandingUrl3())) {
                bindItemViews(content, R.id.tv_title3, title3, notice.getPicInfo3(),
                        R.id.iv_icon3, notice.getIconInfo3(), R.id.iv_btn3_flag);

                content.findViewById(R.id.item_wrapper3).setOnClickListener(v ->
                        handleNotificationClickWithReport(notice, notice.getIconTitleLandingUrl3(),
                                notice.getIconTitleLandingType3(), callback));
            } else {
                content.findViewById(R.id.item_wrapper3).setVisibility(View.GONE);
            }


            String title4 = notice.getTitle4();
            // Same header exclusion as the RemoteViews version: item 4 shows only when the header
            // row is hidden.
            if (isValidLanding(title4, notice.getIconTitleLandingUrl4()) &&
                    !isValidLanding(title, notice.getClickUrl())) {
                bindItemViews(content, R.id.tv_title4, title4, notice.getPicInfo4(),
                        R.id.iv_icon4, notice.getIconInfo4(), R.id.iv_btn4_flag);

                content.findViewById(R.id.item_wrapper4).setOnClickListener(v ->
                        handleNotificationClickWithReport(notice, notice.getIconTitleLandingUrl4(),
                                notice.getIconTitleLandingType4(), callback));
            } else {
                content.findViewById(R.id.item_wrapper4).setVisibility(View.GONE);
            }


            FrameLayout container = content.findViewById(R.id.container);
            // 判断是否开关广告
            int adStyle = ScreenUtils.getScreenWidth();
            loadAd(notice, container, adStyle);
            return content;
        } catch (Throwable th) {
            AntiLog.error(TAG, "sendNotification  exception : " + th);
            return null;
        }

    }

    /**
     * The plain toast uses its own toast layout and, unlike the other toasts, sets no padding,
     * background or child height. Its ad width is 360 dp converted to pixels rather than the
     * screen width.
     */
    public static View createNormalToastView(NotificationBean notice, ClickCallback callback) {
        try {
            View content = LayoutInflater.from(InitApp.getAppContext()).
                    inflate(R.layout.custom_normal_notification_toast_layout, null);
            View layout = content.findViewById(com.yoyo.ad.R.id.notification_layout);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AntiLog.debug(TAG, "onClick");
                    handleNotificationClick(notice, notice.getClickUrl(), notice.getClickType(), callback);

                }
            });

            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            AntiLog.debug(TAG, "= ACTION_UP =");
                            if (callback != null) {
                                callback.onDismiss();
                            }
                            break;
                    }
                    return false;
                }
            });
            // 标题
            TextView title = content.findViewById(R.id.title);
            if (title != null) {
                String titleText = notice.getTitle();
                if (!TextUtils.isEmpty(titleText)) {
                    title.setVisibility(View.VISIBLE);
                    setKeywordColoredText(titleText, notice.getTitleKeyword(), notice.getTitleKeyWorldColor(), title);
                } else {
                    title.setVisibility(View.GONE);
                }
            }

            String buttonText = notice.getButtonText();
            TextView tvBtn = content.findViewById(R.id.tv_btn);
            if (tvBtn != null) {
                // tvBtn gets text only, with no listener. A tap on it reaches the card's click
                // handler only if the button view itself does not consume the touch.
                if (!TextUtils.isEmpty(buttonText)) {
                    tvBtn.setText(buttonText);
                } else {
                    tvBtn.setVisibility(View.GONE);
                }
            }

            // 副标题
            TextView text = content.findViewById(R.id.text);
            if (text != null) {
                String subtitle = notice.getSubtitle();
                if (!TextUtils.isEmpty(subtitle)) {
                    text.setVisibility(View.VISIBLE);
                    setKeywordColoredText(subtitle, notice.getSubtitleKeyword(), notice.getSubtitleKeywordColor(), text);
                } else {
                    text.setVisibility(View.GONE);
                }
            }

            ImageView ivIcon = content.findViewById(com.yoyo.ad.R.id.iv_icon);
            if (ivIcon != null) {
                ImageBean imageBean = notice.getPicInfo();
                if (imageBean != null) {
                    ((RequestBuilder<Drawable>) Glide.with(InitApp.getAppContext())
                            .load(imageBean.getUrl())
                            .placeholder(PLACEHOLDER_ICON))
                            .into(ivIcon);
                }
            }

            FrameLayout container = content.findViewById(R.id.container);
            // 判断是否开关广告
            int adStyle = DensityUtil2.dp2px(InitApp.getAppContext(), 360);
            loadAd(notice, container, adStyle);
            return content;
        } catch (Throwable th) {
            AntiLog.error(TAG, "sendNotification  exception : " + th);
            return null;
        }

    }

    /**
     * The persistent notification built from an OngoingNotificationBean. It has an icon, an
     * optional open button, up to two image entries with optional badges, and a close button that
     * sends a broadcast. It uses request codes id*1000 plus 121 to 124; for id 7 that is 7121,
     * 7122, 7123 and 7124.
     */
    public static RemoteViews buildOngoingNotification(OngoingNotificationBean noticeBean, RemoteViewsCallback callback) {
        String packageName = InitApp.getAppContext().getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.custom_ongoing_notification_layout);

        String title = noticeBean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            remoteViews.setViewVisibility(R.id.title, View.VISIBLE);
            setKeywordColoredText(title, noticeBean.getTitleKeyword(), noticeBean.getTitleKeyWorldColor(), remoteViews, R.id.title);
        } else {
            remoteViews.setViewVisibility(R.id.title, View.GONE);
        }

        String text = noticeBean.getSubtitle();
        if (!TextUtils.isEmpty(text)) {
            remoteViews.setViewVisibility(R.id.text, View.VISIBLE);
            setKeywordColoredText(text, noticeBean.getSubtitleKeyword(), noticeBean.getSubtitleKeywordColor(), remoteViews, R.id.text);
        } else {
            remoteViews.setViewVisibility(R.id.text, View.GONE);
        }


        List<ImageTask> tasks = new ArrayList<>();
        ImageBean picInfo = noticeBean.getIcon();
        String iconUrl = (picInfo != null) ? picInfo.getUrl() : null;
        // The icon task goes first, so it loads before any entry image or badge. An empty or
        // failing URL falls back to custom_ongoing_notification_blue.
        tasks.add(new ImageTask(iconUrl, com.yoyo.ad.R.id.iv_icon, R.mipmap.custom_ongoing_notification_blue));

        // 打开
        String button = noticeBean.getSingleButtonText();
        if (!TextUtils.isEmpty(button)) {
            remoteViews.setTextViewText(R.id.tv_single, button);
            remoteViews.setViewVisibility(R.id.tv_single, View.VISIBLE);

            String clickUrl = noticeBean.getClickUrl();
            int clickType = noticeBean.getNotificationId() * 1000 + 124;
            // This overload takes no click type, and both counts are 0. The position extra names
            // which control was tapped for reporting.
            Intent intent = HandleNotificationClickActivity.getIntent(noticeBean, clickUrl, 0, 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_report_event", true);
            intent.putExtra("ongoing_notification_click_position", "mz_report_desk_notification_ongoing_button_click");
            PendingIntent pendingIntent = PendingIntent.getActivity(InitApp.getAppContext(),
                    clickType, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.tv_single, pendingIntent);

        } else {
            remoteViews.setViewVisibility(R.id.tv_single, View.GONE);
        }

        // 入口1
        ImageBean entry1PicInfo = noticeBean.getEntry1PicInfo();
        // An entry is shown only when its image URL is non-empty. The name, badge and click intent
        // are all set inside this branch, and the whole click_layout_1 is hidden otherwise.
        if (entry1PicInfo != null && !TextUtils.isEmpty(entry1PicInfo.getUrl())) {
            tasks.add(new ImageTask(entry1PicInfo.getUrl(), R.id.iv_click_btn1, 0));
            String entry1PicName = noticeBean.getEntry1PicName();
            // 名称
            if (!TextUtils.isEmpty(entry1PicName)) {
                remoteViews.setTextViewText(R.id.tv_btn1, entry1PicName);
            }
            String landingUrl = noticeBean.getEntry1LandingUrl();
            // When tips are turned off, both values become 0, and those zeros go to the badge
            // limit check and the click intent alike.
            int displayTimes = noticeBean.isEntry1ShowTips() ? noticeBean.getEntry1DisplayTimes() : 0;
            int timeInterval = noticeBean.isEntry1ShowTips() ? noticeBean.getEntry1CircleTimeInterval() : 0;
            int clickType = noticeBean.getNotificationId() * 1000 + 121;
            // Unlike the multiple-icon items, the key is built with a null click type, so it
            // depends only on the notification id and this entry's landing URL.
            String notificationKey = TipsConfigUtil.buildNotificationKey(String.valueOf(noticeBean.getNotificationId()),
                    landingUrl, null);
            // 角标
            ImageBean picIconInfo1 = noticeBean.getEntry1IconInfo();
            // The badge needs both a URL and permission from checkClickLimit. Otherwise it is
            // hidden, while the entry itself stays visible.
            if (picIconInfo1 != null && !TextUtils.isEmpty(picIconInfo1.getUrl()) &&
                    TipsConfigUtil.checkClickLimit(displayTimes, timeInterval, notificationKey, 0)) {
                tasks.add(new ImageTask(picIconInfo1.getUrl(), R.id.iv_btn1_flag, 0));
                remoteViews.setViewVisibility(R.id.iv_btn1_flag, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.iv_btn1_flag, View.GONE);
            }
            // The whole click_layout_1 area carries the intent, and request code id*1000+121 keeps
            // it apart from the other controls.
            Intent intent = HandleNotificationClickActivity.getIntent(noticeBean, landingUrl, displayTimes, timeInterval);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_report_event", true);
            intent.putExtra("ongoing_notification_click_position", "mz_report_ongoing_notice_shortcut_button1_click");
            PendingIntent pendingIntent = PendingIntent.getActivity(InitApp.getAppContext(), clickType, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.click_layout_1, pendingIntent);
        } else {
            remoteViews.setViewVisibility(R.id.click_layout_1, View.GONE);
        }


        // 入口2
        ImageBean entry2PicInfo = noticeBean.getEntry2PicInfo();
        if (entry2PicInfo != null && !TextUtils.isEmpty(entry2PicInfo.getUrl())) {
            tasks.add(new ImageTask(entry2PicInfo.getUrl(), R.id.iv_click_btn2, 0));
            String entry2PicName = noticeBean.getEntry2PicName();
            if (!TextUtils.isEmpty(entry2PicName)) {
                remoteViews.setTextViewText(R.id.tv_btn2, entry2PicName);
            }

            String landingUrl = noticeBean.getEntry2LandingUrl();
            // Same tips rule as entry 1: counts are zero unless isEntry2ShowTips is true.
            int displayTimes = noticeBean.isEntry2ShowTips() ? noticeBean.getEntry2DisplayTimes() : 0;
            int timeInterval = noticeBean.isEntry2ShowTips() ? noticeBean.getEntry2CircleTimeInterval() : 0;
            int clickType = noticeBean.getNotificationId() * 1000 + 122;
            String notificationKey = TipsConfigUtil.buildNotificationKey(String.valueOf(noticeBean.getNotificationId()),
                    landingUrl, null);
            // 角标
            ImageBean picIconInfo2 = noticeBean.getEntry2IconInfo();
            // Here the badge is made visible before its task is queued. The order does not matter,
            // because images are applied only later in loadImagesSequentially.
            if (picIconInfo2 != null && !TextUtils.isEmpty(picIconInfo2.getUrl()) &&
                    TipsConfigUtil.checkClickLimit(displayTimes, timeInterval, notificationKey, 0)) {
                remoteViews.setViewVisibility(R.id.iv_btn2_flag, View.VISIBLE);
                tasks.add(new ImageTask(picIconInfo2.getUrl(), R.id.iv_btn2_flag, 0));
            } else {
                remoteViews.setViewVisibility(R.id.iv_btn2_flag, View.GONE);
            }

            Intent intent = HandleNotificationClickActivity.getIntent(noticeBean, landingUrl, displayTimes, timeInterval);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_report_event", true);
            intent.putExtra("ongoing_notification_click_position", "mz_report_ongoing_notice_shortcut_button2_click");
            PendingIntent pendingIntent = PendingIntent.getActivity(InitApp.getAppContext(), clickType, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.click_layout_2, pendingIntent);

        } else {
            remoteViews.setViewVisibility(R.id.click_layout_2, View.GONE);
        }


        // 是否显示删除
        if (noticeBean.isCloseEntry()) {
            remoteViews.setViewVisibility(R.id.iv_delete, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.iv_delete, View.GONE);
        }
        int clickType = noticeBean.getNotificationId() * 1000 + 123;
        // An explicit broadcast to MyReceiver with the action and extras it reads: the
        // notification id as notification_type, and the bean's from value.
        Intent intent = new Intent(InitApp.getAppContext(), MyReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("notification_type", noticeBean.getNotificationId());
        intent.putExtra("notification_key_notification_from", noticeBean.getFrom());

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. Request code id*1000+123 keeps
        // it separate from the activity intents.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(InitApp.getAppContext(), clickType, intent, PendingIntent.FLAG_ONE_SHOT);
        remoteViews.setOnClickPendingIntent(R.id.iv_delete, pendingIntent);
        // Images load last, after every visibility and intent is fixed.
        loadImagesSequentially(0, remoteViews, tasks, callback);
        return remoteViews;
    }

    /**
     * Toast click path with reporting on. It always passes true as isPositionEvent to
     * startClickActivity.
     */
    public static void handleNotificationClickWithReport(
            NotificationBean noticeBean, String clickUrl,int landingType, ClickCallback callback) {
        startClickActivity(noticeBean, clickUrl, landingType, callback, true);
    }

    /**
     * Asks the NotificationAdController singleton for a banner for the bean's ad id, placed into
     * container at the given width. Every callback only logs, including the success callbacks, all
     * at error level.
     */
    public static void loadBannerAd(NotificationBean noticeBean, FrameLayout container, int adStyle) {
        NotificationAdController.getInstance().requestBannerAd(
                noticeBean.getAdId(), container, adStyle, new NotificationAdController.AdCallback() {
                    @Override
                    public void adFail(String error) {
                        AntiLog.error(TAG, "banner ad adFail");
                    }

                    @Override
                    public void adClick(String tag) {
                        AntiLog.error(TAG, "banner ad adClick");
                    }

                    @Override
                    public void adDismissed(String tag) {
                        AntiLog.error(TAG, "banner ad adDismissed");
                    }

                    @Override
                    public void adShow(String tag) {
                        AntiLog.error(TAG, "banner ad adShow");
                    }

                    @Override
                    public void adReady(int size,String adType,List<YoYoAd> adList) {
                        AntiLog.error(TAG, "banner ad adReady");
                    }
                });
    }


    /**
     * Calls onDismiss first, then starts HandleNotificationClickActivity from the application
     * context. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not
     * an Activity. notification_report_event takes isPositionEvent, and the position is always
     * "toast".
     */
    public static void startClickActivity(NotificationBean noticeBean, String clickUrl,
                                           int landingType,
                                           ClickCallback callback, boolean isPositionEvent) {
        if (callback != null) {
            callback.onDismiss();
        }
        Intent intent = HandleNotificationClickActivity.getIntent(noticeBean, clickUrl);
        // setFlags replaces any flags getIntent may have set instead of adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notification_report_event", isPositionEvent);
        intent.putExtra("notification_position", "toast");
        InitApp.getAppContext().startActivity(intent);
    }


    /**
     * Sets an item's text and queues its icon with PLACEHOLDER_ICON as fallback, followed by its
     * badge. The badge is queued and shown only when its URL is non-empty and
     * TipsConfigUtil.checkClickLimit returns true for the given times, interval and key; otherwise
     * it is hidden. Queue order is icon, then badge.
     */
    public static void bindIconTextViews(RemoteViews remoteViews, int textViewId, String text,
                                          ImageBean picInfo, int iconViewId, ImageBean btnIconInfo,
                                          int btnIconViewId, List<ImageTask> tasks, int displayTimes,
                                          int timeInterval, String notificationKey) {
        remoteViews.setTextViewText(textViewId, text);
        tasks.add(new ImageTask(picInfo != null ? picInfo.getUrl() : null, iconViewId, PLACEHOLDER_ICON));
        if (btnIconInfo != null && !TextUtils.isEmpty(btnIconInfo.getUrl())
                && TipsConfigUtil.checkClickLimit(displayTimes, timeInterval, notificationKey, 0)) {
            tasks.add(new ImageTask(btnIconInfo.getUrl(), btnIconViewId, 0));
            remoteViews.setViewVisibility(btnIconViewId, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(btnIconViewId, View.GONE);
        }
    }


    /**
     * Toast counterpart of bindIconTextViews, loading into real ImageViews with Glide. A missing
     * icon URL sets PLACEHOLDER_ICON directly, and a missing badge URL hides the badge view. Views
     * are looked up without null checks, so a missing id throws into the caller's catch.
     */
    public static void bindItemViews(View content, int tvTitle, String title1, ImageBean picInfo, int iconId, ImageBean iconInfo, int btnId) {
        TextView tvTitle1 = content.findViewById(tvTitle);
        tvTitle1.setText(title1);

        ImageView iconView = content.findViewById(iconId);
        ImageView btnIconView = content.findViewById(btnId);
        if (picInfo != null && !TextUtils.isEmpty(picInfo.getUrl())) {
            ((RequestBuilder<Drawable>) Glide.with(InitApp.getAppContext()).load(picInfo.getUrl())
                    .placeholder(PLACEHOLDER_ICON)).into(iconView);
        } else {
            iconView.setImageResource(PLACEHOLDER_ICON);
        }
        if (iconInfo != null && !TextUtils.isEmpty(iconInfo.getUrl())) {
            ((RequestBuilder<Drawable>) Glide.with(InitApp.getAppContext()).load(iconInfo.getUrl())
                    .placeholder(PLACEHOLDER_ICON)).into(btnIconView);
        } else {
            btnIconView.setVisibility(View.GONE);
        }
    }

    /**
     * type is both the PendingIntent request code and the click type inside the intent. Only beans
     * whose getFrom() is 1 get the button-click flag, and the position is always "notification".
     */
    public static void setClickPendingIntent(NotificationBean noticeBean, String getClickUrl, int type, RemoteViews remoteViews, int btnId) {
        Intent intent = HandleNotificationClickActivity.getIntent(noticeBean, getClickUrl, type, 0, 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notification_report_event", true);
        if (noticeBean.getFrom() == 1) {
            intent.putExtra("notification_is_button_click", true);
        }
        intent.putExtra("notification_position", "notification");
        PendingIntent pendingIntent = PendingIntent.getActivity(InitApp.getAppContext(), type,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(btnId, pendingIntent);
    }

    /**
     * Same as setClickPendingIntent but with display times and interval in the intent. It sets no
     * position extra and no button-click flag.
     */
    public static void setClickPendingIntentWithTimes(NotificationBean noticeBean, String clickUrl,
                                                       int type, RemoteViews remoteViews, int btnId,
                                                       int displayTimes, int timeInterval) {
        Intent intent = HandleNotificationClickActivity.getIntent(noticeBean, clickUrl, type, displayTimes, timeInterval);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notification_report_event", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(InitApp.getAppContext(), type,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(btnId, pendingIntent);
    }


    /**
     * Recursive loop over imageTasks. index equal to size is the end: the callback fires, so index
     * must start between 0 and size and callback must be non-null. Each step is posted to the main
     * looper. An empty URL applies the placeholder, if it is non-zero, and moves on. A loaded
     * bitmap is set, the counter is reset, and the loop moves on. A failure repeats the same index
     * while retries remain. Example with two tasks where A fails twice and then loads: A, A, A,
     * then B, then onViewsReady.
     */
    public static void loadImagesSequentially(int index, RemoteViews remoteViews, List<ImageTask> imageTasks, RemoteViewsCallback callback) {
        if (index == imageTasks.size()) {
            callback.onViewsReady(remoteViews);
            return;
        }

        // Posting to the main looper makes every load start on the main thread, even when the
        // RemoteViews was built on another thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Reads the task inside the posted block, so later changes to the list before it runs
            // are seen here.
            String url = imageTasks.get(index).url;
            int finalViewId = imageTasks.get(index).viewId;
            int finalPlaceholderRes = imageTasks.get(index).placeholderRes;

            if (TextUtils.isEmpty(url)) {
                AntiLog.error(TAG, "onLoadFailed url Empty ");
                // A placeholder of 0 means nothing is set, and the view keeps its layout content.
                if (finalPlaceholderRes != 0) {
                    remoteViews.setImageViewResource(finalViewId, finalPlaceholderRes);
                }
                loadImagesSequentially(index + 1, remoteViews, imageTasks, callback);
            } else {
                ImageLoader.loadBitmap(InitApp.getAppContext(), url, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // The counter is reset on success, so the next image starts with a full
                        // three retries even if this one used some.
                        setRetryCount(3);
                        remoteViews.setImageViewBitmap(finalViewId, bitmap);
                        loadImagesSequentially(index + 1, remoteViews, imageTasks, callback);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        AntiLog.error(TAG, "onLoadFailed url = " + url);
                        // With the counter at 3, this branch runs on failures one to three and
                        // lowers it to 2, 1 and 0. The fourth failure finds 0, restores 3 and
                        // skips to the next task.
                        if (retryCount != 0) {
                            // 重试同一张图片
                            retryCount--;
                            // Retries go through the same posted path with the same index, so each
                            // retry is queued behind any work already on the main thread.
                            loadImagesSequentially(index, remoteViews, imageTasks, callback);
                        } else {
                            setRetryCount(3);
                            if (finalPlaceholderRes != 0) {
                                remoteViews.setImageViewResource(finalViewId, finalPlaceholderRes);
                            }
                            loadImagesSequentially(index + 1, remoteViews, imageTasks, callback);
                        }
                    }

                });
            }
        });
    }


    /**
     * True only when the label is non-empty and AppInstallChecker.isAppInstalled accepts the
     * landing URL itself, not a package name. An empty label returns false without calling the
     * checker.
     */
    public static boolean isValidLanding(String button, String getClickUrl) {
        return !TextUtils.isEmpty(button) && AppInstallChecker.isAppInstalled(InitApp.getAppContext(), getClickUrl);
    }


    /**
     * With an empty keyword, the plain text is set. Otherwise the colour string is parsed, and a
     * null or malformed value makes Color.parseColor throw, which falls back to
     * DEFAULT_KEYWORD_COLOR. KeywordColorUtils.highlight then colours the keyword, and the
     * resulting CharSequence goes to setTextViewText.
     */
    public static void setKeywordColoredText(CharSequence text, String keyWorld, String textWorldColor, RemoteViews remoteViews, int titleId) {
        if (!TextUtils.isEmpty(keyWorld)) {
            int parseColor = DEFAULT_KEYWORD_COLOR;
            try {
                parseColor = Color.parseColor(textWorldColor);
            } catch (Exception ex) {
                AntiLog.error(TAG, "parseColor Exception : " + ex);
            }

            CharSequence spannable = KeywordColorUtils.highlight(text, keyWorld, parseColor);
            remoteViews.setTextViewText(titleId, spannable);
        } else {
            remoteViews.setTextViewText(titleId, text);
        }
    }

    /**
     * TextView overload with the same rules: no keyword means plain text, and an unparsable colour
     * means DEFAULT_KEYWORD_COLOR.
     */
    public static void setKeywordColoredText(CharSequence text, String keyWorld, String textWorldColor, TextView titleTV) {
        if (!TextUtils.isEmpty(keyWorld)) {
            int parseColor = DEFAULT_KEYWORD_COLOR;
            try {
                parseColor = Color.parseColor(textWorldColor);
            } catch (Exception ex) {
                AntiLog.error(TAG, "parseColor Exception : " + ex);
            }
            CharSequence spannable = KeywordColorUtils.highlight(text, keyWorld, parseColor);
            titleTV.setText(spannable);
        } else {
            titleTV.setText(text);
        }
    }

    /**
     * Does nothing unless isOpenAd is true. Ad type 1 shows cached native ads for the bean's ad
     * id, styled by the bean's own getAdStyle. Ad type 2 requests a banner, and the adStyle
     * parameter is passed only to that path. Any other type, or an empty or null cache, leaves the
     * container untouched.
     */
    public static void loadAd(NotificationBean noticeBean, FrameLayout container, int adStyle) {
        AntiLog.debug(TAG, "loadAd");
        if (noticeBean.isOpenAd()) {
            int adType = noticeBean.getAdType();
            if (adType == 1) {
                List<YoYoAd> list = AdCacheManager.getInstance().getAds(noticeBean.getAdId());
                if (list != null && list.size() > 0) {
                    showNativeAds(container, list, noticeBean.getAdStyle());
                }
            } else if (adType == 2) {
                loadBannerAd(noticeBean, container, adStyle);

            }
        }
    }

    /**
     * Uses only the first ad in the list. The container is cleared and given its rounded
     * background before the path is chosen, so an ad that is neither express nor carries an image
     * URL leaves an empty, styled container.
     */
    public static void showNativeAds(FrameLayout container, List<YoYoAd> adList, int adStyle) {
        if (container == null) {
            AntiLog.error(TAG, "container is null");
            return;
        }
        if (adList != null && adList.size() > 0) {
            YoYoAd ad = adList.get(0);
            AntiLog.debug(TAG, "load Native Ad = " + ad);
            if (ad != null) {
                container.removeAllViews();
                container.setBackgroundResource(R.drawable.btn_bottom_radius_10_white_shape);
                // isTX is true only for ads whose getSource() is 2. It selects the layout variant
                // and the exposure and click handling in addAdView.
                boolean isTX = ad.getSource() == 2;

                if (ad.isNativeExpress()) {
                    //返回的是NativeExpressADView，则直接使用
                    addNativeExpressAd(container, ad);
                } else if (!TextUtils.isEmpty(ad.getImgUrl1())) {
                    //返回的是NativeAD，则需要自己构造View并且绑定数据
                    addAdView(container, ad, isTX, adStyle);
                }
            }
        } else {
            AntiLog.error(TAG, "load adList is null ");
        }
    }

    /**
     * Renders a native ad into a layout from getAdLayoutRes and adds it to the container. The
     * title falls back to the description, and empty text views are hidden. For isTx, exposure is
     * reported right away and tv_ad_flag is hidden. Otherwise a NativeEmptyView reports exposure
     * on onShown, unless EventReporter already counted the ad. Clicks register on ad_container for
     * isTx and on the whole view otherwise.
     */
    public static void addAdView(FrameLayout container, YoYoAd yoYoAd, boolean isTx, final int adStyle) {
        Context context = InitApp.getAppContext();
        int layoutId = getAdLayoutRes(adStyle, isTx);
        ViewGroup customView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        if (customView != null) {
            String title = yoYoAd.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = yoYoAd.getDescription();
            }
            TextView tvTitle = customView.findViewById(R.id.title);
            if (tvTitle != null) {
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            }
            String source = yoYoAd.getSourceName();
            TextView tvSource = customView.findViewById(R.id.source);
            if (tvSource != null) {
                if (!TextUtils.isEmpty(source)) {
                    tvSource.setText(source);
                } else {
                    tvSource.setVisibility(View.GONE);
                }
            }
            // ivIcon is used without a null check, but only when the ad has a logo bitmap.
            ImageView ivIcon = customView.findViewById(R.id.icon);
            Bitmap iconBitmap = yoYoAd.getLogo();
            if (iconBitmap != null) {
                ivIcon.setImageBitmap(iconBitmap);
            }

            ImageView ivImage = customView.findViewById(R.id.image);
            if (ivImage != null && !TextUtils.isEmpty(yoYoAd.getImgUrl1())) {
                ImageBean imageBean = new ImageBean(yoYoAd.getImgUrl1());
                ImageLoader.loadImage(InitApp.getAppContext(), imageBean, ivImage,
                        3, 5, Priority.IMMEDIATE);
            }
            container.addView(customView);
            if (isTx) {
                TextView tvAd = customView.findViewById(R.id.tv_ad_flag);
                if (tvAd != null) {
                    tvAd.setVisibility(View.GONE);
                }

                yoYoAd.exposure(customView);
            } else {
                // The empty view is added as a sibling of the ad view, and visibility checking is
                // turned on only after it is in the container.
                NativeEmptyView nativeEmptyView = new NativeEmptyView(context, customView);
                nativeEmptyView.setCallback(new NativeEmptyView.ViewCallback() {
                    @Override
                    public void onWindowFocusChanged(boolean hasWindowFocus) {

                    }

                    @Override
                    public void onAttachedToWindow() {

                    }

                    @Override
                    public void onDetachedFromWindow() {

                    }

                    @Override
                    public void onShown(View view) {
                        if (yoYoAd != null && !EventReporter.isAdReported(yoYoAd)) {
                            yoYoAd.exposure(view);
                        }
                    }
                });
                container.addView(nativeEmptyView);
                nativeEmptyView.setNeedCheckingShow(true);
            }
            //注册点击事件
            yoYoAd.onAdClicked(customView, isTx ? customView.findViewById(R.id.ad_container) : customView);
        }
    }

    /**
     * Places the ad's own express view in the container. Any previous parent is detached first,
     * because addView throws when a View already has a parent. Margins are 5 dp left and right and
     * 10 dp top and bottom, and exposure is reported right after adding.
     */
    public static void addNativeExpressAd(FrameLayout container, YoYoAd ad) {
        View expressAdView = ad.getView();
        if (expressAdView != null) {
            if (expressAdView.getParent() instanceof ViewGroup) {
                ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 5f);
            layoutParams.rightMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 5f);
            layoutParams.topMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 10f);
            layoutParams.bottomMargin = DensityUtil2.dp2px(InitApp.getAppContext(), 10f);
            container.addView(expressAdView, layoutParams);
            ad.exposure(expressAdView);
            // The cast assumes the express view is a ViewGroup. A plain View throws
            // ClassCastException here, and that propagates to the caller.
            ad.onAdClicked((ViewGroup) expressAdView, expressAdView);
        }
    }

    /**
     * Styles 1, 2 and 3 map to the bottom, left and right layouts, and any other value falls back
     * to bottom. isTx chooses the _tx set of layouts.
     */
    public static int getAdLayoutRes(int adStyle, boolean isTx) {

        if (isTx) {
            switch (adStyle) {
                case 1:
                    return R.layout.layout_notification_ad_content_bottom_render_tx;
                case 2:
                    return R.layout.layout_notification_ad_content_left_render_tx;
                case 3:
                    return R.layout.layout_notification_ad_content_right_render_tx;
                default:
                    return R.layout.layout_notification_ad_content_bottom_render_tx;
            }
        } else {
            switch (adStyle) {
                case 1:
                    return R.layout.layout_notification_ad_content_bottom_render;
                case 2:
                    return R.layout.layout_notification_ad_content_left_render;
                case 3:
                    return R.layout.layout_notification_ad_content_right_render;
                default:
                    return R.layout.layout_notification_ad_content_bottom_render;
            }
        }
    }

    /**
     * One tap can call onDismiss several times: from touch listeners, some click listeners and
     * startClickActivity. Implementations must handle repeated calls.
     */
    public interface ClickCallback{
        void onDismiss();
    }
}
