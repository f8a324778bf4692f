// Stand-in for the hdownload library's StatusBarUtil: whether the activity's root view leaves room for the system bars.
package com.dollkey.hdownload.util.status;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtil {

    /**
     * Applies to the content view set with setContentView; does nothing before one is set.
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fitSystemWindows);
        }
    }
}
