// Stand-in for the Baidu ad SDK's AppActivity (its landing page): only the lock-screen switch is called.
package com.baidu.mobads;

import android.app.Activity;

public class AppActivity extends Activity {

    /**
     * Whether a landing page may show over the lock screen.
     */
    public static boolean lpShowWhenLocked;

    public static void canLpShowWhenLocked(boolean show) {
        lpShowWhenLocked = show;
    }
}
