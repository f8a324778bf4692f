package app.config2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.AdConfigBean;
import com.obrinex.fraud.bean.BottomAdConfigBean;
import com.obrinex.fraud.bean.CommonConfigBean;
import com.obrinex.fraud.bean.ConfigBean;
import com.obrinex.fraud.bean.ConfigResp;
import com.obrinex.fraud.bean.DeskNoticePlusConfigBean;
import com.obrinex.fraud.bean.HomeRatioBean;
import com.obrinex.fraud.bean.OpenScreenAdBean;
import com.obrinex.fraud.log.AntiLog;

import app.mvp.base.BasePresenter;
import app.report.EventReporter;
import io.reactivex.schedulers.Schedulers;
import lockscreen.api.LockScreenApi;

import java.util.Collections;

/**
 * Holds the remote config. refreshConfig fetches it from the server and stores its JSON in the
 * "config" file; loadLocalConfig reads the stored copy back. Both leave it in getConfigBean.
 */
public class ConfigManager {

    public static final String TAG = "ConfigManager";

    public static final String KEY_CONFIG = "config_bean";
    public static final String KEY_RESTART_REQUEST_INTERVAL = "restartRequestInterval";
    // 默认配置刷新间隔 1小时
    public static final long DEFAULT_RESTART_REQUEST_INTERVAL = 60 * 60 * 1000L;

    private static volatile ConfigManager instance;

    /**
     * Server time minus local time, in ms, from the last fetched config.
     */
    private static long timeDeviation;

    private volatile ConfigBean configBean;
    private boolean hasInstalledWhitelistApp;
    private HomeRatioBean.ChannelRatio channelRatio;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the config. On success it is stored, lastRequestConfigTime is written, the common
     * settings are applied and 101 (103 when a whitelisted app is installed) is reported; on any
     * failure the stored copy is loaded instead.
     */
    public void refreshConfig(Context context) {
        final Context appContext = context.getApplicationContext();
        String args = CipherUtil.encrypt(BasePresenter.buildCommonParams(appContext).toString(), "YOUR_KEY");
        ApiClient.getInstance().create(LockScreenApi.class)
                .getConfigInfo(args)
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> onConfigResp(appContext, resp), throwable -> {
                    AntiLog.error(TAG, "refreshConfig throwable = " + throwable);
                    loadLocalConfig(appContext);
                });
    }

    private void onConfigResp(Context context, ConfigResp resp) {
        if (resp == null || !"1000".equals(resp.getResp_status()) || resp.getConfigBean() == null) {
            AntiLog.error(TAG, "refreshConfig no config, status = " + (resp == null ? null : resp.getResp_status()));
            loadLocalConfig(context);
            return;
        }
        ConfigBean bean = resp.getConfigBean();
        SpStorage.putConfigValue(context, KEY_CONFIG, new Gson().toJson(bean));
        SpStorage.putSharedValue(context, "lastRequestConfigTime", System.currentTimeMillis(), "common");
        if (bean.getSystemTime() > 0) {
            timeDeviation = bean.getSystemTime() - System.currentTimeMillis();
        }
        applySettings(context, bean.getCommonConfigBean());
        setConfig(context, bean);
        EventReporter.reportDataByHttp(context, hasInstalledWhitelistApp ? 103 : 101, "");
    }

    private void applySettings(Context context, CommonConfigBean common) {
        if (common == null) {
            return;
        }
        if (common.getRestartRequestInterval() > 0) {
            SpStorage.putSharedValue(context, KEY_RESTART_REQUEST_INTERVAL, common.getRestartRequestInterval() * 60 * 1000L, "common");
        }
        SpStorage.setOmDelayTime(context, common.getOmDelayTime());
        if (SpStorage.getInitOmDelayTime(context) == 0) {
            SpStorage.setInitOmDelayTime(context, System.currentTimeMillis());
        }
        SpStorage.setNativeOpen(context, common.isNativeOpen());
        SpStorage.setLowBatteryLevel(common.getLowBatteryLevel());
        SpStorage.setMaxTemperature(common.getMaxTemperature());
        SpStorage.setMinExternalAvailableRate(common.getMinExternalAvailableRate());
        SpStorage.setMinExternalAvailableSize(common.getMinExternalAvailableSize());
    }

    /**
     * Sorts the lock-screen lists by priority, checks the app whitelist and makes the config
     * current.
     */
    private void setConfig(Context context, ConfigBean bean) {
        BeanPriorityComparator comparator = new BeanPriorityComparator(this);
        if (bean.getChargeLockScreenConfigs() != null) {
            Collections.sort(bean.getChargeLockScreenConfigs(), comparator);
        }
        if (bean.getChargeGarbageNoticeConfigs() != null) {
            Collections.sort(bean.getChargeGarbageNoticeConfigs(), comparator);
        }
        if (bean.getAccelerateChargeConfigs() != null) {
            Collections.sort(bean.getAccelerateChargeConfigs(), comparator);
        }
        if (bean.getLockScreenFeedConfigs() != null) {
            Collections.sort(bean.getLockScreenFeedConfigs(), comparator);
        }
        hasInstalledWhitelistApp = false;
        new InstalledAppChecker(this, bean.getAppWhitelist(), context).run();
        configBean = bean;
    }

    /**
     * Parses the stored config into the cache. Nothing stored, or JSON that does not parse,
     * leaves the cache as it was.
     */
    public void loadLocalConfig(Context context) {
        String json = SpStorage.getConfigString(context, KEY_CONFIG, "");
        if (TextUtils.isEmpty(json)) {
            AntiLog.error(TAG, "loadLocalConfig no local config");
            return;
        }
        try {
            ConfigBean bean = new Gson().fromJson(json, ConfigBean.class);
            if (bean != null) {
                setConfig(context, bean);
            }
        } catch (Exception e) {
            AntiLog.error(TAG, "loadLocalConfig error = " + e);
        }
    }

    public ConfigBean getConfigBean() {
        return configBean;
    }

    public AdConfigBean getAdConfig(int scene, int placement) {
        return findAdConfig(configBean, scene, placement);
    }

    /**
     * The first ad slot of the config with this scene and placement, or null.
     */
    public static AdConfigBean findAdConfig(ConfigBean config, int scene, int placement) {
        if (config == null || config.getAdConfigs() == null) {
            return null;
        }
        for (AdConfigBean adConfig : config.getAdConfigs()) {
            if (adConfig != null && adConfig.getAdScene() == scene && adConfig.getAdPlacement() == placement) {
                return adConfig;
            }
        }
        return null;
    }

    /**
     * False for no slot. With a request interval (seconds) set, the slot waits that long after
     * the time callers store under "LastRequestAdTime_<id>".
     */
    public boolean isNeedShowAd(AdConfigBean adConfig) {
        if (adConfig == null) {
            return false;
        }
        if (adConfig.getRequestTimeInterval() > 0) {
            long lastRequestTime = (long) SpStorage.getSharedValue(InitApp.getAppContext(),
                    "LastRequestAdTime_" + adConfig.getId(), 0L, "common");
            return Math.abs(currentTimeWithDeviation() - lastRequestTime) > adConfig.getRequestTimeInterval() * 1000;
        }
        return true;
    }

    public BottomAdConfigBean getBottomAdConfig() {
        return configBean == null ? null : configBean.getBottomAdConfig();
    }

    public DeskNoticePlusConfigBean getDeskNoticePlusConfig() {
        return configBean == null ? null : configBean.getDeskNoticePlusConfigBean();
    }

    /**
     * The open-screen picture config for this placement with the lowest priorLevel, or null.
     */
    public OpenScreenAdBean getOpenScreenAd(int placement) {
        BottomAdConfigBean bottomAdConfig = getBottomAdConfig();
        if (bottomAdConfig == null || bottomAdConfig.getOpenScreenAds() == null) {
            return null;
        }
        OpenScreenAdBean result = null;
        for (OpenScreenAdBean bean : bottomAdConfig.getOpenScreenAds()) {
            if (bean.getPlacementId() != null && bean.getPlacementId().contains(placement)
                    && (result == null || bean.getPriorLevel() < result.getPriorLevel())) {
                result = bean;
            }
        }
        return result;
    }

    /**
     * In ms: the server's refresh interval from the last config, else one hour.
     */
    public long getRestartRequestInterval(Context context) {
        return (long) SpStorage.getSharedValue(context, KEY_RESTART_REQUEST_INTERVAL, DEFAULT_RESTART_REQUEST_INTERVAL, "common");
    }

    /**
     * True within omDelayTime hours after the first config arrived.
     */
    public boolean isInOmDelay() {
        Context context = InitApp.getAppContext();
        long startTime = SpStorage.getInitOmDelayTime(context);
        int delayHours = SpStorage.getOmDelayTime(context);
        return startTime > 0 && System.currentTimeMillis() - startTime < delayHours * 60 * 60 * 1000L;
    }

    /**
     * The feed-ad refresh interval in minutes, 0 when not configured.
     */
    public int getDefaultInt() {
        CommonConfigBean common = configBean == null ? null : configBean.getCommonConfigBean();
        return common == null ? 0 : common.getFeedAdRefreshInterval();
    }

    public int getUnlockWay() {
        CommonConfigBean common = configBean == null ? null : configBean.getCommonConfigBean();
        return common == null ? CommonConfigBean.UNLOCK_TYPE_SLIDE_UP : common.getUnlockWay();
    }

    public HomeRatioBean.ChannelRatio getChannelRatio() {
        if (channelRatio == null) {
            channelRatio = new HomeRatioBean.ChannelRatio();
        }
        return channelRatio;
    }

    public void setChannelRatio(HomeRatioBean.ChannelRatio channelRatio) {
        this.channelRatio = channelRatio;
    }

    public static long currentTimeWithDeviation() {
        return System.currentTimeMillis() + timeDeviation;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setHasInstalledWhitelistApp(ConfigManager manager, boolean installed) {
        manager.hasInstalledWhitelistApp = installed;
    }
}
