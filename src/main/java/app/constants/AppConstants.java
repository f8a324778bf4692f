package app.constants;

import android.content.pm.ApplicationInfo;

import com.obrinex.fraud.InitApp;

/**
 * App-wide constants.
 */
public class AppConstants {

    /**
     * The promotion page opened from result pages and notices.
     */
    public static final String ACTIVITY_URL = "https://activity.example/index.html";

    /**
     * A debuggable build is the test environment.
     */
    public static boolean isDebugMode() {
        return (InitApp.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
