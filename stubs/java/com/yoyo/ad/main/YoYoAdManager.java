// Stand-in for the YoYo ad SDK's YoYoAdManager: init, the (local) config check, and the one ad factory.
package com.yoyo.ad.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yoyo.ad.contract.AdContract;

public class YoYoAdManager {

    private static final String TAG = "YoYoAdManager";
    private static Context appContext;
    private static IAdFactory adFactory;

    public static void init(Context context, String channel, boolean debug, int flag) {
        appContext = context.getApplicationContext();
        Log.d(TAG, "init channel = " + channel + ", debug = " + debug + ", flag = " + flag);
    }

    /**
     * The stand-in needs no remote config: it answers on the main thread, with success once init
     * has run.
     */
    public static void getConfig(Context context, AdContract.View view) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appContext != null) {
                view.onAdSuccess();
            } else {
                view.onAdFail("YoYoAdManager.init was not called");
            }
        });
    }

    /**
     * Never null: one factory for the process, on the application context.
     */
    public static synchronized IAdFactory getAdFactory(Context context) {
        if (adFactory == null) {
            adFactory = new IAdFactory(context.getApplicationContext());
        }
        return adFactory;
    }
}
