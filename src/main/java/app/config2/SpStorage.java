/*
 * Keeps the app's small settings, counters and timestamps in Android SharedPreferences, spread
 * across several files: "config", "common", "switch", "desk_notice_data" and "desk_ad_data".
 * Nearly every getter and setter goes through getSharedValue or putSharedValue, which pick the
 * typed SharedPreferences call from the runtime class of the default or the value, so a getter's
 * default must match the type its setter stores. Most accessors use InitApp's application context
 * rather than a parameter. Writes through putSharedValue use apply(), while the clear, remove and
 * boolean helpers use commit(). Ad dialog counters are stored as "time_count" strings and updated
 * by parsing and rewriting them.
 */
package app.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.FeedAdConfig;
import com.obrinex.fraud.bean.NoticeBean;
import com.obrinex.fraud.bean.PermissionNoticesBean;
import com.umeng.message.PushAgent;
import com.yoyo.yoyoplat.util.PropertyUtils;

import java.util.Map;

/**
 * Holds no instance state; each call opens the named file through the given or the application
 * context.
 */
public class SpStorage {
    /**
     * Named preference file used by getConfigValue, getAllConfig, clearConfig and removeConfig.
     * Keys saved here, such as have_upversion and the feed tab info, are lost on clearConfig.
     */
    public static final String CONFIG_PREFS = "config";
    /**
     * Named preference file holding most of the counters, flags and timestamps below.
     */
    public static final String COMMON_PREFS = "common";

    /**
     * Defaults to true on API level M (23) and below and false on newer releases, until
     * setOpenNotify writes a value.
     */
    public static boolean isOpenNotify() {
        return getSharedBoolean(InitApp.getAppContext(), COMMON_PREFS, "openNotify", Build.VERSION.SDK_INT <= Build.VERSION_CODES.M);
    }

    /**
     * Read from the separate "switch" file, defaulting to true; setOngoingNotificationEnabled
     * writes the same file and key.
     */
    public static boolean isOngoingNotificationEnabled() {
        return getSharedBoolean(InitApp.getAppContext(), "switch", "ant_fraud_ongoing_notification", true);
    }

    /**
     * Writes 0 into common; incrementDeskNoticeDialogAdFailTimes counts up from this value.
     */
    public static void resetDeskNoticeDialogAdFailTimes() {
        putSharedValue(InitApp.getAppContext(), "desk_notice_dialog_ad_fail_times", 0, COMMON_PREFS);
    }

    public static void saveLastDeskTipShowTime() {
        putSharedValue(InitApp.getAppContext(), "last_desk_tip_show_time", System.currentTimeMillis(), "desk_notice_data");
    }

    public static void saveLastHeadsUpShowTime() {
        putSharedValue(InitApp.getAppContext(), "last_heads_up_show_time", System.currentTimeMillis(), "desk_notice_data");
    }

    public static void saveLastDeskAdShowTime() {
        // Stores seconds, unlike the neighbouring savers, which store milliseconds: 12,345 ms
        // becomes 12.
        putSharedValue(InitApp.getAppContext(), "last_desk_ad_show_time", System.currentTimeMillis() / 1000, "desk_ad_data");
    }

    public static void saveLastReportLivingPageTime() {
        putSharedValue(InitApp.getAppContext(), "last_report_living_page_time", System.currentTimeMillis(), COMMON_PREFS);
    }

    public static void saveLastNoticeShowTime() {
        putSharedValue(InitApp.getAppContext(), "last_notice_show_time", System.currentTimeMillis(), "desk_notice_data");
    }

    /**
     * The type of defValue chooses the getter, so pass for example false for a boolean key; the
     * caller must cast the result.
     */
    public static Object getConfigValue(Context context, String key, Object defValue) {
        return getSharedValue(context, key, defValue, CONFIG_PREFS);
    }

    public static void putConfigValue(Context context, String key, Object value) {
        putSharedValue(context, key, value, CONFIG_PREFS);
    }

    /**
     * Returns every entry of the config file only; the other files are not included.
     */
    public static Map<String, ?> getAllConfig(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }

    public static void setDeviceToken(Context context, String deviceToken) {
        putSharedValue(context, "uu_user_deviceToken", deviceToken, COMMON_PREFS);
    }

    public static String getDeviceToken(Context context) {
        String result = (String) getSharedValue(context, "uu_user_deviceToken", "", COMMON_PREFS);
        // An empty stored token falls back to the push agent's registration ID, which is returned
        // but not saved.
        if (TextUtils.isEmpty(result)) {
            result = PushAgent.getInstance(context).getRegistrationId();
        }
        return result;
    }

    public static void setHaveUpVersion(Context context, boolean haveUpVersion) {
        putConfigValue(context, "have_upversion", haveUpVersion);
    }

    public static long getLastHeadsUpShowTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "last_heads_up_show_time", 0L, "desk_notice_data");
    }

    /**
     * Writes "last_notice_time" in common. That is a different key and file from
     * "last_notice_show_time" in desk_notice_data, which saveLastNoticeShowTime and
     * saveDeskNoticeShown write.
     */
    public static void setLastNoticeTime(long lastNoticeTime) {
        putSharedValue(InitApp.getAppContext(), "last_notice_time", lastNoticeTime, COMMON_PREFS);
    }

    public static long getLastClearAppTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "last_clear_app_time", 0L, COMMON_PREFS);
    }

    public static long getLastClearGarbageTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "last_clear_garbage_time", 0L, COMMON_PREFS);
    }

    public static long getSecurityScanFirstTime(Context context) {
        return (long) getSharedValue(context, "security_scan_first_time", 0L, COMMON_PREFS);
    }

    public static void setLastUseWalletTime(long time) {
        putSharedValue(InitApp.getAppContext(), "last_use_wallet_time", time, COMMON_PREFS);
    }

    public static void setStartChargingTime(long time) {
        putSharedValue(InitApp.getAppContext(), "start_charging_time", time, COMMON_PREFS);
    }

    public static boolean isHaveUpVersion(Context context) {
        return (boolean) getConfigValue(context, "have_upversion", false);
    }

    /**
     * When PropertyUtils.isIgnoreAdb() is true the stored flag is ignored and false is returned;
     * isAdbUsbEnabled follows the same rule.
     */
    public static boolean isAdbEnabled(Context context) {
        if (PropertyUtils.isIgnoreAdb()) {
            return false;
        }
        return (boolean) getSharedValue(context, "adbEnable", false, COMMON_PREFS);
    }

    public static boolean isAdbUsbEnabled(Context context) {
        if (PropertyUtils.isIgnoreAdb()) {
            return false;
        }
        return (boolean) getSharedValue(context, "adbUsbEnable", false, COMMON_PREFS);
    }

    public static long getLastReportLivingPageTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "last_report_living_page_time", 0L, COMMON_PREFS);
    }

    public static boolean isNativeOpen(Context context) {
        return (boolean) getSharedValue(context, "isNativeOpen", false, COMMON_PREFS);
    }

    public static long getLastUseWalletTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "last_use_wallet_time", 0L, COMMON_PREFS);
    }

    /**
     * These numeric thresholds all read 0 until their setters have written a value.
     */
    public static int getLowBatteryLevel() {
        return (int) getSharedValue(InitApp.getAppContext(), "lowBatteryLevel", 0, COMMON_PREFS);
    }

    public static int getMaxTemperature() {
        return (int) getSharedValue(InitApp.getAppContext(), "maxTemperature", 0, COMMON_PREFS);
    }

    public static int getMinExternalAvailableRate() {
        return (int) getSharedValue(InitApp.getAppContext(), "minExternalAvailableRate", 0, COMMON_PREFS);
    }

    public static int getMinExternalAvailableSize() {
        return (int) getSharedValue(InitApp.getAppContext(), "minExternalAvailableSize", 0, COMMON_PREFS);
    }

    public static long getLastNoticeShowTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "last_notice_show_time", 0L, "desk_notice_data");
    }

    public static long getStartChargingTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "start_charging_time", 0L, COMMON_PREFS);
    }

    /**
     * Defaults to true, unlike most other boolean flags here, which default to false.
     */
    public static boolean isLockScreenOpen() {
        return (boolean) getSharedValue(InitApp.getAppContext(), "isLockScreenOpen", true, COMMON_PREFS);
    }

    /**
     * Returns null when context is null, key is empty, or defValue is not a String, Integer,
     * Boolean, Float or Long. The casting getters in this class unbox that result, so a null there
     * throws NullPointerException.
     */
    public static Object getSharedValue(Context context, String key, Object defValue, String fileName) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Dispatch is on the default's class, not on what is stored. If the key holds another
        // type, the SharedPreferences getter throws ClassCastException; reading an int key with a
        // 0L default is one example.
        if (defValue instanceof String) {
            return sharedPreferences.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defValue);
        }

        return null;
    }

    /**
     * Unlike getSharedValue, this has no null checks, so a null context throws. A value of any
     * other class, including null, writes nothing, though the empty edit is still applied.
     */
    public static void putSharedValue(Context context, String key, Object value, String fileName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }

        // apply() updates memory at once and writes to disk in the background, so no success flag
        // comes back.
        editor.apply();
    }

    public static void setLastClearGarbageTime(long time) {
        putSharedValue(InitApp.getAppContext(), "last_clear_garbage_time", time, COMMON_PREFS);
    }

    public static void setScanLocalData(Context context, String scanLocalData) {
        putSharedValue(context, "scan_local_data", scanLocalData, COMMON_PREFS);
    }

    public static int getOmDelayTime(Context context) {
        return (int) getSharedValue(context, "OmDelayTime", 0, COMMON_PREFS);
    }

    public static String getScanTime(Context context) {
        return (String) getSharedValue(context, "scan_time", "", COMMON_PREFS);
    }

    public static String getScanLocalData(Context context) {
        return (String) getSharedValue(context, "scan_local_data", "", COMMON_PREFS);
    }

    public static long getLastInChargeExecuteTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "last_in_charge_execute_time", 0L, COMMON_PREFS);
    }

    public static long getLastInChargeIntervalTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "last_in_charge_interval_time", 0L, COMMON_PREFS);
    }

    public static boolean isScanTargetBlackApp(Context context) {
        return (boolean) getSharedValue(context, "scan_target_black_app", false, COMMON_PREFS);
    }

    public static long getLastNoticeTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "last_notice_time", 0L, COMMON_PREFS);
    }

    public static boolean isShowCreatedShortcut(Context context) {
        return (boolean) getSharedValue(context, "isShowCreatedShortcut", false, COMMON_PREFS);
    }

    public static long getLastScreenOffTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "last_screen_off_time", 0L, "desk_notice_data");
    }

    public static void setLastClearAppTime(long time) {
        putSharedValue(InitApp.getAppContext(), "last_clear_app_time", time, COMMON_PREFS);
    }

    public static String getAntiFraudConfig(Context context) {
        return (String) getSharedValue(context, "anti_fraud_config", "", COMMON_PREFS);
    }

    public static long getInitOmDelayTime(Context context) {
        return (long) getSharedValue(context, "InitOmDelayTime", 0L, COMMON_PREFS);
    }

    public static long getLauncher2LastCheckPowerTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "launcher2_last_check_power_time", 0L, COMMON_PREFS);
    }

    public static void setLastOutChargeExecuteTime(long time) {
        putSharedValue(InitApp.getAppContext(), "last_out_charge_execute_time", time, COMMON_PREFS);
    }

    public static void setLastOutChargeIntervalTime(long time) {
        putSharedValue(InitApp.getAppContext(), "last_out_charge_interval_time", time, COMMON_PREFS);
    }

    public static void setLastScreenOffTime(long time) {
        putSharedValue(InitApp.getAppContext(), "last_screen_off_time", time, "desk_notice_data");
    }

    public static int getShowPermissionsTimes(Context context) {
        return (int) getSharedValue(context, "showPermissionsTimes", 0, COMMON_PREFS);
    }

    public static long getLastLockTime() {
        // Screen-off and lock times live in desk_notice_data beside the notice timestamps, not in
        // common.
        return (long) getSharedValue(InitApp.getAppContext(), "last_lock_time", 0L, "desk_notice_data");
    }

    public static long getLastOutChargeExecuteTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "last_out_charge_execute_time", 0L, COMMON_PREFS);
    }

    public static long getLastOutChargeIntervalTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "last_out_charge_interval_time", 0L, COMMON_PREFS);
    }

    public static void setAntiFraudConfig(Context context, String antiFraudConfig) {
        putSharedValue(context, "anti_fraud_config", antiFraudConfig, COMMON_PREFS);
    }

    public static void setNativeOpen(Context context, boolean open) {
        putSharedValue(context, "isNativeOpen", open, COMMON_PREFS);
    }

    public static void setScanTime(Context context, String scanTime) {
        putSharedValue(context, "scan_time", scanTime, COMMON_PREFS);
    }

    public static void setLastInChargeIntervalTime(long time) {
        putSharedValue(InitApp.getAppContext(), "last_in_charge_interval_time", time, COMMON_PREFS);
    }

    public static long getLastGetUuConfigSuccessTime(Context context) {
        return (long) getSharedValue(context, "lastGetUuConfigSuccessTime", 0L, COMMON_PREFS);
    }

    public static void setMaxTemperature(int maxTemperature) {
        putSharedValue(InitApp.getAppContext(), "maxTemperature", maxTemperature, COMMON_PREFS);
    }

    public static void setSecurityScanFirstTime(Context context, long time) {
        putSharedValue(context, "security_scan_first_time", time, COMMON_PREFS);
    }

    public static void setScanTargetBlackApp(Context context, boolean isBlackApp) {
        putSharedValue(context, "scan_target_black_app", isBlackApp, COMMON_PREFS);
    }

    public static String getGamesRecord() {
        return (String) getSharedValue(InitApp.getAppContext(), "games_record", "", COMMON_PREFS);
    }

    public static void setLastLockTime(long time) {
        putSharedValue(InitApp.getAppContext(), "last_lock_time", time, "desk_notice_data");
    }

    public static void setLastGetUuConfigSuccessTime(Context context, long time) {
        putSharedValue(context, "lastGetUuConfigSuccessTime", time, COMMON_PREFS);
    }

    public static void setMinExternalAvailableRate(int minExternalAvailableRate) {
        putSharedValue(InitApp.getAppContext(), "minExternalAvailableRate", minExternalAvailableRate, COMMON_PREFS);
    }

    public static long getLastDeskTipShowTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "last_desk_tip_show_time", 0L, "desk_notice_data");
    }

    public static void setOngoingNotificationEnabled(boolean enabled) {
        putSharedBoolean(InitApp.getAppContext(), "switch", "ant_fraud_ongoing_notification", enabled);
    }

    public static long getDeskNoticeDialogTempAdStartTime() {
        return (long) getSharedValue(InitApp.getAppContext(), "desk_notice_dialog_temp_ad_start_time", 0L, COMMON_PREFS);
    }

    public static void setShowPermissionsTimes(Context context, int times) {
        putSharedValue(context, "showPermissionsTimes", times, COMMON_PREFS);
    }

    public static void setShowCreatedShortcut(Context context, boolean isShow) {
        putSharedValue(context, "isShowCreatedShortcut", isShow, COMMON_PREFS);
    }

    public static void setMinExternalAvailableSize(int size) {
        putSharedValue(InitApp.getAppContext(), "minExternalAvailableSize", size, COMMON_PREFS);
    }

    public static int getDeskNoticeDialogAdFailTimes() {
        return (int) getSharedValue(InitApp.getAppContext(), "desk_notice_dialog_ad_fail_times", 0, COMMON_PREFS);
    }

    public static void setLastInChargeExecuteTime(long time) {
        putSharedValue(InitApp.getAppContext(), "last_in_charge_execute_time", time, COMMON_PREFS);
    }

    /**
     * Removes every key in the config file and waits for the disk write through commit().
     * removeConfig and clearSharedPrefs work the same way for one key or for any named file.
     */
    public static void clearConfig(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Reads the config file directly, so a key stored there as a non-String throws
     * ClassCastException.
     */
    public static String getConfigString(Context context, String key, String defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static void removeConfig(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void clearSharedPrefs(Context context, String prefsName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Returns commit()'s result: true only when the write reached disk. The file name comes before
     * the key here, the reverse of putSharedValue's argument order.
     */
    public static boolean putSharedBoolean(Context context, String prefsName, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getSharedBooleanOrFalse(Context context, String prefsName, String key) {
        return getSharedBoolean(context, prefsName, key, false);
    }

    /**
     * Reads directly, without the null checks of getSharedValue, so a null context throws.
     */
    public static boolean getSharedBoolean(Context context, String prefsName, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void setAdbEnabled(Context context, boolean open) {
        putSharedValue(context, "adbEnable", open, COMMON_PREFS);
    }

    /**
     * Defaults to 1 rather than 0 when nothing is stored.
     */
    public static long getAddBlackListTime(Context context) {
        return (long) getSharedValue(context, "addBlackListTime", 1L, COMMON_PREFS);
    }

    public static void setAddBlackListTime(Context context, long time) {
        putSharedValue(context, "addBlackListTime", time, COMMON_PREFS);
    }

    /**
     * Defaults to 24 * 60 = 1440 when nothing is stored.
     */
    public static int getAdAppsEffectiveTime() {
        return (int) getSharedValue(InitApp.getAppContext(), "ad_apps_effective_time", 24 * 60, COMMON_PREFS);
    }

    public static void setLockScreenOpen(boolean open) {
        putSharedValue(InitApp.getAppContext(), "isLockScreenOpen", open, COMMON_PREFS);
    }

    public static void setAdbUsbEnabled(Context context, boolean open) {
        putSharedValue(context, "adbUsbEnable", open, COMMON_PREFS);
    }

    public static void setAdAppsEffectiveTime(int effectiveTime) {
        putSharedValue(InitApp.getAppContext(), "ad_apps_effective_time", effectiveTime, COMMON_PREFS);
    }

    /**
     * One timestamp goes to both the per-notice key and the global last-notice key. The heads-up
     * or desk-tip time is then set by a helper that reads the clock again, so it may differ by a
     * few milliseconds.
     */
    public static void saveDeskNoticeShown(NoticeBean noticeBean) {
        long timeMillis = System.currentTimeMillis();
        // Key example: id 7 and type 2 give "last_7_2_notice_show_time"; getNoticeShowTime builds
        // the same key.
        putSharedValue(InitApp.getAppContext(), "last_" + noticeBean.getId() + "_" + noticeBean.getType() + "_notice_show_time", timeMillis, "desk_notice_data");
        putSharedValue(InitApp.getAppContext(), "last_notice_show_time", timeMillis, "desk_notice_data");
        // Notice way 1 updates the heads-up time; any other value updates the desk-tip time.
        if (noticeBean.getNoticeWay() == 1) {
            saveLastHeadsUpShowTime();
        } else {
            saveLastDeskTipShowTime();
        }
    }

    public static void saveFeedTabInfo(Context context, String feedTabInfo, int tabId) {
        // Tab 3 maps to "feed_tab_info_3" in the config file, so clearConfig also drops it.
        putConfigValue(context, String.format("feed_tab_info_%1$d", tabId), feedTabInfo);
    }

    public static String getFeedTabInfo(Context context, int tabId) {
        return (String) getConfigValue(context, String.format("feed_tab_info_%1$d", tabId), "");
    }

    public static long getNoticeShowTime(NoticeBean noticeBean) {
        return (long) getSharedValue(InitApp.getAppContext(), "last_" + noticeBean.getId() + "_" + noticeBean.getType() + "_notice_show_time", 0L, "desk_notice_data");
    }

    /**
     * Key example: id 5 gives "last_permission_5_notice_show_time", the key
     * savePermissionNoticeShown writes.
     */
    public static long getPermissionNoticeShowTime(PermissionNoticesBean noticeBean) {
        return (long) getSharedValue(InitApp.getAppContext(), "last_permission_" + noticeBean.getId() + "_notice_show_time", 0L, "desk_notice_data");
    }

    /**
     * No separator precedes "show_time": name "banner" with placement "p1" gives
     * "last_ad_dialog_banner_p1show_time". The "0_0" default means time 0 and count 0.
     */
    public static String getAdDialogShowTime(Context context, FeedAdConfig config) {
        return (String) getSharedValue(context, "last_ad_dialog_" + config.getName() + "_" + config.getPlacementId() + "show_time", "0_0", COMMON_PREFS);
    }

    public static void savePermissionNoticeShown(PermissionNoticesBean permissionNoticesBean) {
        long timeMillis = System.currentTimeMillis();
        putSharedValue(InitApp.getAppContext(), "last_permission_" + permissionNoticesBean.getId() + "_notice_show_time", timeMillis, "desk_notice_data");
        putSharedValue(InitApp.getAppContext(), "last_notice_show_time", timeMillis, "desk_notice_data");

        // Permission notices always update the desk-tip time, never the heads-up time.
        saveLastDeskTipShowTime();
    }

    /**
     * Uses the same key layout as getAdDialogShowTime. An AdConfigBean whose type and placement
     * equal a FeedAdConfig's name and placement therefore shares its counter.
     */
    public static String getAdConfigShowTime(Context context, AdConfigBean adConfigBean) {
        return (String) getSharedValue(context, "last_ad_dialog_" + adConfigBean.getAdType() + "_" + adConfigBean.getAdPlacement() + "show_time", "0_0", COMMON_PREFS);
    }

    /**
     * The time is stored as given, so time 100 and times 3 give "100_3"; the increment methods
     * store the current seconds instead.
     */
    public static void saveAdDialogShowTime(Context context, FeedAdConfig config, long time, int times) {
        String value = time + "_" + times;
        putSharedValue(context, "last_ad_dialog_" + config.getName() + "_" + config.getPlacementId() + "show_time", value, COMMON_PREFS);
    }

    /**
     * Only a String, Integer, Boolean, Float or Long is stored; any other object leaves the record
     * unchanged.
     */
    public static void setGamesRecord(Object gamesRecord) {
        putSharedValue(InitApp.getAppContext(), "games_record", gamesRecord, COMMON_PREFS);
    }

    /**
     * The read and the write are separate steps with no lock, so overlapping calls from different
     * threads can count as one increment.
     */
    public static void incrementDeskNoticeDialogAdFailTimes() {
        int times = getDeskNoticeDialogAdFailTimes();
        putSharedValue(InitApp.getAppContext(), "desk_notice_dialog_ad_fail_times", times + 1, COMMON_PREFS);
    }

    public static void setLowBatteryLevel(int level) {
        putSharedValue(InitApp.getAppContext(), "lowBatteryLevel", level, COMMON_PREFS);
    }

    public static void setDeskNoticeDialogTempAdStartTime(long time) {
        putSharedValue(InitApp.getAppContext(), "desk_notice_dialog_temp_ad_start_time", time, COMMON_PREFS);
    }

    public static void setOmDelayTime(Context context, int omDelayTime) {
        putSharedValue(context, "OmDelayTime", omDelayTime, COMMON_PREFS);
    }

    public static void setInitOmDelayTime(Context context, long initOmDelayTime) {
        putSharedValue(context, "InitOmDelayTime", initOmDelayTime, COMMON_PREFS);
    }

    public static void setOpenNotify(boolean open) {
        putSharedBoolean(InitApp.getAppContext(), COMMON_PREFS, "openNotify", open);
    }

    public static void incrementAdDialogCount(Context context, FeedAdConfig config) {
        try {
            // Reads through the application context but writes through the given one; both reach
            // the same named file within the app.
            String[] split = getAdDialogShowTime(InitApp.getAppContext(), config).split("_");
            // The second field is the count, so "0_0" becomes "<now in seconds>_1". A value with
            // no "_" or a non-numeric count throws; the exception is swallowed and the stored
            // string stays as it was.
            int times = Integer.parseInt(split[1]);
            String s = System.currentTimeMillis() / 1000 + "_" + (times + 1);
            putSharedValue(context, "last_ad_dialog_" + config.getName() + "_" + config.getPlacementId() + "show_time", s, COMMON_PREFS);
        } catch (Exception e) {
        }
    }

    /**
     * Same read, parse and rewrite as incrementAdDialogCount, keyed by ad type and placement.
     */
    public static void incrementAdConfigCount(Context context, AdConfigBean config) {
        try {
            String[] split = getAdConfigShowTime(InitApp.getAppContext(), config).split("_");
            int times = Integer.parseInt(split[1]);
            String s = System.currentTimeMillis() / 1000 + "_" + (times + 1);
            putSharedValue(context, "last_ad_dialog_" + config.getAdType() + "_" + config.getAdPlacement() + "show_time", s, COMMON_PREFS);
        } catch (Exception e) {
        }
    }

    public static void setLauncher2LastCheckPowerTime(long checkPowerTime) {
        putSharedValue(InitApp.getAppContext(), "launcher2_last_check_power_time", checkPowerTime, COMMON_PREFS);
    }
}
