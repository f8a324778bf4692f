/*
 * Shows a compact home screen with three entries: one opens the common scan screen, one starts it
 * with a system-type scan request, and a more icon opens settings. On creation it colours the
 * status bar, turns off light status-bar mode and sizes a placeholder view to the status bar
 * height. It then asks for phone and storage permissions through an explanation dialog when either
 * is missing.
 */
package com.obrinex.fraud.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obrinex.fraud.R;
import com.obrinex.fraud.activity.security.CommonScanActivity;
import com.obrinex.fraud.bean.card.CardRiskBean;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import app.core.base.dialog.PermissionDialog;
import com.obrinex.fraud.log.AntiLog;
import app.ad.promo.ScanRecordManager;

public class MiniLauncherActivity extends AppCompatActivity {
    public final String logTag = MiniLauncherActivity.class.getSimpleName();
    public LinearLayout memoryButton;
    public LinearLayout scanButton;
    public ImageView moreButton;
    public View statusBarHolder;

    public static String getLogTag(MiniLauncherActivity activity) {
        return activity.logTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.SplashTheme2);
        setContentView(R.layout.activity_mini_launcher);
        overridePendingTransition(0, 0);

        // Up to API 23 a fixed colour value is passed; later versions pass 0.
        int flags = (Build.VERSION.SDK_INT <= 23) ? 419430400 : 0;
        BarUtils.setStatusBarColor(this, flags);
        BarUtils.setStatusBarLightMode(this, false);

        memoryButton = findViewById(R.id.ll_btn1);
        scanButton = findViewById(R.id.ll_btn2);
        moreButton = findViewById(R.id.iv_more);
        statusBarHolder = findViewById(R.id.status_bar_holder);
        // The holder is at least min_status_bar_height tall, so a reported height of 0 still
        // leaves that minimum.
        int statusBarHeight = Math.max(BarUtils.getStatusBarHeight(), getResources().getDimensionPixelSize(R.dimen.min_status_bar_height));
        statusBarHolder.getLayoutParams().height = statusBarHeight;

        // Each view may be absent from the layout, so listeners are attached only to views that
        // were found.
        if (memoryButton != null) {
            memoryButton.setOnClickListener(v -> {
                startActivity(CommonScanActivity.getIntent(MiniLauncherActivity.this));
            });
        }

        if (scanButton != null) {
            scanButton.setOnClickListener(v -> {
                // This entry passes a CardRiskBean marked with the system scan type, while the
                // memory entry opens the scan screen without one.
                CardRiskBean bean = new CardRiskBean();
                bean.setCheckType(ScanRecordManager.SCAN_TYPE_SYSTEM);
                CommonScanActivity.start(MiniLauncherActivity.this, bean);
            });
        }

        if (moreButton != null) {
            moreButton.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // Same PendingIntent-first launch as elsewhere; if building or sending it
                        // throws, the settings screen is started directly.
                        PendingIntent pendingIntent = PendingIntent.getActivity(MiniLauncherActivity.this, intent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        pendingIntent.send();
                    } catch (Exception e) {
                        AntiLog.error(logTag, "send Exception：" + e);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    AntiLog.error(logTag, "startActivity Exception: " + e);
                }
            });
        }

        requestPhonePermissions();
    }

    /**
     * Asks only when phone or storage is missing; confirm starts the runtime request and closes
     * the dialog, cancel just closes it. Results are only logged.
     */
    private void requestPhonePermissions() {
        AntiLog.debug(logTag, "getPhonePermissions");
        if (!PermissionUtils.isGranted("PHONE", "STORAGE")) { // 未获取权限
            PermissionDialog dialog = PermissionDialog.newInstance();
            dialog.setDialogListener(new PermissionDialog.DialogListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void confirm() {
                    PermissionUtils.permission("PHONE", "STORAGE").callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onDenied() {
                            AntiLog.debug(logTag, "获取权限失败");
                        }

                        @Override
                        public void onGranted() {
                            AntiLog.debug(logTag, "获取权限成功");
                        }
                    }).request();
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), "permission");
        }
    }

    /**
     * Requests storage alone when missing and only logs the outcome.
     */
    private void requestStoragePermissions(boolean startActivity) {
        AntiLog.debug(logTag, "getStoragePermissions");
        if (!PermissionUtils.isGranted(new String[]{"STORAGE"})) { // 未获取读写权限
            PermissionUtils.permission("STORAGE").callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onDenied() {
                    AntiLog.debug(logTag, "获取存储权限失败");
                }

                @Override
                public void onGranted() {
                    AntiLog.debug(logTag, "获取存储权限成功");
                }
            }).request();
        } else {
            AntiLog.debug(logTag, "已拥有存储权限");
        }
    }
}
