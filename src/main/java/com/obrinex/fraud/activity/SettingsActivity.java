package com.obrinex.fraud.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.obrinex.fraud.R;
import com.obrinex.fraud.networktest.base.BaseActivity;

import app.config2.SpStorage;
import app.push.PushUtils;

/**
 * Settings page opened by the launchers' "more" button. Its one setting turns push messages on or
 * off; the choice is kept in the "switch" preference file and defaults to on.
 */
public class SettingsActivity extends BaseActivity {
    public static final String KEY_PUSH_ENABLED = "push_enabled";

    public CompoundButton pushSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView() {
        View back = findViewById(R.id.app_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        pushSwitch = findViewById(R.id.switch_push);
        pushSwitch.setChecked(isPushEnabled());
    }

    @Override
    public void initListener() {
        pushSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SpStorage.putSharedValue(mContext, KEY_PUSH_ENABLED, isChecked, "switch");
            if (isChecked) {
                PushUtils.getInstance().enablePush();
            } else {
                PushUtils.getInstance().disablePush();
            }
        });
    }

    public boolean isPushEnabled() {
        return (Boolean) SpStorage.getSharedValue(mContext, KEY_PUSH_ENABLED, true, "switch");
    }
}
