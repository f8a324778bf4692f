// Stand-in for Baidu Mobile Stat's StatService: events are kept in memory and logged, nothing is sent.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatService {

    private static final String TAG = "StatService";
    private static final List<String> events = new ArrayList<>();

    public static void setAuthorizedState(Context context, boolean state) {
        Log.d(TAG, "setAuthorizedState " + state);
    }

    public static synchronized void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        String entry = eventId + " " + label + " " + acc + " " + attributes;
        events.add(entry);
        Log.d(TAG, entry);
    }

    /**
     * Events kept so far, oldest first, e.g. "0f2a... userGroup_5 1 {adId=5}".
     */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
