/*
 * A dialog-styled activity that offers to add a home-screen shortcut. Callers build its Intent
 * with getIntent or the game-center helpers, which store the cover, texts, permission flag and the
 * ShortcutConfig, serialized as JSON, in extras. onCreate binds the views, and initView reads the
 * extras back, parses the config and stretches the window to full width. The add button reports an
 * existing shortcut or creates a new one, and the close button finishes the activity. Only when
 * the config's id is GAME_CENTER_SHORTCUT_ID are exposure, add and close reported as events.
 */
package com.obrinex.fraud.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;
import com.obrinex.fraud.activity.game.GameCenterActivity;

import app.config2.JsonUtils;
import app.lockscreen.ScreenUtils;
import app.report.EventReporter;
import app.config2.ShortcutUtil;

public class GenerateShortcutDialog extends AppCompatActivity {

    public static final String TAG = "GenerateShortcutDialog";

    public static final String GAME_CENTER_SHORTCUT_NAME = "互动游戏";
    public static final String GAME_CENTER_SHORTCUT_ID = "lockscreen_gamecenter";

    public ImageView coverView;
    public TextView tipsView;
    public TextView bigButtonView;
    public TextView titleView;

    public ShortcutUtil.ShortcutConfig shortcutParams;
    public boolean forceOpenPermission;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView.
        ScreenUtils.lockPortrait(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_generate_shortcut);

        coverView = findViewById(R.id.iv_cover);
        tipsView = findViewById(R.id.tv_tips);

        bigButtonView = findViewById(R.id.tv_big);
        if (bigButtonView != null) {
            bigButtonView.setOnClickListener(v -> {
                onAddClicked();
            });
        }
        titleView = findViewById(R.id.tv_title);

        View dismissView = findViewById(R.id.iv_dismiss);
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> {
                onCloseClicked();
            });
        }

        initView();
    }

    private void closeDialog() {
        finish();
    }

    /**
     * With the launcher helper, the shortcut launches through launchUri; otherwise it targets
     * GameCenterActivity by class name. The icon, label and GAME_CENTER_SHORTCUT_ID are set either
     * way, and that id is what the dialog compares to choose event reporting and the extra
     * existence check.
     */
    public static ShortcutUtil.ShortcutConfig getGameCenterJsParams(boolean shouldSetLauncherHelper, String launchUri) {
        ShortcutUtil.ShortcutConfig shortcutConfig = new ShortcutUtil.ShortcutConfig();
        if (shouldSetLauncherHelper) {
            shortcutConfig.setUseLauncherHelper(true);
            shortcutConfig.setLaunchUri(launchUri);
        } else {
            shortcutConfig.setClassName(GameCenterActivity.class.getName());
        }
        shortcutConfig.setIconRes(R.drawable.ic_game_launcher);
        shortcutConfig.setLabel(GAME_CENTER_SHORTCUT_NAME);
        shortcutConfig.setShortcutId(GAME_CENTER_SHORTCUT_ID);
        return shortcutConfig;
    }


    /**
     * The extra keys must match those read in initView. The config travels as a JSON string, and
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static Intent getIntent(Context context,
                                   int coverResId,
                                   String tips,
                                   String bigButtonText,
                                   String titleText,
                                   ShortcutUtil.ShortcutConfig shortcutParams,
                                   boolean forceOpenPermission) {
        Intent intent = new Intent(context, GenerateShortcutDialog.class);
        intent.putExtra("shortcut_dialog_cover", coverResId);
        intent.putExtra("shortcut_dialog_tips", tips);
        intent.putExtra("shortcut_dialog_big_button_text", bigButtonText);
        intent.putExtra("shortcut_dialog_title_text", titleText);
        intent.putExtra("shortcut_dialog_params", JsonUtils.toJson(shortcutParams));
        intent.putExtra("shortcut_force_open_permission", forceOpenPermission);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Defaults to no launcher helper and a null URI, so the shortcut targets GameCenterActivity by
     * class.
     */
    public static Intent getIntentWithGameCenter(Context context, boolean forceOpenPermission) {
        return getIntentWithGameCenter(context, forceOpenPermission, false, null);
    }

    public static Intent getIntentWithGameCenter(Context context,
                                                 boolean forceOpenPermission,
                                                 boolean shouldSetLauncherHelper,
                                                 String launchUri) {
        // The texts are resolved from the application context when the Intent is built and stored
        // as plain strings.
        return getIntent(context,
                R.mipmap.ic_game_shortcut_bg,
                InitApp.getAppContext().getString(R.string.scanning_wait),
                InitApp.getAppContext().getString(R.string.add_shortcut_generate),
                InitApp.getAppContext().getString(R.string.shortcut_dialog_title),
                getGameCenterJsParams(shouldSetLauncherHelper, launchUri),
                forceOpenPermission);
    }

    /**
     * A cover id of 0, the default when the extra is absent, leaves the layout's own image in
     * place.
     */
    public void initView() {

        Intent intent = getIntent();
        if (intent != null) {
            int coverResId = intent.getIntExtra("shortcut_dialog_cover", 0);
            if (coverResId != 0) {
                coverView.setImageResource(coverResId);
            }
            String tips = intent.getStringExtra("shortcut_dialog_tips");
            String bigButtonText = intent.getStringExtra("shortcut_dialog_big_button_text");
            String titleText = intent.getStringExtra("shortcut_dialog_title_text");
            forceOpenPermission = intent.getBooleanExtra("shortcut_force_open_permission", false);

            tipsView.setText(tips);
            bigButtonView.setText(bigButtonText);
            titleView.setText(titleText);
            String shortcutParamsJson = intent.getStringExtra("shortcut_dialog_params");
            // If parsing yields null, no exposure event is sent and the add button does nothing,
            // not even close; the close button still works.
            shortcutParams = JsonUtils.fromJson(shortcutParamsJson, ShortcutUtil.ShortcutConfig.class);
            if (shortcutParams != null && TextUtils.equals(shortcutParams.getShortcutId(), GAME_CENTER_SHORTCUT_ID)) {
                EventReporter.reportUserGroupEvent("mz_report_shortcut_gamecenter_exposure");
            }
        }

        // Removing the decor padding and using MATCH_PARENT width with WRAP_CONTENT height makes
        // the dialog span the screen width and fit its content.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public void onCloseClicked() {
        if (shortcutParams != null && TextUtils.equals(shortcutParams.getShortcutId(), GAME_CENTER_SHORTCUT_ID)) {
            //游戏中心快捷方式
            EventReporter.reportUserGroupEvent("mz_report_shortcut_gamecenter_close_click");
        }
        closeDialog();
    }

    public void onAddClicked() {
        if (shortcutParams != null) {
            if (TextUtils.equals(shortcutParams.getShortcutId(), GAME_CENTER_SHORTCUT_ID)) {
                //游戏中心快捷方式
                EventReporter.reportUserGroupEvent("mz_report_shortcut_gamecenter_add_click");
            }

            // Runs only when the caller asked for it, and before the existence check.
            if (forceOpenPermission) {
                ShortcutUtil.ensureOpSetting(InitApp.getAppContext());
            }

            String shortcutId = shortcutParams.getShortcutId();
            boolean isExist = ShortcutUtil.isShortcutExist(InitApp.getAppContext(), shortcutParams.getLabel(), shortcutId);

            // A shortcut counts as present if ShortcutUtil finds it by label and id, or, for the
            // game-center id, if GameCenterActivity's flag is set. In either case the dialog shows
            // a toast and closes without creating anything.
            if (isExist || (TextUtils.equals(shortcutId, GAME_CENTER_SHORTCUT_ID) && GameCenterActivity.isCreatedGameCenterShortcut)) {
                ToastUtils.showShort("快捷方式已生成");
                closeDialog();
                return;
            }

            // A false result shows a failure toast but still closes. A ClassNotFoundException
            // prints its stack trace and skips closeDialog, so the dialog stays open.
            try {
                boolean result = ShortcutUtil.createShortcut(InitApp.getAppContext(), shortcutParams);
                if (!result) {
                    ToastUtils.showShort("创建失败");
                }
                closeDialog();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


}
