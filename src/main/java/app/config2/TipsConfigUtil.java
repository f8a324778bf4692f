/*
 * Limits how often a tip or notification may pass, per key, with counts kept across restarts
 * through SpStorage. Each check loads the stored JSON map, reads the key's TipsLocalBean, updates
 * it and writes the whole map back; each map value is itself a JSON string of the bean.
 * buildNotificationKey and buildQuicklyKey produce such keys.
 */
package app.config2;

import android.text.TextUtils;

import com.obrinex.fraud.InitApp;
import com.obrinex.fraud.bean.TipsLocalBean;

import com.obrinex.fraud.log.AntiLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TipsConfigUtil {
    public static final String TAG = "n1";
    public static final String TIPS_CONFIG_NAME = "tipsConfig";

    /**
     * 检测点击次数，本方法默认开始时间是0，结束时间也是0，所以不控制生效时间
     * @param clickTimes 点击次数
     * @param interval 达到点击上限后重置的间隔，单位小时
     * @param key 缓存区分的key
     * @param accumulate 每次累加到已点击次数上的值
     */
    public static boolean checkClickLimit(int clickTimes, final int interval, final String key,
                                          final int accumulate) {
        // The parameter order differs: in the range method accumulate comes before key and
        // interval.
        return checkClickLimitInRange(0, 0, clickTimes, accumulate, key, interval);
    }

    /**
     * 检测点击次数
     * @param startTime 生效开始时间
     * @param endTime 生效结束时间，为0则不限制
     * @param clickTimes 点击次数
     * @param accumulate 每次累加到已点击次数上的值
     * @param key 缓存区分的key
     * @param interval 达到点击上限后重置的间隔，单位小时
     */
    public static boolean checkClickLimitInRange(long startTime, long endTime, int clickTimes,
                                          final int accumulate, final String key,
                                          final int interval) {
        // Times here are Unix seconds, so startTime, endTime and lastClickTime must be in seconds
        // too.
        long now = System.currentTimeMillis() / 1000;

        // && binds tighter, so outside the window means before startTime, or after a nonzero
        // endTime.
        if (now < startTime || now > endTime && endTime != 0) {
            return false;
        }

        //为0则点击不受限制
        if (clickTimes == 0) {
            return true;
        }

        Map<String, Object> tipsMap = loadTipsMap();

        TipsLocalBean localBean = findTipsBean(tipsMap, key);

        // Example with clickTimes 3 and accumulate 1, starting from 0: the first two calls save 1
        // and 2 and return true; the third reaches 3, stores now as lastClickTime and returns
        // false. With accumulate 0 the count does not move, so the call returns true without using
        // up the limit.
        int saveClickTimes = localBean.clickedTimes;
        if (saveClickTimes < clickTimes) { //点击次数未满
            AntiLog.error(TAG, "saveClickTimes = " + saveClickTimes + ", clickTimes = " + clickTimes
                                + ", acc = " + accumulate);
            if (accumulate > 0) {
                saveClickTimes += accumulate;
                localBean.clickedTimes = saveClickTimes;
            }
            if (saveClickTimes < clickTimes) {
                //点击次数不够，表明不需要进入限制点击条件
                tipsMap.put(key, JsonUtils.toJson(localBean));
                saveTipsMap(tipsMap);
                return true;
            } else { //达到点击上限
                localBean.lastClickTime = now;
                tipsMap.put(key, JsonUtils.toJson(localBean));
                saveTipsMap(tipsMap);
                return false;
            }
        }

        long lastClickTime = localBean.lastClickTime;
        if (interval == 0) { //到达点击上限，且间隔时间为0，则后续不再允许
            return false;
        }

        // Hours become seconds, 24 giving 86400. Once more time than that has passed, the bean is
        // reset to zero and true is returned; this allowed call is not counted, so the full
        // clickTimes is available again.
        int second = interval * 60 * 60; //时间间隔按小时计算
        if (now - lastClickTime > second) { //当前时间-上次点击时间大于间隔差则，表明点击要重置，重新开始计时
            localBean.clickedTimes = 0;
            localBean.lastClickTime = 0;
            tipsMap.put(key, JsonUtils.toJson(localBean));
            saveTipsMap(tipsMap);
            return true;
        }
        return false;
    }


    public static Map<String, Object> loadTipsMap() {
        String clickTimesString = (String) SpStorage.getSharedValue(InitApp.getAppContext(),
                                                                      "local_tips_data", "", TIPS_CONFIG_NAME);

        // A null parse result becomes an empty map.
        Map<String, Object> map = com.alibaba.fastjson.JSON.parseObject(clickTimesString);
        if (map == null) {
            map = new HashMap<>();
        }

        return map;
    }


    public static void saveTipsMap(Map<String, Object> tipsMap) {
        String content = com.alibaba.fastjson.JSON.toJSONString(tipsMap);
        SpStorage.putSharedValue(InitApp.getAppContext(), "local_tips_data",
                                   content, TIPS_CONFIG_NAME);
    }

    public static TipsLocalBean findTipsBean(Map<String, Object> tipsMap, String key) {
        // Linear scan by key; only a String value is parsed, and any other case yields a fresh
        // bean with zero count and time.
        if (tipsMap != null && tipsMap.size() > 0) {
            Set<String> keySet = tipsMap.keySet();
            for (String keyParam : keySet) {
                if (TextUtils.equals(keyParam, key)) {
                    Object value = tipsMap.get(keyParam);
                    if (value instanceof String) {
                        return com.alibaba.fastjson.JSON.parseObject((String) value, TipsLocalBean.class);
                    }
                }
            }
        }

        return new TipsLocalBean(key, 0, 0L);
    }


    /**
     * 限制了 前缀、类型、key，后缀由调用方设置来增加区分
     * @param type 类型
     * @param key 参与hashCode的key
     * @param suffix 后缀
     */
    public static String buildNotificationKey(String type, String key, String suffix) {
        // key contributes only its hashCode: type "clean", key "abc" and suffix "1" give
        // "notification_clean_96354_1".
        return "notification" + "_" + type + "_" + key.hashCode() + "_" + suffix;
    }

    public static String buildQuicklyKey(String type, String key) {
        return "quickly" + "_" + type + "_" + key.hashCode();
    }

}
