package com.obrinex.fraud.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Invisible trampoline: it closes as soon as it is created. InitApp leaves it out of the daily
 * living-page report.
 */
public class TempActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
