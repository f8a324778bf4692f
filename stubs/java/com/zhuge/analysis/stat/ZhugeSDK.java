// Stand-in for the Zhuge analytics SDK (ZhugeSDK, under the caller's names f() = instance, b(Context) = init): logs the init, sends nothing.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

public class ZhugeSDK {

    private static final ZhugeSDK instance = new ZhugeSDK();

    public static ZhugeSDK f() {
        return instance;
    }

    public void b(Context context) {
        Log.d("ZhugeSDK", "init " + context.getPackageName());
    }
}
