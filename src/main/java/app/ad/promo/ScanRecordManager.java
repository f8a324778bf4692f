/*
 * Keeps per-type scan records (last scan time and goal) and per-type security values. Both maps
 * are loaded once from SpStorage JSON in the constructor. recordScan and saveSecurityRecord each
 * write their whole map back as JSON. From the newest scan time among codes below 1000 it derives
 * the hours since the last scan and a safety level. It also holds the ad last set and when it was
 * set, so callers can space out showings. The scan-type codes are the mode values AdRequestManager
 * switches on.
 */
package app.ad.promo;

import com.google.gson.reflect.TypeToken;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.SecuritySaveBean;
import com.obrinex.fraud.networktest.bean.ScanRecordBean;
import com.yoyo.ad.main.YoYoAd;
import com.yoyo.ad.utils.StringUtil;
import app.config2.JsonUtils;

import app.config2.SpStorage;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ScanRecordManager {
    //1.安全
    public static final int SCAN_TYPE_SYSTEM = 1;
    public static final int SCAN_TYPE_APP = 2;
    public static final int SCAN_TYPE_VIRUS = 3;
    public static final int SCAN_TYPE_APP_CHECK = 4;
    //5.网络测速
    public static final int SCAN_TYPE_NETWORK_SPEED = 5;
    public static final int SCAN_TYPE_CLEAN = 6;

    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    public static final int LEVEL_7 = 7;

    //非扫描项，从1000开始
    public static final int NON_SCAN_TYPE_START = 1000;
    public static final int AD_EVENT_REQUEST = 100;
    public static final int AD_EVENT_SHOW = 101;
    public static final int AD_EVENT_CLICK = 102;

    public static ScanRecordManager instance;
    /**
     * Keyed by scan-type code. The field is final, but its entries change in recordScan.
     */
    public final Map<Integer, ScanRecordBean> scanRecords;
    public Map<Integer, SecuritySaveBean> securityRecords;
    public boolean adEnabled = true;
    public int resultLevel;
    public int lastScanType = 0;
    public YoYoAd currentAd;
    public long adShowTime;

    public static ScanRecordManager getInstance() {
        if (instance == null) {
            synchronized (ScanRecordManager.class) {
                if (instance == null) {
                    instance = new ScanRecordManager();
                }
            }
        }
        return instance;
    }

    public ScanRecordManager() {
        // An empty stored string gives an empty map; otherwise the map is rebuilt from JSON with
        // Gson's TypeToken for the generic type.
        String json = SpStorage.getScanLocalData(InitApp.getAppContext());
        if (StringUtil.isNull(json)) {
            securityRecords = new HashMap<>();
        } else {
            Type beanType = new TypeToken<HashMap<Integer, SecuritySaveBean>>() {
            }.getType();
            securityRecords = JsonUtils.fromJson(json, beanType);
        }

        String scanRecordJson = SpStorage.getScanTime(InitApp.getAppContext());
        if (StringUtil.isNull(scanRecordJson)) {
            scanRecords = new HashMap<>();
        } else {
            Type beanType = new TypeToken<HashMap<Integer, ScanRecordBean>>() {
            }.getType();
            scanRecords = JsonUtils.fromJson(scanRecordJson, beanType);
        }
    }

    /**
     * Hour threshold read from the "common" store, 24 when unset. Used by needsRescan and
     * getSafetyLevel.
     */
    public static int getResetTime() {
        return (int) SpStorage.getSharedValue(InitApp.getAppContext(),
                "fraudPreventionResetTime", 24, "common");
    }

    public void recordScan(int scanType, long scanTime) {
        // The first-scan time is written only once, when the stored value is still 0, and only for
        // real scan codes.
        if (scanType < NON_SCAN_TYPE_START) {
            if (SpStorage.getSecurityScanFirstTime(InitApp.getAppContext()) == 0) {
                //首次扫描，记录扫描时间
                SpStorage.setSecurityScanFirstTime(InitApp.getAppContext(), scanTime);
            }
        }

        // getScanRecord may return a new bean that is not in the map yet. The put adds it, and the
        // whole map is then stored again.
        ScanRecordBean record = getScanRecord(scanType);
        record.setScanTime(scanTime);
        scanRecords.put(scanType, record);
        SpStorage.setScanTime(InitApp.getAppContext(), JsonUtils.toJson(scanRecords));
    }

    public int getHoursSinceLastScan() {
        long lastScanTime = 0;
        // Takes the largest scanTime among real scan codes. With none recorded, lastScanTime stays
        // 0 and the result is the hours since the epoch.
        for (ScanRecordBean item : scanRecords.values()) {
            if (item.getScanType() < NON_SCAN_TYPE_START) {
                if (lastScanTime < item.getScanTime()) {
                    lastScanTime = item.getScanTime();
                }
            }
        }
        // Integer division truncates. For example, a gap of 14 340 000 ms divided by 3 600 000
        // gives 3 hours, not 3.98. Math.abs turns a future scan time into a positive count.
        int result = (int) ((System.currentTimeMillis() - lastScanTime) / (1000 * 60 * 60));
        return Math.abs(result);
    }

    public ScanRecordBean getScanRecord(int scanType) {
        ScanRecordBean bean = scanRecords.get(scanType);
        // Missing types get a default bean, not stored here: goal 16 for SCAN_TYPE_SYSTEM, 3 for
        // network, app, virus and app check, and 2 otherwise.
        if (bean == null) {
            bean = new ScanRecordBean();
            bean.setScanType(scanType);
            if (scanType == SCAN_TYPE_SYSTEM) {
                bean.setGoal(16);
            } else if (scanType == SCAN_TYPE_NETWORK_SPEED) {
                bean.setGoal(3);
            } else if (scanType == SCAN_TYPE_APP) {
                bean.setGoal(3);
            } else if (scanType == SCAN_TYPE_VIRUS) {
                bean.setGoal(3);
            } else if (scanType == SCAN_TYPE_APP_CHECK) {
                bean.setGoal(3);
            } else {
                bean.setGoal(2);
            }
        }
        return bean;
    }

    public YoYoAd getCurrentAd() {
        return currentAd;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public boolean needsRescan(int scanType) {
        ScanRecordBean record = getScanRecord(scanType);
        int interval = record.getIntervalHour();
        // True when the record's interval hours are below the reset threshold, 24 by default.
        return interval < getResetTime();
    }


    public boolean isAdIntervalElapsed(int notice_ad_show_time) {
        // showTime is in seconds, and 0 means 10. For example, an ad set 7 s ago with 0 passed
        // gives 7 < 10, so the result is false. With no current ad the result is always true.
        int showTime = notice_ad_show_time;
        if (notice_ad_show_time == 0) {
            showTime = 10;
        }
        if (currentAd != null) {
            long distance = Math.abs(System.currentTimeMillis() - adShowTime) / 1000;
            return !(distance < showTime);
        }
        return true;
    }

    public SecuritySaveBean getSecurityRecord(int type) {
        SecuritySaveBean bean = securityRecords.get(type);
        // Unlike getScanRecord, this puts the default (value 0) into the map, but it does not
        // write the map to storage.
        if (bean == null) {
            bean = new SecuritySaveBean();
            bean.setType(type);
            bean.setValue(0);
            securityRecords.put(type, bean);
        }
        return bean;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public void setCurrentAd(YoYoAd ad) {
        currentAd = ad;
        // The time stamped here is what isAdIntervalElapsed and getLastAdShowTime measure from.
        adShowTime = System.currentTimeMillis();
    }

    public long getLastAdShowTime() {
        return adShowTime;
    }

    public int getSafetyLevel() {
        int restTime;
        long firstScanTime = SpStorage.getSecurityScanFirstTime(InitApp.getAppContext());
        int hours = getHoursSinceLastScan();
        restTime = hours / 24;
        // Returns only LEVEL_1, 2, 3, 4 or 7. LEVEL_1 means no first scan. LEVEL_7 means hours
        // within the reset threshold. Past that, whole days decide: at most 2 gives LEVEL_2, at
        // most 5 gives LEVEL_3, else LEVEL_4. With the default 24, 60 hours gives 2 days and
        // LEVEL_2, and 130 hours gives 5 days and LEVEL_3.
        if (firstScanTime == 0) {
            return LEVEL_1;
        } else if (hours <= getResetTime()) {
            return LEVEL_7;
        } else if (restTime <= 2) {
            return LEVEL_2;
        } else if (restTime <= 5) {
            return LEVEL_3;
        } else {
            return LEVEL_4;
        }
    }

    public void saveSecurityRecord(int type, int value) {
        // Replaces any existing bean with a new one rather than updating it, then stores the whole
        // map.
        SecuritySaveBean bean = new SecuritySaveBean();
        bean.setType(type);
        bean.setValue(value);
        securityRecords.put(type, bean);
        SpStorage.setScanLocalData(InitApp.getAppContext(), JsonUtils.toJson(securityRecords));
    }

    /**
     * 获取扫描事件后缀
     */
    public String getScanSuffix(int mType) {
        // Unknown types give "unknown", which both ReportNameSource tables send to their system
        // default name.
        String scenarioSuffix;
        switch (mType) {
            case ScanRecordManager.SCAN_TYPE_SYSTEM://安全检测
                scenarioSuffix = "_security";
                break;
            case ScanRecordManager.SCAN_TYPE_APP_CHECK://程序检测
                scenarioSuffix = "_app_check";
                break;
            case ScanRecordManager.SCAN_TYPE_NETWORK_SPEED://网络检测
                scenarioSuffix = "_network_speed";
                break;
            default:
                scenarioSuffix = "unknown";
                break;
        }
        return scenarioSuffix;
    }

}
