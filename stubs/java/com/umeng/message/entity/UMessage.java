// Stand-in for Umeng's UMessage: one push message (plain fields, serialised with Gson by the app).
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String msg_id;
    /**
     * Set for a custom (data) message, which has no notification of its own.
     */
    public String custom;
    public String title;
    public String text;
    public String ticker;
    /**
     * Click targets: an activity class name or a URL; with neither set a click launches the app.
     */
    public String activity;
    public String url;
    public int builder_id;
    public Map<String, String> extra;
}
