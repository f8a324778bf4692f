/*
 * Shows a launcher screen with a ring entry and a wallpaper entry, which open MediaWebViewActivity
 * on fixed audio and picture pages, and a more button that opens SettingsActivity. onCreate
 * applies the splash theme and layout, sizes a placeholder view to the status bar height, and
 * wires the click listeners. It then checks the phone and storage permissions and shows a
 * PermissionDialog only when they are not both granted.
 */
package com.obrinex.fraud.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.R;

import app.core.base.dialog.PermissionDialog;
import com.obrinex.fraud.log.AntiLog;
import com.blankj.utilcode.util.PermissionUtils;
import app.config2.StatusBarHelper;

public class LauncherActivity extends AppCompatActivity {
    public final String tag = LauncherActivity.class.getSimpleName();

    public LinearLayout ringContainer;
    public LinearLayout wallpaperContainer;
    public ImageView moreButton;
    public View statusBarHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with SplashTheme2.
        setTheme(R.style.SplashTheme2);
        setContentView(R.layout.activity_launcher);
        // Passing 0 for both animations suppresses the transition when this screen opens.
        overridePendingTransition(0, 0);
        // 0x19000000 is black at alpha 0x19, roughly 10% opacity, and is used on API 23 and below.
        // Newer versions get a fully transparent bar.
        StatusBarHelper.setStatusBarColor(this, Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? 0x19000000 : 0);
        StatusBarHelper.setLightMode(this, false);
        ringContainer = findViewById(R.id.ll_ring);
        wallpaperContainer = findViewById(R.id.ll_wallpaper);
        moreButton = findViewById(R.id.iv_more);
        statusBarHolder = findViewById(R.id.status_bar_holder);
        // Takes the larger of the reported status bar height and the min_status_bar_height
        // dimension. For example, a reported 0 with a 24px dimension gives 24px.
        int statusBarHeight = Math.max(
                StatusBarHelper.getStatusBarHeight(),
                getResources().getDimensionPixelSize(R.dimen.min_status_bar_height));
        ViewGroup.LayoutParams layoutParams = statusBarHolder.getLayoutParams();
        // Only the existing LayoutParams object is changed. The new height takes effect because
        // the view has not been laid out yet during onCreate.
        layoutParams.height = statusBarHeight;

        if (ringContainer != null) {
            // The ring entry passes 2 as the last argument and the wallpaper entry passes 1, both
            // with the application context.
            ringContainer.setOnClickListener(v ->
                    MediaWebViewActivity.start(InitApp.getAppContext(), "https://html.media.example/audio/index.html", true, 2));

        }

        if (wallpaperContainer != null) {
            wallpaperContainer.setOnClickListener(v ->
                    MediaWebViewActivity.start(InitApp.getAppContext(), "https://html.media.example/pic/index.html", true, 1));
        }

        if (moreButton != null) {
            moreButton.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Starts through a pending intent; falls back to a direct start if sending fails.
                    try {
                        // intent.hashCode() serves as the request code, and FLAG_UPDATE_CURRENT
                        // makes a matching existing PendingIntent take this intent's contents.
                        // Where the platform demands an explicit mutability flag, getActivity
                        // throws here and the catch falls back to startActivity.
                        PendingIntent pendingIntent = PendingIntent.getActivity(LauncherActivity.this,
                                intent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        pendingIntent.send();
                    } catch (Exception e) {
                        AntiLog.error(tag, "send Exception：" + e);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    AntiLog.error(tag, "startActivity Exception: " + e);
                }
            });
        }

        requestPhonePermissions();
    }


    /**
     * Checks the PHONE and STORAGE groups together. When either is missing, it shows a dialog
     * whose confirm button requests both groups and whose cancel button only dismisses.
     */
    private void requestPhonePermissions() {
        AntiLog.debug(tag, "getPhonePermissions");
        boolean hasPermissions = PermissionUtils.isGranted("PHONE", "STORAGE");
        if (!hasPermissions) {
            final PermissionDialog dialog = PermissionDialog.newInstance();
            PermissionDialog.DialogListener listener = new PermissionDialog.DialogListener() {
                @Override
                public void confirm() {
                    PermissionUtils.permission("PHONE", "STORAGE").callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            AntiLog.debug(tag, "获取权限成功");
                        }

                        @Override
                        public void onDenied() {
                            AntiLog.debug(tag, "获取权限失败");
                        }
                    }).request();
                    // The dialog closes as soon as the request is issued. The later grant or deny
                    // result only reaches the log.
                    dialog.dismiss();
                }

                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            };
            dialog.setDialogListener(listener);
            dialog.show(getSupportFragmentManager(), "permission");
        }
    }

    /**
     * Requests storage alone, with no dialog. The result is only logged, and an already-granted
     * state logs and does nothing else.
     */
    private void requestStoragePermissions(boolean force) {
        AntiLog.debug(tag, "getStoragePermissions");
        boolean hasPermissions = PermissionUtils.isGranted(new String[]{"STORAGE"});
        if (!hasPermissions) {
            PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    AntiLog.debug(tag, "获取存储权限成功");
                }

                @Override
                public void onDenied() {
                    AntiLog.debug(tag, "获取存储权限失败");
                }
            }).request();
        } else {
            AntiLog.debug(tag, "已拥有存储权限");
        }
    }
}
