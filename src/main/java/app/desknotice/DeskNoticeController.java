package app.desknotice;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.ConfigBean;
import com.obrinex.fraud.bean.DeskNoticePlusConfigBean;
import com.obrinex.fraud.bean.ImageBean;
import com.obrinex.fraud.bean.NoticeBean;
import com.obrinex.fraud.bean.NotificationBean;
import com.obrinex.fraud.bean.PermissionNoticeConfig;
import com.obrinex.fraud.bean.PermissionNoticesBean;
import com.obrinex.fraud.deskdialog.DeskNoticeDialog;
import com.obrinex.fraud.deskdialog.OptimizeDialog;
import com.obrinex.fraud.deskdialog.PermissionNoticeDialog;
import com.obrinex.fraud.deskdialog.PermissionNoticeDialog2;
import com.obrinex.fraud.log.AntiLog;

import app.ad.promo.DesktopAdManager;
import app.config2.BlacklistChecker;
import app.config2.ConfigManager;
import app.config2.NoticeUtil;
import app.config2.SpStorage;
import app.event.AdRequestEvent;
import app.floating.FloatingToast;
import lib.app.core.monitor.DeskNoticeMonitor;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 桌面弹窗: picks the notice configured for a trigger type, checks its caps and intervals,
 * requests its ad and starts its dialog or heads-up toast. As the system-event listener of
 * InitApp it turns unlock (1), power connected/disconnected (2/3), package added/removed (4/5),
 * a Bluetooth headset (6) and low battery (7) into trigger types; DeskNoticeReceiver adds the
 * network ones (11-17).
 */
public class DeskNoticeController implements DeskNoticeMonitor.SystemEventListener {
    public static final String TAG = "DeskNoticeController";
    public static final String PREFS = "desk_notice_data";

    public static DeskNoticeController instance;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Plugged state of the last battery broadcast, null before the first.
     */
    public Boolean charging;
    public boolean lowBattery;
    /**
     * A notice (type 91) whose ad is still cached, shown at the next unlock; 0 for none.
     */
    public int delayType;
    public int delayAdId;

    public static synchronized DeskNoticeController getInstance() {
        if (instance == null) {
            instance = new DeskNoticeController();
        }
        return instance;
    }

    @Override
    public void screenChange(Intent intent) {
        if (intent != null && Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            if (delayType > 0) {
                int type = delayType;
                delayType = 0;
                show(type, null, delayAdId);
            } else {
                showAdOrTips(1);
            }
        }
    }

    @Override
    public void timeChange() {
        NoticeUtil.showConfigNotices(InitApp.getAppContext());
    }

    /**
     * The first broadcast only records the state. Low battery is raised once each time the level
     * drops to the configured level while unplugged.
     */
    @Override
    public void batteryChange(Intent intent) {
        if (intent == null) {
            return;
        }
        boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) > 0;
        if (charging != null && charging != plugged) {
            showAdOrTips(plugged ? 2 : 3);
        }
        charging = plugged;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        boolean low = !plugged && level >= 0 && scale > 0 && level * 100 / scale <= SpStorage.getLowBatteryLevel();
        if (low && !lowBattery) {
            showAdOrTips(7);
        }
        lowBattery = low;
    }

    /**
     * An update of an installed app (EXTRA_REPLACING) is neither an install nor an uninstall.
     */
    @Override
    public void packageChange(Intent intent) {
        if (intent == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            showAdOrTips(4);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            showAdOrTips(5);
        }
    }

    @Override
    public void bluetoothHeadsetChange(boolean connected) {
        if (connected) {
            showAdOrTips(6);
        }
    }

    public void showAdOrTips(int type) {
        show(type, null, 0);
    }

    /**
     * Each key of placeholders (e.g. "__WIFI__") is replaced by its value in title and subtitle.
     */
    public void showAdOrTips(int type, Map<String, String> placeholders) {
        show(type, placeholders, 0);
    }

    /**
     * A dialog closed before its ad was exposed: the ad is back in the cache under adId, and the
     * notice of type is shown with it at the next unlock.
     */
    public void showDelayNotice(int type, int adId) {
        delayType = type;
        delayAdId = adId;
    }

    /**
     * Nothing shows without the config, in the OM delay, or on a blacklisted device. A permission
     * notice of the type comes before the desk notice.
     */
    private void show(final int type, final Map<String, String> placeholders, final int cachedAdId) {
        final Context context = InitApp.getAppContext();
        final DeskNoticePlusConfigBean config = ConfigManager.getInstance().getDeskNoticePlusConfig();
        if (context == null || config == null || ConfigManager.getInstance().isInOmDelay()) {
            AntiLog.error(TAG, "showAdOrTips " + type + ": no config or in om delay");
            return;
        }
        BlacklistChecker.check(context, inBlacklist -> {
            if (inBlacklist) {
                AntiLog.error(TAG, "showAdOrTips " + type + ": device in blacklist");
            } else if (!showPermissionNotice(context, config, type)) {
                showDeskNotice(context, config, type, placeholders, cachedAdId);
            }
        }, config.isOpenAppBlacklist(), config.isBlockDeveloper(), config.isBlockDeveloperConnectComputer());
    }

    private void showDeskNotice(Context context, DeskNoticePlusConfigBean config, int type,
                                Map<String, String> placeholders, int cachedAdId) {
        NoticeBean notice = getNoticeBean(config, type);
        if (notice == null) {
            AntiLog.error(TAG, "no notice for type " + type);
            return;
        }
        long now = System.currentTimeMillis();
        long lastWayTime = notice.getNoticeWay() == 1 ? SpStorage.getLastHeadsUpShowTime() : SpStorage.getLastDeskTipShowTime();
        String timesKey = "desk_notice_times_" + notice.getId();
        if (Math.abs(now - SpStorage.getNoticeShowTime(notice)) < notice.noticeInterval * 60000L
                || Math.abs(now - lastWayTime) < config.getNoticeInterval() * 60000L
                || !isUnderDisplayTimes(timesKey, notice.displayTimes)) {
            AntiLog.error(TAG, "notice " + notice.getId() + " within its interval or over its display times");
            return;
        }
        String title = fill(notice.title, placeholders);
        String subtitle = fill(notice.subtitle, placeholders);
        if (notice.getNoticeWay() == 1) {
            // The heads-up toast requests its own ad.
            new FloatingToast().showNotification(toNotificationBean(notice, title, subtitle));
        } else {
            int adId = cachedAdId > 0 ? cachedAdId : requestAd(config, notice.adId);
            if (notice.dialogType == 2) {
                OptimizeDialog.IntentBuilder builder = new OptimizeDialog.IntentBuilder(context)
                        .setDialog(notice.getId(), type)
                        .setType(type >= 11 && type <= 17 ? 1 : 2)
                        .setShowAnim(true)
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setCoverUrl(notice.coverUrl)
                        .setButtonText(notice.buttonText)
                        .setDeepLinkUrl(notice.deepLinkUrl)
                        .setAdId(adId)
                        .setEnableBack(notice.enableBack);
                if (notice.windowGravity != 0) {
                    builder.setWindowGravity(notice.windowGravity);
                }
                builder.show();
            } else {
                DeskNoticeDialog.IntentBuilder builder = new DeskNoticeDialog.IntentBuilder(context)
                        .setDialog(notice.getId(), type)
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setCoverUrl(notice.coverUrl)
                        .setButtonText(notice.buttonText)
                        .setDeepLinkUrl(notice.deepLinkUrl)
                        .setAdId(adId)
                        .setCloseButtonPosition(notice.closeButtonPosition)
                        .setEnableBack(notice.enableBack);
                if (notice.windowGravity != 0) {
                    builder.setWindowGravity(notice.windowGravity);
                }
                builder.show();
            }
        }
        SpStorage.saveDeskNoticeShown(notice);
        countDisplay(timesKey);
    }

    private boolean showPermissionNotice(Context context, DeskNoticePlusConfigBean config, int type) {
        ConfigBean configBean = ConfigManager.getInstance().getConfigBean();
        PermissionNoticeConfig permissionConfig = configBean == null ? null : configBean.getPermissionNoticeConfig();
        if (permissionConfig == null || permissionConfig.permissionNotices == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (Math.abs(now - SpStorage.getLastDeskTipShowTime()) < config.getNoticeInterval() * 60000L) {
            return false;
        }
        for (PermissionNoticesBean notice : permissionConfig.permissionNotices) {
            String timesKey = "permission_notice_times_" + notice.getId();
            if (notice.type != type
                    || Math.abs(now - SpStorage.getPermissionNoticeShowTime(notice)) < notice.noticeInterval * 60000L
                    || !isUnderDisplayTimes(timesKey, notice.displayTimes)) {
                continue;
            }
            if (notice.dialogType == 2) {
                new PermissionNoticeDialog2.PermissionNoticeBuilder(context)
                        .setDialog(notice.getId(), type)
                        .setTitle(notice.title)
                        .setSubtitle(notice.subtitle)
                        .setButtonText(notice.buttonText)
                        .setDeepLinkUrl(notice.deepLinkUrl)
                        .setCoverUrl(notice.coverUrl)
                        .show();
            } else {
                new PermissionNoticeDialog.IntentBuilder(context)
                        .setDialog(notice.getId(), type)
                        .setTitle(notice.title)
                        .setSubtitle(notice.subtitle)
                        .setButtonText(notice.buttonText)
                        .setDeepLinkUrl(notice.deepLinkUrl)
                        .setCoverUrl(notice.coverUrl)
                        .show();
            }
            SpStorage.savePermissionNoticeShown(notice);
            countDisplay(timesKey);
            return true;
        }
        return false;
    }

    /**
     * After the config's requestFailTimes unexposed ads in a row, the backup ad is asked for
     * during adResetTime minutes; then the count starts again. Returns the ad id the dialog is to
     * show. The ad-ready event goes out once DesktopAdManager has cached the ads, which it does
     * right after this callback.
     */
    private int requestAd(DeskNoticePlusConfigBean config, int adId) {
        if (adId <= 0) {
            return adId;
        }
        boolean standby = false;
        if (config.getFailTimes() > 0 && config.getTempAdId() > 0
                && SpStorage.getDeskNoticeDialogAdFailTimes() >= config.getFailTimes()) {
            long now = System.currentTimeMillis();
            long start = SpStorage.getDeskNoticeDialogTempAdStartTime();
            if (start == 0) {
                start = now;
                SpStorage.setDeskNoticeDialogTempAdStartTime(now);
            }
            if (Math.abs(now - start) < config.getResetTime() * 60000L) {
                adId = config.getTempAdId();
                standby = true;
            } else {
                SpStorage.resetDeskNoticeDialogAdFailTimes();
                SpStorage.setDeskNoticeDialogTempAdStartTime(0);
            }
        }
        final int requestAdId = adId;
        DesktopAdManager.getInstance().requestDesktopAd(requestAdId, standby, (sdkInfo, isSuccess, adList, errMsg) -> {
            if (isSuccess) {
                handler.post(() -> EventBus.getDefault().post(new AdRequestEvent()
                        .withAdId(requestAdId).withEventType(AdRequestEvent.TYPE_READY)));
            }
        });
        return requestAdId;
    }

    private static NotificationBean toNotificationBean(NoticeBean notice, String title, String subtitle) {
        NotificationBean bean = new NotificationBean();
        bean.setNotificationId(notice.getId());
        bean.setFrom(1);
        bean.setTitle(title);
        bean.setSubtitle(subtitle);
        bean.setButtonText(notice.buttonText);
        bean.setClickUrl(notice.deepLinkUrl);
        if (!TextUtils.isEmpty(notice.coverUrl)) {
            bean.setPicInfo(new ImageBean(notice.coverUrl));
        }
        bean.setAdId(notice.adId);
        bean.setAdType(1);
        bean.setOpenAd(notice.adId > 0);
        return bean;
    }

    private static String fill(String text, Map<String, String> placeholders) {
        if (text == null || placeholders == null) {
            return text;
        }
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            text = text.replace(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return text;
    }

    /**
     * displayTimes 0 means no cap. The count of the day is stored as "yyyyMMdd_count".
     */
    private static boolean isUnderDisplayTimes(String key, int displayTimes) {
        return displayTimes <= 0 || getDisplayTimesToday(key) < displayTimes;
    }

    private static int getDisplayTimesToday(String key) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String value = (String) SpStorage.getSharedValue(InitApp.getAppContext(), key, "", PREFS);
        return value != null && value.startsWith(today + "_") ? Integer.parseInt(value.substring(today.length() + 1)) : 0;
    }

    private static void countDisplay(String key) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        SpStorage.putSharedValue(InitApp.getAppContext(), key, today + "_" + (getDisplayTimesToday(key) + 1), PREFS);
    }

    /**
     * The report name of a trigger type.
     */
    public static String getSceneName(int type) {
        switch (type) {
            case 1:
                return "解锁";
            case 2:
                return "充电连接";
            case 3:
                return "充电断开";
            case 4:
                return "安装应用";
            case 5:
                return "卸载应用";
            case 6:
                return "耳机连接";
            case 7:
                return "低电量";
            case 11:
                return "WIFI切换";
            case 12:
                return "WIFI切换流量";
            case 13:
                return "流量切换WIFI";
            case 14:
                return "VPN网络";
            case 15:
                return "无密码WIFI";
            case 16:
                return "无网切换WIFI";
            case 17:
                return "无网切换流量";
            case 91:
                return "广告缓存";
            default:
                return String.valueOf(type);
        }
    }

    /**
     * The first desk notice, else the first function notice, of the type; null when none.
     */
    public static NoticeBean getNoticeBean(DeskNoticePlusConfigBean config, int type) {
        if (config == null) {
            return null;
        }
        if (config.getDeskNotices() != null) {
            for (NoticeBean notice : config.getDeskNotices()) {
                if (notice != null && notice.getType() == type) {
                    return notice;
                }
            }
        }
        List<NoticeBean> functionNotices = config.getFunctionNotices();
        if (functionNotices != null) {
            for (NoticeBean notice : functionNotices) {
                if (notice != null && notice.getType() == type) {
                    return notice;
                }
            }
        }
        return null;
    }

    /**
     * A random int from min to max, both included.
     */
    public static int randomBetween(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }
}
