/*
 * Builds analytics events and sends them to Umeng, with a Baidu path behind isBaiduStatEnabled and
 * a separate HTTP report path. The many report helpers each assemble a String map of parameters
 * such as ad id, source, SDK info, request count or error text, then pass it to reportEvent.
 * reportEvent stamps each event it sends with the user group, Android API level and phone model,
 * normalises and shortens the values, and hands them to MobclickAgent. getUserGroup derives and
 * caches a per-device bucket, and reportedKeys with isAlreadyReported gives once-per-process
 * de-duplication for pages, cards and ads. reportDataByHttp posts an encrypted query string
 * through RxJava and, after a successful new-user or update report, stores the version code.
 */
package app.report;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.sdgj.manage.R;
import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.AppBean;
import com.obrinex.fraud.bean.BaseChargeBean;
import com.obrinex.fraud.bean.card.CardBaseBean;
import com.obrinex.fraud.feed.bean.MiniTabBean;
import com.umeng.analytics.MobclickAgent;
import com.yoyo.ad.bean.SdkInfo;
import com.yoyo.ad.main.YoYoAd;
import com.obrinex.fraud.feed.bean.BaseBean;
import com.yoyo.ad.utils.MD5Util;
import com.yoyo.ad.utils.StringUtil;
import com.yoyo.yoyoplat.util.SystemUtil;

import lockscreen.api.LockScreenApi;
import app.config2.ApiClient;
import app.config2.AppState;
import app.config2.CipherUtil;
import app.config2.SpStorage;
import com.obrinex.fraud.log.AntiLog;
import app.mvp.base.BasePresenter;

import app.config2.VersionUtil;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 友盟事件上报
 */
public class EventReporter {
    public static final String TAG = "d";

    public static final String UNKNOWN_VALUE = "_unknown";

    /**
     * Keys already seen by isAlreadyReported in this process; it only grows and is held in memory
     * only, so every key counts as unreported again after a restart.
     */
    public static Set<String> reportedKeys = new HashSet<>();

    /**
     * Cached bucket from getUserGroup; 0 means not yet computed, and any value above 0 is returned
     * without recomputing.
     */
    public static int userGroup = 0;

    /**
     * Shares its event name with reportConfigInvalid; the two are told apart only by which
     * parameter key is present.
     */
    public static void reportNoticeNoMatch(String type) {
        reportEvent("mz_report_desk_notification_exposure_fail", new HashMap<String, String>() {
            {
                put("NoticeNoMatch", type);
            }
        });
    }

    public static void reportConfigInvalid(String config) {
        reportEvent("mz_report_desk_notification_exposure_fail", new HashMap<String, String>() {
            {
                put("isConfigValid", config);
            }
        });
    }

    /**
     * Reports the page-load event at most once per process, because isAlreadyReported records the
     * key on its first call.
     */
    public static void reportPageLoadSuccessOnce() {
        if (!isAlreadyReported("mz_report_information_page_load_success")) {
            reportUserGroupEvent("mz_report_information_page_load_success");
        }
    }

    public static void reportUserGroupEvent(String eventName) {
        Map<String, String> values = new HashMap<>();
        // reportEvent writes this key again itself, so putting it here does not change the result.
        values.put(KEY_USER_GROUP, "" + getUserGroup());
        reportEvent(eventName, values);
    }

    public static void reportAdEventFrom(String eventName, int adId, String from) {
        Map<String, String> values = new HashMap<>();
        values.put(KEY_USER_GROUP, "" + getUserGroup());
        values.put(KEY_AD_ID, String.valueOf(adId));
        // An empty or null source is left out instead of being sent as "is null".
        if (!TextUtils.isEmpty(from)) {
            values.put(KEY_FROM, from);
        }

        reportEvent(eventName, values);
    }

    public static void reportAdEvent(String eventName, int adId) {
        reportAdEventFrom(eventName, adId, null);
    }

    /**
     * Optional fields are added only when meaningful: SDK version and provider only when sdkInfo
     * has them, and the request count only when above 0, so passing 0 omits it.
     */
    public static void reportAdEventFull(String eventName, int adId, String from, SdkInfo sdkInfo, int requestTimes) {
        Map<String, String> values = new HashMap<>();
        values.put(KEY_USER_GROUP, "" + getUserGroup());
        values.put(KEY_AD_ID, String.valueOf(adId));
        if (!TextUtils.isEmpty(from)) {
            values.put(KEY_FROM, from);
        }
        if (sdkInfo != null) {
            if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                values.put(KEY_AD_SDK_VERSION, sdkInfo.getSdkVersion());
            }
            if (!StringUtil.isNull(sdkInfo.getSource())) {
                values.put(KEY_AD_PROVIDER_NAME, sdkInfo.getSource());
            }
        }
        if (requestTimes > 0) {
            values.put(KEY_REQUEST_TIMES, String.valueOf(requestTimes));
        }

        reportEvent(eventName, values);
    }

    public static void reportAdEventWithSdk(String eventName, int adId, SdkInfo sdkInfo, int requestTimes) {
        reportAdEventFull(eventName, adId, null, sdkInfo, requestTimes);
    }

    public static void reportAdResultFrom(String eventName, int adId, boolean isSuccess,
                                          String errMsg, SdkInfo sdkInfo, String from) {
        Map<String, String> values = new HashMap<>();
        values.put(KEY_USER_GROUP, "" + getUserGroup());
        values.put(KEY_AD_ID, String.valueOf(adId));
        values.put(KEY_IS_SUCCESS, String.valueOf(isSuccess));
        if (!TextUtils.isEmpty(from)) {
            values.put(KEY_FROM, from);
        }
        // The error text is sent only for failures, so a success with an errMsg carries no error
        // field.
        if (!isSuccess && !TextUtils.isEmpty(errMsg)) {
            values.put(KEY_ERR_MSG, errMsg);
        }

        if (sdkInfo != null) {
            if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                values.put(KEY_AD_SDK_VERSION, sdkInfo.getSdkVersion());
            }
            if (!StringUtil.isNull(sdkInfo.getSource())) {
                values.put(KEY_AD_PROVIDER_NAME, sdkInfo.getSource());
            }
        }

        reportEvent(eventName, values);
    }

    public static void reportAdResult(String eventName, int adId, boolean isSuccess,
                                      String errMsg, SdkInfo sdkInfo) {
        reportAdResultFrom(eventName, adId, isSuccess, errMsg, sdkInfo, null);
    }

    /**
     * Delegates with a request count of 0, which reportAdInfoEventTimes treats as absent.
     */
    public static void reportAdInfoEvent(String eventName, int adId, SdkInfo sdkInfo) {
        reportAdInfoEventTimes(eventName, adId, sdkInfo, 0);
    }

    public static void reportAdInfoEventFrom(String eventName, int adId, SdkInfo sdkInfo, int requestTimes, String from) {
        Map<String, String> values = new HashMap<>();
        values.put(KEY_USER_GROUP, "" + getUserGroup());
        // These ad-info helpers key the id as "adId", not the "ad_id" held in KEY_AD_ID, so the
        // two families arrive under different parameter names.
        values.put("adId", String.valueOf(adId));

        // Put even when from is null; reportEvent then turns the null into the text "is null".
        values.put(KEY_FROM, from);

        if (sdkInfo != null) {
            if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                values.put(KEY_AD_SDK_VERSION, sdkInfo.getSdkVersion());
            }
            if (!StringUtil.isNull(sdkInfo.getSource())) {
                values.put(KEY_AD_PROVIDER_NAME, sdkInfo.getSource());
            }
        }
        if (requestTimes > 0) {
            values.put(KEY_REQUEST_TIMES, String.valueOf(requestTimes));
        }

        reportEvent(eventName, values);
    }

    public static void reportAdInfoEventTimes(String eventName, int adId, SdkInfo sdkInfo, int requestTimes) {
        Map<String, String> values = new HashMap<>();
        values.put(KEY_USER_GROUP, "" + getUserGroup());
        values.put("adId", String.valueOf(adId));

        if (sdkInfo != null) {
            if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                values.put(KEY_AD_SDK_VERSION, sdkInfo.getSdkVersion());
            }
            if (!StringUtil.isNull(sdkInfo.getSource())) {
                values.put(KEY_AD_PROVIDER_NAME, sdkInfo.getSource());
            }
        }
        if (requestTimes > 0) {
            values.put(KEY_REQUEST_TIMES, String.valueOf(requestTimes));
        }

        reportEvent(eventName, values);
    }

    /**
     * Each AppBean field is sent only when set; an ad id of 0 or below is left out, and a null
     * bean yields an event carrying only the common fields.
     */
    public static void reportAppBeanEvent(String eventName, AppBean appBean) {
        Map<String, String> values = new HashMap<>();
        values.put(KEY_USER_GROUP, "" + getUserGroup());
        if (appBean != null) {
            if (!StringUtil.isNull(appBean.getDownloadUrl())) {
                values.put(KEY_DOWNLOAD_URL, appBean.getDownloadUrl());
            }
            if (appBean.getAdId() > 0) {
                values.put("adId", String.valueOf(appBean.getAdId()));
            }
            if (!StringUtil.isNull(appBean.getPackageName())) {
                values.put(KEY_PACKAGE_NAME, appBean.getPackageName());
            }
        }

        reportEvent(eventName, values);
    }

    /**
     * Does nothing for an empty name or a null map. The caller's map is changed in place: common
     * fields are added and values are rewritten, so a reused map carries them into the next call.
     */
    public static void reportEvent(String eventName, Map<String, String> values) {
        if (TextUtils.isEmpty(eventName) || values == null) {
            return;
        }

        int userGroup = getUserGroup();
        // Overwrites any user_group the caller set, so every event carries the same bucket for the
        // device.
        values.put(KEY_USER_GROUP, "" + userGroup);
        values.put(KEY_ANDROID_VERSION, "" + Build.VERSION.SDK_INT);
        values.put(KEY_PHONE_MODEL, Build.MODEL);
        AntiLog.debug(TAG, "reportEvent = " + eventName + ", values = " + values);

        JSONObject json = new JSONObject();

        try {
            Set<String> keySet = values.keySet();
            for (String key : keySet) {
                String value = values.get(key);
                if (TextUtils.isEmpty(value) || "null".equals(value)) {
                    // Empty strings, nulls and the literal text "null" are all sent as the same
                    // marker value.
                    value = "is null";
                } else {
                    try {
                        // values longer than 252 bytes are cut to 252 bytes
                        byte[] bytes;
                        if ((bytes = value.getBytes("UTF-8")).length > 252) {
                            byte[] tmp = new byte[252];
                            System.arraycopy(bytes, 0, tmp, 0, 252);
                            value = new String(tmp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Replacing the value of an existing key is not a structural change to the
                // HashMap, so writing back while iterating keySet does not throw
                // ConcurrentModificationException.
                values.put(key, value);
                json.put(key, value);
            }
            MobclickAgent.onEvent(InitApp.getAppContext(), eventName, values);

            // isBaiduStatEnabled returns false, so the method ends here after the Umeng call.
            if (!isBaiduStatEnabled()) {
                return;
            }

            try {
                // The Baidu event id is the 16 characters at positions 8 to 23 of the name's MD5
                // text, the label is "userGroup_" plus the bucket, and the count is 1; failures in
                // this call are swallowed so they cannot reach the outer handler.
                StatService.onEvent(InitApp.getAppContext(),
                        MD5Util.getMD5(eventName).substring(8, 24),
                        "userGroup_" + userGroup,
                        1,
                        values);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            AntiLog.debug(TAG, "onEvent Exception = " + e);
        }
    }

    public static void reportError(Throwable e) {
        try {
            MobclickAgent.reportError(InitApp.getAppContext(), e);
        } catch (Exception e1) {
            AntiLog.debug(TAG, "onEvent Exception = " + e1);
        }
    }

    /**
     * chargeInfo must be non-null, since its type is read directly.
     */
    public static String getChargeTypeSuffix(BaseChargeBean chargeInfo) {
        return getTypeSuffix(chargeInfo.getType());
    }

    /**
     * Maps known types to a suffix starting with an underscore; any other type becomes its bare
     * number, for example 7 gives "7" with no underscore.
     */
    public static String getTypeSuffix(int type) {
        String suffix = "" + type;
        if (type == 3) {
            suffix = "_clear_garbage";
        } else if (type == 2) {
            suffix = "_clear_app";
        } else if (type == 1) {
            suffix = "_charge";
        } else if (type == 4) {
            suffix = "_feed";
        } else if (type == 5) {
            suffix = "_hot_topic_new";
        }
        return suffix;
    }

    /**
     * The list itself must be non-null; null elements are skipped inside reportMiniTab.
     */
    public static void reportMiniTabs(String eventName, List<MiniTabBean> miniTabs) {
        for (MiniTabBean minTab : miniTabs) {
            reportMiniTab(eventName, minTab);
        }
    }

    public static void reportMiniTab(String eventName, MiniTabBean miniTabBean) {
        if (miniTabBean != null) {
            Map<String, String> values = new HashMap<>();

            values.put(KEY_TAB_NAME, miniTabBean.getTabName());
            values.put(KEY_TAB_ID, String.valueOf(miniTabBean.getTabId()));
            values.put(KEY_SHOW_TIPS, String.valueOf(miniTabBean.isShowTips()));

            reportEvent(eventName, values);
        }
    }

    public static void reportFromEvent(String eventName, String from) {
        reportEvent(eventName, new HashMap<String, String>() {
            {
                put(KEY_FROM, from);
            }
        });
    }

    public static void reportFromResultEvent(String eventName, String from, boolean isSuccess, String errMsg) {
        reportEvent(eventName, new HashMap<String, String>() {
            {
                put(KEY_FROM, from);
                put(KEY_IS_SUCCESS, String.valueOf(isSuccess));
                if (!TextUtils.isEmpty(errMsg)) {
                    put(KEY_ERR_MSG, errMsg);
                }
            }
        });
    }

    /**
     * Unlike the other ad helpers, the card id is sent as "adId" and no source or request count is
     * added; reportEvent still adds the user group.
     */
    public static void reportAdSimpleEvent(int cardId, SdkInfo sdkInfo, String eventName) {
        Map<String, String> values = new HashMap<>();
        values.put("adId", String.valueOf(cardId));

        if (sdkInfo != null) {
            if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                values.put(KEY_AD_SDK_VERSION, sdkInfo.getSdkVersion());
            }
            if (!StringUtil.isNull(sdkInfo.getSource())) {
                values.put(KEY_AD_PROVIDER_NAME, sdkInfo.getSource());
            }
        }

        reportEvent(eventName, values);
    }

    public static void reportAdClick(int cardId, SdkInfo sdkInfo,
                                     String clickPosition, String eventName) {
        Map<String, String> values = new HashMap<>();
        values.put("adId", String.valueOf(cardId));

        if (sdkInfo != null) {
            if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                values.put(KEY_AD_SDK_VERSION, sdkInfo.getSdkVersion());
            }
            if (!StringUtil.isNull(sdkInfo.getSource())) {
                values.put(KEY_AD_PROVIDER_NAME, sdkInfo.getSource());
            }
        }
        // Put even when null, so a missing position arrives as "is null".
        values.put(KEY_CLICK_POS, clickPosition);

        reportEvent(eventName, values);
    }

    /**
     * resource 1 maps to "h5", 2 to "deeplink", and anything else to the localised not-set text;
     * the event is sent only when isAllow is true, and cardBean must then be non-null.
     */
    public static void reportCardClick(CardBaseBean cardBean, int resource, boolean isAllow) {
        String resourceStr = InitApp.getAppContext().getString(R.string.user_detail_not_set);
        if (resource == 1) {
            resourceStr = "h5";
        } else if (resource == 2) {
            resourceStr = "deeplink";
        }

        if (isAllow) {
            Map<String, String> values = new HashMap<>();
            values.put(KEY_CARD_TYPE, String.valueOf(cardBean.getCardType()));
            values.put(KEY_CLICK_TYPE, resourceStr);
            if (!StringUtil.isNull(cardBean.getClickUrl())) {
                values.put(KEY_CLICK_URL, String.valueOf(cardBean.getClickUrl()));
            }
            AntiLog.debug(TAG, "click " + " values = " + values);
            reportEvent("mz_report_other_card_click", values);
        }
    }

    /**
     * Hashes the IMEI and device token joined by "_" into a bucket from 1 to 12 for non-negative
     * remainders, for example a hash of -25 gives abs 25, 25 % 12 = 1, plus 1 = 2. A positive
     * result is cached in userGroup for later calls.
     */
    public static int getUserGroup() {
        if (userGroup > 0) {
            return userGroup;
        } else {
            int hash = (SystemUtil.getIMEI(InitApp.getAppContext()) + "_" + SpStorage.getDeviceToken(InitApp.getAppContext())).hashCode();
            userGroup = Math.abs(hash) % 12 + 1;
            return userGroup;
        }
    }

    /**
     * Checks and marks in one step: the first call for a key returns false and records it, and
     * every later call returns true.
     */
    public static boolean isAlreadyReported(String key) {
        if (reportedKeys.contains(key)) {
            return true;
        }

        reportedKeys.add(key);

        return false;
    }

    /**
     * A null bean counts as already reported so callers skip it. Beans are keyed by hashCode, so
     * two beans with equal hash codes share one entry.
     */
    public static boolean isCardReported(CardBaseBean bean) {
        if (bean == null) {
            AntiLog.debug(TAG, "isReport null");

            return true;
        }
        String tag = "card-" + bean.hashCode();
        return isAlreadyReported(tag);
    }

    /**
     * Same rule as isCardReported, with an "ad-" prefix so card and ad hash codes cannot collide
     * with each other.
     */
    public static boolean isAdReported(YoYoAd bean) {
        if (bean == null) {
            AntiLog.debug(TAG, "isReport null");

            return true;
        }
        String tag = "ad-" + bean.hashCode();
        return isAlreadyReported(tag);
    }

    /**
     * Reports one event twice: once to Umeng under the name from getMiniProgramEventName, and once
     * as an encrypted query string sent to the server.
     */
    public static void reportDataByHttp(Context context, int type, String deepLink) {
        String typeName = getMiniProgramEventName(type);

        StringBuilder sb = BasePresenter.buildCommonParams(context);
        sb.append("&type=")
                .append(type)
                .append("&dexVersionCode=")
                .append(VersionUtil.getVersionCode())
                .append("&typeName=")
                .append(typeName)
                .append("&channel=")
                .append(4)
                .append("&productType=")
                .append(4);

        // requestId is appended only when set, so the server may receive the report without it.
        if (!TextUtils.isEmpty(AppState.requestId)) {
            sb.append("&requestId=").append(AppState.requestId);
        }

        Map<String, String> values = new HashMap<>();
        values.put(KEY_REPORT_TYPE, "" + type);
        values.put(KEY_TYPE_NAME, typeName);

        JSONObject json = new JSONObject();

        // The deep link is attached only for type 102, and only when it is non-empty. It is added,
        // URL-encoded, to the query string, and as it is to the Umeng values.
        if (type == 102 && !TextUtils.isEmpty(deepLink)) {
            sb.append("&deepLink=").append(Uri.encode(deepLink));
            values.put(KEY_DEEP_LINK, deepLink);
            try {
                json.put(KEY_DEEP_LINK, deepLink);
            } catch (JSONException e) {
            }
        }
        // Called before the HTTP request, so the Umeng event is sent whether or not the server
        // call later succeeds.
        reportEvent(typeName, values);

        AntiLog.debug(TAG, "reportDataByHttp type = " + type + ", typeName = " + typeName);

        String args = CipherUtil.encrypt(sb.toString(), "YOUR_KEY");
        // The request runs on the io scheduler, fails with a timeout after 10 seconds, and its
        // result is delivered on the main thread.
        ApiClient.getInstance()
                .create(LockScreenApi.class)
                .reportData(args)
                .subscribeOn(Schedulers.io())
                .timeout(10L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean resultMsg) {
                        // The version code is saved only for new-user (104) or update (105)
                        // reports with status "1000", and only when it is above 0; other types and
                        // statuses just log.
                        if (resultMsg != null) {
                            AntiLog.debug(TAG, "reportDataByHttp status = " + resultMsg.getResp_status());
                            if ((type == 104 || type == 105)
                                    && "1000".equals(resultMsg.getResp_status())) {
                                int newVersionCode = VersionUtil.getVersionCode();
                                if (newVersionCode > 0) {
                                    SpStorage.putSharedValue(context, "report_version_code", newVersionCode, "common");
                                }
                            }
                        } else {
                            AntiLog.debug(TAG, "reportDataByHttp result is null");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors, including the 10-second timeout, are only logged; nothing is
                        // retried and no version code is stored.
                        AntiLog.error(TAG, "reportDataByHttp throwable = " + throwable);
                    }
                });
    }

    /**
     * Known types 101 to 105 get fixed names; any other type becomes its number as text, for
     * example 200 gives "200", which reportDataByHttp then also uses as the Umeng event name.
     */
    public static String getMiniProgramEventName(int reportType) {
        String typeName;
        switch (reportType) {
            case 101:
                typeName = "mm_request_config_success";
                break;
            case 102:
                typeName = "mm_active";
                break;
            case 103:
                typeName = "mm_request_config_success_not_work";
                break;
            case 104:
                typeName = "mm_new_user";
                break;
            case 105:
                typeName = "mm_update_user";
                break;
            default:
                typeName = "" + reportType;
                break;
        }
        return typeName;
    }

    /**
     * Always false, which keeps the Baidu branch in reportEvent from running.
     */
    public static boolean isBaiduStatEnabled() {
        return false;
    }

    /**
     * Parameter names sent with events; changing one changes the key seen in the collected data.
     */
    private static final String KEY_AD_ID = "ad_id";
    private static final String KEY_FROM = "from";
    private static final String KEY_IS_SUCCESS = "isSuccess";

    private static final String KEY_AD_SDK_VERSION = "adSdkVersion";

    private static final String KEY_AD_PROVIDER_NAME = "adProvider";

    private static final String KEY_REQUEST_TIMES = "requestTimes";

    private static final String KEY_ERR_MSG = "errMsg";

    private static final String KEY_DOWNLOAD_URL = "downloadUrl";

    private static final String KEY_PACKAGE_NAME = "packageName";

    private static final String KEY_CLICK_POS = "clickPos";

    /**
     * Written by reportEvent on every event, so any value a caller puts under this key is
     * replaced.
     */
    private static final String KEY_USER_GROUP = "user_group";

    private static final String KEY_CARD_TYPE = "card_type";

    private static final String KEY_CLICK_TYPE = "click_type";

    private static final String KEY_CLICK_URL = "click_url";

    /**
     * Filled from Build.VERSION.SDK_INT by reportEvent, so this is the API level number, not the
     * release name.
     */
    private static final String KEY_ANDROID_VERSION = "android_version";

    private static final String KEY_PHONE_MODEL = "phone_model";

    private static final String KEY_REPORT_TYPE = "report_type";

    private static final String KEY_TYPE_NAME = "typeName";

    /**
     * Used only by reportDataByHttp, and only for type 102 with a non-empty deep link.
     */
    private static final String KEY_DEEP_LINK = "deepLink";

    private static final String KEY_TAB_ID = "tab_id";

    private static final String KEY_TAB_NAME = "tab_name";

    /**
     * Holds the tab's show-tips flag as the text "true" or "false".
     */
    private static final String KEY_SHOW_TIPS = "show_tips";

}
