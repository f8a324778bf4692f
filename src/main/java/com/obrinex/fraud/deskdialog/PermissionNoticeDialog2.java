/*
 * An activity shown as a bottom-or-centred dialog that renders a title, subtitle and two buttons
 * from intent extras and reports exposure and click events. The nested builder writes those extras
 * into an explicit intent and starts this activity. renderFromIntent runs on creation and again on
 * each new intent, rebuilding the text, window layout and home-key receiver. The key field is
 * created once per instance, so every event-name check built from its hash code uses the same name
 * for the life of the activity. Every exit path ends in the overridden finish, except the default
 * back handling and the home-key path.
 */
package com.obrinex.fraud.deskdialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obrinex.fraud.R;
import com.obrinex.fraud.receiver.HomeKeyReceiver;

import app.desknotice.PermissionNoticeDialog2Event;
import app.lockscreen.ScreenUtils;
import com.obrinex.fraud.log.AntiLog;
import app.report.EventReporter;
import app.config2.LinkOpener;
import app.config2.ClickThrottle;
import app.config2.AppInstallChecker;

import java.util.HashMap;

public class PermissionNoticeDialog2 extends AppCompatActivity {
    public static final String TAG = "PermissionNoticeDialog";

    /**
     * Extra names shared by the builder and renderFromIntent. WINDOW_GRAVITY is upper case, unlike
     * the others, so callers must use the constant rather than retyping the string.
     */
    public static final String ENABLE_BACK = "enable_back";
    public static final String TITLE = "title";
    public static final String TITLE_TEXT_SIZE = "title_text_size";
    public static final String TITLE_TEXT_COLOR = "title_text_color";
    public static final String TITLE_POSITION = "title_position";
    public static final String BUTTON_TEXT = "button_text";
    public static final String DEEP_LINK_URL = "deep_link_url";
    public static final String BUTTON_TEXT_SIZE = "button_text_size";
    public static final String BUTTON_TEXT_COLOR = "button_text_color";
    public static final String BUTTON_TEXT_BACKGROUND_COLOR = "button_text_background_color";
    public static final String BUTTON_TEXT_BORDER_COLOR = "button_text_border_color";
    public static final String SUB_BUTTON_TEXT = "sub_button_text";
    public static final String SUB_BUTTON_TEXT_SIZE = "sub_button_text_size";
    public static final String SUB_BUTTON_TEXT_COLOR = "sub_button_text_color";
    public static final String SUB_BUTTON_POSITION = "sub_button_position";
    public static final String COVER_URL = "cover_url";
    public static final String COVER_RES_ID = "cover_res_id";
    public static final String CLOSE_BUTTON_POSITION = "close_button_position";
    public static final String SUBTITLE = "subtitle";
    public static final String SUBTITLE_TEXT_SIZE = "subtitle_text_size";
    public static final String SUBTITLE_TEXT_COLOR = "subtitle_text_color";
    public static final String WINDOW_GRAVITY = "WINDOW_GRAVITY";
    public static final String DIALOG_ID = "dialog_id";
    public static final String DIALOG_TYPE = "dialog_type";
    public static final String AD_TYPE = "ad_type";
    public static final String AD_ID = "ad_id";
    /**
     * The current home-key receiver; renderFromIntent replaces it on each render, and onDestroy
     * unregisters whichever one is current.
     */
    public HomeKeyReceiver receiver;
    public TextView mTitleTv;
    public TextView mSubtitleTv;
    public TextView mLeftButtonTv;
    public TextView mRightButtonTv;

    /**
     * Filled from extras on each render; dialogId falls back to 0 when missing, which then appears
     * as "0" in every reported _ID_ value.
     */
    public int dialogId;
    public String deepLinkUrl;
    public int dialogType;
    public boolean enableBack;

    public int adType;
    public int adId;

    /**
     * Created lazily on the first render and never replaced, so its hashCode suffix identifies
     * this activity instance in the isAlreadyReported names.
     */
    public Object key;

    /**
     * Static accessor used inside the anonymous HashMap initializers, where this refers to the
     * map, to read the enclosing activity's dialogId.
     */
    public static int getDialogId(PermissionNoticeDialog2 dialog) {
        return dialog.dialogId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so it takes effect before the window
        // content is built.
        ScreenUtils.lockPortrait(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_desk2);

        renderFromIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            receiver.unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is inspected, and only the report is gated by the throttle; every key
        // still reaches super.onKeyDown below, so default back handling proceeds even when the
        // throttle rejects the click.
        if (keyCode == KeyEvent.KEYCODE_BACK && ClickThrottle.isClickAllowed()) {
            // When key is null (no render with an intent yet) the report is sent without checking.
            if (key == null || !EventReporter.isAlreadyReported("mz_report_permission_notification_back_key_click_"+key.hashCode())) {
                EventReporter.reportEvent("mz_report_permission_notification_back_key_click", new HashMap<String, String>() {{
                    put("_ID_",""+getDialogId(PermissionNoticeDialog2.this));
                }});
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AntiLog.error(TAG, "onNewIntent: ");
        // setIntent must come first so that getIntent returns the new intent rather than the one
        // the activity was created with.
        setIntent(intent);
        renderFromIntent(getIntent());
    }

    /**
     * Binds views and listeners, then, only for a non-null intent, reads every extra and applies
     * it. Runs again on each new intent, so fields and text are overwritten rather than
     * accumulated.
     */
    private void renderFromIntent(Intent intent) {
        mTitleTv = findViewById(R.id.tv_title);
        mSubtitleTv = findViewById(R.id.tv_subtitle);
        mLeftButtonTv = findViewById(R.id.tv_left_button);
        // The button views are null-checked before listeners are attached, but the text setters
        // further down use the fields without a check.
        if (mLeftButtonTv != null) {
            mLeftButtonTv.setOnClickListener(this::onLeftButtonClick);
        }
        mRightButtonTv = findViewById(R.id.tv_right_button);
        if (mRightButtonTv != null) {
            mRightButtonTv.setOnClickListener(this::onRightButtonClick);
        }

        if (intent != null) {
            if (key==null){
                key = new Object();
            }
            dialogType = intent.getIntExtra(DIALOG_TYPE, 0);
            deepLinkUrl = intent.getStringExtra(DEEP_LINK_URL);
            dialogId = intent.getIntExtra(DIALOG_ID, 0);
            enableBack = intent.getBooleanExtra(ENABLE_BACK, false);
            // The exposure report is sent once per name; because key is reused, a re-render from
            // onNewIntent builds the same name as the first one.
            if (!EventReporter.isAlreadyReported("mz_report_permission_notification_exposure_"+key.hashCode())) {
                EventReporter.reportEvent("mz_report_permission_notification_exposure", new HashMap<String, String>() {{
                    put("_ID_", "" + getDialogId(PermissionNoticeDialog2.this));
                }});
            }


            CharSequence title = intent.getCharSequenceExtra(TITLE);
            // An empty or missing title leaves the layout's own text and style untouched; style
            // extras are read only when a title is present. Defaults are 16 and dark grey.
            if (!TextUtils.isEmpty(title)) {
                float textSize = intent.getFloatExtra(TITLE_TEXT_SIZE, 16f);
                int textColor = intent.getIntExtra(TITLE_TEXT_COLOR, Color.parseColor("#333333"));
                mTitleTv.setText(title);
                mTitleTv.setTextSize(textSize);
                mTitleTv.setTextColor(textColor);
            }
            CharSequence subtitle = intent.getCharSequenceExtra(SUBTITLE);
            // The subtitle view is made visible only here, so with no subtitle it keeps whatever
            // visibility the layout gives it.
            if (!TextUtils.isEmpty(subtitle)) {
                mSubtitleTv.setVisibility(View.VISIBLE);
                float textSize = intent.getFloatExtra(SUBTITLE_TEXT_SIZE, 12f);
                int textColor = intent.getIntExtra(SUBTITLE_TEXT_COLOR, Color.parseColor("#888888"));
                mSubtitleTv.setText(subtitle);
                mSubtitleTv.setTextSize(textSize);
                mSubtitleTv.setTextColor(textColor);
            }
            String buttonText = intent.getStringExtra(BUTTON_TEXT);
            // BUTTON_TEXT styles the right (confirm) button, defaulting to 14 and the colour
            // 0xFF4680E6.
            if (!TextUtils.isEmpty(buttonText)) {
                float textSize = intent.getFloatExtra(BUTTON_TEXT_SIZE, 14f);
                int textColor = intent.getIntExtra(BUTTON_TEXT_COLOR, 0xFF4680E6);
                mRightButtonTv.setText(buttonText);
                mRightButtonTv.setTextSize(textSize);
                mRightButtonTv.setTextColor(textColor);
            }

            String subButtonText = intent.getStringExtra(SUB_BUTTON_TEXT);
            // SUB_BUTTON_TEXT goes to the left (cancel) button with the same defaults as the right
            // one.
            if (!TextUtils.isEmpty(subButtonText)) {
                float textSize = intent.getFloatExtra(SUB_BUTTON_TEXT_SIZE, 14f);
                int textColor = intent.getIntExtra(SUB_BUTTON_TEXT_COLOR, 0xFF4680E6);
                mLeftButtonTv.setText(subButtonText);
                mLeftButtonTv.setTextSize(textSize);
                mLeftButtonTv.setTextColor(textColor);
            }


            // Gravity defaults to Gravity.CENTER; with the decor padding set to zero and width
            // MATCH_PARENT, the window spans the full screen width at any gravity, while
            // WRAP_CONTENT keeps its height to the content.
            int gravity = intent.getIntExtra(WINDOW_GRAVITY, Gravity.CENTER);
            Window window = getWindow();
            View decorView = window.getDecorView();
            int padding = 0;
            decorView.setPadding(padding, padding, padding, padding);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.gravity = gravity;
            window.setAttributes(wl);


            // The previous receiver is unregistered before a new one replaces it, so repeated
            // renders from onNewIntent leave a single registration.
            if (receiver != null) {
                receiver.unregister(this);
            }
            // On a home-key event: report once per name, with an event object built from this
            // activity, then close. The branch mirrors the finish override: API 21 and up removes
            // the task as well.
            receiver = new HomeKeyReceiver(() -> {
                if (key == null || !EventReporter.isAlreadyReported("mz_report_permission_notification_home_key_click_" + key.hashCode())) {
                    EventReporter.reportEvent("mz_report_permission_notification_home_key_click", new PermissionNoticeDialog2Event(this));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            });
            receiver.register(this);

            // Ad extras default to 0 and are stored after the receiver is set up.
            adId = intent.getIntExtra(AD_ID, 0);
            adType = intent.getIntExtra(AD_TYPE, 0);
        }
    }

    @Override
    public void finish() {
        // finishAndRemoveTask also drops the task from recents, which matters because the builder
        // launches this activity with FLAG_ACTIVITY_NEW_TASK; older APIs fall back to a plain
        // finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    /**
     * Left button path; the reason string is passed through to dismissWithReason.
     */
    public void onLeftButtonClick(View view) {
        dismissWithReason("cancel");
    }

    public void onRightButtonClick(View view) {
        // A throttled click does nothing at all: no report, no link, and the dialog stays open.
        if (ClickThrottle.isClickAllowed()) {
            // This check uses the same desk_notification_dismiss_ name as dismissWithReason, so
            // whichever of confirm or cancel is reported first under that name decides the check
            // for the other.
            if (key == null || !EventReporter.isAlreadyReported("desk_notification_dismiss_" + key.hashCode())) {
                EventReporter.reportEvent("mz_report_permission_notification_confirm_click", new HashMap<String, String>() {{
                    put("_ID_", "" + getDialogId(PermissionNoticeDialog2.this));
                }});
            }
            // A non-empty deep link is opened with the application context; otherwise the fixed
            // lockscreen wallpaper page is opened with this activity. Either way the dialog then
            // finishes.
            if (!TextUtils.isEmpty(deepLinkUrl)) {
                LinkOpener.open(getApplicationContext(), deepLinkUrl);
            } else {
                LinkOpener.open(this, "lockscreen://com.obrinex.fraud/page?pageName=wallpaper");
            }
            finish();
        }
    }

    private void dismissWithReason(String reason) {
        // Same throttle gating as the confirm path: a rejected click neither reports nor finishes.
        if (ClickThrottle.isClickAllowed()) {
            if (key == null || !EventReporter.isAlreadyReported("desk_notification_dismiss_" + key.hashCode())) {
                EventReporter.reportEvent("mz_report_permission_notification_cancel_click", new HashMap<String, String>() {{
                    put("_ID_", "" + getDialogId(PermissionNoticeDialog2.this));
                }});
            }
            finish();
        }
    }

    /**
     * Collects options as extras on one intent; each setter returns this for chaining, and calling
     * a setter again for the same key overwrites the earlier value.
     */
    public static class PermissionNoticeBuilder {
        public Context context;
        public Intent intent;

        public PermissionNoticeBuilder(Context context) {
            this.context = context;
            // An explicit intent for this activity. FLAG_ACTIVITY_NEW_TASK is needed when context
            // is not an Activity, for example a service or the application context.
            intent = new Intent(context, PermissionNoticeDialog2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        /**
         * 设置标题
         */
        public PermissionNoticeBuilder setTitle(CharSequence charSequence) {
            intent.putExtra(TITLE, charSequence);
            return this;
        }

        /**
         * 设置标题样式
         */
        public PermissionNoticeBuilder setTitleStyle(float size, int color) {
            intent.putExtra(TITLE_TEXT_SIZE, size);
            intent.putExtra(TITLE_TEXT_COLOR, color);
            return this;
        }

        /**
         * 设置标题位置
         */
        public PermissionNoticeBuilder setTitlePosition(int titlePosition) {
            intent.putExtra(TITLE_POSITION, titlePosition);
            return this;
        }

        /**
         * 设置按钮文案
         */
        public PermissionNoticeBuilder setButtonText(String buttonText) {
            intent.putExtra(BUTTON_TEXT, buttonText);
            return this;
        }

        /**
         * 设置跳转链接
         */
        public PermissionNoticeBuilder setDeepLinkUrl(String deepLinkUrl) {
            intent.putExtra(DEEP_LINK_URL, deepLinkUrl);
            return this;
        }

        /**
         * 设置按钮文案样式
         */
        public PermissionNoticeBuilder setButtonTextStyle(float size, int color) {
            intent.putExtra(BUTTON_TEXT_SIZE, size);
            intent.putExtra(BUTTON_TEXT_COLOR, color);
            return this;
        }

        /**
         * 设置按钮文案样式和颜色
         */
        public PermissionNoticeBuilder setButtonTextStyleWithColors(float size, int color, int background, int border) {
            intent.putExtra(BUTTON_TEXT_SIZE, size);
            intent.putExtra(BUTTON_TEXT_COLOR, color);
            intent.putExtra(BUTTON_TEXT_BACKGROUND_COLOR, background);
            intent.putExtra(BUTTON_TEXT_BORDER_COLOR, border);
            return this;
        }

        /**
         * 设置第二按钮文案
         */
        public PermissionNoticeBuilder setSubButtonText(String buttonText, int position) {
            intent.putExtra(SUB_BUTTON_TEXT, buttonText);
            intent.putExtra(SUB_BUTTON_POSITION, position);
            return this;
        }

        /**
         * 设置第二按钮文案样式
         */
        public PermissionNoticeBuilder setSubButtonTextStyle(float size, int color) {
            intent.putExtra(SUB_BUTTON_TEXT_SIZE, size);
            intent.putExtra(SUB_BUTTON_TEXT_COLOR, color);
            return this;
        }

        /**
         * 设置封面图片
         */
        public PermissionNoticeBuilder setCoverUrl(String coverUrl) {
            intent.putExtra(COVER_URL, coverUrl);
            return this;
        }

        /**
         * 设置封面图片资源
         */
        public PermissionNoticeBuilder setCoverResId(int coverResId) {
            intent.putExtra(COVER_RES_ID, coverResId);
            return this;
        }


        /**
         * 关闭按钮位置
         */
        public PermissionNoticeBuilder setCloseButtonPosition(int position) {
            intent.putExtra(CLOSE_BUTTON_POSITION, position);
            return this;
        }

        /**
         * 设置辅助标题
         */
        public PermissionNoticeBuilder setSubtitle(CharSequence charSequence) {
            intent.putExtra(SUBTITLE, charSequence);
            return this;
        }

        /**
         * 设置辅助标题样式
         */
        public PermissionNoticeBuilder setSubtitleStyle(float size, int color) {
            intent.putExtra(SUBTITLE_TEXT_SIZE, size);
            intent.putExtra(SUBTITLE_TEXT_COLOR, color);
            return this;
        }

        /**
         * 设置重力
         */
        public PermissionNoticeBuilder setWindowGravity(int gravity) {
            intent.putExtra(WINDOW_GRAVITY, gravity);
            return this;
        }

        /**
         * 是否开启返回按钮
         */
        public PermissionNoticeBuilder setEnableBack(boolean enableBack) {
            intent.putExtra(ENABLE_BACK, enableBack);
            return this;
        }

        /**
         * Argument order is id then type, while the extras are written type first; the written
         * order has no effect.
         */
        public PermissionNoticeBuilder setDialog(int dialogId, int dialogType) {
            intent.putExtra(DIALOG_TYPE, dialogType);
            intent.putExtra(DIALOG_ID, dialogId);
            return this;
        }

        public PermissionNoticeBuilder setAdType(int adType) {
            intent.putExtra(AD_TYPE, adType);
            return this;
        }

        public PermissionNoticeBuilder setAdId(int adId) {
            intent.putExtra(AD_ID, adId);
            return this;
        }

        /**
         * Each call starts the activity with the intent in its current state; when the system
         * delivers it to an existing instance, onNewIntent re-renders that instance instead of
         * creating a new one.
         */
        public void show() {
            context.startActivity(intent);
        }
    }
}
