/*
 * Bootstraps app-wide services for each process the app runs in. In the main process it starts the
 * ad, push, analytics and config machinery, reports launch and version events, and becomes the
 * single fan-out point for system events (screen, time, battery, package, Bluetooth headset). Each
 * event goes to two listener lists and to the SystemEventHandler. Other processes only init push
 * and poke the package's file provider. A static instance, static context and a started-activity
 * counter are shared so other code can reach the application and tell whether it is in the
 * foreground. New listeners are immediately replayed the last battery intent.
 */
package com.obrinex.fraud;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LocalServerSocket;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;

import com.plugin.app.activity.MyActivity;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;
import com.obrinex.fraud.activity.LaunchHelperActivity;
import com.obrinex.fraud.activity.MainActivity;
import com.obrinex.fraud.activity.TempActivity;
import com.obrinex.fraud.activity.TransitionActivity;
import com.obrinex.fraud.deskdialog.DeskNoticeReceiver;
import com.obrinex.fraud.notification.HandleNotificationClickActivity;
import com.obrinex.fraud.service.InitCmGameService;
import com.yoyo.ad.contract.AdContract;
import com.yoyo.ad.main.YoYoAdManager;
import app.config2.RefreshHandler;
import com.zhuge.analysis.stat.ZhugeSDK;

import app.desknotice.DeskNoticeController;
import lib.app.core.event.SystemEventHandler;
import com.obrinex.fraud.log.AntiLog;
import lib.app.core.monitor.DeskNoticeMonitor.SystemEventListener;
import lib.app.core.monitor.LockScreenListener;
import app.push.PushUtils;
import app.report.EventReporter;
import app.config2.ActivityStack;
import app.config2.ChargeNoticeController;
import app.config2.ConfigManager;
import app.config2.ReceiverUtils;
import app.config2.SpStorage;
import app.config2.TimeUtil;

import com.blankj.utilcode.util.Utils;
import app.config2.VersionUtil;
import lib.natives.loader.NativeLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handler.Callback is implemented with a no-op. SystemEventListener makes this object the source
 * that re-broadcasts each system event to the registered listeners.
 */
public class InitApp extends Application implements Handler.Callback, SystemEventListener {

    public final String LOG_TAG = "InitApp";

    /**
     * Keys already seen by isReport. The set lives only in memory, so it starts empty again each
     * time the process starts.
     */
    public static Set<String> REPORT_EVENT = new HashSet<>();

    /**
     * Assigned at the start of onCreate; null before that, including during attachBaseContext.
     */
    public static InitApp sInstance;

    public static Context appContext = null;

    /**
     * Number of activities that are started and not yet stopped. initActivityTracker replaces it
     * with a fresh ObservableInt of 0.
     */
    public static ObservableInt activityCount;

    public static DeskNoticeReceiver mDeskNoticeReceiver;

    public ActivityTracker activityCallbacks;

    public RefreshHandler handler = new RefreshHandler(this);

    public SystemEventHandler eventHandler;

    /**
     * Listener lists are added to and removed from only while holding lock. The same listener can
     * be added twice and will then be called twice per event.
     */
    public List<LockScreenListener.InstalledAppsCallback> lockScreenListeners = new ArrayList<>();

    public List<SystemEventListener> deskNoticeListeners = new ArrayList<>();

    public Object lock = new Object();

    public boolean charging = false;

    /**
     * Last battery intent seen by batteryChange, kept so listeners added later can be replayed it.
     * Stays null until the first battery event.
     */
    public Intent batteryIntent = null;

    /**
     * Held for the life of the process. Binding the same local socket name a second time fails, so
     * only one holder of this name can exist at once.
     */
    public LocalServerSocket portSocket = null;

    public static Context getCachedContext() {
        return appContext;
    }

    public static ObservableInt getActivityCount() {
        return activityCount;
    }

    private void initZhugeSdk(Context context) {
        ZhugeSDK.f().b(context);
    }

    /**
     * The counter is reset on every call, but the lifecycle callbacks are registered only once
     * because of the null check. Repeated calls therefore never double-count.
     */
    private void initActivityTracker() {
        activityCount = new ObservableInt(0);
        if (activityCallbacks == null) {
            activityCallbacks = new ActivityTracker();
            registerActivityLifecycleCallbacks(activityCallbacks);
        }
    }

    /**
     * The receiver is stored statically and fires on connectivity changes. It is registered each
     * time this runs, with no matching unregister here.
     */
    private void registerDeskNoticeReceiver() {
        mDeskNoticeReceiver = new DeskNoticeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ReceiverUtils.registerReceiver(this, mDeskNoticeReceiver, intentFilter);
    }

    /**
     * Returning false means any Handler using this as its Callback falls through to its own
     * handleMessage.
     */
    @Override
    public boolean handleMessage(@NonNull Message message) {
        return false;
    }

    public class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            AntiLog.error(LOG_TAG, activity.getClass().getSimpleName() + ",Created");
            ActivityStack.getInstance().onCreated(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            AntiLog.debug("RunApplication", "onActivityStarted activity = " + activity);
            // Start increments and stop decrements. With two activities started and one stopped
            // the count is 1, and isBackground only returns true once it reaches 0.
            getActivityCount().set(getActivityCount().get() + 1);
        }

        @Override
        public void onActivityResumed(final Activity activity) {
            ActivityStack.getInstance().onResumed(activity);
            AntiLog.debug("RunApplication", "onActivityResumed activity = " + activity);
            // Report at most once per calendar day and never for the excluded activities. Example:
            // last report stored yesterday at 23:00 is earlier than now and not today, so it is
            // saved and reported. If the stored time is later than the clock (clock set back),
            // nothing is reported until the clock passes it.
            if (!checkNoReportActivity(InitApp.this, activity)) {
                if (SpStorage.getLastReportLivingPageTime() < System.currentTimeMillis()
                        && !TimeUtil.isSameDay(SpStorage.getLastReportLivingPageTime())) {
                    // The timestamp is saved before reporting, so a second resume the same day is
                    // suppressed even if the report itself does not go out.
                    SpStorage.saveLastReportLivingPageTime();
                    EventReporter.reportEvent("report_living_page", new HashMap<String, String>() {
                        {
                            put("activity", activity.getClass().getSimpleName());
                        }
                    });
                } else {
                    AntiLog.error(LOG_TAG, "mz_report_living_page 小于当前时间或者今天已打点");
                }
            } else {
                AntiLog.error(LOG_TAG, "mz_report_living_page isNoReportActivity");
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AntiLog.debug("RunApplication", "onActivityPaused activity = " + activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            getActivityCount().set(getActivityCount().get() - 1);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AntiLog.error(LOG_TAG, activity.getClass().getSimpleName() + ",Destroyed");
            ActivityStack.getInstance().onDestroyed(activity);
        }
    }


    public InitApp() {
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static InitApp getInstance() {
        return sInstance;
    }

    /**
     * True before onCreate has created the counter, and whenever no activity is started.
     */
    public static boolean isBackground() {
        boolean flag = false;
        if (activityCount == null || activityCount.get() == 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns false the first time a key is seen and records it. For example isReport("x") gives
     * false, then true on every later call in this process.
     */
    public static boolean isReport(String hashKey) {
        if (REPORT_EVENT.contains(hashKey)) {
            return true;
        } else {
            REPORT_EVENT.add(hashKey);
            return false;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Runs before onCreate, so statics like sInstance are not set yet. The native loader runs
        // only when the stored flag is on.
        super.attachBaseContext(base);
        Boolean isNativeOpen = SpStorage.isNativeOpen(this);
        AntiLog.error(LOG_TAG, "isNativeOpen = " + isNativeOpen);
        if (isNativeOpen) {
            NativeLoader.init(this);
        }
    }

    private void initExtras() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AntiLog.error(LOG_TAG, "onCreate");
        // Statics are set before anything else so every later step, including getAppContext, sees
        // a non-null context.
        sInstance = this;
        appContext = getApplicationContext();
        initActivityTracker();
        // Push is initialised in every process, not only the main one.
        PushUtils.getInstance().init(appContext);
        if (isMainProcess()) {
            // The local socket name is claimed early. The second call near the end returns at once
            // because portSocket is already set.
            createMyPort();
            initYoYoAds();
            Utils.init(this);

            authorizeStatService(appContext);
            EventReporter.reportUserGroupEvent("report_application_start");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final boolean haveInstallPermission = InitApp.getAppContext().getPackageManager().canRequestPackageInstalls();
                AntiLog.error(LOG_TAG, "haveInstallPermission = " + haveInstallPermission);
                //上报安装未知来源应用权限状态
                EventReporter.reportEvent("report_has_install_app_permission", new HashMap<String, String>() {
                    {
                        put("has_permission", "" + haveInstallPermission);
                    }
                });
            }
            // The stored version code uses -1 as the "never stored" default, and that case reports
            // 104. Otherwise 105 is sent only when the current code is positive and differs.
            // Example: stored 12, current 13 gives 105; a current code of 0 is skipped. Nothing
            // here writes the stored value.
            int lastVersionCode = (int) SpStorage.getSharedValue(appContext, "report_version_code", -1, "common");
            if (lastVersionCode == -1) {
                //首次启动
                EventReporter.reportDataByHttp(appContext, 104, "");
            } else {
                int currentVersionCode = VersionUtil.getVersionCode();
                if (currentVersionCode > 0 && currentVersionCode != lastVersionCode) {
                    //版本变更
                    EventReporter.reportDataByHttp(appContext, 105, "");
                }
            }
            initCmGameSdk();
            if (handler != null) {
                // The config check runs one second after startup. If lastRequestConfigTime was
                // never stored its default of 0 makes interval about the whole epoch time, so a
                // fresh config is fetched. Math.abs treats a stored time ten minutes in the future
                // as a ten-minute gap.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        long interval = Math.abs(System.currentTimeMillis() - (long) SpStorage.getSharedValue(sInstance, "lastRequestConfigTime", (long) 0, "common"));
                        long restartRequestInterval = ConfigManager.getInstance().getRestartRequestInterval(getAppContext());
                        AntiLog.error(LOG_TAG, "interval = " + interval + ", restartRequestInterval = " + restartRequestInterval);
                        if (interval > restartRequestInterval) {
                            ConfigManager.getInstance().refreshConfig(getCachedContext());
                        } else {
                            ConfigManager.getInstance().loadLocalConfig(getCachedContext());
                            AntiLog.error(LOG_TAG, "get config in restartRequestInterval");
                        }
                    }
                }, 1000);
            }
            // The charge notice controller is added here. It only gets a replay if a battery
            // intent has already arrived.
            addLockScreenListener(ChargeNoticeController.getInstance());
            // The null check keeps the event handler and the desk notice listener from being
            // created and added more than once.
            if (eventHandler == null) {
                AppActivity.canLpShowWhenLocked(true);
                eventHandler = new SystemEventHandler(this);
                eventHandler.init(appContext);
                addDeskNoticeListener(DeskNoticeController.getInstance());
            }
            registerDeskNoticeReceiver();
            initExtras();
            createMyPort();
        } else {
            // Secondary processes skip all main-process setup and only call the file provider.
            callFileProvider(getApplicationContext());
        }
    }

    /**
     * 初始化YOYO广告
     */
    private void initYoYoAds() {
        // Registers the ad SDK with a fixed channel string, then asynchronously fetches its ad
        // config. Success and failure are only logged.
        YoYoAdManager.init(this, "nokia_app_stroe", false, 0);
        /*
         * App启动时，拉取广告配置
         * */
        YoYoAdManager.getConfig(this, new AdContract.View() {
            @Override
            public void onAdSuccess() {
                AntiLog.error(LOG_TAG, "  yoyo onAdSuccess==广告配置请求成功");
            }

            @Override
            public void onAdFail(String error) {
                AntiLog.error(LOG_TAG, "  yoyo onAdFail==广告配置请求失败");

            }
        });
    }

    /**
     * Acquires a client for this package's ".fileprovider" authority and calls it with an empty
     * method, timing the call in milliseconds. On API 16+ an unstable client is used, so the
     * provider's process dying does not take this process down. Any Throwable, including a null
     * client, is caught and only logged.
     */
    private void callFileProvider(Context context) {
        try {
            long now = System.currentTimeMillis();
            ContentProviderClient providerClient;
            Uri uri = Uri.parse("content://" + context.getPackageName() + ".fileprovider");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                providerClient = this.getContentResolver().acquireUnstableContentProviderClient(uri);
            } else {
                providerClient = this.getContentResolver().acquireContentProviderClient(uri);
            }
            try {
                providerClient.call("", "", new Bundle());
            } finally {
                if (providerClient != null) {
                    // Released in finally so the client is returned even when call throws.
                    providerClient.release();
                }
            }
            now = System.currentTimeMillis() - now;
            AntiLog.error(LOG_TAG, "createMainApplication use " + now);
        } catch (Throwable e) {
            AntiLog.error(LOG_TAG, "callProvider: " + e);
        }
    }

    /**
     * True if a running process name begins with the prefix plus ":", which is how secondary
     * processes of a package are named. Example: prefix "com.a" matches "com.a:push" but not
     * "com.a" itself. A null process list gives false.
     */
    private boolean isExistOtherProcess(Context context, String processPrefix) {
        boolean exist = false;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return exist;
        }
        int runningProcessCount = runningAppProcesses.size();
        for (int index = 0; index < runningProcessCount; index++) {
            ActivityManager.RunningAppProcessInfo appProcessInfo = runningAppProcesses.get(index);
            if (appProcessInfo.processName != null && appProcessInfo.processName
                    .startsWith(processPrefix + ":")) {
                AntiLog.error(LOG_TAG, "isExistOtherProcess processName = " + appProcessInfo.processName);
                exist = true;
                break;
            }
        }
        return exist;
    }


    private void authorizeStatService(Context context) {
        // The stat service is authorised only when the reporter says the stat SDK is enabled.
        if (EventReporter.isBaiduStatEnabled()) StatService.setAuthorizedState(context, true);
    }

    public boolean isCharging() {
        return charging;
    }

    /**
     * percent = level*100/scale. Example: level 95, scale 100 gives 95, so false; missing extras
     * leave -1, which clamps to 0. It can only return true while charging is set and a battery
     * intent is known.
     */
    public boolean isChargedFull() {
        if (batteryIntent != null && charging) {
            int current = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int total = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int percent = -1;
            if (current >= 0 && total > 0) {
                percent = current * 100 / total;
            }
            percent = Math.max(0, Math.min(100, percent));
            if (percent >= 100) {
                AntiLog.errorPpp("充电结束(满电)");
                return true;
            }
        }
        return false;
    }

    /**
     * The last battery state is delivered inside the lock right away, so a new listener does not
     * have to wait for the next broadcast.
     */
    public void addLockScreenListener(LockScreenListener.InstalledAppsCallback screenListener) {
        synchronized (lock) {
            if (lockScreenListeners != null) {
                AntiLog.error(LOG_TAG, "addLockScreenListener " + screenListener);
                lockScreenListeners.add(screenListener);
                if (batteryIntent != null) {
                    screenListener.batteryChange(batteryIntent);
                }
            }
        }
    }

    public void addDeskNoticeListener(SystemEventListener screenListener) {
        synchronized (lock) {
            if (deskNoticeListeners != null) {
                AntiLog.error(LOG_TAG, "addDeskNoticeListener " + screenListener);
                deskNoticeListeners.add(screenListener);
                if (batteryIntent != null) {
                    screenListener.batteryChange(batteryIntent);
                }
            }
        }
    }

    /**
     * List.remove drops only the first matching entry, so a listener added twice needs two
     * removals.
     */
    public void removeDeskNoticeListener(SystemEventListener screenListener) {
        synchronized (lock) {
            if (deskNoticeListeners != null) {
                AntiLog.error(LOG_TAG, "removeDeskNoticeListener " + screenListener);
                deskNoticeListeners.remove(screenListener);
            }
        }
    }

    public void removeLockScreenListener(LockScreenListener.InstalledAppsCallback screenListener) {
        synchronized (lock) {
            if (lockScreenListeners != null) {
                AntiLog.error(LOG_TAG, "removeLockScreenListener " + screenListener);
                lockScreenListeners.remove(screenListener);
            }
        }
    }

    /**
     * True if this process holds the socket or can bind it now; trying also binds it as a side
     * effect.
     */
    public boolean isPortEnable() {
        boolean portEnable = true;
        portEnable = createMyPort();
        return portEnable;
    }


    /**
     * On failure portSocket stays null, so each later call tries to bind again. A success is
     * cached and later calls return true without rebinding.
     */
    public boolean createMyPort() {
        if (portSocket == null) {
            try {
                portSocket = new LocalServerSocket("port.com.obrinex.fraud");
                AntiLog.debug(LOG_TAG, "createMyPort success");
            } catch (Throwable e) {
                AntiLog.debug(LOG_TAG, "createMyPort Exception = " + e);
                return false;
            }
        }
        return true;
    }

    @Override
    public void screenChange(Intent intent) {
        if (lockScreenListeners != null && lockScreenListeners.size() > 0) {
            for (LockScreenListener.InstalledAppsCallback screenListener : lockScreenListeners) {
                if (screenListener != null) {
                    screenListener.screenChange(intent);
                }
            }
        }
        if (eventHandler != null) {
            eventHandler.handleIntent(intent);
        }
        if (deskNoticeListeners != null && deskNoticeListeners.size() > 0) {
            for (SystemEventListener screenListener : deskNoticeListeners) {
                if (screenListener != null) {
                    screenListener.screenChange(intent);
                }
            }
        }
    }

    @Override
    public void timeChange() {
        if (lockScreenListeners != null && lockScreenListeners.size() > 0) {
            for (LockScreenListener.InstalledAppsCallback screenListener : lockScreenListeners) {
                if (screenListener != null) {
                    screenListener.timeChange();
                }
            }
        }
        if (deskNoticeListeners != null && deskNoticeListeners.size() > 0) {
            for (SystemEventListener screenListener : deskNoticeListeners) {
                if (screenListener != null) {
                    screenListener.timeChange();
                }
            }
        }
    }

    @Override
    public void batteryChange(Intent intent) {
        // The intent is stored even when null. charging changes only for a non-null intent, so a
        // null keeps the previous value and logs state 0. Example: plugged extra USB (2) means
        // charging true; 0 (unplugged) means false.
        batteryIntent = intent;
        int chargeState = 0;
        if (intent != null) {
            //电池充电状态（int），"plugged"=
            chargeState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            //BatteryManager.BATTERY_PLUGGED_AC                 ，AC充电
            //BatteryManager.BATTERY_PLUGGED_USB                ，USB充电
            //BatteryManager.BATTERY_PLUGGED_WIRELESS   ，无线充电
            charging = (chargeState == BatteryManager.BATTERY_PLUGGED_AC
                    || chargeState == BatteryManager.BATTERY_PLUGGED_USB
                    || chargeState == BatteryManager.BATTERY_PLUGGED_WIRELESS);
        }
        AntiLog.errorPpp("batteryChange mIsCharging: " + charging + ",chargeState: " + chargeState);
        if (lockScreenListeners != null && lockScreenListeners.size() > 0) {
            for (LockScreenListener.InstalledAppsCallback screenListener : lockScreenListeners) {
                if (screenListener != null) {
                    screenListener.batteryChange(batteryIntent);
                }
            }
        }
        if (deskNoticeListeners != null && deskNoticeListeners.size() > 0) {
            for (SystemEventListener screenListener : deskNoticeListeners) {
                if (screenListener != null) {
                    screenListener.batteryChange(batteryIntent);
                }
            }
        }
        // Unlike screenChange, the event handler gets the battery intent last, after both listener
        // lists.
        if (eventHandler != null) {
            eventHandler.handleIntent(intent);
        }
    }


    /**
     * Static entry point so code without an InitApp reference in scope can run the exclusion
     * check.
     */
    public static boolean checkNoReportActivity(InitApp initApplication, Activity activity) {
        return initApplication.isNoReportActivity(activity);
    }

    /**
     * Finds this pid among running processes and compares its name with the package name. A
     * secondary process such as "pkg:remote" gives false. A missing list, no match, or an
     * exception also gives false, so the main-process setup is then skipped.
     */
    public boolean isMainProcess() {
        try {
            int myPid = Process.myPid();
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager
                    .getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                    if (info != null && info.pid == myPid) {
                        return getApplicationInfo().packageName.equals(info.processName);
                    }
                }
            }
        } catch (Exception e) {
            AntiLog.error(LOG_TAG, "isMainProcess Exception " + e);
        }
        return false;
    }

    /**
     * Activities excluded from the daily living page report; any other activity, including
     * subclasses not listed, is reported.
     */
    private boolean isNoReportActivity(Activity activity) {
        return (activity instanceof MainActivity)
                || (activity instanceof TempActivity)
                || (activity instanceof LaunchHelperActivity)
                || (activity instanceof HandleNotificationClickActivity)
                || (activity instanceof MyActivity)
                || (activity instanceof TransitionActivity);
    }

    /**
     * Package changes go only to desk notice listeners, not to lock-screen listeners or the event
     * handler.
     */
    @Override
    public void packageChange(Intent intent) {
        if (deskNoticeListeners != null && deskNoticeListeners.size() > 0) {
            for (SystemEventListener screenListener : deskNoticeListeners) {
                if (screenListener != null) {
                    screenListener.packageChange(intent);
                }
            }
        }
    }

    /**
     * Headset connect and disconnect are forwarded only to desk notice listeners.
     */
    @Override
    public void bluetoothHeadsetChange(boolean connection) {
        if (deskNoticeListeners != null && deskNoticeListeners.size() > 0) {
            for (SystemEventListener screenListener : deskNoticeListeners) {
                if (screenListener != null) {
                    screenListener.bluetoothHeadsetChange(connection);
                }
            }
        }
    }

    /**
     * 初始化cmGameSDK
     */
    public void initCmGameSdk() {
        // Starts the init service. Exceptions from startService, such as the IllegalStateException
        // raised on Android 8+ when an app in the background starts a service, are caught and only
        // logged.
        try {
            AntiLog.error(LOG_TAG, "InitCmGameService start");
            Intent mInitIntent = new Intent(getApplicationContext(), InitCmGameService.class);
            startService(mInitIntent);
        } catch (Exception e) {
            AntiLog.error(LOG_TAG, "InitCmGameService error");
        }
    }
}
