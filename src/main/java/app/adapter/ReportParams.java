/*
 * A string map that starts with "position" set to "others" and keeps the given adapter.
 */
package app.adapter;

import java.util.HashMap;

public class ReportParams extends HashMap<String, String> {

    public final SearchTopicAdapter config;

    public ReportParams(SearchTopicAdapter adapter) {
        config = adapter;
        put("position", "others");
    }

}
