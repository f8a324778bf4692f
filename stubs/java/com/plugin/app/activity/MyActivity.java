// Stand-in for the plugin host's MyActivity: the app only tests activities against this type.
package com.plugin.app.activity;

import android.app.Activity;

public class MyActivity extends Activity {
}
