package app.config2;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.activity.ChargeActivity;
import com.obrinex.fraud.activity.ChargeDialog;
import com.obrinex.fraud.bean.ChargeNoticeConfigsBean;
import com.obrinex.fraud.bean.ConfigBean;
import com.obrinex.fraud.bean.LockScreenConfigBean;
import com.obrinex.fraud.bean.WhiteAppBean;
import com.obrinex.fraud.lockscreen.LockScreenActivity;
import com.obrinex.fraud.log.AntiLog;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;

import app.listener.AdListenerHolder;
import app.loader.AdLoader;
import app.main.core.callback.AdEvents;
import lib.app.core.monitor.LockScreenListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 充电提醒: on plug and unplug starts ChargeActivity (noticeType 1) or ChargeDialog (noticeType 2)
 * with the first charge-notice config that applies; on screen off while charging starts the lock
 * screen. Holds the charge page's ad state, so a reopened page can reuse a loaded ad.
 */
public class ChargeNoticeController implements LockScreenListener.InstalledAppsCallback {
    public static final String TAG = "ChargeNoticeController";

    public static ChargeNoticeController instance;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * "charge_ad" -> the loaded List&lt;YoYoAd&gt; not shown yet.
     */
    public Map<String, Object> adCache = new HashMap<>();
    public AdEvents.AdEventListener listener;
    public long lastExposeTime;
    public boolean adShowing;
    /**
     * Plugged state of the last battery broadcast, null before the first.
     */
    public Boolean charging;

    public static synchronized ChargeNoticeController getInstance() {
        if (instance == null) {
            instance = new ChargeNoticeController();
        }
        return instance;
    }

    @Override
    public void screenChange(Intent intent) {
        if (intent == null || !Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                || charging == null || !charging) {
            return;
        }
        Context context = InitApp.getAppContext();
        LockScreenConfigBean config = getLockScreenConfig(1);
        if (config != null) {
            LockScreenActivity.startIfNeedDelay(context, 1, config);
        } else {
            LockScreenActivity.startIfNeed(context, 1);
        }
    }

    @Override
    public void timeChange() {
    }

    /**
     * The first broadcast only records the state; a change of the plugged state is a plug or an
     * unplug.
     */
    @Override
    public void batteryChange(Intent intent) {
        if (intent == null) {
            return;
        }
        boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) > 0;
        if (charging != null && charging != plugged) {
            showChargeNotice(InitApp.getAppContext(),
                    plugged ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED);
        }
        charging = plugged;
    }

    /**
     * Configs are tried by priorLevel (lower first); the first one switched on for the action,
     * within its dates and hours, past its noticeInterval (minutes) and not stopped by an
     * installed whitelisted app is started after its delayNoticeTime (seconds).
     */
    public void showChargeNotice(final Context context, final String action) {
        ConfigBean configBean = ConfigManager.getInstance().getConfigBean();
        if (context == null || configBean == null || configBean.getChargeNoticeConfigs() == null
                || ConfigManager.getInstance().isInOmDelay()) {
            AntiLog.error(TAG, "showChargeNotice: no config or in om delay");
            return;
        }
        boolean connected = Intent.ACTION_POWER_CONNECTED.equals(action);
        long lastTime = connected ? SpStorage.getLastInChargeIntervalTime() : SpStorage.getLastOutChargeIntervalTime();
        List<ChargeNoticeConfigsBean> configs = new ArrayList<>(configBean.getChargeNoticeConfigs());
        Collections.sort(configs, (o1, o2) -> o1.getPriorLevel() - o2.getPriorLevel());
        for (final ChargeNoticeConfigsBean config : configs) {
            if (!(connected ? config.isPutInto() : config.isPullOut())
                    || !isEffective(config)
                    || Math.abs(System.currentTimeMillis() - lastTime) < config.getNoticeInterval() * 60000L
                    || (config.isAppWhitelist() && hasWhitelistApp(context, configBean.getAppWhitelist()))) {
                continue;
            }
            handler.postDelayed(() -> {
                if (config.getNoticeType() == 2) {
                    ChargeDialog.start(context, action, config);
                } else {
                    ChargeActivity.start(context, action, config);
                }
            }, config.getDelayNoticeTime() * 1000L);
            return;
        }
        AntiLog.error(TAG, "showChargeNotice: no config applies to " + action);
    }

    /**
     * effectiveDate/endDate are yyyyMMdd (0: open), startTime/endTime hours of the day.
     */
    private static boolean isEffective(ChargeNoticeConfigsBean config) {
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return (config.getEffectiveDate() == 0 || today >= config.getEffectiveDate())
                && (config.getEndDate() == 0 || today <= config.getEndDate())
                && hour >= config.getStartTime() && (config.getEndTime() == 0 || hour < config.getEndTime());
    }

    private static boolean hasWhitelistApp(Context context, List<WhiteAppBean> whitelist) {
        if (whitelist != null) {
            for (WhiteAppBean app : whitelist) {
                if (app != null && ConfigManager.isPackageInstalled(context, app.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first lock-screen config (already sorted by priority) showing in the scene.
     */
    private static LockScreenConfigBean getLockScreenConfig(int scene) {
        ConfigBean configBean = ConfigManager.getInstance().getConfigBean();
        if (configBean == null || configBean.getChargeLockScreenConfigs() == null) {
            return null;
        }
        for (LockScreenConfigBean config : configBean.getChargeLockScreenConfigs()) {
            if (config != null && config.getDisplayScene() != null && config.getDisplayScene().contains(scene)) {
                return config;
            }
        }
        return null;
    }

    public void setListener(AdEvents.AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Results go to whichever listener is set when they arrive.
     */
    public void requestAd(int adId) {
        new AdLoader(InitApp.getAppContext(), new AdListenerHolder.AdRequestListener() {
            @Override
            public void onAdLoaded(SdkInfo sdkInfo, boolean isSuccess, List<YoYoAd> ads, String errMsg, long requestId) {
                if (listener != null) {
                    listener.loadAd(sdkInfo, isSuccess, ads, errMsg);
                }
            }

            @Override
            public void startRequestAd(int requestCode, SdkInfo sdkInfo, int attempt) {
                if (listener != null) {
                    listener.startRequestAd(requestCode, sdkInfo, attempt);
                }
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int requestCode, long requestId) {
                if (listener != null) {
                    listener.adShow(sdkInfo, requestCode, requestId);
                }
            }

            @Override
            public void onAdClick(SdkInfo sdkInfo) {
                if (listener != null) {
                    listener.onAdClick(sdkInfo);
                }
            }
        }).requestAd(adId, adId, 1, "charge");
    }

    public Map<String, Object> getAdCache() {
        return adCache;
    }

    public long getLastExposeTime() {
        return lastExposeTime;
    }

    public void setLastExposeTime(long lastExposeTime) {
        this.lastExposeTime = lastExposeTime;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }
}
