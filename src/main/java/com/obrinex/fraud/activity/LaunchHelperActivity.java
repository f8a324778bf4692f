/*
 * A pass-through activity: on creation it hands the data URI of its launching intent to
 * AppState.startActivityByUri with the application context, logs any exception instead of
 * crashing, and then finishes.
 */
package com.obrinex.fraud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obrinex.fraud.log.AntiLog;
import app.config2.AppState;

public class LaunchHelperActivity extends Activity {public static final String TAG = "LaunchHelperActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleLaunchIntent();
        // finish() runs after the forwarding attempt whether or not it succeeded, because
        // handleLaunchIntent catches its own exceptions.
        finish();
    }


    private void handleLaunchIntent() {
        Intent intent = getIntent();
        // A null intent skips forwarding entirely. A null data URI is still passed on to
        // startActivityByUri.
        if (intent != null) {
            try {
                AppState.startActivityByUri(getApplicationContext(), intent.getData());
            } catch (Exception e) {
                AntiLog.error(TAG, "startActivityByIntent Exception = " + e);
            }
        }
    }
}
