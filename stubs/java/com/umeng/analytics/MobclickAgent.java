// Stand-in for Umeng's MobclickAgent: events and errors are kept in memory and logged, nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static final List<String> recorded = new ArrayList<>();

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        record("pageMode " + mode);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        record("event " + eventId + " " + values);
    }

    public static void reportError(Context context, Throwable error) {
        record("error " + error);
    }

    /**
     * What was recorded so far, oldest first, e.g. "event mz_report_x {adId=5}".
     */
    public static synchronized List<String> getRecorded() {
        return new ArrayList<>(recorded);
    }

    private static synchronized void record(String entry) {
        recorded.add(entry);
        Log.d(TAG, entry);
    }
}
