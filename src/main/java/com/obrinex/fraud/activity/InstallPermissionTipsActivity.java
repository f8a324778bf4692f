/*
 * Shows an animated install-permission tip image and reports an event when the view is set up. The
 * screen closes itself after five seconds or on any touch.
 */
package com.obrinex.fraud.activity;

import android.view.MotionEvent;
import android.widget.ImageView;

import com.obrinex.fraud.R;
import com.obrinex.fraud.networktest.base.BaseActivity;

import com.bumptech.glide.Glide;
import app.report.EventReporter;

public class InstallPermissionTipsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_install_permission_tips;
    }

    @Override
    public void loadData(boolean granted) {

    }

    @Override
    public void initView() {
        ImageView imageView = findViewById(R.id.iv_tips);
        if (imageView != null) {
            // Loads the drawable as a GIF so that it animates.
            Glide.with(this).asGif().load(Integer.valueOf(R.drawable.open_install_permission_tips)).into(imageView);
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed close is skipped if the screen has already been destroyed.
                    if (!InstallPermissionTipsActivity.this.isDestroyed()) {
                        finish();
                    }
                }
            }, 5000);
        }
        EventReporter.reportUserGroupEvent("mz_report_permission_notification_open_permission");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch closes the screen before the default handling runs.
        finish();
        return super.onTouchEvent(event);
    }
}
